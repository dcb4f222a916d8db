/*
 * Holds a single process-wide Room database over the overall_data table, built on the first
 * getInstance call and reused afterwards, with all queries reached through overallDao.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.OverallData;

@Database(entities = { OverallData.class}, version = 5,  exportSchema = true)
public abstract  class OverallDB extends RoomDatabase {

    private static final String DATABSE_NAME = "overalldb";
    private static OverallDB instance;

    public static OverallDB getInstance(Context context) {



            if (instance == null) {
                // Main-thread queries are permitted, and a version change with no migration path
                // drops and recreates overall_data, losing its rows.
                instance =   Room.databaseBuilder(context, OverallDB.class, DATABSE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();



        }

            return instance;

    }

    public abstract OverallDao overallDao();
}

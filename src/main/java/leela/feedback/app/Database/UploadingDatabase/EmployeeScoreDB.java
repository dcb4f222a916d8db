/*
 * Room database for the employee_score_data table, handed out as one lazily built instance. The
 * first getInstance call builds it with main-thread queries allowed and destructive migration, so
 * a version change without a migration drops and recreates the table and its rows.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.EmployeeScoreData;

@Database(entities = {EmployeeScoreData.class},version = 1,exportSchema = false)
public abstract class EmployeeScoreDB extends RoomDatabase {
    private static final String DATABASE_NAME = "employeeScoredb";
    private static EmployeeScoreDB instance;

    public static EmployeeScoreDB getInstance(Context context) {

        // Once the instance exists, the context given on later calls is not used.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context,EmployeeScoreDB.class,DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }


    // Room supplies the implementation of this accessor when it builds the database.
    public abstract EmployeeScoreDao employeeScoreDao();
}

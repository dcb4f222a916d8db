/*
 * Room database for the answers_data table, shared through a lazily created single instance. The
 * first getInstance call builds it with main-thread queries allowed and destructive migration,
 * which drops and recreates tables when the version changes without a migration.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.AnswersData;

@Database(entities = {AnswersData.class}, version = 1,exportSchema = false)
public abstract class AnswersDB extends RoomDatabase {
    private static final String DATABASE_NAME = "answersdb";
    private static AnswersDB instance;

    public abstract AnswersDao answersDao();

    public static AnswersDB getInstance(Context context){

        // Once the instance exists, the context given on later calls is not used.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context,AnswersDB.class,DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }

        return instance;
    }
}

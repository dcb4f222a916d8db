/*
 * Room database for the feedback_taker table, shared through one lazily built instance. The first
 * getInstance call builds it with main-thread queries allowed and destructive migration, which
 * drops and recreates the table when the version changes without a migration.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.FeedbackTakerData;

@Database(entities = {FeedbackTakerData.class},version = 1,exportSchema = false)
public abstract class FeedbackTakerDB extends RoomDatabase {
    private static final String DATABSE_NAME = "feedbackTakerdb";
    private static FeedbackTakerDB instance;

    public static FeedbackTakerDB getInstance(Context context) {

        // Once the instance exists, the context given on later calls is not used.
        if(instance == null)
        {
            instance = Room.databaseBuilder(context,FeedbackTakerDB.class,DATABSE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;

    }

    // Room supplies the implementation of this accessor when it builds the database.
    public abstract FeedbackTakerDao feedbackerTakerDao();
}

/*
 * Room database at schema version 4 holding the feedback_options table. It is opened through one
 * lazily built shared instance.
 */
package leela.feedback.app.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.FeedbackOptions;

@Database(entities = {FeedbackOptions.class},  version=4)
public abstract class FeedbackOptionDB extends RoomDatabase {

    private static FeedbackOptionDB instance;
    public abstract FeedbackOptionDao feedbackOptionDao();

    private static final String DATABASE_NAME = "feedback_options";

    public static FeedbackOptionDB getInstance(Context context){
        if (instance==null){
            // If the schema version changes without a migration, the table is dropped and rebuilt,
            // losing stored options. Queries may run on the main thread.
            instance = Room.databaseBuilder(context, FeedbackOptionDB.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}

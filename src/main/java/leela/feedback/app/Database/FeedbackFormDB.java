/*
 * Hands out one lazily built Room database stored under the name "feedback_form"; later calls
 * return that first instance and do not use the context they pass.
 */
package leela.feedback.app.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class FeedbackFormDB extends RoomDatabase {
    private static FeedbackFormDB instance;
    public abstract FeedbackFormDao feedbackFormDao();
    private static final String DATABASE_NAME = "feedback_form";


    public static FeedbackFormDB getInstance(Context context) {
        // A schema version change with no migration makes Room rebuild the database, losing stored
        // forms.
        if (instance == null)
            instance = Room.databaseBuilder(context, FeedbackFormDB.class, DATABASE_NAME)
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        return instance;
    }
}

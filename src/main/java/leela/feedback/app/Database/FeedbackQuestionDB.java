/*
 * Declares a Room database for the FeedbackQuestions table at schema version 4. getInstance builds
 * it once and then returns the same instance, and feedbackQuestionDao gives access to its table.
 */
package leela.feedback.app.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.FeedbackQuestions;

@Database(entities = {FeedbackQuestions.class}, version = 4)
public abstract class FeedbackQuestionDB extends RoomDatabase {
    private static final String DATABASE_NAME = "feedback_question";
    private static FeedbackQuestionDB instance;

    public static FeedbackQuestionDB getInstance(Context context) {
        if (instance == null) {
            // When the stored version differs and no migration exists, the tables are dropped and
            // recreated, so stored questions are lost. Queries are also allowed on the main
            // thread.
            instance = Room.databaseBuilder(context, FeedbackQuestionDB.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract FeedbackQuestionDao feedbackQuestionDao();

}

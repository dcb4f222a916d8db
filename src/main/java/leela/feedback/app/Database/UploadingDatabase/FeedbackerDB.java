/*
 * Opens the Room database holding FeedbackerData rows in the file "feedbackerdb". getInstance
 * builds it on its first call and returns that same instance on every later call, and
 * feedbackerDao gives the queries that run against it.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.FeedbackerData;

/**
 * Schema version 1. A version change without a migration erases the feedbacker data, because of
 * the destructive fallback.
 */
@Database(entities = {FeedbackerData.class},version = 1,exportSchema = false)
public abstract class FeedbackerDB extends RoomDatabase {
    private static final String DATABSE_NAME = "feedbackerdb";
    private static FeedbackerDB instance;

    public static FeedbackerDB getInstance(Context context) {

        if(instance == null)
        {
            // allowMainThreadQueries lets the DAO's calls run on the UI thread without Room
            // throwing.
            instance = Room.databaseBuilder(context,FeedbackerDB.class,DATABSE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;

    }

    public abstract FeedbackerDao feedbackerDao();
}

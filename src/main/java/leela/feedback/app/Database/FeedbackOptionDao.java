/*
 * Room DAO contract for the feedback_options table; each query string becomes the SQL run for its
 * method.
 */
package leela.feedback.app.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.FeedbackOptions;

@Dao
public interface FeedbackOptionDao {
    /**
     * REPLACE means that inserting an option whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeedbackOption(FeedbackOptions feedbackOption);

    /**
     * The table has no unique constraint on pk, so several rows can match while this method
     * returns just one.
     */
    @Query("SELECT * FROM feedback_options WHERE pk=:pk")
    FeedbackOptions getOptionsByPk(int pk);

    @Query("SELECT * FROM feedback_options WHERE mapid=:mapid")
    List<FeedbackOptions> getOptionsByMapid(int mapid);

    @Query("SELECT * FROM feedback_options")
    List<FeedbackOptions> getAllOptions();

    @Query("DELETE FROM feedback_options")
    void removeFeedbackOptions();

    @Query("Select COUNT(*) FROM feedback_options")
    int getFeedbackOptionSize();
}

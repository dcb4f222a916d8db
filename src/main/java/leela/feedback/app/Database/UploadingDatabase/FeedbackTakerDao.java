/*
 * Declares the Room operations on feedback_taker: a replacing insert, deletes of all rows or of
 * one mapid, and selects of all rows or of one mapid. Room generates the code that runs each
 * query.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.FeedbackTakerData;

@Dao
public interface FeedbackTakerDao {

    /**
     * A row that conflicts on a key with the inserted one is deleted and the new row stored in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insertFeedbackTaker(FeedbackTakerData feedbackTakerData);


    @Query("DELETE FROM feedback_taker")
    void removeFeedbackTaker();

    /**
     * Removes all rows with this mapid; a mapid with no rows deletes nothing.
     */
    @Query("DELETE FROM feedback_taker WHERE mapid =:mapid")
    void remove(int mapid);


    @Query("SELECT * FROM feedback_taker")
    List<FeedbackTakerData> getAllFeedbackTakers();

    /**
     * Every returned row has the given mapid, so the ORDER BY leaves their relative order to the
     * database.
     */
    @Query("SELECT * FROM feedback_taker WHERE mapid =:mapid ORDER BY mapid ASC")
    List<FeedbackTakerData>getFeedbackTakerByMapid(int mapid);
}

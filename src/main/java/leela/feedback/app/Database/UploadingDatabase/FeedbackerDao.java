/*
 * Room DAO over the feedbacker table: inserts a row, and deletes or reads rows by mapid or all at
 * once.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.FeedbackerData;

@Dao
public interface FeedbackerDao {

    /**
     * An insert whose primary key already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insertFeedbacker(FeedbackerData feedbackerData);


    @Query("DELETE FROM feedbacker")
    void removeFeedbacker();

    @Query("DELETE FROM feedbacker WHERE mapid =:mapid")
    void remove(int mapid);


    /**
     * When no row has that mapid, this returns an empty list.
     */
    @Query("SELECT * FROM feedbacker WHERE mapid =:mapid ORDER BY mapid ASC")
    List<FeedbackerData>getFeedbackerByMapid(int mapid);
}

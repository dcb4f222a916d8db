/*
 * Declares the Room operations on answers_data: an insert that replaces conflicts, a delete of all
 * rows or of one mapid, and a select of all rows or of one mapid. Room backs these with
 * AnswersDao_Impl.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.AnswersData;

@Dao

public interface AnswersDao {

    /**
     * A row that conflicts with the inserted one on a key is deleted and the new row written in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insertAnswer(AnswersData answersData);

    @Query("DELETE FROM answers_data")
    void removeAnswers();

    /**
     * Deletes every row sharing this mapid, which may be zero, one or many.
     */
    @Query("DELETE FROM answers_data WHERE mapid =:mapid")
    void remove(int mapid);


    @Query("SELECT * FROM answers_data")
    List<AnswersData> getAllAnswerss();

    @Query("SELECT * FROM answers_data WHERE mapid =:mapid ORDER BY mapid ASC")
    List<AnswersData>getAnswerByMapid(int mapid);
}

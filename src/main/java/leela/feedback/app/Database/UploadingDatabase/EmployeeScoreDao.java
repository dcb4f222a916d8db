/*
 * Declares the Room operations on employee_score_data: a replacing insert, deletes of all rows or
 * of one mapid, and selects of all rows or of one mapid. EmployeeScoreDao_Impl carries them out.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.EmployeeScoreData;

@Dao
public interface EmployeeScoreDao {

    /**
     * A row that conflicts on a key with the inserted score is removed and the new row written in
     * its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void  insertEmployeeScore(EmployeeScoreData employeeScoreData);

    @Query("DELETE FROM employee_score_data")
    void removeEmployeeScore();

    /**
     * Removes every score row sharing the given mapid; a mapid with no rows deletes nothing.
     */
    @Query("DELETE FROM employee_score_data WHERE mapid =:mapid")
    void remove(int mapid);


    @Query("SELECT * FROM employee_score_data")
    List<EmployeeScoreData> getAllEmployeeScores();

    /**
     * Returns all rows for one mapid; since they share that value, the ORDER BY does not order
     * them among themselves.
     */
    @Query("SELECT * FROM employee_score_data WHERE mapid =:mapid ORDER BY mapid ASC")
    List<EmployeeScoreData>getEmployeeScoreByMapid(int mapid);
}

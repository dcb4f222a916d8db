/*
 * Declares the queries on overall_data, which read all rows or the rows of one mapid, insert a
 * single row, and delete either every row or the rows of one mapid.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.OverallData;

@Dao
public interface OverallDao {

    @Query("Select * from overall_data")
    List<OverallData> getAllItems();

    @Query("Select * from overall_data where mapid = :mapid")
    List<OverallData> getItemsByMapid(int mapid);


    /**
     * On an id conflict, IGNORE leaves the stored row unchanged and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertItems(OverallData overallData);

    @Query("Delete from overall_data")
    void removeItem();


    @Query("DELETE  from overall_data  where  mapid = :mapid")
    void remove(int mapid);

}

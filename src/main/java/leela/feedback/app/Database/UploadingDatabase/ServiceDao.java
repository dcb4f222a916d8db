/*
 * Room DAO for service_data: it reads all rows or the rows of one mapid, inserts one row, and
 * deletes either all rows or those of one mapid.
 */
package leela.feedback.app.Database.UploadingDatabase;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.Uploading.ServiceData;

@Dao
public interface ServiceDao {
    /*
    * Gets all the items in the [service_data] table
    * */
    @Query("SELECT * FROM service_data")
    List<ServiceData> getAllServices();

    @Query("SELECT * FROM service_data WHERE mapid =? ORDER BY mapid ASC")
    List<ServiceData> getServiceByMapid(int mapid);
    /**
     * REPLACE means an insert that clashes on a unique key overwrites the existing row instead of
     * failing.
     */
    @Insert(onConflict = REPLACE)
    void insertService(ServiceData serviceData);
    /**
     * No WHERE clause, so this removes every row of the table.
     */
    @Query("DELETE FROM service_data")
    void removeService();
    @Query("DELETE FROM service_data WHERE mapid =?")
    public void remove(int mapid);
}

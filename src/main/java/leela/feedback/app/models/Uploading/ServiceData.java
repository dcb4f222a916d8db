/*
 * Room entity for table service_data that stores one service and its rating from a feedback kept
 * offline. Room builds it through the no-arg constructor and fills each private column through its
 * setter.
 */
package leela.feedback.app.models.Uploading;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored service rating of an offline feedback, linked by mapid.
 */
@Entity(tableName = "service_data")
public class ServiceData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private String service;
    /**
     * rating is a String here, as in Service, unlike the int rating of EmployeeScoreData.
     */
    private String rating;

    public ServiceData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMapid() {
        return mapid;
    }

    public void setMapid(int mapid) {
        this.mapid = mapid;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}

/*
 * Room entity for table employee_score_data that stores one employee rating of a feedback kept
 * offline. The no-arg constructor and a getter and setter for each column let Room build and fill
 * it.
 */
package leela.feedback.app.models.Uploading;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored employee rating of an offline feedback, linked by mapid.
 */
@Entity(tableName = "employee_score_data")
public class EmployeeScoreData {
    /**
     * Room treats the default 0 as unset and assigns a fresh key on insert; grouping uses mapid,
     * not id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private int feedback_taker;
    private int rating;

    public EmployeeScoreData() {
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

    public int getFeedback_taker() {
        return feedback_taker;
    }

    public void setFeedback_taker(int feedback_taker) {
        this.feedback_taker = feedback_taker;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}

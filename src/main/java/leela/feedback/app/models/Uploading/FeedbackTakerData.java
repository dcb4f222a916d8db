/*
 * Room entity for table feedback_taker that keeps the employee name and pin of a feedback saved
 * offline. Room fills it through the no-arg constructor and one setter per private column.
 */
package leela.feedback.app.models.Uploading;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The employee who took an offline feedback, linked by mapid.
 */
@Entity(tableName = "feedback_taker")
public class FeedbackTakerData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private String employeeName;
    /**
     * The pin is stored as text, so a pin with leading zeros keeps them.
     */
    private String pin;

    public FeedbackTakerData() {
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

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}

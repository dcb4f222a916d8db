/*
 * Holds one feedback_form row: a form's key and title, the mapid it is stored under, and flags for
 * open feedback mode, permission and survey use. Room reaches the private fields through their
 * getters and setters, so each stored field needs both.
 */
package leela.feedback.app.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A feedback form of the store. isAllowed stays false until the server allows it for this device.
 */
@Entity(tableName = "feedback_form")
public class FeedbackForm {
    /**
     * Stays 0 until the row is inserted; with autoGenerate, an id of 0 makes SQLite assign the
     * next one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private String pk;
    private String title;
    private boolean open_feedback_mode;
    private boolean isAllowed;
    private boolean surveyForm;

    public FeedbackForm() {
    }

    /**
     * Leaves id at 0, so inserting the result adds a new row rather than replacing one.
     */
    public FeedbackForm(int mapid, String pk, String title, boolean open_feedback_mode, boolean isAllowed, boolean surveyForm) {
        this.mapid = mapid;
        this.pk = pk;
        this.title = title;
        this.open_feedback_mode = open_feedback_mode;
        this.isAllowed = isAllowed;
        this.surveyForm = surveyForm;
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

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpen_feedback_mode() {
        return open_feedback_mode;
    }

    public void setOpen_feedback_mode(boolean open_feedback_mode) {
        this.open_feedback_mode = open_feedback_mode;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    /**
     * Writes the isAllowed field; within this class only this setter and the full constructor set
     * it.
     */
    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public boolean isSurveyForm() {
        return surveyForm;
    }

    public void setSurveyForm(boolean surveyForm) {
        this.surveyForm = surveyForm;
    }
}

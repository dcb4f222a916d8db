/*
 * Room entity for table answers_data that stores one answer of a feedback kept offline. The no-arg
 * constructor and a getter and setter for each private column let Room create the object and fill
 * it.
 */
package leela.feedback.app.models.Uploading;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored answer of an offline feedback; mapid links it to its overall_data row.
 */
@Entity(tableName = "answers_data")
public class AnswersData {
    /**
     * Room assigns id as a new key on insert; it stays distinct from mapid, which the other rows
     * of the same feedback share.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int mapid;
    private String text;
    private int question;
    private String option;

    public AnswersData() {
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getQuestion() {
        return question;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}

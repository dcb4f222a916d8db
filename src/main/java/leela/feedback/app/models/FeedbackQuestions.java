/*
 * Room entity for table feedback_question that stores a form question as flat columns. The
 * constructor sets every column except id, and the getters only read them back.
 */
package leela.feedback.app.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One question of a feedback form; mapid is the pk of its form.
 */
@Entity(tableName = "feedback_question")
public class FeedbackQuestions {
    /**
     * Room treats the default 0 as unset and assigns a new key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    private int mapid;
    private int pk;
    private String type;
    private boolean detail;
    private boolean compulsary_question;
    private boolean pre_sales;

    /**
     * Room rebuilds rows through this constructor by matching its parameter names to the fields,
     * and sets the public id directly. Renaming a parameter or a field breaks that match.
     */
    public FeedbackQuestions(String title, int mapid, int pk, String type, boolean detail, boolean compulsary_question, boolean pre_sales) {
        this.title = title;
        this.mapid = mapid;
        this.pk = pk;
        this.type = type;
        this.detail = detail;
        this.compulsary_question = compulsary_question;
        this.pre_sales = pre_sales;
    }

    public String getTitle() {
        return title;
    }

    public int getMapid() {
        return mapid;
    }

    public int getPk() {
        return pk;
    }

    public String getType() {
        return type;
    }

    public boolean isDetail() {
        return detail;
    }

    public boolean isCompulsary_question() {
        return compulsary_question;
    }

    public boolean isPre_sales() {
        return pre_sales;
    }
}

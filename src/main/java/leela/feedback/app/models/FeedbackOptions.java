/*
 * Mutable holder for one feedback option: its satisfaction score, an image as a path and a URL, a
 * title, a flow name, a mapid and pk, and whether choosing it ends the survey. The fields are
 * public, so code can read and write them directly, and the getters and setters add no checks.
 */
package leela.feedback.app.models;

public class FeedbackOptions {
    public int satisfaction_score;
    public String imagePath;
    /**
     * The constructor never sets id, so it stays 0 until setId is called.
     */
    public int id;
    public String imageURL;
    public boolean endOfSurvey;
    public String flow;
    public int mapid;
    public String title;
    public int pk;


    /**
     * The argument order differs from the field order: imageURL comes before title, and pk comes
     * before endOfSurvey, so positional calls must follow this signature.
     */
    public FeedbackOptions(int satisfaction_score, String imagePath, String imageURL, String title, String flow, int mapid, int pk, boolean endOfSurvey) {
        this.satisfaction_score = satisfaction_score;
        this.imagePath = imagePath;
        this.imageURL = imageURL;
        this.title = title;
        this.flow = flow;
        this.mapid = mapid;
        this.pk = pk;
        this.endOfSurvey = endOfSurvey;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public boolean isEndOfSurvey() {
        return endOfSurvey;
    }

    public void setEndOfSurvey(boolean endOfSurvey) {
        this.endOfSurvey = endOfSurvey;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public int getSatisfaction_score() {
        return satisfaction_score;
    }

    public void setSatisfaction_score(int satisfaction_score) {
        this.satisfaction_score = satisfaction_score;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}

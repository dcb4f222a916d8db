package leela.feedback.app.pojo.UploadingFeedback;

/**
 * One answer of a feedback: the question pk, the chosen option pks (comma separated) and the text.
 */
public class Answers {
    private int question;
    private String option;
    private String text;

    public Answers() {
    }

    public Answers(int question, String option, String text) {
        this.question = question;
        this.option = option;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Exercises the store-data Room DAOs together. The test empties forms, questions, options,
 * employees and tags, inserts one row of each kind plus a second form, then checks that the
 * lookups return what was stored. It also checks that updateFormToAllowed marks only the form
 * whose pk it is given. The form count and list are read before and after that update, and the
 * assertions expect both to include allowed forms only.
 */
package leela.feedback.app.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import leela.feedback.app.models.EmployeesData;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.models.TagsAvailable;

@RunWith(RobolectricTestRunner.class)
public class StoreDataDaoTest {

    @Test
    public void storeDataIsKeptAndOnlyTheNamedFormBecomesAllowed() {
        Context context = RuntimeEnvironment.getApplication();
        FeedbackFormDao forms = FeedbackFormDB.getInstance(context).feedbackFormDao();
        FeedbackQuestionDao questions = FeedbackQuestionDB.getInstance(context).feedbackQuestionDao();
        FeedbackOptionDao options = FeedbackOptionDB.getInstance(context).feedbackOptionDao();
        EmployeeDataDao employees = EmployeeDataDB.getInstance(context).employeeDataDao();
        TagsDao tags = TagsDB.getInstance(context).tagsDao();
        // The Room instances outlive each test's application: start from empty tables.
        forms.removeFeedbackForm();
        questions.removeFeedbackQuestions();
        options.removeFeedbackOptions();
        employees.removeEmployeesData();
        tags.removeTags();
        // The assertions below read this form back with mapid 0 and the survey flag true.
        forms.insertFeedbackForm(new FeedbackForm(0, "11", "Dine-in feedback", false, false, true));
        forms.insertFeedbackForm(new FeedbackForm(1, "12", "Takeaway feedback", false, false, false));
        // Question 101 points to form 11 through its mapid, and the option's mapid 101 ties the
        // option to this question.
        questions.insertFeedbackQuestion(new FeedbackQuestions("How was the food?", 11, 101, "RATING", false, true, false));
        options.insertFeedbackOption(new FeedbackOptions(4, "/x/1004.png", "N/A", "4", "N/A", 101, 1004, false));
        EmployeesData asha = new EmployeesData();
        asha.setEmployee_id(3);
        asha.setName("Asha");
        asha.setPin("0123");
        employees.insertEmployeeData(asha);
        TagsAvailable tag = new TagsAvailable();
        tag.setTagName("Dine-in");
        tags.insertTag(tag);

        // Neither form has been allowed yet, so the allowed count starts at zero.
        assertEquals(0, forms.getFeedbackFormSize());
        // The pk is matched as a string, and form 12 must stay not allowed.
        forms.updateFormToAllowed("11");

        List<FeedbackForm> allowed = forms.getAllFeedbackForm();
        assertEquals(1, allowed.size());
        assertEquals("11 Dine-in feedback 0 true", allowed.get(0).getPk() + " " + allowed.get(0).getTitle() + " "
                + allowed.get(0).getMapid() + " " + allowed.get(0).isSurveyForm());
        assertEquals(1, forms.getFeedbackFormSize());
        assertFalse(forms.getFeedbackFormByPk("12").isAllowed());
        FeedbackQuestions question = questions.getQuestionByPk(101);
        assertEquals("How was the food? 11 RATING true", question.getTitle() + " " + question.getMapid() + " "
                + question.getType() + " " + question.isCompulsary_question());
        assertEquals("4", options.getOptionsByMapid(101).get(0).getTitle());
        assertEquals("Asha", employees.getEmployeeByPin("0123").getName());
        // An unknown pin gives null rather than throwing.
        assertNull(employees.getEmployeeByPin("9999"));
        assertEquals("Dine-in", tags.getAllTags().get(0).getTagName());
        // Exactly one tag is left after the wipe and the single insert.
        assertEquals(1, tags.getFeedbackTagSize());
    }
}

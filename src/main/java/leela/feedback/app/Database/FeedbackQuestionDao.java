/*
 * Declares the queries on feedback_question that Room implements: a replacing insert, a delete of
 * every row, a row count, and lookups by pk or by mapid.
 */
package leela.feedback.app.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.FeedbackQuestions;

@Dao
public interface FeedbackQuestionDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertFeedbackQuestion(FeedbackQuestions feedbackQuestions);

        @Query("DELETE FROM feedback_question")
            void removeFeedbackQuestions();

        @Query("SELECT * FROM feedback_question where mapid =:mapid")
        List<FeedbackQuestions>getAllFeedbackQuestions(int mapid);
        /**
         * The detail flag splits one mapid's questions. This query returns those with detail 0,
         * and getAllDetailQuestions returns those with detail 1. getAllBillTableQuestions narrows
         * the detail 0 set further to rows with pre_sales 1.
         */
        @Query("SELECT * FROM feedback_question where mapid =:mapid and detail = 0")
        List<FeedbackQuestions> getQuestionByMapid(int mapid);
        @Query("SELECT * FROM feedback_question where pk =:pk")
        FeedbackQuestions getQuestionByPk(int pk);
        @Query("SELECT COUNT(*) FROM feedback_question")
        int getFeedbackQuestionSize();
        @Query("SELECT * FROM feedback_question where mapid =:mapid and detail = 1 ")
        List<FeedbackQuestions>getAllDetailQuestions(int mapid);
        @Query("SELECT * FROM feedback_question where mapid =:mapid and detail =0 and pre_sales = 1")
        List<FeedbackQuestions>getAllBillTableQuestions(int mapid);
}

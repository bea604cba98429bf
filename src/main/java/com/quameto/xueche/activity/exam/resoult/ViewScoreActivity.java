package com.quameto.xueche.activity.exam.resoult;

import com.quameto.xueche.activity.exam.BaseExamActivity;
import com.quameto.xueche.data.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看错题: the questions of a finished exam that were answered wrong or not at all, each with the
 * answer given, the right answer and the explanation. Its answer card is ResoultModelActivity.
 */
public class ViewScoreActivity extends BaseExamActivity {

    /** The question shown; the answer card sets it before opening this screen. */
    public static int index;

    @Override
    protected int getMode() {
        return MODE_REVIEW;
    }

    @Override
    protected int getStaticIndex() {
        return index;
    }

    @Override
    protected void setStaticIndex(int i) {
        index = i;
    }

    @Override
    protected Class<?> getCardActivity() {
        return ResoultModelActivity.class;
    }

    @Override
    protected String getScreenTitle(String modeTitle) {
        // The mode title is ignored, so this screen always shows the same title.
        return "查看错题";
    }

    /** Keeps the questions not answered right. */
    @Override
    protected List<Question> prepareQuestions(List<Question> all) {
        List<Question> wrong = new ArrayList<Question>();
        for (Question q : all) {
            // An unanswered question (null my_answer) counts as wrong. Otherwise the answer must
            // equal answerTrue exactly as a string.
            if (q.my_answer == null || !q.my_answer.equals(q.answerTrue)) {
                wrong.add(q);
            }
        }
        return wrong;
    }
}

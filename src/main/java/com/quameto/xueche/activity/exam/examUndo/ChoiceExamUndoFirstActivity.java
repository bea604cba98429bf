package com.quameto.xueche.activity.exam.examUndo;

import com.quameto.xueche.activity.exam.BaseExamActivity;

/**
 * The mock exam (全真模拟考试, 优先考未做题, 快速考试): answers are judged when the paper is
 * handed in, against the clock. Its answer card is ExamUndoModelActivity, which shows only
 * which questions are answered.
 */
public class ChoiceExamUndoFirstActivity extends BaseExamActivity {

    /** The question shown; the answer card sets it before bringing this screen back. */
    public static int index;

    @Override
    protected int getMode() {
        return MODE_EXAM;
    }

    /**
     * This field is kept apart from ChoiceExamActivity.index, so moving through one paper never
     * shifts the position in the other.
     */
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
        return ExamUndoModelActivity.class;
    }
}

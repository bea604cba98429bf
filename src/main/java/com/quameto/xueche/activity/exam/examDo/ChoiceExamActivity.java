package com.quameto.xueche.activity.exam.examDo;

import com.quameto.xueche.activity.exam.BaseExamActivity;

/**
 * 模拟练习: a mock exam paper where each answer is judged, explained and recorded at once. Its
 * answer card is ExamExerciseModelActivity.
 */
public class ChoiceExamActivity extends BaseExamActivity {

    /** The question shown; the answer card sets it before bringing this screen back. */
    public static int index;

    @Override
    protected int getMode() {
        return MODE_PRACTICE;
    }

    /**
     * The index is a static field so the answer card can set it before bringing this screen back.
     * Each exam screen has its own field.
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
        return ExamExerciseModelActivity.class;
    }
}

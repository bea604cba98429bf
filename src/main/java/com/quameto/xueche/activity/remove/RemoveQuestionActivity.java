package com.quameto.xueche.activity.remove;

import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.data.Chapter;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排除的题: the questions removed from practice, by chapter, with a first row for all
 * of them. A row opens practice on its questions.
 */
public class RemoveQuestionActivity extends BaseQuestionListActivity {

    @Override
    protected String getListTitle() {
        return Constant.ACTION_TITLE_BUTTOM[2];
    }

    @Override
    protected String getEmptyText() {
        return "暂无排除的题";
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> list = new ArrayList<Row>();
        for (Chapter chapter : SQLiteHelper.getRemoveChapters(carType, kemuType)) {
            // The chapter's mid goes into the row so a click fetches only that chapter's removed
            // questions.
            list.add(new Row(chapter.title, chapter.removeCounts, chapter.mid));
        }
        // The combined row comes from withAllRow. Its chapterMid is what getRemoveQuestions
        // receives when it is clicked.
        return withAllRow("全部排除的题", list);
    }

    @Override
    protected void onRowClick(Row row, int position) {
        // Practice here always starts at the first question.
        openQuestions(this, Constant.ACTION_TITLE_BUTTOM[2],
                SQLiteHelper.getRemoveQuestions(carType, kemuType, row.chapterMid), 0);
    }
}

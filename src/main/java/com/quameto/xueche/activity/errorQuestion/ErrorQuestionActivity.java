package com.quameto.xueche.activity.errorQuestion;

import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.data.Chapter;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题: the questions answered wrong, until taken off the errors, by chapter, with a first row for all
 * of them. A row opens practice on its questions.
 */
public class ErrorQuestionActivity extends BaseQuestionListActivity {

    @Override
    protected String getListTitle() {
        return Constant.ACTION_TITLE_BUTTOM[0];
    }

    @Override
    protected String getEmptyText() {
        return "暂无错题";
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> list = new ArrayList<Row>();
        for (Chapter chapter : SQLiteHelper.getErrorChapters(carType, kemuType)) {
            // Each row counts the error questions of its chapter.
            list.add(new Row(chapter.title, chapter.errorCounts, chapter.mid));
        }
        return withAllRow("全部错题", list);
    }

    @Override
    protected void onRowClick(Row row, int position) {
        // Always opens at the first question. The all row passes chapter mid 0.
        openQuestions(this, Constant.ACTION_TITLE_BUTTOM[0],
                SQLiteHelper.getErrorQuestions(carType, kemuType, row.chapterMid), 0);
    }
}

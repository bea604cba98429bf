/*
 * Lists the chapters holding collected questions, each with its collect count, behind a first row
 * from withAllRow for all of them. A tap opens practice on that row's collected questions.
 */
package com.quameto.xueche.activity.collection;

import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.data.Chapter;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected questions, by chapter, with a first row for all
 * of them. A row opens practice on its questions.
 */
public class CollectionQuestionActivity extends BaseQuestionListActivity {

    @Override
    protected String getListTitle() {
        return Constant.ACTION_TITLE_BUTTOM[1];
    }

    @Override
    protected String getEmptyText() {
        return "暂无收藏的题";
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> list = new ArrayList<Row>();
        for (Chapter chapter : SQLiteHelper.getCollectChapters(carType, kemuType)) {
            list.add(new Row(chapter.title, chapter.collectCounts, chapter.mid));
        }
        // withAllRow returns no rows when the counts add up to 0, so the empty text shows then.
        return withAllRow("全部收藏", list);
    }

    @Override
    protected void onRowClick(Row row, int position) {
        // The first row carries chapter mid 0, which stands for all chapters. Practice always
        // starts at index 0.
        openQuestions(this, Constant.ACTION_TITLE_BUTTOM[1],
                SQLiteHelper.getCollectQuestions(carType, kemuType, row.chapterMid), 0);
    }
}

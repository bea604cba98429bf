/*
 * Lists the chapters from SQLiteHelper as numbered rows with their counts. A tap stores the row's
 * position on App, looks up the index saved for that position and opens practice on that chapter's
 * questions from there.
 */
package com.quameto.xueche.activity.chapter;

import com.quameto.xueche.App;
import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.data.Chapter;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习: the chapters of the subject for the car type. A chapter opens practice on its
 * questions at the position last reached in it.
 */
public class ExerciseChapterActivity extends BaseQuestionListActivity {

    @Override
    protected String getListTitle() {
        return Constant.ACTION_TITLE[0];
    }

    @Override
    protected String getEmptyText() {
        return "暂无章节";
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> list = new ArrayList<Row>();
        List<Chapter> chapters = SQLiteHelper.getChapters(carType, kemuType);
        for (int i = 0; i < chapters.size(); i++) {
            Chapter chapter = chapters.get(i);
            // Numbering follows list order from 1. For example, the third chapter titled X becomes
            // "第3章 X". The count shown is withoutremoveCounts.
            list.add(new Row("第" + (i + 1) + "章 " + chapter.title, chapter.withoutremoveCounts, chapter.mid));
        }
        return list;
    }

    @Override
    protected void onRowClick(Row row, int position) {
        ((App) getApplicationContext()).setChapter_posion(position);
        // The saved index is looked up by the row's list position, not by chapter mid, so it
        // follows the chapter's place in the list.
        int index = PreferencesHelp.getChapterIndex(this, carType, kemuType, position);
        openQuestions(this, Constant.ACTION_TITLE[0],
                SQLiteHelper.getQuestionsByChapter(carType, kemuType, row.chapterMid), index);
    }
}

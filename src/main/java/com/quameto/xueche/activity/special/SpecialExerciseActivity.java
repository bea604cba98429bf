package com.quameto.xueche.activity.special;

import com.quameto.xueche.App;
import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.data.SpecialExercise;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习: the topics (时间, 距离, 罚款, ...) that have questions for the subject and car type. A
 * topic opens practice on its questions at the position last reached in it.
 */
public class SpecialExerciseActivity extends BaseQuestionListActivity {

    @Override
    protected String getListTitle() {
        return Constant.ACTION_TITLE[3];
    }

    @Override
    protected String getEmptyText() {
        return "暂无专项练习";
    }

    @Override
    protected List<Row> loadRows() {
        List<Row> list = new ArrayList<Row>();
        for (SpecialExercise special : SQLiteHelper.getSpecialExercises(carType, kemuType)) {
            // Topics have no chapter id, so 0 is passed. The title identifies a topic on click.
            list.add(new Row(special.title, special.count, 0));
        }
        // Unlike the removed-question list, this list has no combined row.
        return list;
    }

    @Override
    protected void onRowClick(Row row, int position) {
        ((App) getApplicationContext()).setSpecial_title(row.title);
        // The resume position is looked up by car type, subject and topic title. The title is also
        // kept in App.
        int index = PreferencesHelp.getSpecialIndex(this, carType, kemuType, row.title);
        openQuestions(this, Constant.ACTION_TITLE[3],
                SQLiteHelper.getQuestionsBySpecial(carType, kemuType, row.title), index);
    }
}

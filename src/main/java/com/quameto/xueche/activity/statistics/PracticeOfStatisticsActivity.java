/*
 * Shows practice counts for the car type and subject read from preferences, and lets the
 * never-answered and wrong rows open practice on those questions through
 * BaseQuestionListActivity.openQuestions. The activity itself is the single click listener for the
 * back button and both rows, and tells them apart by view id. Counts are read again in every
 * onResume, so they reflect practice done on the screens this one opens.
 */
package com.quameto.xueche.activity.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.activity.BaseQuestionListActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;

/**
 * 试题统计: how many questions of the subject and car type were answered, right and wrong, and
 * how many were never answered. The never answered and the wrong ones open practice on them.
 */
public class PracticeOfStatisticsActivity extends UmAnalyticsActivity implements View.OnClickListener {

    private int carType;
    private int kemuType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_practice_statistics);
        ((TextView) findViewById(R.id.tvTitle)).setText(Constant.ACTION_TITLE_BUTTOM[3]);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.llNeverDo).setOnClickListener(this);
        findViewById(R.id.llWrong).setOnClickListener(this);
        carType = PreferencesHelp.getCarType(this);
        kemuType = PreferencesHelp.getKemuType(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read by position: 0 total, 1 answered, 2 right, 3 wrong, 4 never answered, 5 the wrong
        // row's count; the array must have at least six entries.
        int[] counts = SQLiteHelper.getPracticeStatistics(carType, kemuType);
        ((TextView) findViewById(R.id.tvTotal)).setText("题库总数：" + counts[0] + "题");
        ((TextView) findViewById(R.id.tvDone)).setText("已做：" + counts[1] + "题");
        ((TextView) findViewById(R.id.tvRight)).setText("答对：" + counts[2] + "题    答错：" + counts[3] + "题");
        // Integer percent of right among answered, truncated: 7 right of 9 answered gives 700 / 9
        // = 77. With nothing answered the rate is 0 instead of a division by zero.
        int rate = counts[1] == 0 ? 0 : counts[2] * 100 / counts[1];
        ((TextView) findViewById(R.id.tvRate)).setText("正确率：" + rate + "%");
        ((TextView) findViewById(R.id.tvNeverDo)).setText(counts[4] + "题");
        ((TextView) findViewById(R.id.tvWrong)).setText(counts[5] + "题");
    }

    @Override
    public void onClick(View v) {
        // The rows are matched by view id, so ids added to the layout without a case here fall
        // through to the default and do nothing.
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.llNeverDo:
            // Both lists open at position 0 and are fetched at click time, so they match the
            // counts only as of this moment.
            BaseQuestionListActivity.openQuestions(this, Constant.ACTION_TITLE_BUTTOM[7],
                    SQLiteHelper.getNeverDoQuestions(carType, kemuType), 0);
            break;
        case R.id.llWrong:
            BaseQuestionListActivity.openQuestions(this, Constant.ACTION_TITLE_BUTTOM[8],
                    SQLiteHelper.getErrorQuestionsWithoutRemove(carType, kemuType), 0);
            break;
        default:
            break;
        }
    }
}

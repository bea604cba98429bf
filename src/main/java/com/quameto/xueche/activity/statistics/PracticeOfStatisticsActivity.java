package com.quameto.xueche.activity.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.ChoiceQuestionActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;

import java.util.List;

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
        int[] counts = SQLiteHelper.getPracticeStatistics(carType, kemuType);
        ((TextView) findViewById(R.id.tvTotal)).setText("题库总数：" + counts[0] + "题");
        ((TextView) findViewById(R.id.tvDone)).setText("已做：" + counts[1] + "题");
        ((TextView) findViewById(R.id.tvRight)).setText("答对：" + counts[2] + "题    答错：" + counts[3] + "题");
        int rate = counts[1] == 0 ? 0 : counts[2] * 100 / counts[1];
        ((TextView) findViewById(R.id.tvRate)).setText("正确率：" + rate + "%");
        ((TextView) findViewById(R.id.tvNeverDo)).setText(counts[4] + "题");
        ((TextView) findViewById(R.id.tvWrong)).setText(counts[5] + "题");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            finish();
            break;
        case R.id.llNeverDo:
            open(Constant.ACTION_TITLE_BUTTOM[7], SQLiteHelper.getNeverDoQuestions(carType, kemuType));
            break;
        case R.id.llWrong:
            open(Constant.ACTION_TITLE_BUTTOM[8], SQLiteHelper.getErrorQuestionsWithoutRemove(carType, kemuType));
            break;
        default:
            break;
        }
    }

    /** Opens practice on the questions in the given mode; the practice screen comes back here. */
    private void open(String modeTitle, List<Question> questions) {
        if (questions.isEmpty()) {
            Toast.makeText(this, "没有题目", Toast.LENGTH_SHORT).show();
            return;
        }
        PreferencesHelp.storeTitle(this, modeTitle);
        App application = (App) getApplicationContext();
        application.setQuestions(questions);
        application.setIndex(0);
        ChoiceQuestionActivity.index = 0;
        startActivity(new Intent(this, ChoiceQuestionActivity.class));
        finish();
    }
}

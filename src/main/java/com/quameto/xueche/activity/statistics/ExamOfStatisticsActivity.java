/*
 * Lists the stored mock exam results for the car type and subject read from preferences, with a
 * header giving the count, best and average score. onCreate wires the views and reads the two
 * types once, and onResume reloads the results and rebuilds the adapter every time the screen
 * comes back, so an exam finished meanwhile appears. The results field is shared: onResume
 * replaces it, and the row click indexes it by position. A tapped exam loads its question details
 * into the App and opens ViewScoreActivity on its first question.
 */
package com.quameto.xueche.activity.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.exam.resoult.ViewScoreActivity;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.ExamResoult;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.DateUtil;
import com.quameto.xueche.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的成绩: the mock exams of the subject and car type, newest first, with the best and average
 * score. An exam opens its wrong answers.
 */
public class ExamOfStatisticsActivity extends UmAnalyticsActivity {

    /**
     * Read once in onCreate, so a car type or subject changed elsewhere is only picked up when
     * this screen is created again.
     */
    private int carType;
    private int kemuType;
    /**
     * Replaced in each onResume; the adapter rows are built from it in the same order, so a row
     * position is also an index into this list.
     */
    private List<ExamResoult> results = new ArrayList<ExamResoult>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(Constant.ACTION_TITLE_BUTTOM[4]);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carType = PreferencesHelp.getCarType(this);
        kemuType = PreferencesHelp.getKemuType(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showExam(results.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in onCreate so the list and header refresh after returning from
        // another screen.
        results = SQLiteHelper.getExamResults(carType, kemuType);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        int sum = 0;
        int best = 0;
        for (ExamResoult r : results) {
            sum += r.score;
            best = Math.max(best, r.score);
            Map<String, Object> map = new HashMap<String, Object>();
            // These keys must match the from array given to the SimpleAdapter below, or the cell
            // stays blank.
            map.put("score", r.score + "分");
            map.put("result", r.result_name);
            map.put("info", DateUtil.getStrDataS(r.add_time) + "  用时" + StringUtil.getTime(r.use_time) + "  答对"
                    + r.right_count + "/" + r.question_count + "题");
            data.add(map);
        }
        listView.setAdapter(new SimpleAdapter(this, data, R.layout.item_exam_result,
                new String[] { "score", "result", "info" },
                new int[] { R.id.tvExamScore, R.id.tvExamResult, R.id.tvExamInfo }));
        TextView tvHeader = (TextView) findViewById(R.id.tvHeader);
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        // The empty branch hides the header, which also keeps the average below from dividing by
        // zero.
        if (results.isEmpty()) {
            tvHeader.setVisibility(View.GONE);
            tvEmpty.setText("还没有考试成绩");
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            // The average is integer division and truncates: scores 95, 90 and 88 give 273 / 3 =
            // 91, and 95 and 90 give 185 / 2 = 92.
            tvHeader.setText("共考试" + results.size() + "次，最高" + best + "分，平均" + (sum / results.size()) + "分");
            tvHeader.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    /** Opens the wrong answers of a stored exam. */
    private void showExam(ExamResoult result) {
        List<Question> questions = SQLiteHelper.getExamDetailQuestions(result.id);
        // With no stored questions the exam cannot be reviewed, so only a toast is shown and
        // nothing is opened.
        if (questions.isEmpty()) {
            Toast.makeText(this, "没有题目", Toast.LENGTH_SHORT).show();
            return;
        }
        App application = (App) getApplicationContext();
        // The App's question list and index, and ViewScoreActivity.index, are all reset to the
        // start so the review opens on the first question rather than the one last viewed.
        application.setQuestions(questions);
        application.setIndex(0);
        ViewScoreActivity.index = 0;
        startActivity(new Intent(this, ViewScoreActivity.class));
    }
}

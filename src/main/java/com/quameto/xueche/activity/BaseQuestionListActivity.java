package com.quameto.xueche.activity;

import android.app.Activity;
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
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.PreferencesHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of question groups (chapters, topics) for the stored car type and subject. Tapping a
 * group opens ChoiceQuestionActivity on its questions and closes the list; the question screen
 * opens the list again when the user goes back.
 */
public abstract class BaseQuestionListActivity extends UmAnalyticsActivity {

    /** One group of the list. */
    protected static class Row {
        public String title;
        public int count;
        /** The chapter's mid, 0 for all chapters. */
        public int chapterMid;

        public Row(String title, int count, int chapterMid) {
            this.title = title;
            this.count = count;
            this.chapterMid = chapterMid;
        }
    }

    /**
     * Read once in onCreate. A change shows only when the list screen is created again, which
     * openQuestions causes by finishing it.
     */
    protected int carType;
    protected int kemuType;
    /**
     * Replaced on every resume. The click listener reads the current list, so a tapped position
     * matches the row shown.
     */
    protected List<Row> rows = new ArrayList<Row>();
    private ListView listView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(getListTitle());
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carType = PreferencesHelp.getCarType(this);
        kemuType = PreferencesHelp.getKemuType(this);
        listView = (ListView) findViewById(R.id.listView);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(rows.get(position), position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on resume, so counts changed on the question screen show when the list opens
        // again.
        rows = loadRows();
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Row row : rows) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", row.title);
            // A count of 12 shows as "12题".
            map.put("count", row.count + "题");
            data.add(map);
        }
        listView.setAdapter(new SimpleAdapter(this, data, R.layout.item_question_list,
                new String[] { "title", "count" }, new int[] { R.id.tvItemTitle, R.id.tvItemCount }));
        // With no rows the empty text takes the list's place.
        boolean empty = rows.isEmpty();
        tvEmpty.setText(getEmptyText());
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** The screen title. */
    protected abstract String getListTitle();

    /** The text shown when the list is empty. */
    protected abstract String getEmptyText();

    /** The groups to show, read again each time the screen resumes. */
    protected abstract List<Row> loadRows();

    /**
     * position is the index in rows. In lists built by withAllRow, row 0 is the all row, so
     * chapters start at 1.
     */
    protected abstract void onRowClick(Row row, int position);

    /**
     * The rows of the chapters after a first row, titled allTitle, for all of them (chapter mid
     * 0); no rows when the chapters hold no question.
     */
    protected static List<Row> withAllRow(String allTitle, List<Row> chapterRows) {
        List<Row> list = new ArrayList<Row>();
        // Chapters of 3 and 5 questions give a first row of 8 with mid 0. A chapter with 0 stays
        // in the list while another has questions. If all are 0, the list is empty and the empty
        // text shows.
        int total = 0;
        for (Row row : chapterRows) {
            total += row.count;
        }
        if (total > 0) {
            list.add(new Row(allTitle, total, 0));
            list.addAll(chapterRows);
        }
        return list;
    }

    /**
     * Opens ChoiceQuestionActivity on questions in the given mode (the pref title) at index, and
     * closes the screen from, which the question screen opens again when the user goes back.
     */
    public static void openQuestions(Activity from, String modeTitle, List<Question> questions, int index) {
        // With no questions the user stays on the list and sees a toast.
        if (questions == null || questions.isEmpty()) {
            Toast.makeText(from, "没有题目", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mode title is stored as the pref title for the question screen to read.
        PreferencesHelp.storeTitle(from, modeTitle);
        App application = (App) from.getApplicationContext();
        application.setQuestions(questions);
        application.setIndex(index);
        // The start index goes both to App and to ChoiceQuestionActivity's static index.
        ChoiceQuestionActivity.index = index;
        from.startActivity(new Intent(from, ChoiceQuestionActivity.class));
        from.finish();
    }
}

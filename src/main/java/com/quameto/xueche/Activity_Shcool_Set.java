/*
 * Driving-school picker for one city. onCreate takes the city from the intent extras or from
 * stored preferences and sends the user to city selection when there is none. It shows the list at
 * once with only the "其他驾校" row, then fetches the city's schools, and the callback refills the
 * schools list and redraws it. Picking a row saves the province, city and school to user_info and
 * returns to the home screen.
 */
package com.quameto.xueche;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.base.task.TaskHelper;
import com.quameto.xueche.data.School;
import com.quameto.xueche.data.SchoolList;
import com.quameto.xueche.db.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：驾校选择. Lists the driving schools of a city (extras cityid, cityName, proid, proname;
 * without them the stored city); a choice stores province, city and school and returns home.
 */
public class Activity_Shcool_Set extends UmAnalyticsActivity {

    /** School list of a city: JSON {"school":[{"id":"...","name":"..."}]}. */
    public static final String SCHOOL_LIST_URL = "http://m.learner-site.example/api/android_school_list.asp?mobile=android&cityid=";

    private String cityid, cityName, proid, proname;
    private final List<School> schools = new ArrayList<School>();
    private ArrayAdapter<String> adapter;
    private TextView tvState;

    private final TaskHelper.SingleCallback<SchoolList> callback = new TaskHelper.SingleCallback<SchoolList>(this) {
        @Override
        public void onSuccess(SchoolList result) {
            // Each response replaces the whole list; entries that are null or have no name are
            // dropped, so every row has text.
            schools.clear();
            if (result.school != null) {
                for (School s : result.school) {
                    if (s != null && !TextUtils.isEmpty(s.name)) {
                        schools.add(s);
                    }
                }
            }
            // The hint appears only when no school is left after filtering. The user can still
            // pick the other-school row.
            tvState.setVisibility(schools.isEmpty() ? View.VISIBLE : View.GONE);
            tvState.setText("该城市暂无驾校信息，可选择“其他驾校”");
            showList();
        }

        @Override
        public void onFail(SchoolList result) {
            // On failure, schools is not cleared, so the previous rows stay and are redrawn under
            // the error hint.
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("驾校列表加载失败，请检查网络");
            showList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        Intent intent = getIntent();
        cityid = intent.getStringExtra("cityid");
        cityName = intent.getStringExtra("cityName");
        proid = intent.getStringExtra("proid");
        proname = intent.getStringExtra("proname");
        // The extras are taken as a set: only a missing cityid switches all four values to the
        // stored ones. A city passed without a province keeps null province fields, which choose
        // later stores as "".
        if (cityid == null) {
            cityid = preferences.getString(Field.CITY_ID, "");
            cityName = preferences.getString(Field.CITY_NAME, "");
            proid = preferences.getString(Field.PRO_ID, "");
            proname = preferences.getString(Field.PRO_NAME, "");
        }
        // This redirect runs before setContentView, so tvState and adapter are still null;
        // returning here keeps the rest of onCreate from using them.
        if (TextUtils.isEmpty(cityid)) {
            // No city yet: the city comes first.
            startActivity(new Intent(this, Activity_City_Set.class));
            finish();
            return;
        }
        setContentView(R.layout.school_select);
        ((App) getApplicationContext()).addActivity(this);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText("选择驾校 - " + (cityName == null ? "" : cityName));
        tvState = (TextView) findViewById(R.id.tv_school_state);
        tvState.setText("正在加载驾校列表...");
        ListView listView = (ListView) findViewById(R.id.lv_school);
        adapter = new ArrayAdapter<String>(this, R.layout.set_list_item, R.id.tv_item_name, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up because showList fills the adapter in the same listed() order.
                // With fetched schools A and B, the rows are A, B, 其他驾校, so position 2 picks id
                // "0".
                choose(listed().get(position));
            }
        });
        showList();
        TaskHelper.post(this, SCHOOL_LIST_URL + cityid, null, callback, SchoolList.class);
    }

    /** The schools shown: the fetched ones, then "其他驾校" (id 0). */
    private List<School> listed() {
        // A new list is built on each call, so the fixed last row is never added to schools
        // itself.
        List<School> all = new ArrayList<School>(schools);
        School other = new School();
        other.id = "0";
        other.name = "其他驾校";
        all.add(other);
        return all;
    }

    private void showList() {
        adapter.clear();
        for (School s : listed()) {
            adapter.add(s.name);
        }
        adapter.notifyDataSetChanged();
    }

    private void choose(School school) {
        SharedPreferences preferences = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        // Read before the edit, so CITY_OLD_ID gets the city that was stored before this choice.
        String oldCity = preferences.getString(Field.CITY_ID, "");
        preferences.edit()
                .putString(Field.CITY_OLD_ID, oldCity)
                .putString(Field.PRO_ID, proid == null ? "" : proid)
                .putString(Field.PRO_NAME, proname == null ? "" : proname)
                .putString(Field.CITY_ID, cityid)
                .putString(Field.CITY_NAME, cityName == null ? "" : cityName)
                .putBoolean(Field.CITY_SELECTED, true)
                .putString(Field.SCHOOL_ID, school.id)
                .putString(Field.SCHOOL_NAME, school.name)
                .putBoolean(Field.SCHOOL_SELECTED, true)
                .commit();
        // Back to the home screen, closing the city and school screens over it.
        Intent intent = new Intent(this, Activity_Main.class);
        // With CLEAR_TOP and SINGLE_TOP, a running home screen gets the intent through onNewIntent
        // instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}

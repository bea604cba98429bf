package com.quameto.xueche.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.db.Field;

/**
 * 练习设置: the practice switches ChoiceQuestionActivity reads from the prefs user_info (sound,
 * explanation after answering, next question after a right answer, right answers taken off the
 * errors). Each change is saved at once.
 */
public class ExerciseSettingActivity extends UmAnalyticsActivity {

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exercise_setting);
        ((TextView) findViewById(R.id.tvTitle)).setText("练习设置");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sp = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        // Defaults are the ones ChoiceQuestionActivity uses when nothing is saved.
        bind(R.id.cbSound, Field.EXERCISE_SOUND, false);
        bind(R.id.cbExplain, Field.EXERCISE_EXPLAIN, true);
        bind(R.id.cbNext, Field.EXERCISE_NEXT, true);
        bind(R.id.cbMove, Field.EXERCISE_MOVE, false);
    }

    /**
     * Shows the saved value of key (defValue when never saved) and saves each change.
     */
    private void bind(int id, final String key, boolean defValue) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        // Set before the listener is attached, so showing the saved value does not write it back.
        checkBox.setChecked(sp.getBoolean(key, defValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes before returning, so the value is stored once the box changes.
                sp.edit().putBoolean(key, isChecked).commit();
            }
        });
    }
}

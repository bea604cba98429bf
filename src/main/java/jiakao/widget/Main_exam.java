package jiakao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jiakao.data.Data;
import jiakao.stru.Exam;

/**
 * The subject block of the home screen: the question bank in use (tap to change it) and the
 * 科目一 and 科目四 buttons. A tap on a part sets clickwhat and clicks this view, so the
 * screen's click listener reads which part was hit: 0 question bank, 1 科目一, 2 科目四;
 * -1 outside a click.
 */
public class Main_exam extends LinearLayout {

    /**
     * Holds the hit part only while performClick runs; a listener that reads it later sees -1.
     */
    public int clickwhat = -1;

    private TextView tvType;

    public Main_exam(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        tvType = text(context, 15, Color.parseColor("#333333"));
        addView(tvType, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        bind(tvType, 0);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        TextView km1 = text(context, 18, Color.WHITE);
        km1.setText("科目一\n理论考试");
        km1.setBackgroundColor(Color.parseColor("#3BA5E6"));
        TextView km4 = text(context, 18, Color.WHITE);
        km4.setText("科目四\n安全文明");
        km4.setBackgroundColor(Color.parseColor("#F08A3C"));
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        LayoutParams lp1 = new LayoutParams(0, dp(90), 1);
        // Outer margins of 8 dp and inner margins of 4 dp each make the 8 dp gap between the
        // buttons match the edges.
        lp1.setMargins(dp(8), dp(4), dp(4), dp(4));
        LayoutParams lp4 = new LayoutParams(0, dp(90), 1);
        lp4.setMargins(dp(4), dp(4), dp(8), dp(4));
        row.addView(km1, lp1);
        row.addView(km4, lp4);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bind(km1, 1);
        bind(km4, 2);
        UpdateText();
    }

    /** Shows the question bank of Data.exam_index. */
    public void UpdateText() {
        int i = Data.exam_index;
        // An index outside the four car types shows the first type instead of failing.
        if (i < 0 || i >= Exam.NAMES.length) {
            i = 0;
        }
        tvType.setText("当前题库：" + Exam.NAMES[i] + "（" + Exam.LICENSES[i] + "）  切换 >");
    }

    private void bind(View part, final int what) {
        part.setClickable(true);
        part.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick calls the block's listener synchronously, so setting clickwhat
                // before and clearing it after lets the listener see which part was hit.
                clickwhat = what;
                performClick();
                clickwhat = -1;
            }
        });
    }

    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int v) {
        // The result is cut to whole pixels. For example, 90 dp at density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }
}

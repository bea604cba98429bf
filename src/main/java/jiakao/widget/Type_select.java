/*
 * A full-screen dimmed overlay holding a centred white list: a grey title, then one row per car
 * type from Exam.NAMES with its licence classes, then the rows of EXTRA. It starts hidden.
 * msetVisible stores the handler, shows the overlay and raises it above its siblings. Tapping a
 * row hides the overlay and sends that row's index as the message's what; tapping the dim area
 * only hides it.
 */
package jiakao.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import jiakao.stru.Exam;

/**
 * The question bank chooser, shown over the screen. A choice hides it and sends its number to the
 * handler given to msetVisible: 0-3 the car types (小车, 货车, 客车, 摩托车), 4 从业资格,
 * 5 更多. A tap beside the panel hides it with no choice.
 */
public class Type_select extends FrameLayout {

    private static final String[] EXTRA = { "从业资格", "更多" };

    private Handler handler;

    public Type_select(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.argb(150, 0, 0, 0));
        // The overlay must be clickable to take touches beside the panel, so they never reach the
        // views beneath it.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msetGone();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the title or between rows stop at the panel instead of reaching the
        // overlay's listener and closing the chooser.
        panel.setClickable(true);

        TextView title = item(context, "请选择题库", Color.parseColor("#999999"));
        panel.addView(title);
        // Indices run 0..3 over Exam.NAMES, then 4..5 over EXTRA; e.g. i = 4 shows EXTRA[0]. These
        // indices are the numbers sent to the handler.
        for (int i = 0; i < Exam.NAMES.length + EXTRA.length; i++) {
            String text = i < Exam.NAMES.length ? Exam.NAMES[i] + "（" + Exam.LICENSES[i] + "）"
                    : EXTRA[i - Exam.NAMES.length];
            TextView tv = item(context, text, Color.parseColor("#333333"));
            // Copied into a final local so each listener keeps its own row's index.
            final int what = i;
            tv.setClickable(true);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(what);
                }
            });
            panel.addView(tv);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        int m = dp(30);
        lp.setMargins(m, 0, m, 0);
        addView(panel, lp);
        setVisibility(GONE);
    }

    /** Shows the chooser; the choice goes to handler as Message.what. */
    public void msetVisible(Handler handler) {
        this.handler = handler;
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Hides the chooser. */
    public void msetGone() {
        setVisibility(GONE);
    }

    private void choose(int what) {
        msetGone();
        // With no handler set yet, a choice only hides the chooser.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    private TextView item(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        return tv;
    }

    private int dp(int v) {
        // Converts dp to pixels by screen density, e.g. 30 dp at density 2 gives 60 px margins.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getResources().getDisplayMetrics());
    }
}

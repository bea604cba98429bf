/*
 * Plays the question list held on App one question at a time, with getMode deciding when answers
 * are taken, judged and recorded. Option taps go through onOption, which either builds a
 * multiple-choice pick in pending or answers at once. answer writes my_answer onto the Question
 * objects themselves, so the list handed back to App carries the answers to the card and result
 * screens. A one-second Handler tick counts useTime up to timeLimit and hands in at the limit.
 * position is mirrored into the subclass's static index, so the answer card can move it and
 * onResume can read it.
 */
package com.quameto.xueche.activity.exam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.exam.resoult.ResoultActivity;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.db.Field;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.ComparatorUtil;
import com.quameto.xueche.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The question player of the mock exams, over the question list on App. Three screens use it:
 * the mock exercise (each answer is judged and recorded at once), the exam (answers are judged
 * when the paper is handed in, against the clock) and the review of a finished exam. Handing in
 * stores the exam and opens ResoultActivity with its score and time.
 */
public abstract class BaseExamActivity extends UmAnalyticsActivity implements View.OnClickListener {

    /** Each answer is judged and recorded at once; it cannot be changed. */
    protected static final int MODE_PRACTICE = 0;
    /** Answers can be changed until the paper is handed in. */
    protected static final int MODE_EXAM = 1;
    /** A finished exam: answers and right answers are shown, nothing can be answered. */
    protected static final int MODE_REVIEW = 2;

    /**
     * Option row and radio button ids in option order A to G. Index i is option number i+1, the
     * digit used in answer strings.
     */
    private static final int[] ROW_IDS = { R.id.llone, R.id.lltwo, R.id.llthree, R.id.llfour, R.id.llfive,
            R.id.llsix, R.id.llseven };
    private static final int[] RB_IDS = { R.id.rbone, R.id.rbtwo, R.id.rbthree, R.id.rbfour, R.id.rbfive,
            R.id.rbsix, R.id.rbseven };
    /**
     * The letter shown before option i's text; for example, index 2 gives C.
     */
    private static final String LETTERS = "ABCDEFG";

    protected App application;
    protected List<Question> questions;
    protected int carType;
    protected int kemuType;
    /**
     * Index into questions of the shown question, kept in range by clamp and move.
     */
    private int position;
    /** The multiple-choice options picked on the current question and not yet confirmed. */
    private String pending;
    /** Seconds spent so far, and the seconds allowed. */
    private int useTime;
    private int timeLimit;
    /**
     * Set once by handIn. It stops onResume from restarting the timer and stops a second hand-in.
     */
    private boolean handedIn;

    private TextView tvTime, tvQuestion, tvError, tvBestAnswer;
    private Button btnCard, btnCommit;
    private ImageView ivQuestion;
    private LinearLayout llQuestion, llBestAnswer;
    private final RelativeLayout[] rows = new RelativeLayout[7];
    private final RadioButton[] rbs = new RadioButton[7];
    private GestureDetector gestureDetector;

    /**
     * Both runnables run on the main thread, so they can touch views and position without locking.
     */
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Adds one second per run and reposts itself. onPause removes it, so time spent on the
            // answer card or in the background is not counted.
            useTime++;
            showTime();
            // At the limit it hands in instead of reposting, which ends the timer.
            if (useTime >= timeLimit) {
                Toast.makeText(BaseExamActivity.this, "考试时间到，自动交卷", Toast.LENGTH_SHORT).show();
                handIn();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Stops at the last question rather than wrapping around.
            if (position < questions.size() - 1) {
                position++;
                showQuestion();
            }
        }
    };

    /** MODE_PRACTICE, MODE_EXAM or MODE_REVIEW. */
    protected abstract int getMode();

    /** The screen's static index, which its answer card sets. */
    protected abstract int getStaticIndex();

    /**
     * Called with every shown position, so the static index always names the question on screen.
     */
    protected abstract void setStaticIndex(int index);

    /** The answer card screen of this player. */
    protected abstract Class<?> getCardActivity();

    /** The screen title: the mode title (the pref title). */
    protected String getScreenTitle(String modeTitle) {
        return modeTitle;
    }

    /** The questions to show out of those on App; App is given the same list. */
    protected List<Question> prepareQuestions(List<Question> all) {
        return all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (App) getApplicationContext();
        // prepareQuestions only runs on a non-null list. App is then given its result, so the card
        // and result screens index the same list.
        questions = application.getQuestions() == null ? null : prepareQuestions(application.getQuestions());
        if (questions == null || questions.isEmpty()) {
            // The message depends on the mode: MODE_REVIEW congratulates, the other modes report
            // that there are no questions.
            Toast.makeText(this, getMode() == MODE_REVIEW ? "恭喜你，没有答错的题" : "题库中没有题目",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        application.setQuestions(questions);
        SharedPreferences sp = getSharedPreferences(Field.USER_INFO, MODE_PRIVATE);
        carType = sp.getInt(Field.CAR_TYPE, Field.CAR_TYPE_C);
        kemuType = sp.getInt(Field.KEMU_TYPE, Field.KEMU_ONE);
        // App's index is clamped in case it is out of range for this list: index 120 with 100
        // questions starts at 99.
        position = clamp(application.getIndex());
        setStaticIndex(position);
        // 45 minutes for subject 1, 30 for subject 4 and for motorcycles, as in the real exams.
        timeLimit = (kemuType == Field.KEMU_FOUR || carType == Field.CAR_TYPE_E ? 30 : 45) * 60;
        initView(sp.getString(Field.TITLE, ""));
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling can arrive without a start event, and then it can't be measured.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // A fling counts only if it moves more than 100 px sideways and more sideways than
                // vertically, so vertical scrolling doesn't page. A leftward swipe (dx negative)
                // goes to the next question.
                if (Math.abs(dx) > 100 && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    move(dx < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private void initView(String modeTitle) {
        setContentView(R.layout.layout_choice_exam);
        ((TextView) findViewById(R.id.tvTitle)).setText(getScreenTitle(modeTitle));
        tvTime = (TextView) findViewById(R.id.tvTime);
        btnCard = (Button) findViewById(R.id.btnCard);
        llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        ivQuestion = (ImageView) findViewById(R.id.ivQuestion);
        tvError = (TextView) findViewById(R.id.tvError);
        llBestAnswer = (LinearLayout) findViewById(R.id.llBestAnswer);
        tvBestAnswer = (TextView) findViewById(R.id.tvBestAnswer);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        findViewById(R.id.btnDiscussion).setVisibility(View.GONE);
        // Both the row and its radio button go to onClick, so a tap anywhere on an option counts.
        for (int i = 0; i < 7; i++) {
            rows[i] = (RelativeLayout) findViewById(ROW_IDS[i]);
            rbs[i] = (RadioButton) findViewById(RB_IDS[i]);
            rows[i].setOnClickListener(this);
            rbs[i].setOnClickListener(this);
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnLast).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        btnCard.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        // MODE_REVIEW has nothing to hand in and no clock.
        if (getMode() == MODE_REVIEW) {
            btnSubmit.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
        // Shows the full limit before the first tick, such as 45:00 for subject 1.
        showTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (questions == null || questions.isEmpty()) {
            return;
        }
        // The answer card sets the static index before bringing this screen back.
        position = clamp(getStaticIndex());
        showQuestion();
        // The tick is removed before it is posted, so resuming twice can't leave two timers
        // counting double. Practice mode runs the clock too and hands in at the limit.
        if (getMode() != MODE_REVIEW && !handedIn) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both are removed, so no tick or auto-advance fires while the screen isn't showing.
        handler.removeCallbacks(tick);
        handler.removeCallbacks(next);
    }

    /**
     * Needs a non-empty list. With 100 questions, -1 becomes 0 and 150 becomes 99.
     */
    private int clamp(int index) {
        if (index < 0) {
            return 0;
        }
        return index >= questions.size() ? questions.size() - 1 : index;
    }

    private void showTime() {
        // left is never negative. For example, limit 2700 and useTime 125 give left 2575, shown as
        // 42:55; left 65 shows 1:05, with the seconds padded to two digits.
        int left = Math.max(0, timeLimit - useTime);
        tvTime.setText("剩余 " + (left / 60) + ":" + (left % 60 < 10 ? "0" : "") + (left % 60));
    }

    /** Shows the question at position. */
    private void showQuestion() {
        // Drops a pending auto-advance, so moving by hand before it fires isn't followed by an
        // extra step.
        handler.removeCallbacks(next);
        setStaticIndex(position);
        Question q = questions.get(position);
        // In the exam, the saved pick is loaded so a multiple-choice answer can be edited. In
        // practice, a pick always starts empty, since an answered question takes no new answer.
        pending = getMode() == MODE_PRACTICE ? null : q.my_answer;
        tvQuestion.setText((position + 1) + "、" + q.question);
        showImage(q);
        String[] options = options(q);
        for (int i = 0; i < 7; i++) {
            if (options[i] == null) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            rows[i].setVisibility(View.VISIBLE);
            rbs[i].setText(LETTERS.charAt(i) + "、" + options[i]);
            // Type 3 is multiple choice: it gets the radio_button drawable and the commit button.
            rbs[i].setButtonDrawable(q.type == 3 ? R.drawable.radio_button : R.drawable.radio);
            // The color is reset on every shown option because showResult recolors the right ones
            // and the rows are reused between questions.
            rbs[i].setTextColor(getResources().getColor(R.color.normal_text));
        }
        // Commit shows only for a multiple-choice question that can still be answered.
        btnCommit.setVisibility(q.type == 3 && answerable(q) ? View.VISIBLE : View.GONE);
        showChecks(q.my_answer);
        // The result always shows in MODE_REVIEW, and in practice once the question has an answer.
        // The exam never shows it before hand-in.
        boolean reveal = getMode() == MODE_REVIEW || (getMode() == MODE_PRACTICE && q.my_answer != null);
        if (reveal) {
            showResult(q);
        } else {
            tvError.setVisibility(View.GONE);
            llBestAnswer.setVisibility(View.GONE);
            llQuestion.setBackgroundResource(R.drawable.shape_question_one);
        }
        btnCard.setText((position + 1) + "/" + questions.size());
    }

    /** The option texts; a true/false question has 正确 and 错误. */
    private static String[] options(Question q) {
        // Type 1 is true/false: two options, using 正确 and 错误 when an1 or an2 is null, with the
        // other five rows hidden.
        if (q.type == 1) {
            return new String[] { q.an1 == null ? "正确" : q.an1, q.an2 == null ? "错误" : q.an2, null, null, null,
                    null, null };
        }
        // A null option text hides its row in showQuestion.
        return new String[] { q.an1, q.an2, q.an3, q.an4, q.an5, q.an6, q.an7 };
    }

    private void showChecks(String answer) {
        for (int i = 0; i < 7; i++) {
            // Answers are strings of option digits: "24" checks B and D, and null checks none.
            rbs[i].setChecked(answer != null && answer.contains(String.valueOf(i + 1)));
        }
    }

    private void showImage(Question q) {
        // Cleared first, so a question without an image doesn't keep the previous one.
        ivQuestion.setVisibility(View.GONE);
        ivQuestion.setImageBitmap(null);
        if (q.sinaImg == null) {
            return;
        }
        try {
            // sinaImg is a path inside the app's assets. A missing file throws IOException and
            // leaves the image hidden.
            InputStream is = getAssets().open(q.sinaImg);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            // decodeStream returns null for data it can't decode, and the view then stays hidden.
            if (bitmap != null) {
                ivQuestion.setImageBitmap(bitmap);
                ivQuestion.setVisibility(View.VISIBLE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Shows whether the answer is right, the right answer and the explanation. */
    private void showResult(Question q) {
        tvError.setVisibility(View.VISIBLE);
        // StringUtil turns digit strings into displayed answers, with a separate helper for
        // multiple choice.
        String rightAnswer = q.type == 3 ? StringUtil.getMultChoiceAnswer(q.answerTrue)
                : StringUtil.getSingleChoiceAnswer(q.answerTrue);
        if (q.my_answer == null) {
            tvError.setBackgroundColor(getResources().getColor(R.color.question_error_color));
            tvError.setText("您没有作答！标准答案是：" + rightAnswer);
            llQuestion.setBackgroundResource(R.drawable.shape_question_two);
        } else if (q.my_answer.equals(q.answerTrue)) {
            tvError.setBackgroundColor(getResources().getColor(R.color.model_right_color));
            tvError.setText("恭喜你，答对了！");
            llQuestion.setBackgroundResource(R.drawable.shape_question_one);
        } else {
            tvError.setBackgroundColor(getResources().getColor(R.color.question_error_color));
            String mine = q.type == 3 ? StringUtil.getMultChoiceAnswer(q.my_answer)
                    : StringUtil.getSingleChoiceAnswer(q.my_answer);
            tvError.setText("您的答案是：" + mine + "，标准答案是：" + rightAnswer);
            llQuestion.setBackgroundResource(R.drawable.shape_question_two);
        }
        for (int i = 0; i < 7; i++) {
            // Only the right options are recolored; the others keep the color showQuestion set.
            if (q.answerTrue != null && q.answerTrue.contains(String.valueOf(i + 1))) {
                rbs[i].setTextColor(getResources().getColor(R.color.model_right_color));
            }
        }
        if (q.explain != null) {
            llBestAnswer.setVisibility(View.VISIBLE);
            // The regex matches a backslash followed by n, so explanations stored with that
            // two-character escape break into real lines.
            tvBestAnswer.setText(q.explain.replaceAll("\\\\n", "\n"));
        } else {
            llBestAnswer.setVisibility(View.GONE);
        }
    }

    /** Whether q takes an answer: always in the exam, until answered in the exercise. */
    private boolean answerable(Question q) {
        // MODE_REVIEW never takes an answer.
        return getMode() == MODE_EXAM || (getMode() == MODE_PRACTICE && q.my_answer == null);
    }

    private void onOption(int number) {
        Question q = questions.get(position);
        if (!answerable(q)) {
            // Puts back the checks the tap changed.
            showChecks(q.my_answer);
            return;
        }
        String digit = String.valueOf(number);
        if (q.type == 3) {
            // Tapping a picked option removes its digit, and tapping another adds it. For example,
            // pending "13" plus a tap on 3 gives "1", while a tap on 2 gives "132", which then
            // goes through getSortString.
            if (pending != null && pending.contains(digit)) {
                pending = pending.replace(digit, "");
            } else {
                pending = ComparatorUtil.getSortString(pending == null ? digit : pending + digit);
            }
            // Unpicking the last option leaves "", stored as null so commit sees no pick.
            if (pending.length() == 0) {
                pending = null;
            }
            showChecks(pending);
        } else {
            // Single-choice and true/false questions are answered on the first tap.
            answer(q, digit);
        }
    }

    /** Takes an answer to the current question. */
    private void answer(Question q, String answer) {
        q.my_answer = answer;
        q.done = true;
        boolean right = answer.equals(q.answerTrue);
        // Only practice records at once. The exam records in handIn, so answers can still change
        // until then.
        if (getMode() == MODE_PRACTICE) {
            if (!right) {
                // A wrong answer sets is_show_in_wrong; a right one leaves any earlier flag as it
                // was.
                q.is_show_in_wrong = true;
            }
            SQLiteHelper.updateQuestionHis(q, carType, kemuType);
        }
        // Redraws, so the checks (and in practice the result) show the new answer.
        showQuestion();
        // A right answer in the exercise, and any answer in the exam, moves on by itself.
        if (getMode() == MODE_EXAM || right) {
            // The delay is 300 ms in the exam and 650 ms in practice, so the shown result can be
            // seen first.
            handler.postDelayed(next, getMode() == MODE_EXAM ? 300 : 650);
        }
    }

    private void move(int step) {
        int target = position + step;
        // At either end, position stays unchanged and only a toast shows.
        if (target < 0) {
            Toast.makeText(this, "已经是第一题了", Toast.LENGTH_SHORT).show();
        } else if (target >= questions.size()) {
            Toast.makeText(this, "已经是最后一题了", Toast.LENGTH_SHORT).show();
        } else {
            position = target;
            showQuestion();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Options are matched before the switch because their ids come from arrays, not case
        // labels.
        for (int i = 0; i < 7; i++) {
            if (id == ROW_IDS[i] || id == RB_IDS[i]) {
                onOption(i + 1);
                return;
            }
        }
        switch (id) {
        case R.id.btnBack:
            leave();
            break;
        case R.id.btnLast:
            move(-1);
            break;
        case R.id.btnNext:
            move(1);
            break;
        case R.id.btnCommit:
            // A multiple-choice answer needs at least two options; a single pick is refused.
            if (pending == null || pending.length() <= 1) {
                Toast.makeText(this, "多选题，请选择多项！", Toast.LENGTH_SHORT).show();
            } else {
                answer(questions.get(position), pending);
            }
            break;
        case R.id.btnCard:
            // App gets the list and position so the card can show them. The card sets the static
            // index that onResume then reads.
            application.setQuestions(questions);
            application.setIndex(position);
            startActivity(new Intent(this, getCardActivity()));
            overridePendingTransition(R.anim.in_to_buttom, R.anim.fade_out);
            break;
        case R.id.btnSubmit:
            confirmHandIn();
            break;
        default:
            break;
        }
    }

    /**
     * Counts questions with no my_answer, for the hand-in prompt.
     */
    private int unanswered() {
        int count = 0;
        for (Question q : questions) {
            if (q.my_answer == null) {
                count++;
            }
        }
        return count;
    }

    private void confirmHandIn() {
        int left = unanswered();
        String msg = left > 0 ? "还有" + left + "题未作答，确定交卷吗？" : "确定交卷吗？";
        new AlertDialog.Builder(this).setTitle("交卷").setMessage(msg)
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handIn();
                    }
                }).setNegativeButton("继续答题", null).show();
    }

    /**
     * Scores the paper, records the answers and the exam, and opens the result. A right answer
     * scores the question's points.
     */
    protected void handIn() {
        // Both the clock and the dialog can call this; the flag makes any second call do nothing.
        if (handedIn) {
            return;
        }
        handedIn = true;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(next);
        int score = 0;
        for (Question q : questions) {
            // An unanswered question scores nothing.
            boolean right = q.my_answer != null && q.my_answer.equals(q.answerTrue);
            if (right) {
                score += q.score;
            }
            // In the exam, only answered questions are recorded; unanswered ones leave no history.
            if (getMode() == MODE_EXAM && q.my_answer != null) {
                if (!right) {
                    q.is_show_in_wrong = true;
                }
                SQLiteHelper.updateQuestionHis(q, carType, kemuType);
            }
        }
        // 90 points or more passes: 91 gives 合格 and 89 gives 不合格.
        String resultName = score >= 90 ? "合格" : "不合格";
        SQLiteHelper.saveExamResult(carType, kemuType, score, useTime, resultName, questions);
        application.setSuccessScore(score);
        application.setUse_time_int(useTime);
        application.setQuestions(questions);
        // App's index is reset to 0 for the screens that follow.
        application.setIndex(0);
        startActivity(new Intent(this, ResoultActivity.class));
        finish();
    }

    /** Leaves the screen; an exam not handed in is left only after the user confirms. */
    private void leave() {
        // In MODE_REVIEW, or once handed in, the screen closes at once; otherwise a dialog asks
        // first.
        if (getMode() == MODE_REVIEW || handedIn) {
            finish();
            return;
        }
        new AlertDialog.Builder(this).setTitle("退出考试").setMessage("考试还没有交卷，确定退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("继续答题", null).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the same confirmation as the back button.
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector sees every touch before the views do, so a swipe over an option row
            // still pages; the event is then dispatched as usual.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

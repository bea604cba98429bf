/*
 * Builds the practice hub screen for one vehicle type and subject: a title bar, an ad pager filled
 * after a background fetch, and buttons that open chapter, sequential, random, special and
 * mock-exam practice, plus error, favorite, removed, statistics, ranking and reference pages.
 * onCreate reads the kemu extra, wires the title bar, builds the pager, starts the ad task and
 * then wires the buttons in init. Question lists reach ChoiceQuestionActivity through the App
 * object (setQuestions, then setIndex), and each destination's title is saved under the "title"
 * key in user_info preferences before launch. The user_info keys car_type and kemu_type choose
 * which questions are loaded, and onResume copies car_type into Data.exam_index.
 */
package com.quameto.xueche;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameto.xueche.activity.ChoiceQuestionActivity;
import com.quameto.xueche.activity.chapter.ExerciseChapterActivity;
import com.quameto.xueche.activity.collection.CollectionQuestionActivity;
import com.quameto.xueche.activity.errorQuestion.ErrorQuestionActivity;
import com.quameto.xueche.activity.exam.SimulationActivity;
import com.quameto.xueche.activity.remove.RemoveQuestionActivity;
import com.quameto.xueche.activity.special.SpecialExerciseActivity;
import com.quameto.xueche.activity.statistics.ExamOfStatisticsActivity;
import com.quameto.xueche.activity.statistics.PracticeOfStatisticsActivity;
import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.QuestionList;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;

import jackl.tool.NetUtil;
import jackl.tool.Tool;
import jackl.tool.Utils_ViewPager;
import jackl.widget.Iv_addlight_text;
import jackl.widget.Iv_btn;
import jackl.widget.Iv_btn_text;

import jiakao.adapter.Main_add_Viewpager;
import jiakao.data.Data;
import jiakao.data.GetData;
import jiakao.stru.Exam;
import jiakao.tool.Jump;

//考试
@SuppressLint("NewApi")
public class Activity_Exam extends UmAnalyticsActivity {

    // =========ad========
    ViewPager mViewPager;
    /**
     * Shows the page-indicator image; it is redrawn by update_ad and on each page change.
     */
    ImageView iv_point;
    /**
     * Stays null until update_ad runs after the background ad fetch, so any indicator drawing
     * before that must tolerate a null.
     */
    Utils_ViewPager utils_ViewPager;
    Main_add_Viewpager mAdapter;
    Iv_btn iv_ad_default;

    /**
     * Bitmaps decoded in init_ad from the three drawables in Rpoint, at the same indexes.
     */
    Bitmap bmp_point[] = new Bitmap[3];
    int Rpoint[] = { R.drawable.point1, R.drawable.point2, R.drawable.dian_bg };
    /**
     * Index of the ad page currently selected; onPageSelected compares the new index against it to
     * log the swipe direction.
     */
    int nowpage = 0;

    /**
     * Five main practice buttons, filled from R_btn5 in the same order; index 0 is chapter, 1
     * sequential, 2 random, 3 special, 4 simulation.
     */
    Iv_addlight_text btn5[] = new Iv_addlight_text[5];
    int R_btn5[] = { R.id.btn51, R.id.btn52, R.id.btn53, R.id.btn54,
            R.id.btn55 };// 带背景light

    ImageView btn_back, btn_good;

    TextView tv_title;
    /**
     * Nine secondary buttons matched by index to R_btn6; indexes 6 to 8 open web pages built from
     * urls.
     */
    Iv_btn_text btn6[] = new Iv_btn_text[9];
    int R_btn6[] = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9 };// 不带背景

    Resources res;
    Exam exam;

    /**
     * Set in init from the current Exam: urls1 when kemu is "1", otherwise urls2. Only indexes 1
     * to 3 are read here.
     */
    String[] urls;// 网址接口（根据exam变化）

    /**
     * Indexed by Data.exam_index in the title, so that index must stay within 0 to 3.
     */
    String[] s_title = { "小车", "货车", "客车", "摩托车" };

    /**
     * The default is overwritten in onCreate by the Intent extra.
     */
    String kemu = "1";// 科目选择

    String[] sbtn6 = { "我的错题", "我的收藏", "排除的题", "我的成绩", "试题统计",
            "成绩排行", "交通标志", "考试要点", "交通法规" };

    /**
     * Page name passed with every analytics event from this screen.
     */
    private String PageName = "Activity_Exam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up and wired before the ad task starts, because its
        // onPostExecute touches iv_ad_default, iv_point and mAdapter.
        super.onCreate(savedInstanceState);

        Tool.init_scale(this);
        Tool.getStatusBarHeight(this);
        setContentView(R.layout.exam);

        res = getResources();

        // The launching Intent must carry the kemu extra, since init_top_title and init both call
        // equals on this value.
        kemu = getIntent().getStringExtra("kemu");// 科目选择
        init_top_title();

        // init_ad must run before get_ad so the pager, adapter and indicator bitmaps exist when
        // the task finishes.
        init_ad();
        get_ad();

        init();
    }

    /**
     * Wires the back and comment buttons and builds the title from the vehicle type and subject.
     */
    void init_top_title() {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "btn_back");

                // Only logs and closes this screen; no state is saved.
                finish();
            }
        });

        // 设置控件
        btn_good = (ImageView) findViewById(R.id.btn_good);
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "good_click");

                Intent intent = new Intent(Activity_Exam.this,
                        Activity_Setting_Comment.class);
                startActivity(intent);
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_title);
        // Any kemu other than "1" is shown as the fourth subject. Example: exam_index 1 with kemu
        // "4" gives the second vehicle label followed by "-科目四".
        tv_title.setText(s_title[Data.exam_index] + "-"
                + (kemu.equals("1") ? "科目一" : "科目四"));
    }

    // --------------异步任务
    void get_ad() {
        // The task is started once per onCreate; its result is not used, only its completion.
        new AsyncTask_Get_MainAd().execute();// 异步加载广告

    }

    /**
     * Loads ad data off the UI thread and then refreshes the pager on the UI thread;
     * doInBackground always returns null.
     */
    public class AsyncTask_Get_MainAd extends AsyncTask<String, Integer, byte[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(String... params) {

            // Runs on the background thread, so it must not touch views.
            thread();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);

            // onPostExecute runs on the UI thread, so view updates are done here.
            updateUI();

        }

        void thread() {
            // When there is no network, the fetch is skipped but updateUI still runs with whatever
            // Data.v_mainad already holds.
            if (NetUtil.checkNet(Activity_Exam.this))
                GetData.Get_TXT(Activity_Exam.this);// 获得网页文本
        }

        void updateUI() {

            update_ad();

            // The default ad image stays visible when no ads were loaded, so the pager area is
            // never blank.
            if (Data.v_mainad.size() != 0)
                iv_ad_default.setVisibility(View.INVISIBLE);// 不显示默认广告

        }
    }

    // =========广告===========

    void init_ad() {

        iv_ad_default = (Iv_btn) findViewById(R.id.ad_default);// 默认图片
        iv_ad_default.setVisibility(View.VISIBLE);// 显示默认广告

        // Loop bound 3 matches the sizes of bmp_point and Rpoint.
        for (int i = 0; i < 3; i++)
            bmp_point[i] = Tool.init_bmpTool(res, Rpoint[i]);

        iv_point = (ImageView) findViewById(R.id.iv_point);

        init_pager();
    }

    /**
     * Rebuilds the indicator helper for the current ad count and refreshes the adapter so the
     * pager shows the fetched ads.
     */
    void update_ad() {

        // A new helper is created on each call, so the page count always matches the latest
        // Data.v_mainad size.
        utils_ViewPager = new Utils_ViewPager(Data.v_mainad.size(), 0,
                bmp_point[1], bmp_point[0], bmp_point[2]);
        // Redraws the indicator for the page that is already selected, which may not be page 0 if
        // the user swiped before the fetch finished.
        iv_point.setImageBitmap(utils_ViewPager.creatPoint(nowpage));

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the ViewPager in code, sizes it to screen width and adds it to the l_viewpager
     * layout.
     */
    void init_pager() {

        LinearLayout pagerLayout = (LinearLayout) findViewById(R.id.l_viewpager);

        mViewPager = new ViewPager(Activity_Exam.this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 640 by 154 is the aspect ratio kept for the ad area.
        int imagew = 640;
        int imageh = 154;

        // Height is width times 154 divided by 640; multiplying first keeps integer division from
        // dropping to 0. Example: width 1080 gives 166320 / 640 = 259 pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels, dm.widthPixels
                * imageh / imagew);
        mViewPager.setLayoutParams(params);

        pagerLayout.addView(mViewPager);
        
        mAdapter = new Main_add_Viewpager(Activity_Exam.this);

        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                // Keeps the previous index so the swipe direction can be logged.
                int oldpage = nowpage;
                nowpage = arg0;

                // A lower index is logged as a move right; a higher or equal index as a move left.
                if (nowpage < oldpage)
                    AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,
                            PageName, "ad_move_right");

                else
                    AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,
                            PageName, "ad_move_left");

                // utils_ViewPager is null until update_ad has run, so the indicator call is
                // guarded and any exception is swallowed.
                if (mAdapter.getCount() != 0) {
                    try {
                        iv_point.setImageBitmap(utils_ViewPager
                                .creatPoint(nowpage));
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    // =======主体==========

    private RelativeLayout rl_my_exam_note;

    /**
     * Picks the URL set for the current vehicle and subject and wires every practice button; each
     * listener logs an analytics event before acting.
     */
    void init() {

        // Exam data is built lazily the first time this screen needs it.
        if (Data.v_Exams.isEmpty()) {
            Exam.init();
        }

        rl_my_exam_note = (RelativeLayout) findViewById(R.id.rl_my_exam_note);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: a 480x800 screen hides the note, a 720x1280 screen shows it.
        if (metric.heightPixels <= 800) {// 屏幕高度不超过800时不显示
            rl_my_exam_note.setVisibility(View.GONE);
        }
        // Data.exam_index is refreshed from car_type only in onResume, which runs after onCreate,
        // so here it holds whatever value earlier code set.
        exam = Data.v_Exams.get(Data.exam_index);
        if (kemu.equals("1"))
            urls = exam.urls1;
        else
            urls = exam.urls2;

        for (int i = 0; i < 5; i++) {
            btn5[i] = (Iv_addlight_text) findViewById(R_btn5[i]);
        }

        btn5[0].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "chapter");

                // The title is written before startActivity, and commit writes synchronously, so
                // it is on disk when the next screen starts.
                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE[0]);

                Intent intent = new Intent(Activity_Exam.this,
                        ExerciseChapterActivity.class);
                startActivity(intent);
            }
        });
        btn5[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "order");

                showChoiceOrderDialog();
            }
        });
        btn5[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "random");

                // The question query uses the car_type and kemu_type stored in preferences, not
                // the kemu extra of this screen; defaults are 0 and 1.
                SharedPreferences userInfo = getSharedPreferences("user_info",
                        Context.MODE_PRIVATE);
                int carType = userInfo.getInt("car_type", 0);
                int kemuType = userInfo.getInt("kemu_type", 1);

                QuestionList data = new QuestionList();
                data.questions = SQLiteHelper.getQuestionsByRandom(carType,
                        kemuType);

                // With an empty result nothing happens, not even the title write.
                if (data.questions.size() != 0) {
                    storeTitle(Activity_Exam.this, Constant.ACTION_TITLE[2]);

                    Intent intent = new Intent(Activity_Exam.this,
                            ChoiceQuestionActivity.class);

                    // Starts at the first question whose is_right is not 1. If every question has
                    // is_right 1, the index stays 0. Example: flags 1, 1, 0 give index 2.
                    int go_index = 0;
                    for (int i = 0; i < data.questions.size(); i++) {
                        if (data.questions.get(i).is_right != 1) {
                            go_index = i;
                            break;
                        }
                    }

                    // The list and start index are passed through the App object, so setQuestions
                    // must come before startActivity.
                    App application = (App) getApplicationContext();
                    application.setQuestions(data.questions);
                    application.setIndex(go_index);

                    startActivity(intent);
                }
            }
        });
        btn5[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "special");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE[3]);
                Intent intent = new Intent(Activity_Exam.this,
                        SpecialExerciseActivity.class);
                startActivity(intent);

            }
        });

        btn5[4].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "simulation");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE[4]);
                Intent intent = new Intent(Activity_Exam.this,
                        SimulationActivity.class);
                startActivity(intent);
            }
        });

        // Looks up only the first six secondary buttons; the last three are looked up in the loop
        // further below.
        for (int i = 0; i < 6; i++) {
            btn6[i] = (Iv_btn_text) findViewById(R_btn6[i]);
        }

        btn6[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "myerror");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE_BUTTOM[0]);
                Intent intent = new Intent(Activity_Exam.this,
                        ErrorQuestionActivity.class);
                startActivity(intent);
            }
        });
        btn6[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "mycollection");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE_BUTTOM[1]);
                Intent intent = new Intent(Activity_Exam.this,
                        CollectionQuestionActivity.class);
                startActivity(intent);
            }
        });
        btn6[2].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "myremove");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE_BUTTOM[2]);
                Intent intent = new Intent(Activity_Exam.this,
                        RemoveQuestionActivity.class);
                startActivity(intent);
            }
        });
        btn6[3].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "myexamstatistics");

                // The statistics buttons use title indexes 4 and 3 in that order, not the button
                // order.
                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE_BUTTOM[4]);
                Intent intent = new Intent(Activity_Exam.this,
                        ExamOfStatisticsActivity.class);
                startActivity(intent);
            }
        });

        btn6[4].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "mypracticestatistics");

                storeTitle(Activity_Exam.this, Constant.ACTION_TITLE_BUTTOM[3]);
                Intent intent = new Intent(Activity_Exam.this,
                        PracticeOfStatisticsActivity.class);
                startActivity(intent);
            }
        });

        btn6[5] = (Iv_btn_text) findViewById(R_btn6[5]);
        btn6[5].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsAll.writeClientLogQuameto(Activity_Exam.this, PageName,
                        "examorder");

                SharedPreferences userInfo = getSharedPreferences("user_info",
                        Context.MODE_PRIVATE);
                // Missing keys fall back to 0 for the user and car type and 1 for the subject.
                int user_id = userInfo.getInt("user_id", 0);
                int carType = userInfo.getInt("car_type", 0);
                int kemuType = userInfo.getInt("kemu_type", 1);


                // The query is built by plain concatenation; with defaults it ends in
                // "&cartype=0&kemu=1&uid=0".
                String Urlranking = "http://ranking-host.example/ranking?mobile=android";
                Urlranking += ("&cartype=" + carType);
                Urlranking += ("&kemu=" + kemuType);
                Urlranking += ("&uid=" + user_id);

                Jump.jump_webview(Activity_Exam.this,
                        Constant.ACTION_TITLE_BUTTOM[5], Urlranking);
            }
        });
        // Wires the last three buttons to web pages; j is copied into a final local so each
        // listener keeps its own index.
        for (int i = 0; i < 3; i++) {
            final int j = i;
            btn6[i + 6] = (Iv_btn_text) findViewById(R_btn6[i + 6]);
            btn6[i + 6].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (j) {
                    case 0:
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,
                                PageName, "biaozhi");
                        break;
                    case 1:
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,
                                PageName, "yaodian");
                        break;
                    case 2:
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,
                                PageName, "fagui");
                        break;
                    }

                    // Button j opens urls[j + 1], so urls needs at least four entries, and its
                    // title comes from ACTION_TITLE_BUTTOM_URL at the same j.
                    Jump.jump_webview(Activity_Exam.this,
                            Constant.ACTION_TITLE_BUTTOM_URL[j], urls[j + 1]);
                }
            });
        }
    }

    /**
     * Loads all questions in order and either starts at the first one or asks whether to resume at
     * the saved position.
     */
    private void showChoiceOrderDialog() {

        App application = (App) getApplicationContext();
        SharedPreferences userInfo = getSharedPreferences("user_info",Context.MODE_PRIVATE);

        int carType = userInfo.getInt("car_type", 0);
        int kemuType = userInfo.getInt("kemu_type", 1);
        // The saved position is zero-based; 0 or a negative value means there is nothing to
        // resume.
        final int i = PreferencesHelp.getOrderIndex(this, carType, kemuType);

        final QuestionList data = new QuestionList();
        data.questions = SQLiteHelper.getQuestionsByOrder(carType, kemuType);
        // The list is stored in App before any choice, so the dialog buttons only need to set the
        // index.
        application.setQuestions(data.questions);
        
        // With no saved position, practice starts at index 0 without asking, provided the list is
        // not empty.
        if (i <= 0) {
            if (data.questions.size() != 0) {
                storeTitle(this, Constant.ACTION_TITLE[1]);
                Intent intent = new Intent(this, ChoiceQuestionActivity.class);
                application.setIndex(0);
                startActivity(intent);
            }
        } else {
            // j is the one-based question number shown to the user. Example: saved index 4
            // displays "第5题".
            final int j=i+1;
            
            // Up to API 10 the Builder that takes a theme is not available, so a plain AlertDialog
            // is used there.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                lowVerDiolog(j,data);
            } else {
                // The dialog is kept in a field so the button listeners can dismiss it.
                alertDialog = new AlertDialog.Builder(this,
                        android.R.style.Theme_Translucent_NoTitleBar).create();
                // show() comes first, then the window content is replaced with dialog_style_one
                // and its views are looked up from that window.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_style_one);
                TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
                tvTitle.setText("开始做题");
                TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
                tvMsg.setText("上次练习到第" + j + "题，是否继续?");
                Button btnOk = (Button) window.findViewById(R.id.btnCommit);
                btnOk.setText("是");
                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,PageName, "order_go_index_yes");
                        if (data.questions.size() != 0) {
                            PreferencesHelp.storeTitle(Activity_Exam.this,Constant.ACTION_TITLE[1]);
                            Intent intent = new Intent(Activity_Exam.this,ChoiceQuestionActivity.class);
                            // Resumes at the zero-based saved index i, the same position the
                            // low-version dialog gets from j - 1.
                            application.setIndex(i);
                            startActivity(intent);
                            // When the list is empty, no page opens and the dialog stays open.
                            alertDialog.dismiss();
                        }
                    }
                });
                Button btnCancel = (Button) window.findViewById(R.id.btnDismiss);
                btnCancel.setText("否");
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,PageName, "order_go_index_no");
                        if (data.questions.size() != 0) {
                            PreferencesHelp.storeTitle(Activity_Exam.this,
                                    Constant.ACTION_TITLE[1]);
                            SharedPreferences userInfo = getSharedPreferences("user_info",Context.MODE_PRIVATE);
                            // Choosing no resets the stored order_index to 0 before starting from
                            // the first question.
                            userInfo.edit().putInt("order_index", 0).commit();
                            Intent intent = new Intent(Activity_Exam.this,ChoiceQuestionActivity.class);
                            application.setIndex(0);
                            startActivity(intent);
                            alertDialog.dismiss();
                        }
                    }
                });
                // The back text only dismisses; the saved position and the stored list stay as
                // they are.
                TextView tvBack = (TextView) window.findViewById(R.id.tvBack);
                tvBack.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,PageName, "order_go_index_close");
                        alertDialog.dismiss();
                    }
                });
            }
        }
    }

    // 弹出对话框
    private void lowVerDiolog(final int j, final QuestionList data) {

        final App application = (App) getApplicationContext();
        // This local dialog hides the alertDialog field; its buttons close it through the
        // framework, not through the field.
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("开始做题")
                .setMessage("上次练习到第" + j + "题，是否继续?")
                .setIcon(R.drawable.app_logo_xueche)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,PageName, "order_go_index_yes");
                        if (data.questions.size() != 0) {
                            PreferencesHelp.storeTitle(Activity_Exam.this,
                                    Constant.ACTION_TITLE[1]);
                            Intent intent = new Intent(Activity_Exam.this,
                                    ChoiceQuestionActivity.class);
                            // j - 1 turns the shown one-based number back into the zero-based
                            // saved index.
                            application.setIndex(j - 1);
                            startActivity(intent);
                        }
                    }

                })
                .setNeutralButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsAll.writeClientLogQuameto(Activity_Exam.this,PageName, "order_go_index_no");
                        if (data.questions.size() != 0) {
                            PreferencesHelp.storeTitle(Activity_Exam.this,
                                    Constant.ACTION_TITLE[1]);
                            SharedPreferences userInfo = getSharedPreferences(
                                    "user_info", Context.MODE_PRIVATE);
                            // Same reset as the other dialog: order_index goes back to 0 and
                            // practice starts at the first question.
                            userInfo.edit().putInt("order_index", 0).commit();
                            Intent intent = new Intent(Activity_Exam.this,
                                    ChoiceQuestionActivity.class);
                            application.setIndex(0);
                            startActivity(intent);
                        }
                    }
                }).create();

        alertDialog.show();
    }

    /**
     * Set only by the dialog in showChoiceOrderDialog; it holds the most recently created one.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onResume() {
        // Runs after onCreate and each time the screen returns, so a car_type changed elsewhere
        // reaches Data.exam_index before the next init.
        super.onResume();
        
        SharedPreferences userInfo = getSharedPreferences("user_info",Context.MODE_PRIVATE);
        int carType = userInfo.getInt("car_type", 0);
        Data.exam_index = carType ;
        
    }

    /**
     * Saves the title for the next screen in user_info under "title"; commit blocks until it is
     * written, so it is stored before startActivity runs.
     */
    private static void storeTitle(Context context, String title) {
        SharedPreferences userInfo = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        userInfo.edit().putString("title", title).commit();
    }

}

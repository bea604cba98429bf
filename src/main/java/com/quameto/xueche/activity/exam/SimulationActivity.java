/*
 * Shows a pre-exam screen for the car type and exam subject stored in the "user_info" preferences,
 * lets the user edit a display name, avatar and sex, and starts one of four question sessions.
 * Each profile edit is committed to the same preferences file and then sent as a query-string POST
 * through TaskHelper. saveUserCallback stores the server's uid only while none is stored, so later
 * saves carry it as the uid parameter. onCreate must call getTye before initView, because initView
 * indexes Constant arrays by carType and branches on kemuType. Each session launcher loads
 * questions from SQLiteHelper, hands them to the App with index 0, starts the exam activity and
 * closes this one.
 */
package com.quameto.xueche.activity.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.App;
import com.quameto.xueche.R;
import com.quameto.xueche.activity.exam.examDo.ChoiceExamActivity;
import com.quameto.xueche.activity.exam.examUndo.ChoiceExamUndoFirstActivity;
import com.quameto.xueche.base.AnalyticsAll;
import com.quameto.xueche.base.Constant;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.base.task.TaskHelper;
import com.quameto.xueche.base.task.TaskHelper.SingleCallback;
import com.quameto.xueche.data.ApiServerInfo;
import com.quameto.xueche.data.QuestionList;
import com.quameto.xueche.db.Field;
import com.quameto.xueche.db.PreferencesHelp;
import com.quameto.xueche.db.SQLiteHelper;
import com.quameto.xueche.utils.AsyncBitmapLoader;
import com.quameto.xueche.utils.AsyncBitmapLoader.ImageCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SimulationActivity extends UmAnalyticsActivity implements OnClickListener {
    private App application;
    // 车型
    private int carType;
    // 考试科目
    private int kemuType;

    // 名字
    private String name;

    private TextView tvName;

    // 头像
    ImageView ivHead;
    // 性别
    ImageView ivSex;

    // 考试科目
    private TextView tvKemuInfo;
    // 车型
    private TextView tvCarType;
    // 考试标准
    private TextView tvStandardInfo;
    /**
     * Page label passed to every analytics call in this class, so all events from this screen are
     * grouped under one name.
     */
    private String PageName = "SimulationActivity";

    // 用户id
    private int user_id;
    // 年龄
    private int age;
    // 保存SharedPreferences数据
    SharedPreferences userInfo;
    //性别
    int user_sex;

    // 网络请求回调
    private SingleCallback<ApiServerInfo> saveUserCallback = new SingleCallback<ApiServerInfo>(this) {

        @Override
        public void onSuccess(ApiServerInfo result) {
            // user_id holds the value read by the store method that sent the latest request, so a
            // nonzero value means that request already carried a uid and the reply's uid is not
            // needed.
            if (user_id != 0) {
                // 不做任何处理

            } else {
                // 第一次向服务请求，保存用户id
                if (result.errorCode.equals("0")) {
                    // Success is the string "0" in errorCode. commit() writes synchronously, so
                    // the next storeSex, storeFace or storeName call reads this uid and adds the
                    // uid parameter.
                    userInfo.edit().putInt("user_id", result.uid).commit();
                }

            }

        }

        // Failures are ignored, so the new value is kept only locally until a later save succeeds.
        @Override
        public void onFail(ApiServerInfo result) {
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (App) getApplicationContext();
        // Must run before initView, which reads carType and kemuType to fill the labels.
        getTye();
        initView();
    }

    private void initView() {
        // carType is used directly as an array index, so a stored car_type outside the bounds of
        // the Constant arrays throws here. A kemuType matching neither branch leaves all four
        // label strings null.
        setContentView(R.layout.layout_simulation);
        tvName = (TextView) findViewById(R.id.tvName);
        tvKemuInfo = (TextView) findViewById(R.id.tvKemuInfo);
        tvCarType = (TextView) findViewById(R.id.tvCarTypeInfo);
        tvStandardInfo = (TextView) findViewById(R.id.tvStandardInfo);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        ivSex = (ImageView) findViewById(R.id.ivSex);

        OnClickListener l = this;

        findViewById(R.id.btnBack).setOnClickListener(l);
        findViewById(R.id.button1).setOnClickListener(l);
        findViewById(R.id.button2).setOnClickListener(l);
        findViewById(R.id.button3).setOnClickListener(l);
        findViewById(R.id.button4).setOnClickListener(l);
        findViewById(R.id.ivHead).setOnClickListener(l);
        TextView TextViewquick = (TextView) findViewById(R.id.TextViewquick);
        ivSex.setOnClickListener(l);
        tvName.setOnClickListener(l);

        String kemuInfo = null;
        String carTypeStr = null;
        String standardInfo = null;
        String quickInfo = null;
        if (kemuType == Field.KEMU_ONE) {
            kemuInfo = Constant.SIMU_TITLE1[carType];
            carTypeStr = Constant.SIMU_CAR_TYPE1[carType];
            standardInfo = Constant.SIMU_INFO1[carType];
            quickInfo = "快速考试 ：100道题目太累，这里有10题快考";
        } else if (kemuType == Field.KEMU_FOUR) {
            kemuInfo = Constant.SIMU_TITLE4[carType];
            carTypeStr = Constant.SIMU_CAR_TYPE4[carType];
            standardInfo = Constant.SIMU_INFO4[carType];
            quickInfo = "快速考试 ：50道题目太累，这里有10题快考";
        }
        tvKemuInfo.setText(kemuInfo);
        tvCarType.setText(carTypeStr);
        tvStandardInfo.setText(standardInfo);
        TextViewquick.setText(quickInfo);

        // getName opens its own preferences handle because userInfo is not assigned until the next
        // line. The name dialog it may show only calls storeName on a later click, by which time
        // userInfo is set.
        getName(); //获取名字
        // userInfo must be set before any store method or the sex dialog runs, since all of them
        // read and write through it.
        userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        // age is never edited on this screen. It is read once and resent unchanged with every
        // save.
        age = userInfo.getInt("user_age", 0);

        //获取头像
        String user_face = userInfo.getString("user_face", "f0");
        // The stored face is either a remote image address or the name of a bundled drawable. The
        // default "f0" takes the drawable path.
        if (user_face.startsWith("http://")) {
            asyncBitmapLoader = new AsyncBitmapLoader();
            // Covers both a bitmap returned at once, set below, and one delivered later through
            // imageLoad.
            Bitmap bitmap = asyncBitmapLoader.loadBitmap(ivHead, user_face, new ImageCallBack() {
                @Override
                public void imageLoad(ImageView imageView, Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            });
            if (bitmap != null) {
                ivHead.setImageBitmap(bitmap);
            }

        } else {
            // Resolves the drawable by name, so "f3" maps to R.drawable.f3 when that resource
            // exists.
            int resId = getResources().getIdentifier(user_face, "drawable", getPackageName());
            ivHead.setImageResource(resId);
        }
        //获取性别
        int sex = userInfo.getInt("user_sex", 0);
        // 0 shows the male icon, and any other stored value shows the female icon.
        if (sex == 0) {
            ivSex.setBackgroundResource(R.drawable.sex_man);
        } else {
            ivSex.setBackgroundResource(R.drawable.sex_woman);
        }
    }

    //保存性别信息
    private void storeSex(int sex) {
        // The field is updated before the commit so it matches the preference that the sex dialog
        // reads back.
        user_sex = sex;
        userInfo.edit().putInt("user_sex", sex).commit();

        // A stored uid of 0 means not yet registered, so no uid parameter is sent and the reply's
        // uid is saved by saveUserCallback.
        user_id = userInfo.getInt("user_id", 0);
        String user_face = userInfo.getString("user_face", "");
        String proid = userInfo.getString("pro_id", "");
        String cityid = userInfo.getString("city_id", "");
        String schoolId = userInfo.getString("school_id", "");
        String url = "http://userapi.example/api/saveuser?mobile=android";
        if (user_id != 0) {
            url += "&uid=" + user_id;
        }
        // A null name is sent as an empty parameter. UTF-8 URL encoding turns each CJK character
        // into three %XX groups, so a two-character name becomes 18 characters.
        String urlName = name;
        if (name != null) {
            try {
                urlName = URLEncoder.encode(urlName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            urlName = "";
        }
        // Only the name is percent-encoded. Province, city, school and face values are appended
        // exactly as stored.
        url += "&name=" + urlName + "&proid=" + proid + "&cityid=" + cityid + "&jxid=" + schoolId;
        url += "&face=" + user_face;
        url += "&sex=" + sex;
        url += "&age=" + age;
        // POSTs with a null body, since every field travels in the query string. The reply goes to
        // saveUserCallback.
        TaskHelper.post(this, url, null, saveUserCallback, ApiServerInfo.class);


    }

    //保存头像信息，上传网络
    private void storeFace(String facePath) {
        // A null facePath neither stores nor sends anything.
        if (facePath != null) {
            userInfo.edit().putString("user_face", facePath).commit();

            user_id = userInfo.getInt("user_id", 0);
            // Reads back the face just committed, so the request carries the new value.
            String user_face = userInfo.getString("user_face", "");
            String proid = userInfo.getString("pro_id", "");
            String cityid = userInfo.getString("city_id", "");
            String schoolId = userInfo.getString("school_id", "");
            String url = "http://userapi.example/api/saveuser?mobile=android";
            if (user_id != 0) {
                url += "&uid=" + user_id;
            }
            String urlName = name;
            if (name != null) {
                try {
                    urlName = URLEncoder.encode(urlName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                urlName = "";
            }
            url += "&name=" + urlName + "&proid=" + proid + "&cityid=" + cityid + "&jxid=" + schoolId;
            url += "&face=" + user_face;
            // storeFace takes no sex argument, so the last stored value (default 0) is sent.
            int sex = userInfo.getInt("user_sex", 0);
            url += "&sex=" + sex;
            url += "&age=" + age;
            TaskHelper.post(this, url, null, saveUserCallback, ApiServerInfo.class);
        }

    }

    /**
     * Writes the name under both "name", which getName reads, and "user_nick_name", then sends the
     * same save request as the other store methods. Does nothing when name is null.
     */
    private void storeName() {
        if (name != null) {
            userInfo.edit().putString("name", name).commit();
            userInfo.edit().putString("user_nick_name", name).commit();
            user_id = userInfo.getInt("user_id", 0);
            String user_face = userInfo.getString("user_face", "");
            String proid = userInfo.getString("pro_id", "");
            String cityid = userInfo.getString("city_id", "");
            String schoolId = userInfo.getString("school_id", "");
            String url = "http://userapi.example/api/saveuser?mobile=android";
            if (user_id != 0) {
                url += "&uid=" + user_id;
            }

            // name is already known to be non-null here, so the encoding branch always runs.
            String urlName = name;
            if (name != null) {
                try {
                    urlName = URLEncoder.encode(urlName, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            url += "&name=" + urlName + "&proid=" + proid + "&cityid=" + cityid + "&jxid=" + schoolId;
            url += "&face=" + user_face;
            int sex = userInfo.getInt("user_sex", 0);
            url += "&sex=" + sex;
            url += "&age=" + age;
            TaskHelper.post(this, url, null, saveUserCallback, ApiServerInfo.class);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank stored name opens the
     * input dialog instead of filling tvName.
     */
    private void getName() {
        SharedPreferences pref = getSharedPreferences("user_info", MODE_PRIVATE);
        name = pref.getString("name", null);

        if (TextUtils.isEmpty(name)) {
            showInputNameDialog();
        } else {
            tvName.setText(name);
        }
    }

    /**
     * Created only when the stored face is a remote address.
     */
    AsyncBitmapLoader asyncBitmapLoader;

    /**
     * The dialog prefills the current name when one exists. Confirming validates the input, stores
     * it and updates tvName. Cancel and close dismiss without saving and differ only in the logged
     * event.
     */
    protected void showInputNameDialog() {
        final Dialog dialog = new Dialog(SimulationActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_style_two);
        final TextView tvWanner = (TextView) dialog.findViewById(R.id.tvWanner);
        final EditText editText = (EditText) dialog.findViewById(R.id.etMsg);
        if (!TextUtils.isEmpty(name)) {
            editText.setText(name);
        }

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the empty-name warning as soon as the user starts typing.
                tvWanner.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button ok = (Button) dialog.findViewById(R.id.btnCommit);
        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every branch below overwrites errorid, so "0" is never logged. 1 means too long,
                // 2 empty, 3 accepted.
                Map<String, String> map = new HashMap<String, String>();
                map.put("errorid", "0");
                String nameString = editText.getText().toString();
                // length() counts UTF-16 units. An 8-character name passes, while a 9-character
                // one is cleared and the dialog stays open.
                if (nameString.length() > 8) {
                    Toast.makeText(SimulationActivity.this, "你输入的姓名过长，请重输!", Toast.LENGTH_SHORT).show();
                    editText.setText("");
                    map.put("errorid", "1");
                } else if (TextUtils.isEmpty(nameString)) {
                    tvWanner.setVisibility(View.VISIBLE);
                    map.put("errorid", "2");
                } else {
                    map.put("errorid", "3");
                    // The field must be set before storeName, which reads name rather than taking
                    // a parameter.
                    name = nameString;
                    storeName();
                    tvName.setText(nameString);
                    dialog.dismiss();
                }
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "name_do", map);
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.btnDismiss);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "name_cancel");
                dialog.dismiss();
            }
        });
        TextView back = (TextView) dialog.findViewById(R.id.tvBack);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "name_close");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each branch logs its event before acting. All four exam buttons lead to methods that
        // finish this activity after starting the exam screen.
        switch (v.getId()) {
            case R.id.btnBack:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "btn_back");
                finish();
                break;

            case R.id.button1:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "startSimulExercise");
                startSimulExercise();
                break;

            case R.id.button2:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "startSimuTest");
                startSimuTest();
                break;

            case R.id.button3:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "startQuickExercise");
                startQuickExercise();
                break;

            case R.id.button4:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "startMoniExercise");
                startMoniExercise();
                break;

            case R.id.ivHead:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "showSelectFace");
                showSelectFaceDialog();
                break;
            case R.id.ivSex:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "showSelectSex");
                showSelectSexDialog();
                break;
            case R.id.tvName:
                AnalyticsAll.writeClientLogQuameto(this, PageName, "showInputName");
                showInputNameDialog();
                break;
        }
    }

    /**
     * Kept as fields so the radio listeners can toggle both buttons. They are reassigned each time
     * the sex dialog opens.
     */
    RadioButton rbman;
    RadioButton rbwoman;

    protected void showSelectSexDialog() {
        final Dialog dialog = new Dialog(SimulationActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_style_user_sex);
        // Reloads the stored sex so the dialog opens with the saved choice checked.
        user_sex = userInfo.getInt("user_sex", 0);
        rbman = (RadioButton) dialog.findViewById(R.id.rbman);
        rbwoman = (RadioButton) dialog.findViewById(R.id.rbwoman);
        if (user_sex == 0) {
            rbman.setChecked(true);
            rbwoman.setChecked(false);
        } else {
            rbman.setChecked(false);
            rbwoman.setChecked(true);
        }

        rbman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores and sends the new sex first, then updates the buttons and the header icon
                // and closes the dialog.
                storeSex(0); //更新为男
                rbman.setChecked(true);
                rbwoman.setChecked(false);
                ivSex.setBackgroundResource(R.drawable.sex_man);
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sex","0");
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "sex_do",map);
            }
        });

        rbwoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeSex(1); //更新为女
                rbman.setChecked(false);
                rbwoman.setChecked(true);
                ivSex.setBackgroundResource(R.drawable.sex_woman);
                dialog.dismiss();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sex","1");
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "sex_do",map);
            }
        });


        TextView back = (TextView) dialog.findViewById(R.id.tvBack);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "sex_close");
            }
        });
        dialog.show();

    }

    /**
     * Wires twenty avatar views whose ids are looked up by name: i = 4 gives j = 5, so view id
     * "f5" stores face "f5" and shows drawable "f5". The default face "f0" is not among the
     * choices.
     */
    protected void showSelectFaceDialog() {
        final Dialog dialog = new Dialog(SimulationActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_style_user_face);
        rluserfacelist = (RelativeLayout) findViewById(R.id.rluserfacelist);
        int Imageviewcount = 20; //头像个数
        for (int i = 0; i < Imageviewcount; i++) {
            // Final copy of the loop value so each listener keeps its own avatar number.
            final int j = i + 1;
            final int myid = getResources().getIdentifier("f" + j, "id", getPackageName());
            ImageView imageView = (ImageView) dialog.findViewById(myid);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("faceid", String.valueOf(j));
                    AnalyticsAll.writeClientLogQuameto(SimulationActivity.this, PageName, "face_do", map);
                    storeFace("f" + j);
                    int resId = getResources().getIdentifier("f" + j, "drawable", getPackageName());
                    ivHead.setImageResource(resId);
                    dialog.dismiss();
                }
            });
        }
        TextView back = (TextView) dialog.findViewById(R.id.tvBack);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sole launcher that checks for a null question list. On null it stays on this screen and
     * shows a toast, without storing a title or finishing.
     */
    private void startSimuTest() {
        QuestionList ql = new QuestionList();

        Intent i = new Intent(this, ChoiceExamUndoFirstActivity.class);
        ql.questions = SQLiteHelper.getExamUnDo(carType, kemuType);
        if (ql.questions != null) {
            // Stores title index 6 and resets the App's position to the first question before
            // starting the exam screen.
            PreferencesHelp.storeTitle(this, Constant.ACTION_TITLE[6]);
            application.setQuestions(ql.questions);
			application.setIndex(0);
            startActivity(i);
            finish();
        } else {
            Toast.makeText(this, "出错啦，重新打开示例学车", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores title index 5 and runs the same simulation query as startMoniExercise, but opens
     * ChoiceExamActivity instead of ChoiceExamUndoFirstActivity.
     */
    private void startSimulExercise() {
        PreferencesHelp.storeTitle(this, Constant.ACTION_TITLE[5]);

        QuestionList ql = new QuestionList();
        Intent i = new Intent(this, ChoiceExamActivity.class);

        ql.questions = SQLiteHelper.getQuestionsSimu(carType, kemuType);
        application.setQuestions(ql.questions);
		application.setIndex(0);
        startActivity(i);
        finish();
    }

    /**
     * Loads the quick question set for the current car type and subject, stores title index 8 and
     * opens ChoiceExamUndoFirstActivity.
     */
    private void startQuickExercise() {
        PreferencesHelp.storeTitle(this, Constant.ACTION_TITLE[8]);

        QuestionList ql = new QuestionList();
        Intent i = new Intent(this, ChoiceExamUndoFirstActivity.class);

        ql.questions = SQLiteHelper.getQuestionsQuick(carType, kemuType);
        application.setQuestions(ql.questions);
		application.setIndex(0);
        startActivity(i);
        finish();
    }

    /**
     * Uses the same query as startSimulExercise but stores title index 4 and opens
     * ChoiceExamUndoFirstActivity.
     */
    private void startMoniExercise() {
        PreferencesHelp.storeTitle(this, Constant.ACTION_TITLE[4]);

        QuestionList ql = new QuestionList();
        Intent i = new Intent(this, ChoiceExamUndoFirstActivity.class);

        ql.questions = SQLiteHelper.getQuestionsSimu(carType, kemuType);
        application.setQuestions(ql.questions);
		application.setIndex(0);
        startActivity(i);
        finish();
    }

    // 读取车型，科目信息
    private void getTye() {
        // Reads car_type with default 0 and kemu_type with default 1. These are the values
        // initView uses to index and branch.
        SharedPreferences preferences = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        carType = preferences.getInt("car_type", 0);
        kemuType = preferences.getInt("kemu_type", 1);
    }


    RelativeLayout rluserfacelist;


}

/*
 * Application entry point that sets up shared services once per process and keeps app-wide state.
 * onCreate first gives the common Env setup its title colors, web base URLs, release state and an
 * error hook. It then registers the getter that builds request parameters, starts the Baidu map
 * SDK and location, and records the singleton. Fresco, the device upload, push, click targets and
 * crash reporting start only in the main process. The instance also keeps a list of open screens
 * for exit() and plain fields through which practice screens pass questions and exam results.
 */
package com.quameto.xueche;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.ui.activity.CSTuiguangActivity;
import com.quameto.xueche.ui.activity.CoachListActivity;
import com.quameto.xueche.ui.activity.GroundListActivity;
import com.quameto.xueche.ui.activity.HomeWebviewActivity;
import com.quameto.xueche.ui.activity.InsureDetailActivity;
import com.quameto.xueche.ui.activity.KanjiaWebActivity;
import com.quameto.xueche.ui.activity.RecommendActivity;
import com.quameto.xueche.ui.activity.RecordListActivity;
import com.quameto.xueche.ui.activity.ShareActivity;
import com.quameto.xueche.ui.activity.StudyProgressActivity;
import com.quameto.xueche.util.LocationManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.talmera.common.BaseApplication;
import com.talmera.common.Env;
import com.talmera.common.IStatModel;
import com.talmera.common.ProjectState;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.bean.IApiBase;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.CommonParamsGetter;
import com.talmera.common.ui.IBaseUIController;
import com.talmera.common.util.Constant;
import com.talmera.common.util.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class App extends BaseApplication {

    /**
     * Sent as the "apiversion" request parameter, so 3 becomes "3" in every request map.
     */
    public static final int CURR_API_VERSION = 3;
    /**
     * getWebUrl builds a fresh WebUrl from whatever these two hold at the moment it is called.
     */
    public static String RELEASE_URL = "https://api.learner.example/";
    public static String DEBUG_URL = "https://api.learner-test.example/";
    public static String PAY_RELEASE_URL = "https://www.learner.example";
    public static String PAY_DEBUG_URL = "https://learner-test.example";
    private static String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Assigned in onCreate only after Env, the parameter getter, the map SDK and location are set
     * up, so getApp() returns null until then.
     */
    private static App sApp;
    private boolean mIsShowMN1Dialog;
    public static App getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Env.init(this, new Env.InitParams() {
            @Override
            public Class<? extends IApiBase> getApiBaseClass() {
                return null;
            }

            @Override
            public IBaseUIController.BaseUIParams getBaseUIParams() {
                return new IBaseUIController.BaseUIParams() {
                    @Override
                    public int getTitleBgColor() {
                        return getResources().getColor(R.color.grey_fa);
                    }

                    @Override
                    public int getTitleTextColor() {
                        return getResources().getColor(R.color.grey_4a);
                    }

                    @Override
                    public int getBackDrawable() {
                        return R.drawable.icon_back;
                    }

                    @Override
                    public int getTitleHeight() {
                        return 0;
                    }

                    @Override
                    public int getTitleDiverColor() {
                        return getResources().getColor(R.color.grey_ce);
                    }
                };
            }

            @Override
            public Env.WebUrl getWebUrl() {
                return new Env.WebUrl(DEBUG_URL, RELEASE_URL);
            }

            @Override
            public List<IStatModel> getStatModels() {
                return null;
            }

            @Override
            public Class getWebViewOpenActivity() {
                return null;
            }

            @Override
            public ProjectState getProjectState() {
                // Reports RELEASE, which matches getDebug below returning false.
                return ProjectState.RELEASE;
            }
        }, new Env.FloorErrorDisposer() {
            @Override
            public void onError(NetWorkModel.Error error) {
                // 过长的错误信息替换为网络出错信息
                if(error.getMsg().length() > 40){
                    error.setMsg(getString(R.string.service_no_net));
                }
            }
        });

        // Registers the parameter getter before anything below can send a request. refreshCityID
        // and refreshLonLat only register it again.
        initCommonParams();

        refreshCityID();
        refreshLonLat();
        SDKInitializer.initialize(this);//初始化百度地图服务
        LocationManager locationManager = LocationManager.getInstance(this);
        locationManager.initBDLocatin();
        sApp = this;
        // The work below runs only in the main process. Another process of the app, such as one
        // named package:push, still gets Env, parameters and location, but no images, push or
        // crash reporting.
        if (shouldInit()) {
            initFresco();
            uploadDeviceInfo();
            initXiaomiPush();
            initTargetType();
            // 初始化Bugly
            initBugly();
        }
    }

    /**
     * Builds the image pipeline before first use. RGB_565 stores 2 bytes per pixel instead of the
     * 4 used by ARGB_8888, which halves decoded bitmap memory but gives up alpha.
     */
    private void initFresco() {
        // Java-heap memory and transcoder: Fresco's native parts can't load under our Android host.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build();
        Fresco.initialize(this, config);
    }

    @Override
    protected boolean getDebug() {
        return false;
    }

    /**
     * Sends the stored phone identifier together with this install's UUID. Nothing is sent when
     * there is no identifier, and both the result and any error are ignored, so a failed upload is
     * not retried here.
     */
    public void uploadDeviceInfo() {
        String des = AccountManager.getInstance(this).getPhoneDes();
        if (!TextUtils.isEmpty(des)) {
            SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<>(App.this, ApiBase.class);
            model.updateDatas(ParamsFactory.createUploadDeviceInfoParams(des, getUUID()), new NetWorkModel.UpdateListener<ApiBase>() {
                @Override
                public void finishUpdate(ApiBase result) {
                }

                @Override
                public void onError(NetWorkModel.Error error) {
                }
            });
        }
    }

    /**
     * Returns true only when a running-process entry has this pid and a name equal to the package
     * name, meaning this is the main process. A process named package:remote fails the name check.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers with the push service, then sets this install's UUID as its alias.
     */
    private void initXiaomiPush() {
        MiPushClient.registerPush(this, APP_ID, APP_KEY);
        MiPushClient.setAlias(this, getUUID(), null);
    }

    /**
     * Creates a random UUID on the first call, stores it in the xueche_data preferences and
     * returns the stored value; an empty stored string counts as missing and is replaced. apply()
     * writes to disk in the background, but the in-memory preferences already hold the value, so a
     * second call in the same process returns the same id.
     */
    public String getUUID() {
        SharedPreferences preferences = getSharedPreferences("xueche_data", MODE_PRIVATE);
        String uuid = preferences.getString("xueche_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("xueche_uuid", uuid).apply();
        }
        return uuid;
    }

    private void initCommonParams() {
        CommonParamsGetter paramsGetter = new CommonParamsGetter() {
            @Override
            public Map<String, String> getCommonParams() {
                // Builds a new map on every call and reads city, location and login state at that
                // moment, so later changes appear without registering again. cityid falls back to
                // a fixed value when none is known. With no location and no login the map has six
                // entries: os, apiversion, channelid, appversion, productorid and cityid.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("os", "android");
                map.put("apiversion", String.valueOf(CURR_API_VERSION));
                map.put("channelid", DeviceInfoUtils.getAppChannel(App.this));
                map.put("appversion", DeviceInfoUtils.getVersionString(App.this));
                map.put("productorid", "18");
                String cityId = LocationManager.getInstance(App.this).getCityID();
                if(TextUtils.isEmpty(cityId)){
                    cityId = "79";
                }
                map.put("cityid",cityId);
                LocationManager.Location location = LocationManager.getInstance(App.this).getLocation();
                // When no location is known, lat and lon are left out entirely rather than sent
                // empty.
                if(location != null){
                    map.put("lat", String.valueOf(location.lat));
                    map.put("lon", String.valueOf(location.lon));
                }
                if(AccountManager.getInstance(getApp()).isLogin()){
                    map.put("phonedes",  AccountManager.getInstance(getApp()).getPhoneDes());
                }
                return map;
            }
        };
        Env.setsCommonParamsGetter(paramsGetter);
    }

    /**
     * Both refresh methods only register a new getter. Because the getter reads its values on each
     * call, the parameters it produces are the same as before.
     */
    public void refreshCityID() {
        initCommonParams();
    }

    public void refreshLonLat() {
        initCommonParams();
    }

    /**
     * Maps action target names to the screens they open, for example "coachlist" to
     * CoachListActivity. The finished map is handed over in one call, so a repeated key would keep
     * only its last class.
     */
    private void initTargetType() {
        HashMap<String, Class> map = new HashMap<>();
        map.put("progress", StudyProgressActivity.class);
        map.put("share", ShareActivity.class);
        map.put("webbtn", HomeWebviewActivity.class);
        map.put("insuredetail", InsureDetailActivity.class);
        map.put("recordlist", RecordListActivity.class);
        map.put("recommend_new_user", RecommendActivity.class);
        map.put("coachlist", CoachListActivity.class);
        map.put("arealist", GroundListActivity.class);
        map.put("bargain_1603", KanjiaWebActivity.class);
        map.put("cstg", CSTuiguangActivity.class);
        Constant.ActionBean.Target.setTargetMap(map);
    }

    private void initBugly() {
        // The last argument is the crash reporter's debug switch, which is off here.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Flag shared between screens; it starts false in each process until a screen sets it.
     */
    public boolean isShowPayDialog() {
        return mIsShowPayDialog;
    }

    public void setShowPayDialog(boolean showPayDialog) {
        mIsShowPayDialog = showPayDialog;
    }

    private boolean mIsShowPayDialog;

    public boolean isShowMN1Dialog() {
        return mIsShowMN1Dialog;
    }

    public void setShowMN1Dialog(boolean showMN1Dialog) {
        mIsShowMN1Dialog = showMN1Dialog;
    }

    /**
     * The older practice program's open screens, so exit() can close them all. Screens that are
     * already finishing or finished are dropped as new ones are added.
     */
    private final List<Activity> mOldActivities = new ArrayList<Activity>();

    /**
     * Removes this same instance and any finishing screen before appending, so each screen appears
     * once and adding it again moves it to the end. For example, [A, B(finishing)] plus A becomes
     * [A].
     */
    public void addActivity(Activity activity) {
        for (Iterator<Activity> it = mOldActivities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a == activity || a.isFinishing()) {
                it.remove();
            }
        }
        mOldActivities.add(activity);
    }

    /** Finishes every screen registered with addActivity. */
    public void exit() {
        // Loops over a copy, so changes to the list while screens finish can't break the
        // iteration. Screens that are already finishing are skipped, and then the list is emptied.
        for (Activity a : new ArrayList<Activity>(mOldActivities)) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        mOldActivities.clear();
    }

    /**
     * The older practice program hands the current question list, position, chapter, special
     * topic and last exam result from screen to screen through these members.
     */
    private List<Question> questions;
    private int index;
    private int chapter_posion;
    private String special_title;
    private int successScore;
    private int use_time_int;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Position of the chapter picked in the chapter list. */
    public int getChapter_posion() {
        return chapter_posion;
    }

    public void setChapter_posion(int chapter_posion) {
        this.chapter_posion = chapter_posion;
    }

    /** Topic picked in the special practice list. */
    public String getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(String special_title) {
        this.special_title = special_title;
    }

    /** Score of the exam just handed in. */
    public int getSuccessScore() {
        return successScore;
    }

    public void setSuccessScore(int successScore) {
        this.successScore = successScore;
    }

    /** Seconds the exam just handed in took. */
    public int getUse_time_int() {
        return use_time_int;
    }

    public void setUse_time_int(int use_time_int) {
        this.use_time_int = use_time_int;
    }
}

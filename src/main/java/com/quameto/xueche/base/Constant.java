package com.quameto.xueche.base;

/**
 * Fixed texts of the older practice program. The ACTION_TITLE arrays name the practice modes:
 * the chosen entry is stored as the pref "title", shown as the screen title and compared by the
 * screens to pick their behaviour, so the entries must stay distinct.
 */
public class Constant {

    /** Practice and exam modes started from the subject page and the mock exam lobby. */
    public static final String[] ACTION_TITLE = {
            "章节练习", // 0 chapter
            "顺序练习", // 1 order
            "随机练习", // 2 random
            "专项练习", // 3 special topic
            "模拟考试", // 4 mock exam
            "模拟练习", // 5 mock exam with answers shown
            "优先考未做题", // 6 unanswered questions first
            "易错题练习", // 7
            "快速考试", // 8 ten-question exam
    };

    /** Modes of the small buttons on the subject page and of the statistics lists. */
    public static final String[] ACTION_TITLE_BUTTOM = {
            "我的错题", // 0
            "我的收藏", // 1
            "排除的题", // 2
            "试题统计", // 3
            "我的成绩", // 4
            "成绩排行", // 5
            "已做的题", // 6
            "未做的题", // 7 statistics list of questions never answered
            "做错的题", // 8 statistics list of wrong answers
    };

    /** Titles of the web pages opened from the subject page. */
    public static final String[] ACTION_TITLE_BUTTOM_URL = { "交通标志", "考试要点", "交通法规" };

    /**
     * Share link, text and title of each web page, by the item number the web view screens
     * derive from the page title.
     */
    public static final String[] SHARE_WEBVIEW_URL = {
            "http://m.learner-site.example/miji/km2.asp?mobile=android",
            "http://m.learner-site.example/miji/km3.asp?mobile=android",
            "http://m.learner-site.example/miji/xssl.asp?module=xz&mobile=android",
            "http://m.learner-site.example/weizhang/?mobile=android",
            "http://m.learner-site.example/chepai/?mobile=android",
            "http://m.learner-site.example/carbrand/?mobile=android",
            "http://m.learner-site.example/miji/xssl.asp?mobile=android",
            "http://ranking-host.example/ranking?mobile=android",
            "http://m.learner-site.example/miji/biaozhi.asp?mobile=android",
            "http://m.learner-site.example/miji/yaodian.asp?kemu=1&mobile=android",
            "http://m.learner-site.example/miji/fagui.asp?mobile=android",
            "http://m.learner-site.example/app/?mobile=android",
            "http://m.learner-site.example/miji/yaodian.asp?kemu=4&mobile=android",
    };

    /**
     * This array has the same order as SHARE_WEBVIEW_URL and SHARE_WEBVIEW_TITLE. One index picks
     * a page's link, text and title, so the three arrays must keep the same length and order.
     */
    public static final String[] SHARE_WEBVIEW_CONTENT = {
            "科目二考试技巧全收录，倒车入库、侧方停车一看就会！",
            "科目三路考要点，灯光操作、起步停车全掌握！",
            "报名学车前必看的须知，少走弯路。",
            "违章查询，随时掌握爱车的违章记录。",
            "车牌吉凶预测，看看你的车牌号怎么样。",
            "汽车车标大全，各种车标一网打尽。",
            "新手上路必读，安全驾驶从这里开始。",
            "我在学车小助手的成绩排行榜上，你敢来挑战吗？",
            "交通标志图解大全，考试再也不怕认错标志。",
            "科目一考试要点，轻松考过理论关。",
            "最新交通法规汇总，学车必备。",
            "学车考驾照，用学车小助手，驾考练习一次通过！",
            "科目四考试要点，安全文明驾驶常识一网打尽。",
    };

    /**
     * The titles are read with the same index as the links and texts above. Entry 7 is the ranking
     * page on its own host.
     */
    public static final String[] SHARE_WEBVIEW_TITLE = {
            "科目二考试技巧", "科目三路考要点", "报名须知", "违章查询", "车牌吉凶预测", "汽车车标大全",
            "新手上路", "成绩排行", "交通标志", "科目一考试要点", "交通法规", "学车考驾照", "科目四考试要点",
    };

    /** Share text of a practice question, for subject 1 and subject 4. */
    public static final String[] SHARE_LIANXI_CONTENT = {
            "这道科目一题目你会做吗？快来学车小助手一起练习吧！",
            "这道科目四题目你会做吗？快来学车小助手一起练习吧！",
    };

    /** Share link of an exam result, for subject 1 and subject 4. */
    public static final String[] SHARE_EXAM_RESULT_URL = {
            "http://m.learner-site.example/app/km1.asp?mobile=android",
            "http://m.learner-site.example/app/km4.asp?mobile=android",
    };

    /** Mock exam lobby texts for subject 1, by car type (小车, 货车, 客车, 摩托车). */
    public static final String[] SIMU_TITLE1 = { "科目一理论考试", "科目一理论考试", "科目一理论考试", "科目一理论考试" };
    /**
     * Indexed by car type like SIMU_TITLE1 and SIMU_INFO1: 0 小车, 1 货车, 2 客车, 3 摩托车.
     */
    public static final String[] SIMU_CAR_TYPE1 = {
            "小车（C1、C2、C3）", "货车（A2、B2）", "客车（A1、A3、B1）", "摩托车（D、E、F）" };
    /**
     * The motorcycle paper is shorter: 30 minutes and 50 questions instead of 45 and 100, with the
     * same 90 to pass.
     */
    public static final String[] SIMU_INFO1 = {
            "45分钟，100题，满分100分，90分及格", "45分钟，100题，满分100分，90分及格",
            "45分钟，100题，满分100分，90分及格", "30分钟，50题，满分100分，90分及格" };

    /** Mock exam lobby texts for subject 4, by car type. */
    public static final String[] SIMU_TITLE4 = { "科目四安全文明驾驶常识", "科目四安全文明驾驶常识",
            "科目四安全文明驾驶常识", "科目四安全文明驾驶常识" };
    /**
     * Same car type order as SIMU_CAR_TYPE1.
     */
    public static final String[] SIMU_CAR_TYPE4 = {
            "小车（C1、C2、C3）", "货车（A2、B2）", "客车（A1、A3、B1）", "摩托车（D、E、F）" };
    /**
     * Subject 4 uses the same 30-minute, 50-question paper for every car type.
     */
    public static final String[] SIMU_INFO4 = {
            "30分钟，50题，满分100分，90分及格", "30分钟，50题，满分100分，90分及格",
            "30分钟，50题，满分100分，90分及格", "30分钟，50题，满分100分，90分及格" };
}

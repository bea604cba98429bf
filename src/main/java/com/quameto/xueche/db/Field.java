/*
 * Holds the string keys and fixed codes used by the db package: preference file names and keys
 * that PreferencesHelp reads and writes, integer codes for car types and exam subjects, and nested
 * groups of table and column names. USER_INFO and SHARED_CHAPTER serve as the names of the two
 * preference files PreferencesHelp opens, while most other strings serve as keys inside them.
 * Changing a key that PreferencesHelp uses leaves data stored under the old string unread.
 */
package com.quameto.xueche.db;

public class Field {

    public static final String FIRST_IN = "first_int";
    public static final String NAME = "name";

    public static final String USER_NICK_NAME = "user_nick_name";
    public static final String USER_FACE = "user_face";
    public static final String USER_AGE = "user_age";
    public static final String USER_SEX = "user_sex";

    /**
     * USER_INFO is the preference file PreferencesHelp opens for the title, car type, city id and
     * subject type; USER_ID is a separate key.
     */
    public static final String USER_INFO = "user_info";
    public static final String USER_ID = "user_id";

    /**
     * Keys in the user_info file for the codes defined below; the same strings car_type and
     * kemu_type reappear as column names in several nested groups.
     */
    public static final String KEMU_TYPE = "kemu_type";
    public static final String CAR_TYPE = "car_type";

    /**
     * Province and city keys; PreferencesHelp.getCityId reads CITY_ID from user_info.
     */
    public static final String PRO_ID = "pro_id";
    public static final String PRO_NAME = "pro_name";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String TITLE = "title";
    
    /**
     * APP_OPEN_COUNT is used as a prefix: PreferencesHelp appends the app version code, so with
     * version code 12 the count is stored under app_open_count12 in shared_chapter.
     */
    public static final String APP_OPEN_COUNT = "app_open_count";
    public static final String CITY_OLD_ID = "city_old_id";
    
    /**
     * PreferencesHelp.storeCarType sets CAR_TYPE_SELECTED to true only in the same call that
     * stores a car type.
     */
    public static final String CITY_SELECTED = "city_selected";
    public static final String CAR_TYPE_SELECTED = "car_type_selected";
    
    public static final String SCHOOL_ID = "school_id";
    public static final String SCHOOL_NAME = "school_name";
    public static final String SCHOOL_SELECTED = "school_selected";
    
    public static final String USER_QQ_ACCESS_TOKEN = "access_token";
    public static final String USER_QQ_OPENID = "openid";
    public static final String USER_QQ_EXPIRES_TIME = "expires_in";
    
    public static final String FIRST_IN_MAIN = "first_in_main";//刚启动并且需要登陆返回标志
    public static final String VIEW_SCORE_POINTED = "view_score_pointed";
    public static final String LIANXI_POINTED = "lianxi_pointed";
    public static final String CURRENT_INDEX = "current_index";
    public static final String DB_USER_VERSION_SERVICE = "db_user_version_service";
    public static final String DATA_BASE_VERSION = "data_base_version";
    


    /**
     * PreferencesHelp builds its order-index keys from the subject and car codes, not from this
     * ORDER_INDEX string.
     */
    public static final String ORDER_INDEX = "order_index";

    /**
     * Name of the second preference file, which holds every progress index plus the discuss-close
     * flag and the open count.
     */
    public static final String SHARED_CHAPTER = "shared_chapter";

    public static final String EXERCISE_SOUND = "exercise_sound";
    public static final String EXERCISE_EXPLAIN = "exercise_explain";
    public static final String EXERCISE_NEXT = "exercise_next";
    public static final String EXERCISE_MOVE = "exercise_move";
    public static final String SYSTEM_PROMPTS = "system_prompts";
    public static final String GUIDE_QUAMETO_AD_JSON_TXT = "guide_quameto_ad_json_txt";//保存启动广告
    public static final String TOP_AD_JSON_TXT = "top_ad_json_txt";
    
    /**
     * DISCUSS_CLOSE is also used as a prefix joined to the version code, for example
     * discuss_close12, so each version code has its own flag.
     */
    public static final String DISCUSS_CLOSE = "discuss_close";//关闭广告
    public static final String DISCUSS_DAY_SHOWED_TIME = "discuss_day_showed_time";//当天展示了广告
    public static final String DISCUSS_DAY_SHOWED_GO_TIME = "discuss_day_showed_go_time";//当天展示了去看看按钮
    public static final String DISCUSS_DAY_SHOWED_CANCEL_TIME = "discuss_day_showed_cancel_time";//当天点击了取消按钮
    



    /**
     * Car type codes run from 0 to 7. PreferencesHelp.storeCarType keeps only values no higher
     * than CAR_TYPE_E (3), so ZA through ZJ (4 to 7) are never stored. getCarType falls back to
     * CAR_TYPE_C (0).
     */
    public static final int CAR_TYPE_C = 0;
    public static final int CAR_TYPE_B = 1;
    public static final int CAR_TYPE_A = 2;
    public static final int CAR_TYPE_E = 3;
    public static final int CAR_TYPE_ZA = 4;
    public static final int CAR_TYPE_ZB = 5;
    public static final int CAR_TYPE_ZC = 6;
    public static final int CAR_TYPE_ZJ = 7;

    /**
     * Subject codes equal the subject numbers themselves, 1 and 4, and go into progress keys as
     * such; for example, the order-index key for subject four with car C is 4&0. getKemuType falls
     * back to KEMU_ONE.
     */
    public static final int KEMU_ONE = 1; // 科目一 1
    public static final int KEMU_FOUR = 4; // 科目四 4

    /**
     * Fourteen category labels in a package-private array, so only code in the db package can
     * reach it.
     */
    static String[] field = { "时间", "距离", "罚款", "速度", "标线", "标志", "手势", "信号灯", "记分", "酒驾",
            "灯光", "仪表", "装置", "路况" };

    /**
     * 用户答案的表的字段
     */
    public class Answer {

        /**
         * The nested groups hold only compile-time String constants, which Java allows inside
         * non-static inner classes, so callers read them as Field.Answer.TABLE_NAME with no Field
         * instance. ID here is test_id, the same name used by Collection, Remove and ExamDetail.
         */
        public static final String TABLE_NAME = "test_do";
        public static final String ID = "test_id";
        public static final String CAR_TYPE = "car_type";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String MY_ANSWER = "my_answer";
        public static final String TRUE_ANSWER = "true_answer";
        public static final String WRONG_COUNT = "wrong_count";//做错次数
        public static final String IS_CORRECT = "is_correct"; //是否做对了
        public static final String ADD_TIME = "add_time";
        public static final String UPDATE_TIME = "update_time";
        public static final String IS_SHOW_IN_WRONG = "is_show_in_wrong";//第二次错了要在错题中显示
    }

    /**
     * 用户考试记录的表的字段
     */
    public class Exam {

        /**
         * Exam's ID is plain id, and ExamDetail has an exam_id column beside it; RESOULT_NAME is
         * spelled differently from Field.ExamResoult.RESULT_NAME, but both equal result_name.
         */
        public static final String TABLE_NAME = "exam_result";
        public static final String ID = "id";
        public static final String CAR_TYPE = "car_type";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String SCORE = "score";//成绩
        public static final String ADD_TIME = "add_time";
        public static final String USE_TIME = "use_time";
        public static final String RESOULT_NAME = "result_name";//成绩展示
    }

    /**
     * 考试成绩的字段
     */
    public class ExamResoult {

        /**
         * This group has no TABLE_NAME. Its names match the fields of data.ExamResoult, except
         * KEMU_TYPE, whose field there is kemu. QUESTION_COUNT, RIGHT_COUNT and USER_NAME appear
         * in no other group.
         */
        public static final String ID = "id";
        public static final String ADD_TIME = "add_time";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String SCORE = "score";//成绩
        public static final String CAR_TYPE = "car_type";
        public static final String USE_TIME = "use_time";
        public static final String QUESTION_COUNT = "question_count";//总题目
        public static final String RIGHT_COUNT = "right_count";//回答正确个数
        public static final String USER_NAME = "user_name";//用户名称
        public static final String RESULT_NAME = "result_name";//成绩展示
    }

    /**
     * 用户考试记录详情的表的字段
     */
    public class ExamDetail {

        /**
         * Each detail row names exam_id and test_id together with car type, subject type and
         * my_answer.
         */
        public static final String TABLE_NAME = "exam_detail";
        public static final String ID = "id";
        public static final String EXAM_ID = "exam_id";
        public static final String TEST_ID = "test_id";
        public static final String CAR_TYPE = "car_type";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String MY_ANSWER = "my_answer";
    }

    /**
     * 用户收藏表
     */
    public class Collection {

        /**
         * Collection and Remove share the same four column names and differ only in TABLE_NAME.
         */
        public static final String TABLE_NAME = "test_collect";
        public static final String ID = "test_id";
        public static final String CAR_TYPE = "car_type";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String ADD_TIME = "add_time";
    }

    /**
     * 用户标记表
     */
    public class Remove {

        public static final String TABLE_NAME = "test_remove";
        public static final String ID = "test_id";
        public static final String CAR_TYPE = "car_type";
        public static final String KEMU_TYPE = "kemu_type";
        public static final String ADD_TIME = "add_time";
    }

    /**
     * 题目表
     */
    public class Question {

        /**
         * Unlike the other groups, ID is upper case and most names are capitalised, as in
         * AnswerTrue. These names pair with data.Question fields, such as ANSWER_TRUE with
         * answerTrue and SINA_IMG with sinaImg. The group has no TABLE_NAME.
         */
        public static final String ID = "ID";
        public static final String QUESTION = "Question";
        public static final String TYPE = "Type";
        public static final String AN1 = "An1";
        public static final String AN2 = "An2";
        public static final String AN3 = "An3";
        public static final String AN4 = "An4";
        public static final String AN5 = "An5";
        public static final String AN6 = "An6";
        public static final String AN7 = "An7";
        public static final String EXPLAIN = "explain";
        public static final String IS_COLLECT = "iscollect";
        public static final String IS_RIGHT = "isright";
        public static final String MY_ANSWER = "my_answer";
        public static final String SCORE = "score";
        public static final String ANSWER_TRUE = "AnswerTrue";
        public static final String BEST_ANSWER_ID = "BestAnswerId";
        public static final String SINA_IMG = "sinaimg";
        public static final String VIDEO_URL = "video_url";
        public static final String JIESHI_FROM = "jieshi_from";
        public static final String IS_SHOW_IN_WRONG = "is_show_in_wrong";//第二次错了要在错题中显示

    }

    /**
     * 章
     */
    public class Chapter {

        /**
         * Every data.Chapter field except title has a matching name here; the one extra name is
         * Str.
         */
        public static final String ID = "id";
        public static final String STR = "Str";
        public static final String MID = "mid";
        public static final String COUNTS = "counts";
        public static final String REMOVE_COUNTS = "remove_counts";
        public static final String COLLECT_COUNTS = "collect_counts";
        public static final String ERROR_COUNTS = "error_counts";
        public static final String WITH_OUT_REMOVE_COUNTS = "without_remove_counts";

    }

}

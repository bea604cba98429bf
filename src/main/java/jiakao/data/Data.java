package jiakao.data;

import java.util.ArrayList;
import java.util.List;

import jiakao.stru.DbUpdateService;
import jiakao.stru.Exam;
import jiakao.stru.MainAd;
import jiakao.stru.Setting_item;
import jiakao.stru.Ver;

/**
 * State shared by the older screens. Every field is set up front, so screens may read it before
 * anything was fetched.
 */
public class Data {

    /** Question bank (car type) in use: 0 小车, 1 货车, 2 客车, 3 摩托车. */
    public static int exam_index = 0;

    /** Ads shown by the pagers. */
    public static List<MainAd> v_mainad = new ArrayList<MainAd>();
    /** Ads last fetched by GetData.Get_TXT, copied into v_mainad by the home screen. */
    public static List<MainAd> v_mainad_temp = new ArrayList<MainAd>();

    /** Question banks, one per car type (Exam.init). */
    public static List<Exam> v_Exams = new ArrayList<Exam>();

    /** Latest version (GetData.Get_NEW). */
    public static Ver ver = new Ver();

    /** Database patch (GetData.Get_Db_Update_Service). */
    public static DbUpdateService dbUpdateService = new DbUpdateService();

    /** Groups of the settings list. */
    public static List<Setting_item> v_settingitem = new ArrayList<Setting_item>();
}

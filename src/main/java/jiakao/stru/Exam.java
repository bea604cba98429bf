package jiakao.stru;

import jiakao.data.Data;

/**
 * One question bank (car type) of the practice program with its web pages per subject.
 * urls1 belongs to 科目一 and urls2 to 科目四; index 0 is the subject's page, 1 交通标志,
 * 2 考试要点, 3 交通法规.
 */
public class Exam {

    /** Car type names, indexed like Data.exam_index and the car_type preference. */
    public static final String[] NAMES = { "小车", "货车", "客车", "摩托车" };
    /** Licence classes of each car type. */
    public static final String[] LICENSES = { "C1/C2/C3", "A2/B2", "A1/A3/B1", "D/E/F" };

    private static final String HOST = "http://m.learner-site.example/miji/";
    private static final String[] PAGES = { "km.asp", "jtbz.asp", "ksyd.asp", "jtfg.asp" };

    public String[] urls1;
    public String[] urls2;

    /** Fills Data.v_Exams anew with one entry per car type (0-3). */
    public static void init() {
        Data.v_Exams.clear();
        // Entries are added in car type order, so an index into Data.v_Exams equals
        // Data.exam_index.
        for (int i = 0; i < NAMES.length; i++) {
            Exam e = new Exam();
            e.urls1 = urls(i, 1);
            // Subjects 1 and 4 are passed as kemu values.
            e.urls2 = urls(i, 4);
            Data.v_Exams.add(e);
        }
    }

    private static String[] urls(int cartype, int kemu) {
        String[] u = new String[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            // For example, car type 1 and subject 4 give HOST +
            // "ksyd.asp?mobile=android&cartype=1&kemu=4" at index 2.
            u[i] = HOST + PAGES[i] + "?mobile=android&cartype=" + cartype + "&kemu=" + kemu;
        }
        return u;
    }
}

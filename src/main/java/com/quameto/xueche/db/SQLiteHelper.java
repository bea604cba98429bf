package com.quameto.xueche.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.quameto.xueche.App;
import com.quameto.xueche.data.Chapter;
import com.quameto.xueche.data.ExamResoult;
import com.quameto.xueche.data.Question;
import com.quameto.xueche.data.SpecialExercise;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The question database of the older practice program: the question bank (web_note, chapter)
 * and the user's answers (test_do), collections (test_collect), removed questions (test_remove)
 * and exams (exam_result, exam_detail), each kept per car type and subject.
 * <p>
 * The database is created on first use from the asset {@link #BANK_ASSET}, with the application
 * context. The query texts come from {@link SQL}; its {$...$} tokens are filled here with the car
 * type and subject, and the texts it leaves open are completed here.
 */
public class SQLiteHelper {

    static final String DB_NAME = "question_bank.db";
    /**
     * Raising this runs onUpgrade, which as it stands changes nothing; the bank is built only in
     * onCreate.
     */
    static final int DB_VERSION = 1;
    /** The schema and the questions, one SQL statement per line. */
    static final String BANK_ASSET = "db/question_bank.sql";

    /**
     * The columns every practice list reads: the question, whether it is collected, and the
     * user's last answer to it. Followed by a "left join test_collect" text; takes car type and
     * subject as its two parameters.
     */
    private static final String QUESTION_SELECT = "select web_note.*, test_collect.test_id as iscollect,"
            + " test_do.is_correct as isright, test_do.my_answer as last_answer,"
            + " test_do.wrong_count as wrong_count, test_do.is_show_in_wrong as is_show_in_wrong"
            + " from web_note left join test_do on test_do.test_id=web_note.id"
            + " and test_do.car_type=? and test_do.kemu_type=? ";

    /** The same, with its own join to test_collect; takes car type and subject twice. */
    private static final String QUESTION_SELECT_COLLECT = QUESTION_SELECT
            + " left join test_collect on test_collect.test_id=web_note.id"
            + " and test_collect.car_type=? and test_collect.kemu_type=? ";

    /**
     * db and dbContext are only read and set inside the synchronized getDb.
     */
    private static SQLiteDatabase db;
    private static Context dbContext;

    /**
     * Builds the database from BANK_ASSET the first time it is opened.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        private final Context context;

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            String text;
            try {
                text = readAsset(context, BANK_ASSET);
            } catch (IOException e) {
                // Throwing makes the open fail. SQLiteOpenHelper runs onCreate in a transaction
                // and keeps no version, so the next open tries again from scratch.
                throw new SQLiteException("cannot read " + BANK_ASSET + ": " + e.getMessage());
            }
            // Statements run in file order, so each table must be created before rows are put into
            // it.
            for (String statement : splitStatements(text)) {
                database.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * The open database, opened (and on the very first use created) with the application context.
     * It is opened again when the application object changes.
     */
    static synchronized SQLiteDatabase getDb() {
        Context context = App.getApp();
        // The database is reopened when it has been closed, or when App.getApp() returns a
        // different object from the one it was opened with.
        if (db == null || !db.isOpen() || dbContext != context) {
            db = new OpenHelper(context).getWritableDatabase();
            dbContext = context;
        }
        return db;
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream is = context.getAssets().open(name);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at the end of the stream.
            while ((len = is.read(buffer)) > -1) {
                os.write(buffer, 0, len);
            }
            // Decoding only after all bytes are in keeps a UTF-8 character that is split across
            // two buffers whole.
            return new String(os.toByteArray(), "UTF-8");
        } finally {
            is.close();
        }
    }

    /**
     * Splits SQL text into statements at the semicolons outside quotes; "--" comment lines are
     * left out.
     */
    static List<String> splitStatements(String text) {
        List<String> statements = new ArrayList<String>();
        StringBuilder sb = new StringBuilder();
        boolean inQuote = false;
        int i = 0;
        while (i < text.length()) {
            char ch = text.charAt(i);
            // A "--" outside quotes drops the rest of its line, wherever on the line it starts.
            if (!inQuote && ch == '-' && i + 1 < text.length() && text.charAt(i + 1) == '-') {
                while (i < text.length() && text.charAt(i) != '\n') {
                    i++;
                }
                // This skips i++, so the newline itself is then read as an ordinary character.
                continue;
            }
            // Each quote flips the state, so a doubled '' inside a string flips twice and the
            // string stays open. Example: values('a;b');values('it''s') gives two statements.
            if (ch == '\'') {
                inQuote = !inQuote;
            }
            if (ch == ';' && !inQuote) {
                String statement = sb.toString().trim();
                // Empty pieces, as from ";;" or a line holding only a comment, are dropped.
                if (statement.length() > 0) {
                    statements.add(statement);
                }
                sb.setLength(0);
            } else {
                sb.append(ch);
            }
            i++;
        }
        // Text after the last semicolon still counts as a statement.
        String rest = sb.toString().trim();
        if (rest.length() > 0) {
            statements.add(rest);
        }
        return statements;
    }

    /** Fills the {$...$} tokens of a text from SQL with the car type and subject. */
    static String fill(String sql, int carType, int kemuType) {
        // The values are ints, so only digits take the place of the tokens. Example: car type 1
        // and subject 4 turn {$remove_kemu_type_where$} into " where car_type=1 and kemu_type=4".
        return sql.replace("{$car_type$}", String.valueOf(carType))
                .replace("{$kemu_type$}", String.valueOf(kemuType))
                .replace("{$remove_kemu_type_where$}", " where car_type=" + carType + " and kemu_type=" + kemuType)
                .replace("{$collect_kemu_type_where$}",
                        " and test_collect.car_type=" + carType + " and test_collect.kemu_type=" + kemuType)
                .replace("{$exam_undo_kemu_type_where$}", " where car_type=" + carType + " and kemu_type=" + kemuType);
    }

    /** The entry of a four-entry array for a car type, C (0) for an unknown one. */
    private static <T> T pick(T[] entries, int carType) {
        // Any value out of range falls back to entry 0. Example: 7 or -1 both give entries[0].
        if (carType < 0 || carType >= entries.length) {
            carType = 0;
        }
        return entries[carType];
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns a null into the text "null", never into a SQL NULL.
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    // ---------------------------------------------------------------- reading rows

    private static List<Question> queryQuestions(String sql, String[] args) {
        List<Question> questions = new ArrayList<Question>();
        Cursor c = getDb().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                questions.add(readQuestion(c));
            }
        } finally {
            c.close();
        }
        return questions;
    }

    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A column absent from the query, or NULL, gives null, so a query need not select every
        // field.
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static int getInt(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // An absent or NULL column gives 0, which reads the same as a stored 0.
        return i < 0 || c.isNull(i) ? 0 : c.getInt(i);
    }

    private static boolean has(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 && !c.isNull(i);
    }

    private static Question readQuestion(Cursor c) {
        Question q = new Question();
        q.id = getInt(c, Field.Question.ID);
        q.question = getString(c, Field.Question.QUESTION);
        q.type = getInt(c, Field.Question.TYPE);
        q.an1 = getString(c, Field.Question.AN1);
        q.an2 = getString(c, Field.Question.AN2);
        q.an3 = getString(c, Field.Question.AN3);
        q.an4 = getString(c, Field.Question.AN4);
        q.an5 = getString(c, Field.Question.AN5);
        q.an6 = getString(c, Field.Question.AN6);
        q.an7 = getString(c, Field.Question.AN7);
        q.answerTrue = getString(c, Field.Question.ANSWER_TRUE);
        q.explain = getString(c, Field.Question.EXPLAIN);
        q.bestAnswerId = getInt(c, Field.Question.BEST_ANSWER_ID);
        q.sinaImg = getString(c, Field.Question.SINA_IMG);
        q.videoUrl = getString(c, Field.Question.VIDEO_URL);
        q.jieshi_from = getString(c, Field.Question.JIESHI_FROM);
        q.score = getInt(c, Field.Question.SCORE);
        // The question counts as collected when the join to test_collect matched a row.
        q.collect = has(c, Field.Question.IS_COLLECT);
        q.is_right = getInt(c, Field.Question.IS_RIGHT);
        // last_answer is the alias given in QUESTION_SELECT.
        q.last_answer = getString(c, "last_answer");
        q.wrong_count = getInt(c, Field.Answer.WRONG_COUNT);
        q.is_show_in_wrong = getInt(c, Field.Question.IS_SHOW_IN_WRONG) == 1;
        return q;
    }

    private static List<Chapter> queryChapters(String sql, String[] args) {
        List<Chapter> chapters = new ArrayList<Chapter>();
        Cursor c = getDb().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.id = getInt(c, Field.Chapter.ID);
                chapter.title = getString(c, Field.Chapter.STR);
                chapter.mid = getInt(c, Field.Chapter.MID);
                chapter.counts = getInt(c, Field.Chapter.COUNTS);
                chapter.removeCounts = getInt(c, Field.Chapter.REMOVE_COUNTS);
                chapter.collectCounts = getInt(c, Field.Chapter.COLLECT_COUNTS);
                chapter.errorCounts = getInt(c, Field.Chapter.ERROR_COUNTS);
                chapter.withoutremoveCounts = getInt(c, Field.Chapter.WITH_OUT_REMOVE_COUNTS);
                chapters.add(chapter);
            }
        } finally {
            c.close();
        }
        return chapters;
    }

    private static int queryInt(String sql, String[] args) {
        Cursor c = getDb().rawQuery(sql, args);
        try {
            // No row, or a NULL such as max over no rows, gives 0.
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    // ---------------------------------------------------------------- practice

    /** Every question of the subject for the car type in id order, less the removed ones. */
    public static List<Question> getQuestionsByOrder(int carType, int kemuType) {
        // Subject four has its own texts; every other subject uses those of subject one.
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlOrder4 : SQL.sqlOrder1;
        // The two arguments fill the join in QUESTION_SELECT, so the picked text must add no
        // further ?.
        return queryQuestions(QUESTION_SELECT + fill(pick(sqls, carType), carType, kemuType), args(carType, kemuType));
    }

    /** The same questions in random order, those last answered right first. */
    public static List<Question> getQuestionsByRandom(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlRandom4 : SQL.sqlRandom1;
        return queryQuestions(QUESTION_SELECT + fill(pick(sqls, carType), carType, kemuType), args(carType, kemuType));
    }

    /** The chapters of the subject for the car type, with their counts of questions not removed. */
    public static List<Chapter> getChapters(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlChapterTitle4 : SQL.sqlChapterTitle1;
        // No arguments are passed, so the picked text must hold no ?.
        return queryChapters(fill(pick(sqls, carType), carType, kemuType) + " order by chapter.mid", null);
    }

    /** The questions of one chapter (by its mid), less the removed ones. */
    public static List<Question> getQuestionsByChapter(int carType, int kemuType, int chapterMid) {
        // The ? run in this order: four for the two joins, then subject and chapter mid, then car
        // type and subject for test_remove. args must follow the same order.
        String sql = QUESTION_SELECT_COLLECT + " where web_note.kemu=? and cast(strTppe as int)=?"
                + (carType == Field.CAR_TYPE_E ? " and LicenseType='DEF'" : "")
                + " and web_note.id not in (select test_id from test_remove where car_type=? and kemu_type=?)"
                + " order by web_note.id";
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType, kemuType, chapterMid, carType, kemuType));
    }

    /**
     * The special practice topics (Field.field) that have questions for the car type and subject,
     * each with its count of questions not removed.
     */
    public static List<SpecialExercise> getSpecialExercises(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlSpecialTitle4 : SQL.sqlSpecialTitle1;
        // The title is matched anywhere in moretypes.
        String sql = "select count(1) from web_note where moretypes like '%' || ? || '%' "
                + fill(pick(sqls, carType), carType, kemuType);
        List<SpecialExercise> list = new ArrayList<SpecialExercise>();
        // One count query runs per topic, and topics with no questions are left out.
        for (String title : Field.field) {
            int count = queryInt(sql, args(title));
            if (count > 0) {
                SpecialExercise special = new SpecialExercise();
                special.title = title;
                special.count = count;
                list.add(special);
            }
        }
        return list;
    }

    /** The questions of one special practice topic, less the removed ones. */
    public static List<Question> getQuestionsBySpecial(int carType, int kemuType, String title) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlSpecial4 : SQL.sqlSpecial1;
        // The picked text ends inside a quoted like pattern, and this closes it with the title as
        // a parameter. The arguments are two for the join, the title, and two for test_remove.
        String sql = QUESTION_SELECT + fill(pick(sqls, carType), carType, kemuType)
                + "' || ? || '%'"
                + " and web_note.id not in (select test_id from test_remove where car_type=? and kemu_type=?)"
                + " order by web_note.id";
        return queryQuestions(sql, args(carType, kemuType, title, carType, kemuType));
    }

    // ---------------------------------------------------------------- errors, collections, removed

    private static final String WRONG_IDS = "select test_id from test_do where car_type=? and kemu_type=? and is_show_in_wrong=1";
    private static final String COLLECT_IDS = "select test_id from test_collect where car_type=? and kemu_type=?";
    private static final String REMOVE_IDS = "select test_id from test_remove where car_type=? and kemu_type=?";

    /**
     * This leaves "in (" open after ids; the picked text must close it and finish the subquery.
     */
    private static String chapterCounts(String alias, String ids) {
        return "select chapter.*, b." + alias + " from chapter, (select cast(strTppe as int) as chapterid, count(1) as "
                + alias + " from web_note where id in (" + ids;
    }

    /** The chapters that hold questions shown among the errors, with their error counts. */
    public static List<Chapter> getErrorChapters(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlChapterError4 : SQL.sqlChapterError1;
        // The picked text is appended without fill, so it must carry no {$...$} tokens. The two
        // arguments are those of ids.
        return queryChapters(chapterCounts(Field.Chapter.ERROR_COUNTS, WRONG_IDS) + pick(sqls, carType)
                + " order by chapter.mid", args(carType, kemuType));
    }

    /** The chapters that hold collected questions, with their collected counts. */
    public static List<Chapter> getCollectChapters(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlChapterCollect4 : SQL.sqlChapterCollect1;
        return queryChapters(chapterCounts(Field.Chapter.COLLECT_COUNTS, COLLECT_IDS) + pick(sqls, carType)
                + " order by chapter.mid", args(carType, kemuType));
    }

    /** The chapters that hold removed questions, with their removed counts. */
    public static List<Chapter> getRemoveChapters(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlRemove4 : SQL.sqlRemove1;
        return queryChapters(chapterCounts(Field.Chapter.REMOVE_COUNTS, REMOVE_IDS) + pick(sqls, carType)
                + " order by chapter.mid", args(carType, kemuType));
    }

    /** Condition on a chapter (by mid), or none for 0. */
    private static String chapterWhere(int chapterMid) {
        // The condition ends in "and " so the id condition can follow. Example: mid 3 gives "
        // cast(strTppe as int)=3 and ", while 0 or less gives no chapter condition.
        return chapterMid > 0 ? " cast(strTppe as int)=" + chapterMid + " and " : " ";
    }

    /** The questions shown among the errors, of one chapter (by mid) or of all for 0. */
    public static List<Question> getErrorQuestions(int carType, int kemuType, int chapterMid) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlErrorHis4 : SQL.sqlErrorHis1;
        // Six arguments: four for the joins and two for the ids. The picked text closes the "in ("
        // left open here.
        String sql = QUESTION_SELECT_COLLECT + " where" + chapterWhere(chapterMid) + "web_note.id in (" + WRONG_IDS
                + pick(sqls, carType);
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType, carType, kemuType));
    }

    /** The collected questions, of one chapter (by mid) or of all for 0. */
    public static List<Question> getCollectQuestions(int carType, int kemuType, int chapterMid) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlCollectHis4 : SQL.sqlCollectHis1;
        String sql = QUESTION_SELECT_COLLECT + " where" + chapterWhere(chapterMid) + "web_note.id in (" + COLLECT_IDS
                + ") " + pick(sqls, carType);
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType, carType, kemuType));
    }

    /** The removed questions, of one chapter (by mid) or of all for 0. */
    public static List<Question> getRemoveQuestions(int carType, int kemuType, int chapterMid) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlRemoveHis4 : SQL.sqlRemoveHis1;
        String sql = QUESTION_SELECT_COLLECT + " where" + chapterWhere(chapterMid) + "web_note.id in (" + REMOVE_IDS
                + ") " + pick(sqls, carType);
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType, carType, kemuType));
    }

    // ---------------------------------------------------------------- statistics

    /**
     * Counts over the questions of the subject for the car type that are not removed: [0] all,
     * [1] answered, [2] last answered right, [3] last answered wrong, [4] never answered, [5]
     * shown among the errors.
     */
    public static int[] getPracticeStatistics(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlOrderCount4 : SQL.sqlOrderCount1;
        String ids = fill(pick(sqls, carType), carType, kemuType);
        int[] counts = new int[6];
        // ids is already filled and takes no arguments.
        counts[0] = queryInt("select count(1) from (" + ids + ")", null);
        String done = "select count(1) from test_do where car_type=? and kemu_type=? and test_id in (" + ids + ")";
        counts[1] = queryInt(done, args(carType, kemuType));
        counts[2] = queryInt(done + " and is_correct=1", args(carType, kemuType));
        counts[3] = queryInt(done + " and is_correct=0", args(carType, kemuType));
        // Example: 1200 questions with 900 answered gives 300 never answered.
        counts[4] = counts[0] - counts[1];
        counts[5] = queryInt(done + " and is_show_in_wrong=1", args(carType, kemuType));
        return counts;
    }

    /** The questions never answered, less the removed ones. */
    public static List<Question> getNeverDoQuestions(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlNeverDo4 : SQL.sqlNeverDo1;
        // The test_collect condition is a token filled below, so only the two ? of QUESTION_SELECT
        // come before the test_do ones.
        String sql = QUESTION_SELECT + " left join test_collect on test_collect.[test_id]=web_note.id {$collect_kemu_type_where$} ";
        sql = fill(sql + pick(sqls, carType), carType, kemuType)
                + " and web_note.id not in (select test_id from test_do where car_type=? and kemu_type=?)"
                + " order by web_note.id";
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType));
    }

    /** The questions shown among the errors, less the removed ones. */
    public static List<Question> getErrorQuestionsWithoutRemove(int carType, int kemuType) {
        String[] sqls = kemuType == Field.KEMU_FOUR ? SQL.sqlErrorHisWithoutRemove4 : SQL.sqlErrorHisWithoutRemove1;
        String sql = QUESTION_SELECT_COLLECT + " where web_note.id in (" + WRONG_IDS
                + fill(pick(sqls, carType), carType, kemuType);
        return queryQuestions(sql, args(carType, kemuType, carType, kemuType, carType, kemuType));
    }

    // ---------------------------------------------------------------- exams

    /** A mock exam: 100 questions (50 for subject 4 and for motorcycles), at most. */
    public static List<Question> getQuestionsSimu(int carType, int kemuType) {
        // The arrays are in the order pick uses for car types, and only the first text of the
        // chosen entry is run.
        String[][] one = { SQL.sqlSimulaC1, SQL.sqlSimulaB1, SQL.sqlSimulaA1, SQL.sqlSimulaD1 };
        String[][] four = { SQL.sqlSimulaC4, SQL.sqlSimulaB4, SQL.sqlSimulaA4, SQL.sqlSimulaD4 };
        String sql = pick(kemuType == Field.KEMU_FOUR ? four : one, carType)[0];
        return queryQuestions(fill(sql, carType, kemuType), null);
    }

    /** A quick exam of 10 questions at 10 points each. */
    public static List<Question> getQuestionsQuick(int carType, int kemuType) {
        String[][] one = { SQL.sqlQuickC1, SQL.sqlQuickB1, SQL.sqlQuickA1, SQL.sqlQuickD1 };
        String[][] four = { SQL.sqlQuickC4, SQL.sqlQuickB4, SQL.sqlQuickA4, SQL.sqlQuickD4 };
        String sql = pick(kemuType == Field.KEMU_FOUR ? four : one, carType)[0];
        return queryQuestions(fill(sql, carType, kemuType), null);
    }

    /** A mock exam that takes the questions never answered first; null when it cannot be read. */
    public static List<Question> getExamUnDo(int carType, int kemuType) {
        String[] one = { SQL.sqlExamUndoC1, SQL.sqlExamUndoB1, SQL.sqlExamUndoA1, SQL.sqlExamUndoD1 };
        String[] four = { SQL.sqlExamUndoC4, SQL.sqlExamUndoB4, SQL.sqlExamUndoA4, SQL.sqlExamUndoD4 };
        String sql = pick(kemuType == Field.KEMU_FOUR ? four : one, carType);
        try {
            return queryQuestions(fill(sql, carType, kemuType), null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores a handed-in exam: one exam_result row and one exam_detail row per question.
     *
     * @return the id of the exam_result row, -1 on failure
     */
    public static long saveExamResult(int carType, int kemuType, int score, int useTime, String resultName,
            List<Question> questions) {
        SQLiteDatabase database = getDb();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(Field.Exam.CAR_TYPE, carType);
            values.put(Field.Exam.KEMU_TYPE, kemuType);
            values.put(Field.Exam.SCORE, score);
            // Milliseconds; getExamResults sorts by this value, newest first.
            values.put(Field.Exam.ADD_TIME, System.currentTimeMillis());
            values.put(Field.Exam.USE_TIME, useTime);
            values.put(Field.Exam.RESOULT_NAME, resultName);
            long examId = database.insert(Field.Exam.TABLE_NAME, null, values);
            // Nothing was written, and without setTransactionSuccessful the transaction is rolled
            // back.
            if (examId == -1) {
                return -1;
            }
            for (Question q : questions) {
                ContentValues detail = new ContentValues();
                detail.put(Field.ExamDetail.EXAM_ID, examId);
                detail.put(Field.ExamDetail.TEST_ID, q.id);
                detail.put(Field.ExamDetail.CAR_TYPE, carType);
                detail.put(Field.ExamDetail.KEMU_TYPE, kemuType);
                detail.put(Field.ExamDetail.MY_ANSWER, q.my_answer);
                // A failed detail insert returns -1 without throwing and is not checked, so the
                // exam is still stored.
                database.insert(Field.ExamDetail.TABLE_NAME, null, detail);
            }
            // Reached only when every step ran; any exception before it rolls back the whole exam.
            database.setTransactionSuccessful();
            return examId;
        } finally {
            database.endTransaction();
        }
    }

    /** The exams of the car type and subject, newest first. */
    public static List<ExamResoult> getExamResults(int carType, int kemuType) {
        String sql = "select exam_result.*,"
                + " (select count(1) from exam_detail where exam_detail.exam_id=exam_result.id) as question_count,"
                + " (select count(1) from exam_detail, web_note where exam_detail.exam_id=exam_result.id"
                + " and web_note.id=exam_detail.test_id and exam_detail.my_answer=web_note.AnswerTrue) as right_count"
                + " from exam_result where car_type=? and kemu_type=? order by add_time desc, id desc";
        List<ExamResoult> list = new ArrayList<ExamResoult>();
        Cursor c = getDb().rawQuery(sql, args(carType, kemuType));
        try {
            while (c.moveToNext()) {
                ExamResoult r = new ExamResoult();
                r.id = getInt(c, Field.ExamResoult.ID);
                r.score = getInt(c, Field.ExamResoult.SCORE);
                r.use_time = getInt(c, Field.ExamResoult.USE_TIME);
                r.result_name = getString(c, Field.ExamResoult.RESULT_NAME);
                r.car_type = getString(c, Field.ExamResoult.CAR_TYPE);
                r.kemu = getString(c, Field.ExamResoult.KEMU_TYPE);
                r.question_count = getInt(c, Field.ExamResoult.QUESTION_COUNT);
                r.right_count = getInt(c, Field.ExamResoult.RIGHT_COUNT);
                int i = c.getColumnIndex(Field.ExamResoult.ADD_TIME);
                r.add_time = c.isNull(i) ? 0 : c.getLong(i);
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The questions of a stored exam, with the answers given in it as my_answer. */
    public static List<Question> getExamDetailQuestions(int examId) {
        // There is no test_do or test_collect join here, so the collected and last-answer fields
        // come out as false, 0 or null.
        String sql = "select web_note.*, exam_detail.my_answer as exam_answer from exam_detail, web_note"
                + " where web_note.id=exam_detail.test_id and exam_detail.exam_id=? order by exam_detail.id";
        List<Question> questions = new ArrayList<Question>();
        Cursor c = getDb().rawQuery(sql, args(examId));
        try {
            while (c.moveToNext()) {
                Question q = readQuestion(c);
                q.my_answer = getString(c, "exam_answer");
                // done is true for any stored answer, right or wrong.
                q.done = q.my_answer != null;
                questions.add(q);
            }
        } finally {
            c.close();
        }
        return questions;
    }

    /** The best score of the subject and car type, 0 when there is no exam yet. */
    public static int getExamMaxSorce(int kemuType, int carType) {
        // The arguments follow the SQL, car type then subject, which is the reverse of the
        // parameter order.
        return queryInt("select max(score) from exam_result where car_type=? and kemu_type=?", args(carType, kemuType));
    }

    // ---------------------------------------------------------------- writing the user's answers

    /**
     * Records the answer just given (question.my_answer): right or wrong, the wrong count and
     * whether the question is shown among the errors (question.is_show_in_wrong).
     */
    public static void updateQuestionHis(Question question, int carType, int kemuType) {
        SQLiteDatabase database = getDb();
        String where = "test_id=? and car_type=? and kemu_type=?";
        String[] whereArgs = args(question.id, carType, kemuType);
        // A null answer counts as wrong and raises the wrong count.
        boolean right = question.my_answer != null && question.my_answer.equals(question.answerTrue);
        int wrongCount = 0;
        boolean exists = false;
        Cursor c = database.query(Field.Answer.TABLE_NAME, new String[] { Field.Answer.WRONG_COUNT }, where,
                whereArgs, null, null, null);
        try {
            if (c.moveToFirst()) {
                exists = true;
                wrongCount = c.getInt(0);
            }
        } finally {
            c.close();
        }
        if (!right) {
            // Example: a stored wrong_count of 2 and a wrong answer store 3, while a right answer
            // keeps 2.
            wrongCount++;
        }
        question.wrong_count = wrongCount;
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(Field.Answer.MY_ANSWER, question.my_answer);
        values.put(Field.Answer.TRUE_ANSWER, question.answerTrue);
        values.put(Field.Answer.WRONG_COUNT, wrongCount);
        values.put(Field.Answer.IS_CORRECT, right ? 1 : 0);
        values.put(Field.Answer.UPDATE_TIME, now);
        // This is taken from the question as the caller set it, not worked out here.
        values.put(Field.Answer.IS_SHOW_IN_WRONG, question.is_show_in_wrong ? 1 : 0);
        // add_time and the key columns are set only on the first answer; later answers keep them.
        if (exists) {
            database.update(Field.Answer.TABLE_NAME, values, where, whereArgs);
        } else {
            values.put(Field.Answer.ID, question.id);
            values.put(Field.Answer.CAR_TYPE, carType);
            values.put(Field.Answer.KEMU_TYPE, kemuType);
            values.put(Field.Answer.ADD_TIME, now);
            database.insert(Field.Answer.TABLE_NAME, null, values);
        }
    }

    /**
     * Takes the question off the errors.
     *
     * @return the number of rows changed, -1 on failure
     */
    public static long updateDoNotInWrong(Question question, int carType, int kemuType) {
        // The flag is cleared before the update, so it stays false even when the update fails.
        // When there is no test_do row, the result is 0.
        question.is_show_in_wrong = false;
        ContentValues values = new ContentValues();
        values.put(Field.Answer.IS_SHOW_IN_WRONG, 0);
        try {
            return getDb().update(Field.Answer.TABLE_NAME, values, "test_id=? and car_type=? and kemu_type=?",
                    args(question.id, carType, kemuType));
        } catch (SQLiteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Collects a question.
     *
     * @return the row id, -1 on failure (also when it is collected already)
     */
    public static long updateCollectionQuestionHis(int id, int carType, int kemuType) {
        ContentValues values = new ContentValues();
        values.put(Field.Collection.ID, id);
        values.put(Field.Collection.CAR_TYPE, carType);
        values.put(Field.Collection.KEMU_TYPE, kemuType);
        values.put(Field.Collection.ADD_TIME, System.currentTimeMillis());
        return getDb().insertWithOnConflict(Field.Collection.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void deleteCollectionQuestion(int id, int carType, int kemuType) {
        getDb().delete(Field.Collection.TABLE_NAME, "test_id=? and car_type=? and kemu_type=?",
                args(id, carType, kemuType));
    }

    /**
     * Removes a question from practice.
     *
     * @return the row id, -1 on failure (also when it is removed already)
     */
    public static long updateRemoveHis(Question question, int carType, int kemuType) {
        ContentValues values = new ContentValues();
        values.put(Field.Remove.ID, question.id);
        values.put(Field.Remove.CAR_TYPE, carType);
        values.put(Field.Remove.KEMU_TYPE, kemuType);
        values.put(Field.Remove.ADD_TIME, System.currentTimeMillis());
        long rs = getDb().insertWithOnConflict(Field.Remove.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // Only a new row sets the flag; for a question already removed, the flag stays as it was.
        if (rs != -1) {
            question.remove = true;
        }
        return rs;
    }

    /** Puts a removed question back into practice. */
    public static void deleteRemoveHis(Question question, int carType, int kemuType) {
        getDb().delete(Field.Remove.TABLE_NAME, "test_id=? and car_type=? and kemu_type=?",
                args(question.id, carType, kemuType));
        // The flag is cleared whether or not a row was deleted.
        question.remove = false;
    }

    /** Runs the SQL of a question bank update sent by the server. */
    public static void updateDbFromService(String execSql) {
        // Null or empty text changes nothing.
        if (TextUtils.isEmpty(execSql)) {
            return;
        }
        SQLiteDatabase database = getDb();
        // All statements commit together. One that throws rolls back the others, and the exception
        // goes on to the caller.
        database.beginTransaction();
        try {
            for (String statement : splitStatements(execSql)) {
                database.execSQL(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

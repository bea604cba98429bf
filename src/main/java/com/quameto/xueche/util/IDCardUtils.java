package com.quameto.xueche.util;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * Checks 18-digit mainland resident ID numbers (GB 11643): province code, birth date and the
 * ISO 7064 MOD 11-2 check character; and tells a student-age holder (18 to under 25) from others.
 */
public class IDCardUtils {

    private static final int ID_LENGTH = 18;

    /**
     * Weights of the first 17 digits.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * Check character for each value of (weighted sum mod 11).
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Province-level codes that begin a valid number.
     */
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 83, 91};

    private static final int STUDENT_MIN_AGE = 18;
    /**
     * Exclusive bound, while STUDENT_MIN_AGE is inclusive: a holder turning 25 today is no longer
     * a student.
     */
    private static final int STUDENT_MAX_AGE = 25;

    /**
     * True for an 18-character number with a known province, a real birth date not in the future,
     * and the right check character (a lower-case x is accepted).
     */
    public static boolean verify(String id) {
        if (TextUtils.isEmpty(id) || id.length() != ID_LENGTH) {
            return false;
        }
        int sum = 0;
        // Only the first 17 characters must be digits; the last may be X.
        for (int i = 0; i < ID_LENGTH - 1; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            // Example: a weighted sum of 200 gives 200 % 11 = 2, so the check character must be
            // 'X'.
            sum += (c - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a lower-case x match.
        char last = Character.toUpperCase(id.charAt(ID_LENGTH - 1));
        if (last != CHECK_CODES[sum % 11]) {
            return false;
        }
        // Runs after the digit loop, so every character parsed here is a digit and parseInt cannot
        // throw.
        return isKnownProvince(Integer.parseInt(id.substring(0, 2))) && getBirthday(id) != null;
    }

    /**
     * True when the holder of a valid number is at least 18 and not yet 25 years old today.
     */
    public static boolean isStudent(String id) {
        if (!verify(id)) {
            return false;
        }
        // verify has passed, so getBirthday does not return null here.
        int age = getAge(getBirthday(id), Calendar.getInstance());
        return age >= STUDENT_MIN_AGE && age < STUDENT_MAX_AGE;
    }

    private static boolean isKnownProvince(int code) {
        for (int province : PROVINCES) {
            if (province == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * The birth date in digits 7-14 (yyyyMMdd), or null when it is no real date, before 1900 or
     * after today.
     */
    private static Calendar getBirthday(String id) {
        // Every caller first checks that the first 17 characters are digits, so these parses
        // cannot throw.
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return null;
        }
        Calendar birthday = Calendar.getInstance();
        // clear() sets the time to midnight, so a birthday falling on today is not after now and
        // still passes.
        birthday.clear();
        // The day is set to 1 first so getActualMaximum sees the right month; the lenient Calendar
        // would otherwise roll an impossible day, such as 31 in month 2, into the next month.
        birthday.set(year, month - 1, 1);
        // Leap years count: day 29 of month 2 passes only in a leap year.
        if (day > birthday.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        birthday.set(Calendar.DAY_OF_MONTH, day);
        if (birthday.after(Calendar.getInstance())) {
            return null;
        }
        return birthday;
    }

    /**
     * Whole years from the birthday to the given day; a birthday falling today counts.
     */
    private static int getAge(Calendar birthday, Calendar now) {
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        // This year's birthday has not been reached yet, so subtract one. Example: birth month 6
        // day 15, today month 6 day 14.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}

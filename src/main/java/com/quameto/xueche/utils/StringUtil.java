package com.quameto.xueche.utils;

import com.quameto.xueche.data.Question;

/**
 * Text helpers of the question screens: answers are stored as option digits ("1" is A, "134" is
 * A, C and D).
 */
public class StringUtil {

    private static final String LETTERS = "ABCDEFG";

    /** The letter of a one-digit answer, e.g. "2" gives "B"; anything else is returned as is. */
    public static String getSingleChoiceAnswer(String answer) {
        // Empty or multi-digit answers come back unchanged; getMultChoiceAnswer handles those.
        if (answer == null || answer.length() != 1) {
            return answer;
        }
        return toLetter(answer.charAt(0));
    }

    /** The letters of a multiple-choice answer, e.g. "134" gives "ACD". */
    public static String getMultChoiceAnswer(String answer) {
        if (answer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < answer.length(); i++) {
            sb.append(toLetter(answer.charAt(i)));
        }
        return sb.toString();
    }

    private static String toLetter(char digit) {
        // '1' maps to index 0, so '1' is A and '7' is G; '0', '8', '9' and other characters stay
        // as they are.
        int n = digit - '1';
        if (n < 0 || n >= LETTERS.length()) {
            return String.valueOf(digit);
        }
        return String.valueOf(LETTERS.charAt(n));
    }

    /** The number of options a question has (options left null are not shown). */
    public static int getQuestionLenght(Question question) {
        // Seven slots at most, one for each of the seven LETTERS.
        String[] options = { question.an1, question.an2, question.an3, question.an4, question.an5,
                question.an6, question.an7 };
        int count = 0;
        for (String option : options) {
            if (option != null) {
                count++;
            }
        }
        return count;
    }

    /** Seconds as minutes and seconds, e.g. 125 gives "2分05秒". */
    public static String getTime(int seconds) {
        // A negative input shows as 0分00秒.
        if (seconds < 0) {
            seconds = 0;
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        // Seconds get a leading zero but minutes do not: 65 gives 1分05秒, and 600 gives 10分00秒.
        return minute + "分" + (second < 10 ? "0" : "") + second + "秒";
    }
}

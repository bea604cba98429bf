package com.quameto.xueche.presenter;

import android.text.TextUtils;

/**
 * Parses the Alipay result string "resultStatus={9000};memo={...};result={...}" into its status
 * and result; the memo is not kept.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // "resultStatus" also starts with "result", so it has to be tested first; otherwise
            // the status would be read as the result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * The text between "key={" and the last "}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Uses the last brace, so braces inside the value are kept: "result={a}b}" gives "a}b".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    /**
     * "9000" paid, "8000" waiting for confirmation, anything else failed.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

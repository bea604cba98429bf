/*
 * Holds one HTTP call's outcome: the status code or a negative local code, the response stream or
 * bytes, and the calling context's name.
 */
package com.android.common.network;

import java.io.InputStream;

/**
 * HTTP 请求反馈
 */
public class HttpResult {
    public static final int API_RESULT_NETWORK_CLOSE = -3;
    public static final int API_RESULT_NETWORK_ERROR = -4;
    public static final int API_RESULT_NETWORK_TIMEOUT = -5;
    public static final int API_RESULT_SYSTEM_ERROR = -6;
    public static final int API_RESULT_FAILED = -10002;

    public int resultCode;
    public byte[] data;
    public InputStream input;
    public String fromContext;

    public HttpResult(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Only exactly 200 counts; other 2xx statuses and the negative local codes do not.
     */
    public boolean isSuccess() {
        return this.resultCode == 200;
    }

}

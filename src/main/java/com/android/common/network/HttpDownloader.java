/*
 * Sends HTTP GET and multipart POST requests through one shared pooled client and wraps each
 * outcome in an HttpResult. getConnectInputStream and post execute the request and, on status 200,
 * leave the open response stream in input. getConnectData and postConnectData build on them by
 * reading that stream fully into data. Failures are reported through resultCode rather than
 * thrown: no network (GET only), a non-200 status, a connect timeout, or the initial failed code
 * for any other exception.
 */
package com.android.common.network;

import android.util.Log;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.conn.ConnectTimeoutException;
import ch.boye.httpclientandroidlib.conn.scheme.PlainSocketFactory;
import ch.boye.httpclientandroidlib.conn.scheme.Scheme;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;
import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;
import ch.boye.httpclientandroidlib.impl.client.DefaultHttpClient;
import ch.boye.httpclientandroidlib.impl.conn.PoolingClientConnectionManager;
import ch.boye.httpclientandroidlib.params.BasicHttpParams;
import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.params.HttpProtocolParams;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.android.common.ActivityManager;
import com.android.common.App;
import com.android.common.mobile.NetWork;
import com.android.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public class HttpDownloader {
    private static final String TAG = "HttpDownloader";
    public static final String CONTENT_LENGTH = "content-length";

    /**
     * 连接超时时间
     */
    private final static int TIMEOUT_CONNECTION = 5000;
    /**
     * 读取内容超时时间
     */
    private final static int TIMEOUT_SOCKET = 20000;

    /**
     * One client for all calls; the pooling manager lets concurrent calls share it, with at most
     * 20 connections per route and 80 in total.
     */
    private static HttpClient httpClient = null;

    static {
        HttpParams httpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParams,
                HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        HttpConnectionParams
                .setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
        // Connecting may take up to 5 s, and each wait for data up to 20 s.
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory
                .getSocketFactory()));
        schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory
                .getSocketFactory()));
        PoolingClientConnectionManager cm = new PoolingClientConnectionManager(schemeRegistry);
        cm.setDefaultMaxPerRoute(20);
        cm.setMaxTotal(80);
        httpClient = new DefaultHttpClient(cm, httpParams);
    }

    /**
     * 取得连接，返回 HttpResult(包括反馈码和数据)
     *
     * @param url
     * @return
     */
    public static HttpResult getConnectInputStream(String url) {
        Log.v(TAG, "load url:" + url);
        // Starts as API_RESULT_FAILED, which stays in place if an exception other than a connect
        // timeout is thrown.
        HttpResult result = new HttpResult(HttpResult.API_RESULT_FAILED);
        // Records the name of the current context at the time of the call.
        result.fromContext = ActivityManager.getInstance().getCurrentContextName();
        if (!NetWork.isNetworkAvailable(App.CONTEXT)) {
            result.resultCode = HttpResult.API_RESULT_NETWORK_CLOSE;
        } else {
            try {
                HttpGet httpGet = new HttpGet(url);
                HttpResponse response = httpClient.execute(httpGet);
                result.resultCode = response.getStatusLine().getStatusCode();
                if (result.isSuccess()) {
                    // On 200 the caller gets the live content stream and must read or close it so
                    // the pooled connection is released.
                    result.input = response.getEntity().getContent();
                } else {
                    // Any other status, e.g. 404 or 201, is replaced by API_RESULT_NETWORK_ERROR,
                    // and the body is consumed so the connection returns to the pool.
                    result.resultCode = HttpResult.API_RESULT_NETWORK_ERROR;
                    EntityUtils.consume(response.getEntity());
                }
            } catch (ConnectTimeoutException cte) {
                result.resultCode = HttpResult.API_RESULT_NETWORK_TIMEOUT;
            } catch (Exception e) {
                Log.e(TAG, "getConnectInputStream error:", e);
            }
            Log.d(TAG, "code:" + result.resultCode + ",url:" + url);
        }
        return result;
    }

    /**
     * 下载url 文本页面或请求数据
     *
     * @param url
     * @return
     */
    public static HttpResult getConnectData(String url) {
        HttpResult result = getConnectInputStream(url);
        if (result.isSuccess()) {
            try {
                // Reads the whole body into data; an IOException turns the result into a network
                // error and leaves data null.
                result.data = FileUtil.toByteArray(result.input);
            } catch (IOException e) {
                result.resultCode = HttpResult.API_RESULT_NETWORK_ERROR;
                Log.e(TAG, "getConnectData error:", e);
            }
        }
        return result;
    }

    /**
     * post 请求数据
     *
     * @param url
     * @param nameValues
     * @return
     */
    public static HttpResult postConnectData(String url, Map<String, Object> nameValues) {
        // Same as getConnectData, but the stream comes from a multipart POST.
        HttpResult result = post(url, nameValues);
        if (result.isSuccess()) {
            try {
                result.data = FileUtil.toByteArray(result.input);
            } catch (IOException e) {
                result.resultCode = HttpResult.API_RESULT_NETWORK_ERROR;
                Log.e(TAG, "getConnectData error:", e);
            }
        }
        return result;
    }

    /**
     * post 请求数据
     *
     * @param url
     * @param params
     * @return
     */
    public static HttpResult post(String url, Map<String, Object> params) {
        Log.v(TAG, "post url:" + url);
        HttpResult result = new HttpResult(HttpResult.API_RESULT_FAILED);
        result.fromContext = ActivityManager.getInstance().getCurrentContextName();
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // File values become file parts and other values are sent as their toString text in UTF-8.
        // An entry that throws, such as one with a null value, is logged and left out while the
        // rest are still sent.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            try {
                if (param.getValue() instanceof File) {
                    FileBody fileBody = new FileBody((File) param.getValue());
                    entity.addPart(param.getKey(), fileBody);
                } else {
                    StringBody sb = new StringBody(param.getValue().toString(), Charset.forName("UTF-8"));
                    entity.addPart(param.getKey(), sb);
                }
            } catch (Exception e) {
                Log.e(TAG, "getConnectInputStream error:", e);
            }
        }
        HttpPost httpost = new HttpPost(url);
        httpost.setEntity(entity);
        try {
            // Connectivity is not checked before this call, so a network failure surfaces through
            // the catch blocks below.
            HttpResponse response = httpClient.execute(httpost);
            result.resultCode = response.getStatusLine().getStatusCode();
            if (result.isSuccess()) {
                result.input = response.getEntity().getContent();
            } else {
                result.resultCode = HttpResult.API_RESULT_NETWORK_ERROR;
                EntityUtils.consume(response.getEntity());
            }
        } catch (ConnectTimeoutException cte) {
            result.resultCode = HttpResult.API_RESULT_NETWORK_TIMEOUT;
        } catch (Exception e) {
            Log.e(TAG, "getConnectInputStream error:", e);
        }
        Log.d(TAG, "code:" + result.resultCode + ",url:" + url);
        return result;
    }

}

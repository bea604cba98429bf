/*
 * Sends each request through the shared Volley queue with headers and cookies from the params,
 * decodes the body by its declared charset, and parses it with fastjson. The envelope class comes
 * from Env. A code other than the envelope's success code, a transport failure and a parse failure
 * all go to dispatchError, which tells Env's error handler, if one is set, before the listener. On
 * success the listener gets the parsed data field, or the whole response when the data class is
 * itself an envelope type.
 */
package com.talmera.common.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.talmera.common.Env;
import com.talmera.common.R;
import com.talmera.common.bean.IApiBase;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.net.volley.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 用Volley发送请求并用fastjson解析返回的外层对象与data
 * dataClass为null或Void时不解析data；dataClass本身是外层对象类型时返回外层对象
 */
public class SimpleNetWorkModel<D> extends NetWorkModel<D> {
    /**
     * The target type for parsing; with null or Void.class only success or failure is reported,
     * and finishUpdate gets null.
     */
    private final Class<D> mDataClass;

    public SimpleNetWorkModel(Context context, Class<D> dataClass) {
        super(context);
        mDataClass = dataClass;
    }

    @Override
    public void updateDatas(final NetRequestParams params, final UpdateListener<D> listener) {
        Request<String> request = new StringRequest(params.getMethod(), params.getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onReceive(response, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only NoConnectionError counts as no network; timeouts and server errors become
                // ERROR_NET.
                int code = error instanceof NoConnectionError ? ERROR_NO_NET : ERROR_NET;
                String msg = error.getMessage();
                // A no-connection error always carries the localized no-internet text, and so does
                // any other error that has no message of its own.
                if (msg == null || error instanceof NoConnectionError) {
                    msg = getContext().getString(R.string.has_no_internet);
                }
                dispatchError(new Error(code, msg), listener);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers from the params go in first, so when getCookies is non-null it replaces
                // any Cookie entry among them.
                Map<String, String> headers = new HashMap<String, String>();
                Map<String, String> paramsHeaders = params.getHeaders();
                if (paramsHeaders != null) {
                    headers.putAll(paramsHeaders);
                }
                String cookies = params.getCookies();
                if (cookies != null) {
                    headers.put("Cookie", cookies);
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as a form body only for POST and PUT; a GET request ignores
                // them.
                return params.getPostParams();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String text;
                try {
                    // The charset comes from the Content-Type header, or UTF-8 when none is given;
                    // an unsupported charset name falls back to the platform default.
                    text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    text = new String(response.data);
                }
                // The cache entry is still derived from the headers, but setShouldCache(false)
                // below keeps the response out of the cache.
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setShouldCache(false);
        VolleyUtil.getRequestQueue(getContext()).add(request);
    }

    private void onReceive(String response, UpdateListener<D> listener) {
        IApiBase apiBase;
        JSONObject json;
        try {
            json = JSON.parseObject(response);
            // A malformed body and an envelope that fails to bind both end as ERROR_PARSE, with
            // the exception's message, or the text "null" when it has none.
            apiBase = json.toJavaObject(Env.getApiBaseClass());
        } catch (RuntimeException e) {
            dispatchError(new Error(ERROR_PARSE, String.valueOf(e.getMessage())), listener);
            return;
        }
        // Any other code is passed on as the error code; with the default envelope,
        // {"code":3,"msg":"x"} gives Error(3, "x") and no data is parsed.
        if (apiBase.getCode() != apiBase.getSuccessCode()) {
            dispatchError(new Error(apiBase.getCode(), String.valueOf(apiBase.getMsg())), listener);
            return;
        }
        D data = null;
        if (mDataClass != null && mDataClass != Void.class) {
            try {
                // Parsed from text: only fastjson's text parser builds the beans' non-static
                // inner classes (CoachDetail.OtherEntity, ...).
                if (IApiBase.class.isAssignableFrom(mDataClass)) {
                    // An envelope target is parsed from the whole response, so the caller gets
                    // code, msg and data together.
                    data = JSON.parseObject(response, mDataClass);
                } else {
                    // Otherwise only the data field is turned back into text and parsed into the
                    // target class.
                    data = JSON.parseObject(JSON.toJSONString(json.get("data")), mDataClass);
                }
            } catch (RuntimeException e) {
                dispatchError(new Error(ERROR_PARSE, String.valueOf(e.getMessage())), listener);
                return;
            }
        }
        listener.finishUpdate(data);
    }

    private void dispatchError(Error error, UpdateListener<D> listener) {
        // When a global handler is set, it sees every error before the caller's listener.
        Env.FloorErrorDisposer disposer = Env.getFloorErrorDisposer();
        if (disposer != null) {
            disposer.onError(error);
        }
        listener.onError(error);
    }
}

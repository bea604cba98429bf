/*
 * Base for request params that build a GET URL from Env's base web URL plus a fixed tail, merging
 * the subclass's GET params with Env's common params. The method is POST exactly when
 * getChildPostParams returns a non-empty map, which then becomes the form body. Headers are a copy
 * of Env.sHeaders, and no cookies are sent.
 */
package com.talmera.common.net.params;

import com.android.volley.Request;
import com.talmera.common.Env;
import com.talmera.common.net.volley.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个请求的参数：URL为应用域名 + tailUrl + GET参数（公共参数放在最后，同名时覆盖）
 * 有POST参数时用POST，否则用GET
 */
public abstract class SimpleNetParams implements NetRequestParams {
    private final String mTailUrl;

    public SimpleNetParams(String tailUrl) {
        mTailUrl = tailUrl;
    }

    protected abstract Map<String, String> getChildGETParams();

    protected Map<String, String> getChildPostParams() {
        return null;
    }

    @Override
    public String getUrl() {
        HashMap<String, String> sendMap = new HashMap<String, String>();
        Map<String, String> childParams = getChildGETParams();
        if (childParams != null) {
            sendMap.putAll(childParams);
        }
        if (Env.sCommonParamsGetter != null) {
            sendMap.putAll(Env.sCommonParamsGetter.getCommonParams());
        }
        // The query order follows HashMap iteration, so it is not fixed.
        return VolleyUtil.getUrl(Env.getUrl(Env.getWebUrl()) + mTailUrl, sendMap);
    }

    @Override
    public Map<String, String> getPostParams() {
        return getChildPostParams();
    }

    @Override
    public int getMethod() {
        Map<String, String> postParams = getPostParams();
        // A null or empty POST map both mean GET; for example, an empty map from
        // getChildPostParams sends no body.
        return postParams == null || postParams.isEmpty() ? Request.Method.GET : Request.Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>(Env.sHeaders);
    }

    @Override
    public String getCookies() {
        return null;
    }
}

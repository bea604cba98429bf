/*
 * Builds the request for one page of a list and keeps the page number between requests. getUrl
 * merges the subclass's other params, the page number, pagesize and then Env's common params, so
 * later entries overwrite earlier keys. It appends them to the domain base plus the tail url.
 * reset returns to the start page, and nextPage advances one page. getMethod picks POST only for a
 * non-empty getChildPostParams map, e.g. an empty map gives GET.
 */
package com.talmera.mvp.params;

import com.android.volley.Request;
import com.talmera.common.Env;
import com.talmera.common.net.params.DomainUrl;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.net.volley.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页列表请求参数：记住当前页，每次请求发送页码、每页条数与getOtherParams
 */
public abstract class ListParams implements NetRequestParams {
    public static final String PAGE_SIZE_NAME = "pagesize";

    private final String mTailUrl;
    private final DomainUrl mDomainUrl;
    private int mPage;

    public ListParams(String tailUrl) {
        this(tailUrl, null);
    }

    public ListParams(String tailUrl, DomainUrl domainUrl) {
        mTailUrl = tailUrl;
        mDomainUrl = domainUrl;
        // An abstract call inside the constructor runs before the subclass's field initializers,
        // so createStartPage must not rely on them.
        mPage = createStartPage();
    }

    protected abstract Map<String, String> getOtherParams();

    protected abstract Map<String, String> getChildPostParams();

    protected abstract int createPageSize();

    protected abstract String getPageParamsName();

    protected abstract int createStartPage();

    /**
     * Moves to the next page.
     */
    public void nextPage() {
        mPage++;
    }

    /**
     * Goes back to the first page.
     */
    public void reset() {
        mPage = createStartPage();
    }

    @Override
    public String getUrl() {
        HashMap<String, String> sendMap = new HashMap<String, String>();
        Map<String, String> otherParams = getOtherParams();
        if (otherParams != null) {
            sendMap.putAll(otherParams);
        }
        sendMap.put(getPageParamsName(), String.valueOf(mPage));
        sendMap.put(PAGE_SIZE_NAME, String.valueOf(createPageSize()));
        if (Env.sCommonParamsGetter != null) {
            sendMap.putAll(Env.sCommonParamsGetter.getCommonParams());
        }
        DomainUrl domainUrl = mDomainUrl == null ? Env.getWebUrl() : mDomainUrl;
        return VolleyUtil.getUrl(Env.getUrl(domainUrl) + mTailUrl, sendMap);
    }

    @Override
    public Map<String, String> getPostParams() {
        return getChildPostParams();
    }

    @Override
    public int getMethod() {
        Map<String, String> postParams = getPostParams();
        return postParams == null || postParams.isEmpty() ? Request.Method.GET : Request.Method.POST;
    }
}

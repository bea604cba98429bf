/*
 * Abstract base for single, unpaged requests built on SimpleNetParams. It builds headers the same
 * way as BaseListParams and returns no cookies and no child post values. Each subclass supplies
 * getChildGETParams.
 */
package com.quameto.xueche.bean.netparam;

import com.quameto.xueche.util.Tools;
import com.talmera.common.Env;
import com.talmera.common.net.params.SimpleNetParams;

import java.util.Map;

public abstract class BaseNetworkParams extends SimpleNetParams {
    public BaseNetworkParams(String tailUrl) {
        super(tailUrl);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> values = Tools.getFilterCommonHeader(getUrl());
        // Env.sHeaders is written after the filtered common headers, so its values win on a shared
        // key.
        values.putAll(Env.sHeaders);
        return values;
    }

    @Override
    public String getCookies() {
        return null;
    }

    @Override
    protected Map<String, String> getChildPostParams() {
        return null;
    }
}

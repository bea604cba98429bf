/*
 * Abstract base for paged list requests built on ListParams. It takes a tail URL, and optionally a
 * DomainUrl, and sends no cookies and no child post values. Its headers merge a filtered common
 * set with the global Env.sHeaders. By default it pages with size 10 under the name "page",
 * starting at page 1. Subclasses in ParamsFactory supply getOtherParams and sometimes override the
 * size or the start page.
 */
package com.quameto.xueche.bean.netparam;

import com.quameto.xueche.util.Tools;
import com.talmera.common.Env;
import com.talmera.common.net.params.DomainUrl;
import com.talmera.mvp.params.ListParams;

import java.util.Map;

public abstract class BaseListParams extends ListParams {
    public BaseListParams(String tailUrl) {
        super(tailUrl);
    }

    public BaseListParams(String tailUrl, DomainUrl domainUrl) {
        super(tailUrl, domainUrl);
    }

    @Override
    public String getCookies() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The map returned here must be mutable, because the next line writes into it.
        Map<String, String> values = Tools.getFilterCommonHeader(getUrl());
        // Applied second, so any Env.sHeaders entry replaces a same-named entry from the filtered
        // common header.
        values.putAll(Env.sHeaders);
        return values;
    }

    @Override
    protected Map<String, String> getChildPostParams() {
        return null;
    }

    @Override
    protected int createPageSize() {
        // createPrefectCoachParams overrides this with 5.
        return 10;
    }

    @Override
    protected String getPageParamsName() {
        return "page";
    }

    @Override
    protected int createStartPage() {
        // creatCoachListParams and createPrefectCoachParams override this with 0.
        return 1;
    }
}

/*
 * Adds the page index and page size from pageParams as "page" and "pagesize".
 */
package com.quameto.xueche.bean.netparam;

import java.util.HashMap;
import java.util.Map;

/**
 * Coach list request; the page comes from the PageParams set by ParamsFactory.
 */
public class CoachParams extends BaseNetworkParams {
    public PageParams pageParams;

    public CoachParams(String tailUrl) {
        super(tailUrl);
    }

    @Override
    protected Map<String, String> getChildGETParams() {
        HashMap<String, String> params = new HashMap<>();
        // Without pageParams, the map stays empty and no paging keys are sent.
        if (pageParams != null) {
            params.put("page", String.valueOf(pageParams.pageindex));
            params.put("pagesize", String.valueOf(pageParams.pagesize));
        }
        return params;
    }
}

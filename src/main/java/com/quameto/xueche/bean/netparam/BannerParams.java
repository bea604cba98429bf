package com.quameto.xueche.bean.netparam;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner request; the type picks the banner group (0 home page, 1 training page).
 */
public class BannerParams extends BaseNetworkParams {
    private int mType;

    public BannerParams(String tailUrl, int type) {
        super(tailUrl);
        mType = type;
    }

    @Override
    protected Map<String, String> getChildGETParams() {
        HashMap<String, String> params = new HashMap<>();
        // Always sent, as decimal text; for example, 1 becomes "1".
        params.put("type", String.valueOf(mType));
        return params;
    }
}

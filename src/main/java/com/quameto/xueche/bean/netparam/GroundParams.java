/*
 * Concrete BaseNetworkParams for any tail URL passed in; it adds no GET values of its own.
 */
package com.quameto.xueche.bean.netparam;

import java.util.Map;

public class GroundParams extends BaseNetworkParams {
    public GroundParams(String tailUrl) {
        super(tailUrl);
    }


    @Override
    protected Map<String, String> getChildGETParams() {
        return null;
    }
}

/*
 * Builds the GET parameters for the flow/mybutton request: the constructor passes that path to
 * SimpleNetParams and stores the phone, which getChildGETParams returns as the single entry
 * userphone.
 */
package com.quameto.xueche.bean.netparam;

import com.talmera.common.net.params.SimpleNetParams;

import java.util.HashMap;
import java.util.Map;

public class MainPageProgressParams extends SimpleNetParams {

    private String userphone;

    public MainPageProgressParams(String userphone) {
        super("flow/mybutton");
        this.userphone = userphone;
    }

    @Override
    protected Map<String, String> getChildGETParams() {
        Map<String, String> map = new HashMap<String, String>(1);
        map.put("userphone", userphone);
        return map;
    }

}

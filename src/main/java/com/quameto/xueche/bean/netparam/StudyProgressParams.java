/*
 * Builds the GET parameters for the flow/myflow request: the path goes to SimpleNetParams, and
 * getChildGETParams sends the stored phone under the key phonedes, not userphone.
 */
package com.quameto.xueche.bean.netparam;

import com.talmera.common.net.params.SimpleNetParams;

import java.util.HashMap;
import java.util.Map;

public class StudyProgressParams extends SimpleNetParams {

    private String userPhone;

    public StudyProgressParams(String userPhone) {
        super("flow/myflow");
        this.userPhone = userPhone;
    }


    @Override
    protected Map<String, String> getChildGETParams() {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("phonedes", userPhone);
        return params;
    }
}

/*
 * Builds the GET parameters of an enrolment order from its public fields. Each key is added only
 * when its field is non-null, so unset fields are left out of the request.
 */
package com.quameto.xueche.bean.netparam;

import java.util.HashMap;
import java.util.Map;

/**
 * Enrolment order; ParamsFactory fills the fields, and an unset one is not sent.
 */
public class ApplyParams extends BaseNetworkParams {
    public String id;
    public String username;
    public String userphone;
    public String idcard;
    public String ordertype;
    public String couponcode;

    public ApplyParams(String tailUrl) {
        super(tailUrl);
    }

    @Override
    protected Map<String, String> getChildGETParams() {
        // A new map is built on each call, so changing a field later changes the next request.
        HashMap<String, String> params = new HashMap<>();
        putIfSet(params, "id", id);
        putIfSet(params, "username", username);
        putIfSet(params, "userphone", userphone);
        putIfSet(params, "idcard", idcard);
        putIfSet(params, "ordertype", ordertype);
        putIfSet(params, "couponcode", couponcode);
        return params;
    }

    /**
     * Only null is skipped; an empty string is still sent as an empty value.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}

/*
 * Stand-in for the WeChat open SDK's ConstantsAPI, written for this project: the request and
 * response types (BaseReq.getType, BaseResp.getType).
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}

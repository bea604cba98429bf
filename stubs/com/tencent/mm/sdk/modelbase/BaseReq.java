/*
 * Stand-in for the WeChat open SDK's BaseReq, written for this project: a request the app sends to
 * WeChat with IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Echoed back in the response, to match the two. */
    public String transaction;
    public String openId;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();

    /** Whether the request carries what WeChat needs; sendReq refuses one that does not. */
    public abstract boolean checkArgs();
}

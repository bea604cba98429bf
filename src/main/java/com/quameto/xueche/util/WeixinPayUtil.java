package com.quameto.xueche.util;

import android.app.Activity;

import com.quameto.xueche.bean.payment.ApiPayWeixin;
import com.talmera.common.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sends a WeChat pay request made from the server-signed ApiPayWeixin. The result comes back to
 * wxapi.WXPayEntryActivity, which broadcasts it to PayActivity.
 */
public class WeixinPayUtil {

    public static void launchWeixinPay(Activity activity, ApiPayWeixin data) {
        if (data == null) {
            ToastUtils.showToast(activity, "支付信息错误");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        // The app id is registered with WeChat before sendReq.
        api.registerApp(data.appid);
        PayReq req = new PayReq();
        // Every field is copied unchanged from the server; WeChat checks sign against them, so
        // none may be altered here.
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.packageValue = data.packageValue;
        req.sign = data.sign;
        // Returns at once; the result arrives later in WXPayEntryActivity.
        api.sendReq(req);
    }
}

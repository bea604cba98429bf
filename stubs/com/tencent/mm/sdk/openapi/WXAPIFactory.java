/*
 * Stand-in for the WeChat open SDK's WXAPIFactory, written for this project. WeChat itself is not
 * here: the app id registered is recorded (getRegisteredAppIdForTest), and a pay request is answered as
 * WeChat would answer it, by starting the app's <package>.wxapi.WXPayEntryActivity with a PayResp
 * in the intent, which the activity reads with handleIntent. The answer is "not paid" (errCode
 * ERR_USER_CANCEL) unless a test's own call has set setPayAnswerPaidForTest(true). Any other
 * request gets no answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static boolean sPayAnswerPaid;
    private static String sRegisteredAppId;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    /** Test hook: whether WeChat answers pay requests with "paid" (true) or "not paid" (false, the default). */
    public static synchronized void setPayAnswerPaidForTest(boolean paid) {
        sPayAnswerPaid = paid;
    }

    /** Test hook: the app id last registered with registerApp, or null. */
    public static synchronized String getRegisteredAppIdForTest() {
        return sRegisteredAppId;
    }

    private static synchronized void recordRegistration(String appId) {
        sRegisteredAppId = appId;
    }

    private static synchronized boolean isPayAnswerPaid() {
        return sPayAnswerPaid;
    }

    private static final class Api implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        Api(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            mAppId = appId;
            recordRegistration(appId);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            // True for any complete request even with WeChat absent, where the SDK refuses; only a
            // pay request gets an answer.
            if (req instanceof PayReq) {
                answerPay((PayReq) req, isPayAnswerPaid());
            }
            return true;
        }

        private void answerPay(PayReq req, boolean paid) {
            PayResp resp = new PayResp();
            resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = req.transaction;
            resp.prepayId = req.prepayId;
            resp.extData = req.extData;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Unlike the SDK, no check that WeChat sent the intent.
            if (intent == null || handler == null || intent.getExtras() == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            switch (extras.getInt("_wxapi_command_type", 0)) {
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    handler.onResp(new PayResp(extras));
                    return true;
                default:
                    return false;
            }
        }
    }
}

package com.quameto.xueche.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talmera.common.util.ToastUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Started by WeChat with the answer to a pay request sent by WeixinPayUtil. Tells the user the
 * outcome, hands the answer on to PayActivity as the PAY_INFO broadcast (int extra "type" =
 * WeChat's errCode, 0 = paid), then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String ACTION_PAY_INFO = "com.quameto.xueche.PAY_INFO";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, null);
        // An intent WeChat does not recognise closes the screen at once.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return the newest answer.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests from WeChat to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ToastUtils.showToast(getApplicationContext(),
                    resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败");
            Intent intent = new Intent(ACTION_PAY_INFO);
            // The broadcast is limited to this package, so only this app receives the pay result.
            intent.setPackage(getPackageName());
            intent.putExtra("type", resp.errCode);
            sendBroadcast(intent);
        }
        // Closes for every answer, pay or not, since this screen sets no content of its own.
        finish();
    }
}

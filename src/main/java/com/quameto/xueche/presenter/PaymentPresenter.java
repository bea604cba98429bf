/*
 * Runs the order payment screen. On construction it binds the views and fetches the user's pending
 * order, then fills in the class, price breakdown, city notice and the payment methods the order
 * offers. The user picks a method by tapping its row, and the licence box enables or disables the
 * pay button. Pressing pay shows a blocking progress dialog and requests payment data for the
 * chosen method. The Alipay result comes back through mHandler, while cancelling asks for
 * confirmation, cancels the order on the server and moves to the cancel screen.
 */
package com.quameto.xueche.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.payment.ApiAlipay;
import com.quameto.xueche.bean.payment.ApiOrder;
import com.quameto.xueche.bean.payment.ApiPayWeixin;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.ui.activity.CancelOrderActivity;
import com.quameto.xueche.ui.activity.FenqileSuccessActivity;
import com.quameto.xueche.ui.activity.PaySuccessActivity;
import com.quameto.xueche.ui.view.LoadingView;
import com.quameto.xueche.ui.view.XueCheCommonDialog;
import com.quameto.xueche.ui.viewinterface.IActivityView;
import com.quameto.xueche.util.AlipayUtil;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;
import com.quameto.xueche.util.Tools;
import com.quameto.xueche.util.WeixinPayUtil;
import com.talmera.common.bean.ApiBase;
import com.talmera.common.net.NetUtil;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.WebViewActivity;
import com.talmera.common.util.StatisticalHelper;
import com.talmera.common.util.ToastUtils;

import java.util.List;

/**
 * Serves as the click listener for the method rows and the pay, cancel and more buttons, and as
 * the check listener for the licence and fenqile boxes; both callbacks dispatch on the view id.
 */
public class PaymentPresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * mTvHintHangzhou holds a city-dependent notice whose visibility and text updateData picks
     * from mCityID.
     */
    private TextView mTvClassType, mTvUsername, mTvUserPhone, mTvPrice, mTvPriceName, mTvHintHangzhou;

    private TextView mBtnPay, mBtnCancel;

    /**
     * mBtnPayMore reveals the weixin row and, when the order allows it, the fenqile row;
     * updateData hides the weixin row again after each order load.
     */
    private View mItemWeixin, mItemAlipay, mBtnPayMore, mItemFenqile;

    /**
     * Only the row clicks in onClick keep these three boxes mutually exclusive; the pay handler
     * tests them in the order alipay, weixin, fenqile and uses the first that is checked.
     */
    private CheckBox mCbAlipay, mCbWeixin, mCbLicence, mCbFenqile;

    private TextView mTvLicence;

    /**
     * The dialog cannot be dismissed by the user, so each request error path calls cancelLoading
     * itself.
     */
    private ProgressDialog mProgressDialog;

    private Activity mActivity;

    private IActivityView mActivityView;

    private RecyclerView mRVMoneyDetail;

    private MoneyDetailAdapter mAdapter;

    private View mViewMain;

    private LoadingView mViewLoading;

    /**
     * Read once at construction and compared in updateData; a null value would throw there,
     * because equals is called on it.
     */
    private String mCityID;

    /**
     * Set only when the order fetch succeeds; the pay, pay-more and success paths read its fields,
     * so they depend on an order having loaded.
     */
    private ApiOrder mOrder;

    // BtnStateManager holds its listeners weakly: the screen keeps the one it registers.
    private BtnStateManager.OnStateChangeListener mStateChangeListener;

    /**
     * Order matters: initView must bind mViewLoading and mViewMain before getData shows the
     * loading view and hides the main content.
     */
    public PaymentPresenter(IActivityView iv) {
        mActivityView = iv;
        mActivity = iv.getActivity();
        mCityID = LocationManager.getInstance(mActivity).getCityID();
        initView();
        getData();
    }
    /**
     * Dismisses the payment progress; when no dialog is showing, the call does nothing.
     */
    public void cancelLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Binds each view by id and wires the listeners; the progress dialog is built once here and
     * reused for each payment attempt.
     */
    private void initView() {
        mViewMain = mActivityView.findViewById(R.id.fl_main);
        mViewLoading = (LoadingView) mActivityView.findViewById(R.id.layout_loading);
        mViewLoading.setOnRetryBtnClickedListener(new LoadingView.RetryBtnClickedListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        mTvHintHangzhou = (TextView) mActivityView.findViewById(R.id.tv_hint_hangzhou);
        mBtnPay = (TextView) mActivityView.findViewById(R.id.btn_pay);
        mBtnCancel = (TextView) mActivityView.findViewById(R.id.btn_cancel);
        mTvClassType = (TextView) mActivityView.findViewById(R.id.tv_class_type);
        mTvUsername = (TextView) mActivityView.findViewById(R.id.tv_username);
        mTvUserPhone = (TextView) mActivityView.findViewById(R.id.tv_user_phone);
        mTvPrice = (TextView) mActivityView.findViewById(R.id.tv_money);
        mTvPriceName = (TextView) mActivityView.findViewById(R.id.tv_title);
        mBtnPayMore = mActivityView.findViewById(R.id.rl_btn_pay_more);
        mCbLicence = (CheckBox) mActivityView.findViewById(R.id.cb_licence);
        mTvLicence = (TextView) mActivityView.findViewById(R.id.tv_licence);
        mItemAlipay = mActivityView.findViewById(R.id.rl_alipay);
        mItemWeixin = mActivityView.findViewById(R.id.rl_weixin);
        mItemFenqile = mActivityView.findViewById(R.id.rl_fenqile);
        mCbAlipay = (CheckBox) mActivityView.findViewById(R.id.cb_alipay);
        mCbWeixin = (CheckBox) mActivityView.findViewById(R.id.cb_weixin);
        mCbFenqile = (CheckBox) mActivityView.findViewById(R.id.cb_fenqile);
        mRVMoneyDetail = (RecyclerView) mActivityView.findViewById(R.id.rv_money_details);

        mAdapter = new MoneyDetailAdapter();
        mRVMoneyDetail.setAdapter(mAdapter);
        mRVMoneyDetail.setLayoutManager(new LinearLayoutManager(mActivity));

        mCbFenqile.setOnCheckedChangeListener(this);
        mCbLicence.setOnCheckedChangeListener(this);
        mBtnPay.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mItemAlipay.setOnClickListener(this);
        mItemWeixin.setOnClickListener(this);
        mItemFenqile.setOnClickListener(this);
        mBtnPayMore.setOnClickListener(this);

        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("支付跳转中，请稍候……");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // When the shared button state reports 200, the cancel button is hidden from the start.
        if (BtnStateManager.getInstance(mActivity).getPayState() == 200) {
            mBtnCancel.setVisibility(View.GONE);
        }
        initTvLicenceListener();
    }

    /**
     * Rebuilds the licence text so that each URLSpan range becomes a ClickableSpan that opens the
     * agreement page in WebViewActivity. clearSpans drops all original spans, so only the link
     * ranges keep a span, and the original URLs are ignored. If the text is not Spannable, only
     * the movement method is set.
     */
    private void initTvLicenceListener() {
        // LinkMovementMethod routes taps on the text to the ClickableSpan's onClick; without it
        // the links would not respond.
        mTvLicence.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvLicence.getText();
        int end = text.length();
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            // replace each link with a span that opens the agreement page in-app
            for (URLSpan url : urls)
            {
                ClickableSpan clickedSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the view's normal text colour, so the underline is its
                        // only visual cue.
                        ds.setColor(mTvLicence.getCurrentTextColor());
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("url", Tools.getRightUrl("http://m.driving.example/common/xy"));
                        intent.putExtra("title_name", "示例驾培学员培训协议");
                        mActivity.startActivity(intent);
                    }
                };
                // Start and end are read from sp, because clearSpans has already removed the spans
                // from style.
                style.setSpan(clickedSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvLicence.setText(style);
            // A transparent highlight stops the default tap highlight from flashing over the link.
            mTvLicence.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the content behind the loading view while the order loads; the retry button calls this
     * method again.
     */
    private void getData() {
        SimpleNetWorkModel<ApiOrder> netWorkModel = new SimpleNetWorkModel<>(mActivity, ApiOrder.class);
        AccountManager am = AccountManager.getInstance(mActivity);
        String phone = am.getPhoneDes();
        mViewLoading.showLoading();
        mViewMain.setVisibility(View.GONE);
        netWorkModel.updateDatas(ParamsFactory.createGetOrderIdParams(mActivity, phone),
                new NetWorkModel.UpdateListener<ApiOrder>() {
                    @Override
                    public void finishUpdate(ApiOrder data) {
                        mOrder = data;
                        updateData();
                        mViewMain.setVisibility(View.VISIBLE);
                        mViewLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(NetWorkModel.Error error) {
                        // A positive error code resyncs the button state through updateState,
                        // which closes the screen once the state changes. Zero or negative codes
                        // show the retry view instead, and the message is toasted in both cases.
                        if (error.getErrorCode() > 0) {
                            updateState();
                        } else {
                            mViewLoading.setVisibility(View.VISIBLE);
                            mViewLoading.showRetry();
                            mViewMain.setVisibility(View.GONE);
                        }
                        ToastUtils.showToast(mActivity, error.getMsg());
                    }
                });
    }

    private void updateState() {
        // The listener finishes the screen when syncBtnStatus reports a state change.
        mStateChangeListener = new BtnStateManager.OnStateChangeListener() {
            @Override
            public void onChange() {
                mActivity.finish();
            }
        };
        BtnStateManager.getInstance(mActivity).syncBtnStatus(mStateChangeListener);
    }

    /**
     * Copies the order into the views, turning null text fields into empty strings, and chooses
     * which payment rows are visible.
     */
    private void updateData() {
        mTvClassType.setText(mOrder.classtype == null ? "" : mOrder.classtype);
        mTvUsername.setText(mOrder.username == null ? "" : mOrder.username);
        mTvUserPhone.setText(mOrder.usertel == null ? "" : mOrder.usertel);
        mTvPrice.setText(mOrder.realprice == null ? "" : mOrder.realprice);
        mTvPriceName.setText(mOrder.maintitle == null ? "" :mOrder.maintitle);
        // 79 fills the notice with the office fee, 606 shows the remaining amount only when remain
        // is non-empty, and 414 and 541 hide it; any other id leaves the visibility set in the
        // layout.
        if (mCityID.equals("414")) {
            mTvHintHangzhou.setVisibility(View.GONE);
        } else if (mCityID.equals("79")) {
            mTvHintHangzhou.setVisibility(View.VISIBLE);
            mTvHintHangzhou.setText(mActivity.getResources().getString(R.string.payment_notice_other_payment, mOrder.officefee));
        } else if (mCityID.equals("606")) {
            if (!TextUtils.isEmpty(mOrder.remain)) {
                mTvHintHangzhou.setVisibility(View.VISIBLE);
                mTvHintHangzhou.setText(mActivity.getResources().getString(R.string.payment_notice_other_payment_xiamen, mOrder.remain));
            } else {
                mTvHintHangzhou.setVisibility(View.GONE);
            }

        } else if (mCityID.equals("541")) {
            mTvHintHangzhou.setVisibility(View.GONE);
        }
        //如果后台接口没有返回url那么默认不显示支付宝
        if (!TextUtils.isEmpty(mOrder.alipayurl)) {
            mItemAlipay.setVisibility(View.VISIBLE);
            // Alipay becomes the preselected method whenever its URL is present; without it,
            // nothing is checked here.
            mCbAlipay.setChecked(true);
        } else {
            mItemAlipay.setVisibility(View.GONE);
        }

        // The more button appears only when there is a weixin URL; the weixin row itself stays
        // hidden until that button is pressed.
        if (!TextUtils.isEmpty(mOrder.wxpayurl)) {
            mBtnPayMore.setVisibility(View.VISIBLE);
        }
        mItemWeixin.setVisibility(View.GONE);
        // A null or empty price list hides the detail list.
        mAdapter.setData(mOrder == null ? null : mOrder.pricelist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alipay:
                mCbAlipay.setChecked(true);
                mCbWeixin.setChecked(false);
                mCbFenqile.setChecked(false);
                break;
            // Reveals the extra rows and then hides itself, so it works once per order load; the
            // fenqile row follows the order's showfq flag.
            case R.id.rl_btn_pay_more:
                mItemWeixin.setVisibility(View.VISIBLE);
                mItemFenqile.setVisibility(mOrder.showfq ? View.VISIBLE : View.GONE);
                mBtnPayMore.setVisibility(View.GONE);
                break;
            case R.id.rl_weixin:
                mCbAlipay.setChecked(false);
                mCbWeixin.setChecked(true);
                mCbFenqile.setChecked(false);
                break;
            case R.id.rl_fenqile:
                mCbFenqile.setChecked(true);
                mCbAlipay.setChecked(false);
                mCbWeixin.setChecked(false);
                break;
            // The dialog's cancel-side button, labelled as the confirmation, runs cancelOrder, and
            // the sure-side button only closes the dialog.
            case R.id.btn_cancel:
                final XueCheCommonDialog cancelDialog = new XueCheCommonDialog(mActivity);
                cancelDialog.setTitle("提示");
                cancelDialog.setContent(mActivity.getString(R.string.cancel_order_content));
                cancelDialog.setCancelText("确认取消");
                cancelDialog.setSureText("再想想");
                cancelDialog.setOnCancelClickListener(new XueCheCommonDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.dismissDialog();
                        cancelOrder();
                    }
                });
                cancelDialog.setOnSureClickListener(new XueCheCommonDialog.OnSureClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.dismissDialog();
                    }
                });
                cancelDialog.showDialog();
                break;
            // The progress dialog is shown before branching. Alipay keeps it up until mHandler
            // handles the result, fenqile until its request finishes, and every request error
            // dismisses it; the weixin success path does not dismiss it here.
            case R.id.btn_pay:
                StatisticalHelper.doStatistical(mActivity, "pay_pay");
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
                //点击支付，调用后台接口，获取支付宝跳转的链接等信息
                if (mCbAlipay.isChecked()) {
                    payByAlipay();
                } else if (mCbWeixin.isChecked()) {
                    payByWeiXin();
                } else if (mCbFenqile.isChecked()) {
                    payByFenqile();
                } else {
                    // No payment method is checked, so no call follows to end the progress.
                    cancelLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the fenqile application; finishing after startActivity removes the payment screen from
     * the back stack, so back does not return to it.
     */
    private void payByFenqile() {
        SimpleNetWorkModel<ApiBase> model = new SimpleNetWorkModel<>(mActivity, ApiBase.class);
        model.updateDatas(ParamsFactory.createApplyFenqile(mActivity), new NetWorkModel.UpdateListener<ApiBase>() {
            @Override
            public void finishUpdate(ApiBase data) {
                cancelLoading();
                Intent intent = new Intent(mActivity, FenqileSuccessActivity.class);
                mActivity.startActivity(intent);
                mActivity.finish();
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mActivity, error.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * Fetches the payment data from the order's alipay URL and passes it to AlipayUtil together
     * with mHandler, which later receives the result string.
     */
    private void payByAlipay() {
        SimpleNetWorkModel<ApiAlipay> model = new SimpleNetWorkModel<ApiAlipay>(mActivity, ApiAlipay.class);
        model.updateDatas(ParamsFactory.createGetPaymentInfo(mOrder.alipayurl), new NetWorkModel.UpdateListener<ApiAlipay>() {
            @Override
            public void finishUpdate(ApiAlipay data) {
                AlipayUtil.launchAlipay(mActivity, mHandler, data);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mActivity, error.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * Fetches the payment data from the order's weixin URL and hands it to WeixinPayUtil to start
     * the payment.
     */
    private void payByWeiXin() {
        SimpleNetWorkModel<ApiPayWeixin> model = new SimpleNetWorkModel<>(mActivity, ApiPayWeixin.class);
        model.updateDatas(ParamsFactory.createGetPaymentInfo(mOrder.wxpayurl), new NetWorkModel.UpdateListener<ApiPayWeixin>() {
            @Override
            public void finishUpdate(ApiPayWeixin weixinPay) {
                WeixinPayUtil.launchWeixinPay(mActivity, weixinPay);
            }

            @Override
            public void onError(NetWorkModel.Error error) {
                ToastUtils.showToast(mActivity, error.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * Checks connectivity first, so an offline tap only shows a toast. On success it resyncs the
     * button state without a listener, opens CancelOrderActivity and finishes; on error the order
     * stays open and only a toast is shown.
     */
    private void cancelOrder() {
        boolean isNetConnected = NetUtil.checkNet(mActivity);
        if (!isNetConnected) {
            ToastUtils.showToast(mActivity, R.string.net_disable);
        } else {
            SimpleNetWorkModel<ApiBase> netWorkModel = new SimpleNetWorkModel<>(mActivity, ApiBase.class);
            final AccountManager am = AccountManager.getInstance(mActivity);
            String phone = am.getPhoneDes();
            netWorkModel.updateDatas(ParamsFactory.createCancelOrderParams(phone), new NetWorkModel.UpdateListener<ApiBase>() {
                @Override
                public void finishUpdate(ApiBase data) {
                    BtnStateManager.getInstance(mActivity).syncBtnStatus(null);
                    Intent intent = new Intent(mActivity, CancelOrderActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }

                @Override
                public void onError(NetWorkModel.Error error) {
                    ToastUtils.showToast(mActivity, error.getMsg());
                }
            });
        }
    }

    /**
     * Passes the paid price, the remaining amount and whether an agent is stored to
     * PaySuccessActivity, then finishes; it needs a loaded mOrder.
     */
    public void showSuccess() {
        Intent intent = new Intent(mActivity, PaySuccessActivity.class);
        intent.putExtra("money", mOrder.realprice);
        intent.putExtra("PAY_REMAIN", mOrder.remain);
        intent.putExtra("from_agent_phone", PreferencesHelper.hasAgent(mActivity));
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The licence box gates paying: unchecking greys out the pay button and disables it.
            case R.id.cb_licence:
                mBtnPay.setBackgroundColor(mActivity.getResources().getColor(isChecked ? R.color.title_orange : R.color.common_grayc7));
                mBtnPay.setEnabled(isChecked);
                break;
            // While fenqile is checked the button shows the apply text. Choosing another row
            // unchecks fenqile and fires this listener again, which restores the pay text.
            case R.id.cb_fenqile:
                mBtnPay.setText(mActivity.getString(isChecked ? R.string.payment_apply : R.string.payment_pay));
                break;
            default:
                break;
        }
    }

    /**
     * Receives the Alipay result string in msg.obj and maps its status to a toast. cancelLoading
     * runs after every branch, including success, where showSuccess has already finished the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);

            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            payResult.getResult();

            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(mActivityView.getActivity(), "支付成功");
                showSuccess();
            } else {
                // “8000”代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showToast(mActivityView.getActivity(), "支付结果确认中");

                } else {
                    // 其他值就可以判断为支付失败
                    ToastUtils.showToast(mActivityView.getActivity(), "支付失败");
                }
            }
            cancelLoading();
        }
    };

    /**
     * Holds the title and amount views of one price-detail row.
     */
    private class MoneyDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public TextView mTvMoney;
        public MoneyDetailViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Lists the order's price items. Rows are inflated with a null parent, so their root layout
     * params from the XML are dropped.
     */
    private class MoneyDetailAdapter extends RecyclerView.Adapter<MoneyDetailViewHolder> {
        List<ApiOrder.PricelistEntity> mList;
        @Override
        public MoneyDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MoneyDetailViewHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.detail_price_item, null, true));
        }

        @Override
        public void onBindViewHolder(MoneyDetailViewHolder holder, int position) {
            // Holds only once setData has stored a list, because getItemCount reports zero until
            // then.
            ApiOrder.PricelistEntity entity = mList.get(position);
            holder.mTvTitle.setText(entity.itemname);
            holder.mTvMoney.setText(entity.money);
        }

        @Override
        public int getItemCount() {
            // Zero until a non-empty list is set.
            return mList == null ? 0 : mList.size();
        }

        /**
         * A null or empty list only hides the list; any earlier list is kept and not cleared.
         */
        public void setData(List<ApiOrder.PricelistEntity> list) {
            if (list == null || list.isEmpty()) {
                mRVMoneyDetail.setVisibility(View.GONE);
            } else {
                mList = list;
                notifyDataSetChanged();
            }
        }
    }
}

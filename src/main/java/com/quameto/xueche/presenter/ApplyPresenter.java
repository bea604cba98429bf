/*
 * Runs the sign-up form: the constructor reads the class and city from the view and sets which
 * fields show, the ID-card and recommend-code handlers look up discounts from the server, and
 * submit validates the form, requires login and posts the application. Displayed price is always
 * recomputed as mClassPrice - mReduce - mRecommendDiscount. For example, 3000 - 200 - 100 = 2700.
 * Each discount handler updates only its own field and reuses the other's current value. The city
 * ID is fixed at construction and picks which validation and discount rules apply.
 */
package com.quameto.xueche.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.SchoolAgent;
import com.quameto.xueche.bean.apply.ApplyItem;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.bean.recommend.ApiCheckUnicode;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.ApplyModel;
import com.quameto.xueche.ui.viewinterface.IApplyView;
import com.quameto.xueche.util.IDCardUtils;
import com.quameto.xueche.util.LocationManager;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.Statistical;
import com.talmera.common.net.NetUtil;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.net.params.NetRequestParams;
import com.talmera.common.util.StatisticalHelper;
import com.talmera.common.util.StringUtils;
import com.talmera.common.util.ToastUtils;

/**
 * MVP模式的Presenter，报名的相关事儿都在这
 */
public class ApplyPresenter implements Statistical {

    /**
     * 身份证号的长度
     */
    private static final int ID_CARD_LENGTH = 18;

    /**
     * 推荐码的长度
     */
    private static final int UNICODE_LENGTH = 6;

    private final IApplyView mIApplyView;
    private Context mContext;

    /**
     * Read once in the constructor and used as a switch key, so it must be non-null or the String
     * switches throw NullPointerException.
     */
    private String mCityID;

    /**
     * 班别id
     */
    private int mClassID;

    /**
     * 班别名称
     */
    private String mClassName;

    /**
     * 课程或班别的价格
     */
    private int mClassPrice;

    /**
     * 减免价格
     */
    private int mReduce;

    /**
     * 推荐码的减免价格
     */
    private int mRecommendDiscount;


    /**
     * Created lazily on the first agent check and reused after that, unlike the per-call models in
     * checkUnicode and checkIDCardDiscount.
     */
    private SimpleNetWorkModel<SchoolAgent> mSchoolAgentModel;

    /**
     * Copies class ID, name and price from the view so later price updates work from the base
     * price, not from what is currently displayed.
     */
    public ApplyPresenter(IApplyView applyView) {
        mIApplyView = applyView;
        mContext = applyView.getActivity();
        mClassID = applyView.getClassID();
        mClassName = applyView.getClassName();
        mClassPrice = applyView.getClassPrice();
        mReduce = 0;
        mCityID = LocationManager.getInstance(mContext).getCityID();
        mIApplyView.setClassName(mClassName);
        mIApplyView.setClassPrice(mClassPrice);
        // The ID field is hidden only when city "79" is combined with a non-zero class ID; every
        // other combination shows it.
        mIApplyView.setIDCardVisible(mIApplyView.getClassID() == 0 || !"79".equals(mCityID));

        // Only city IDs "414", "79", "606" and "541" show the recommend-code input; any other ID
        // hides it.
        switch (mCityID){
            case "414":
                mIApplyView.setUnicodeVisible(true);
                break;
            case "79":
                mIApplyView.setUnicodeVisible(true);
                break;
            case "606":
                mIApplyView.setUnicodeVisible(true);
                break;
            case "541":
                mIApplyView.setUnicodeVisible(true);
                break;
            default:
                mIApplyView.setUnicodeVisible(false);
                break;
        }
    }


    /**
     * 检查报名信息是否都有效
     */
    private boolean checkSubmit() {
        // Returns false at the first failed rule and shows one toast or dialog for it, so the user
        // fixes problems one at a time.
        String userPhone = mIApplyView.getUserPhone();
        if (TextUtils.isEmpty(mIApplyView.getUserName()) || TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast(mContext, R.string.error_user_phone_null);
            //写入统计
            writeToStatistical("baoming_tijiao_shoujihao");
            return false;
        } else if (!StringUtils.checkMobile(userPhone)) {
            ToastUtils.showToast(mContext, R.string.error_phone);
            //写入统计
            writeToStatistical("baoming_tijiao_xingming");
            return false;
        }

        String id;
        // Cities "414", "606" and "541" need a valid ID for every class and return right away, so
        // they skip the student check below.
        switch (mCityID) {
            case "414": // 这些城市一律要填写身份证号码
            case "606":
            case "541":
                id = mIApplyView.getIDCard();
                if (IDCardUtils.verify(id)) {
                    return true;
                } else {
                    //非有效的身份证号码
                    ToastUtils.showToast(mContext, R.string.error_id_card);
                    return false;
                }
            default:
                // In other cities only class 0 checks the ID. A valid ID that is not a student's
                // opens the class-change dialog instead of a toast, and that dialog's confirm path
                // is onChangeClassDialogSureClick.
                if (mClassID == 0) {
                    //要验证一下身份证信息
                    id = mIApplyView.getIDCard();
                    if (IDCardUtils.verify(id)) {
                        if (!IDCardUtils.isStudent(id)) {
                            //不是学生身份，提示用户可以报名社会班
                            mIApplyView.showClassChangeDialog();
                            return false;
                        }
                    } else {
                        //非有效的身份证号码
                        ToastUtils.showToast(mContext, R.string.error_id_card);
                        return false;
                    }
                }
                break;
        }

        return true;
    }

    /**
     * 提交报名信息
     */
    public void submit() {
        // Order is validation, then login, then network. A user who is not logged in goes to login
        // with the entered phone and must submit again afterwards.
        if (checkSubmit()) {
            if (AccountManager.getInstance(mContext).isLogin()) {
                if (!NetUtil.checkNet(mContext)) {
                    ToastUtils.showToast(mContext, R.string.net_disable);
                } else {
                    // 禁用界面
                    mIApplyView.disableAll();
                    ApplyModel applyModel = new ApplyModel(mContext);
                    applyModel.apply(
                            mIApplyView.getCoachId(),
                            mIApplyView.getUserName(),
                            mIApplyView.getUserPhone(),
                            TextUtils.isEmpty(mIApplyView.getIDCard()) ? "" : mIApplyView.getIDCard(),
                            String.valueOf(mClassID),
                            mIApplyView.getCouponcode(), new NetWorkModel.UpdateListener<ApplyItem>() {
                                @Override
                                public void finishUpdate(final ApplyItem applyItem) {
                                    //保存是否有销售
                                    PreferencesHelper.saveHasAgent(mContext, applyItem.getAgent());
                                    // 保存按钮状态文本
                                    PreferencesHelper.saveButtonStateMsg(
                                            mContext,
                                            applyItem.getCurrent().getState_msg());
                                    // 保存主文本
                                    PreferencesHelper.saveMainProgressState(
                                            mContext,
                                            applyItem.getCurrent().getState());
                                    // 保存主文本下的提示语
                                    PreferencesHelper.saveMainProgressNotice(
                                            mContext,
                                            applyItem.getCurrent().getState_notice());
                                    //展示报名成功界面
                                    mIApplyView.showSuccess();
                                    mIApplyView.enableAll();
                                    // 同步按钮状态
                                    BtnStateManager.getInstance(mContext).syncBtnStatus(null);
                                }

                                @Override
                                public void onError(NetWorkModel.Error erro) {
                                    ToastUtils.showToast(mContext, erro.getMsg());
                                    mIApplyView.enableAll();
                                }
                            });
                }
            } else {
                AccountManager.getInstance(mContext).loginForResult(mIApplyView.getActivity(),
                        1, mIApplyView.getUserPhone());
            }
        }
    }

    /**
     * 销售信息
     *
     * @param agentPhone 销售电话
     */
    private void checkSchoolAgent(String agentPhone) {
        // Sends the agent phone to the server. On success the agent reduction replaces mReduce; on
        // error mReduce resets to 0, so the price falls back to class price minus the code
        // discount only.
        if (mSchoolAgentModel == null) {
            mSchoolAgentModel = new SimpleNetWorkModel<>(mContext, SchoolAgent.class);
        }
        NetRequestParams netParams = ParamsFactory.createCheckAgentParams(agentPhone);
        mSchoolAgentModel.updateDatas(netParams, new NetWorkModel.UpdateListener<SchoolAgent>() {
            @Override
            public void finishUpdate(SchoolAgent schoolAgent) {
                mReduce = schoolAgent.reduce;
                mIApplyView.setClassPrice(mClassPrice - mReduce - mRecommendDiscount);
            }

            @Override
            public void onError(NetWorkModel.Error erro) {
                mReduce = 0;
                mIApplyView.setClassPrice(mClassPrice - mRecommendDiscount);
                ToastUtils.showToast(mContext, erro.getMsg());
            }
        });
    }

    /**
     * 仅仅统计
     *
     * @param actionType
     */
    @Override
    public void writeToStatistical(String actionType) {
        // Forwards the action key to StatisticalHelper with the presenter's context; checkSubmit
        // calls it when a field fails.
        StatisticalHelper.doStatistical(mContext, actionType);
    }

    /**
     * A valid full-length ID asks the server for an ID discount only in city "414". A full-length
     * ID that fails verification shows an error toast but leaves mReduce as it was.
     */
    public void afterIDCardChanged(String idCard) {
        // Fewer than 18 characters means the ID is not complete yet, so the reduction is dropped
        // and the price goes back to class price minus the code discount only.
        if (idCard.length() < ID_CARD_LENGTH) {
            mReduce = 0;
            mIApplyView.setClassPrice(mClassPrice - mRecommendDiscount);
        } else if (IDCardUtils.verify(idCard)) {
            switch (mCityID) {
                case "414":
                    checkIDCardDiscount(idCard);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.showToast(mContext, mContext.getString(R.string.error_id_card));
        }
    }

    public void checkUnicode(final String couponCode) {
        // Only a code of exactly 6 characters is sent to the server. An empty or partly typed code
        // clears the code discount at once, so the price never keeps a discount from an earlier
        // code.
        if (TextUtils.isEmpty(couponCode) || couponCode.length() != UNICODE_LENGTH) {
            mRecommendDiscount = 0;
            mIApplyView.setClassPrice(mClassPrice - mReduce);
        } else {
            String phoneDes = AccountManager.getInstance(mContext).getPhoneDes();
            NetRequestParams netParams = ParamsFactory.createRecommendUnicodeCheckParams(phoneDes, couponCode, String.valueOf(mClassID));
            // A new model is built on each call, so each check has its own request and listener.
            SimpleNetWorkModel<ApiCheckUnicode> model = new SimpleNetWorkModel<>(mContext, ApiCheckUnicode.class);
            model.updateDatas(netParams, new NetWorkModel.UpdateListener<ApiCheckUnicode>() {
                @Override
                public void finishUpdate(ApiCheckUnicode data) {
                    // A null response changes neither the price nor the discount.
                    if (data != null) {
                        switch (data.getStatus()) {
                            case ApiCheckUnicode.STATUS_OK:// 推荐码有效
                                mRecommendDiscount = data.getDiscount();
                                mIApplyView.setClassPrice(
                                        mClassPrice - mReduce - mRecommendDiscount);
                                break;
                            // Status 5 clears the code discount and shows the server's message in
                            // a dialog instead of a toast.
                            case 5: //拿不到减免，恢复价格并提示
                                mRecommendDiscount = 0;
                                mIApplyView.setClassPrice(mClassPrice - mReduce - mRecommendDiscount);
                                mIApplyView.showNotEnoughDialog(data.getErrorMsg());
                                break;
                            // Any other status is treated like a network error: the discount is
                            // cleared and the message is toasted.
                            default:
                                showError(data.getErrorMsg());
                                break;
                        }
                    }
                }

                @Override
                public void onError(NetWorkModel.Error erro) {
                    showError(erro.getMsg());
                }

                // Shared by the error status and the network error paths, so both leave the price
                // at class price minus the ID reduction.
                private void showError(String err) {
                    mRecommendDiscount = 0;
                    mIApplyView.setClassPrice(mClassPrice - mReduce);
                    ToastUtils.showToast(mContext, err);
                }
            });
        }
    }


    /**
     * 切换班别为社会班，此时已经确保学生身份为：不是学生
     */
    public void onChangeClassDialogSureClick() {
        // Switching to class 1 takes the social class's name and price from the view and drops the
        // old code discount, because a discount checked for the old class ID no longer applies.
        mClassID = 1;
        mClassName = mIApplyView.getSocialName();
        mIApplyView.setClassName(mClassName);
        //如果切换了班别，那么价格和推荐码也可能会发生相应的变化，首先直接先更新价格
        mClassPrice = mIApplyView.getSocialPrice();
        mRecommendDiscount = 0;
        mIApplyView.setClassPrice(mClassPrice - mReduce - mRecommendDiscount);
        // The ID field is hidden because a non-student ID has already been confirmed.
        mIApplyView.setIDCardVisible(false);
        // Re-checks the code the user already entered against the new class ID, since the server
        // may give a different discount for it.
        checkUnicode(mIApplyView.getCouponcode());
    }

    /**
     * 查询身份证号对应的减免价格
     */
    private void checkIDCardDiscount(String idCard) {
        // Repeats the length and verify checks, so it does nothing for an incomplete or invalid ID
        // whoever calls it.
        if (idCard.length() >= ID_CARD_LENGTH && IDCardUtils.verify(idCard)) {

            String phoneDes = AccountManager.getInstance(mContext).getPhoneDes();
            NetRequestParams netParams = ParamsFactory.createIDCardDiscountParams(phoneDes, idCard);

            SimpleNetWorkModel<ApiCheckUnicode> model = new SimpleNetWorkModel<>(mContext, ApiCheckUnicode.class);
            model.updateDatas(netParams, new NetWorkModel.UpdateListener<ApiCheckUnicode>() {
                @Override
                public void finishUpdate(ApiCheckUnicode data) {
                    if (data != null) {
                        // The ID reduction is applied only when isRight() is true; otherwise the
                        // price and mReduce stay as they were.
                        if (data.isRight()) {
                            mReduce = data.getDiscount();
                            mIApplyView.setClassPrice(mClassPrice - mReduce - mRecommendDiscount);
                        }
                    }
                }

                @Override
                public void onError(NetWorkModel.Error erro) {
                    mRecommendDiscount = 0;
                    mIApplyView.setClassPrice(mClassPrice - mReduce);

                    ToastUtils.showToast(mContext, erro.getMsg());
                }
            });
        }
    }
}

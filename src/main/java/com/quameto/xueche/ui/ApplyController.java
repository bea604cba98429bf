/*
 * Drives a sign-up form for a coach. It looks up its views through an ApplyUI, then the
 * constructor wires the consent checkbox, the ID-number field, the licence link and the notice
 * banner, and fetches the notice. A tap on submit runs checkSubmit's checks and, if they pass,
 * submit sends the name, phone and ID number with the coach id. On success the returned state is
 * saved to preferences and the success screen replaces this activity. The text fields are locked
 * while the request runs and unlocked on either outcome.
 */
package com.quameto.xueche.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quameto.xueche.R;
import com.quameto.xueche.bean.apply.ApplyItem;
import com.quameto.xueche.bean.login.NoticeInfo;
import com.quameto.xueche.bean.netparam.ParamsFactory;
import com.quameto.xueche.manager.AccountManager;
import com.quameto.xueche.manager.BtnStateManager;
import com.quameto.xueche.model.ApplyModel;
import com.quameto.xueche.ui.activity.ApplySuccessActivity;
import com.quameto.xueche.ui.view.LoadingButton;
import com.quameto.xueche.ui.view.PhoneChangeDialog;
import com.quameto.xueche.util.IDCardUtils;
import com.quameto.xueche.util.PreferencesHelper;
import com.talmera.common.Statistical;
import com.talmera.common.bean.Action;
import com.talmera.common.net.NetUtil;
import com.talmera.common.net.NetWorkModel;
import com.talmera.common.net.SimpleNetWorkModel;
import com.talmera.common.ui.activity.WebViewActivity;
import com.talmera.common.util.ActionClickUtil;
import com.talmera.common.util.StatisticalHelper;
import com.talmera.common.util.StringUtils;
import com.talmera.common.util.ToastUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 核心类,在此通过ApplyUI的实现来对表格进行赋值,并在报名成功后跳转时传递参数
 */
public class ApplyController implements View.OnClickListener, Statistical {

    /**
     * Supplies the activity, the coach id and the view lookups; every view field below is found
     * through it in the constructor.
     */
    private final ApplyUI mApplyUI;

    /**
     * 学员姓名
     */
    private final EditText mEditUserName;
    /**
     * 学员电话
     */
    private final EditText mEditUserPhone;
    /**
     * 顾问电话
     */
    private final EditText mEditAgentPhone;
    /**
     * 身份证号
     */
    private final EditText mEtIDcard;
    /**
     * 协议说明文字
     */
    private final TextView mTvLicence;
    /**
     * 学生班/社会班
     */
    private final TextView mTvStudent;
    /**
     * 阅读同意复选框
     */
    private CheckBox mCbLicence;

    /**
     * 提交报名 按钮
     */
    private final LoadingButton mSubmit;
    /**
     * Banner container made visible in getNotice's success callback; its click runs mActionNotice.
     */
    private final View mNotice;
    private final TextView mTvNotice;
    private View mRlStudent;
    /**
     * Length of a full ID number; shorter input hides the class label without validating, and only
     * input of this length or more is checked.
     */
    private static final int ID_CARD_LENGTH = 18;
    /**
     * Action from the notice response; it stays null until getNotice succeeds, and the banner
     * click does nothing while it is null.
     */
    private Action mActionNotice;
    private Context mContext;

    /**
     * Login state is read once here: a logged-in user gets a phone field prefilled from the
     * account that opens the change dialog when tapped, while a guest types the number.
     */
    public ApplyController(ApplyUI applyUI) {
        mApplyUI = applyUI;
        mContext = applyUI.getActivity();

        mEditUserName = (EditText) applyUI.findViewById(R.id.edit_user_name);
        mEditUserPhone = (EditText) applyUI.findViewById(R.id.edit_user_phone);
        mEditAgentPhone = (EditText) applyUI.findViewById(R.id.et_adviser_phone);
        mEtIDcard = (EditText) applyUI.findViewById(R.id.et_idcard);
        mTvStudent = (TextView) applyUI.findViewById(R.id.tv_student);


        mCbLicence = (CheckBox) applyUI.findViewById(R.id.cb_licence);
        // The checkbox gates the submit button: checked enables it with the green background,
        // unchecked disables it with the grey one. The listener reads mSubmit only when it fires,
        // after the constructor has assigned it.
        mCbLicence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSubmit.setEnabled(true);
                    mSubmit.setButtonBackground(R.drawable.btn_green_selector);
                } else {
                    mSubmit.setEnabled(false);
                    mSubmit.setButtonBackground(R.drawable.btn_grey_selector);

                }
            }
        });
         // 已经登录的用户
        if (AccountManager.getInstance(applyUI.getActivity()).isLogin()) {
            mEditUserPhone
                    .setText(AccountManager.getInstance(applyUI.getActivity()).getPhone());
            mEditUserPhone.setOnClickListener(this);
            // TYPE_NULL keeps the soft keyboard from opening, so the field acts like a button
            // routed to onClick.
            mEditUserPhone.setInputType(EditorInfo.TYPE_NULL);
            mEditUserName.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mEditUserPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            mEditUserPhone.setEnabled(true);
            // A guest's typed number is later handed to the login screen by submit.
            mEditUserPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        mTvLicence = (TextView) applyUI.findViewById(R.id.tv_licence);

        mNotice = applyUI.findViewById(R.id.ll_notice);

        mSubmit = (LoadingButton) applyUI.findViewById(R.id.btn_submit);

        mTvNotice = (TextView) applyUI.findViewById(R.id.tv_notice);
        mRlStudent = applyUI.findViewById(R.id.rl_student);
        mRlStudent.setOnClickListener(this);

        mSubmit.setOnClickListener(this);
        mSubmit.setBtnTxt("提交报名");
        mNotice.setOnClickListener(this);

        initIdCardListener();
        initTvLicenceListener();

        // Runs last so the banner views it fills in have already been looked up.
        getNotice();
    }

    /**
     * Rewrites each URL span in the licence text as a ClickableSpan over the same range, which
     * opens the training agreement in WebViewActivity instead of the span's own URL. Text that is
     * not Spannable is left unchanged.
     */
    private void initTvLicenceListener() {
        // LinkMovementMethod is needed for taps on ClickableSpan to be delivered.
        mTvLicence.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTvLicence.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)   text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every copied span, styling included, so only the new clickable
            // spans remain.
            style.clearSpans();
            for (URLSpan url : urls) {
                ClickableSpan myURLSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Links keep the view's current text colour with an underline rather than
                        // the default link colour.
                        ds.setColor(mTvLicence.getCurrentTextColor());
                        ds.setUnderlineText(true);
                    }
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", "http://m.driving.example/common/xy");
                        intent.putExtra("title_name", "示例驾校学员培训协议");
                        mContext.startActivity(intent);
                     }
                };
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvLicence.setText(style);
            // A transparent highlight stops the tapped link from flashing a coloured background.
            mTvLicence.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Updates the class label as the ID number is typed: under 18 characters it is hidden, a valid
     * number shows 学生班 or 社会班 from isStudent, and an invalid one hides it and shows a toast. Each
     * edit at 18 or more characters is checked again, so the toast repeats while the number stays
     * invalid.
     */
    private void initIdCardListener() {
        mEtIDcard.addTextChangedListener(new TextWatcher() {
             @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String id = s.toString();
                if (id.length() < ID_CARD_LENGTH) {
                    mTvStudent.setVisibility(View.GONE);
                } else if (iSIDCardRight(id)) {
                    mTvStudent.setVisibility(View.VISIBLE);
                    if(isStudent(id)){
                        mTvStudent.setText("学生班");
                    }else{
                        mTvStudent.setText("社会班");
                    }

                } else {
                    mTvStudent.setVisibility(View.GONE);
                    ToastUtils.showToast(mContext, "身份证号错误");
                }

            }
        });
    }

    /**
     * 判断是否是学生班
     * @param id
     * @return
     */
    private boolean isStudent(String id) {
         // Reads birth year, month and day from character offsets 6–10, 10–12 and 12–14 and
         // returns true when the holder's age today is 18 to 24 inclusive. Empty input returns
         // false, and any substring or parse failure is swallowed by the catch, also giving false.
         boolean result = false;
        if(TextUtils.isEmpty(id)) return result;
        try{
            int birYear = Integer.valueOf(id.substring(6, 10));
            int birMonth = Integer.valueOf(id.substring(10,12));
            int birDay = Integer.valueOf(id.substring(12,14));

            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Year gaps of 19 to 24 are in range whatever the birthday; for example a birth year
            // 20 years back always gives true.
            if(nowYear - birYear < 25&& nowYear - birYear  > 18){
                result = true;
            }else if(nowYear - birYear == 25){
                if(nowMonth - birMonth<0){
                    result = true;
                }else if(nowMonth - birMonth==0 && nowDay <birDay){
                    result = true;
                }
            } else if(nowYear - birYear == 18){
                if(nowMonth - birMonth > 0){
                    result = true;
                } else if(nowMonth - birMonth ==0){
                    if(nowDay >= birDay){
                        result = true;
                    }
                }
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 判断是否是一个合法的身份证号码
     * @param id
     * @return
     */
    private boolean iSIDCardRight(String id) {

        // Shared by the text watcher and checkSubmit, so both judge validity the same way.
        return IDCardUtils.verify(id);
     }

    /**
     * Dispatches taps by view id: the banner runs the notice action, the read-only phone field
     * opens the change dialog, and the submit button validates then submits. Each of these
     * branches records a statistics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice:
                if (mActionNotice != null) {
                    ActionClickUtil.doAction(mApplyUI.getActivity(), mActionNotice);
                    writeToStatistical("enroll_horn");
                }
                 break;
            case R.id.edit_user_phone:
                writeToStatistical("enroll_change");
                // The dialog is created on first use and reused afterwards.
                if (mChangeDialog == null) {
                    mChangeDialog = new PhoneChangeDialog(mApplyUI.getActivity());
                }
                mChangeDialog.showDialog();
                break;
            case R.id.btn_submit:
                writeToStatistical("enroll_submit");
                if (checkSubmit()) {
                    submit();
                }
                break;
        }

    }

    /**
     * Stays null until the logged-in phone field is first tapped.
     */
    private PhoneChangeDialog mChangeDialog;

    /**
     * Requests the notice once; success fills the banner text, stores its action and shows the
     * banner. Errors are ignored, leaving the banner as the layout set it and the action null.
     */
    private void getNotice() {
        SimpleNetWorkModel<NoticeInfo> model = new SimpleNetWorkModel<>(
                mApplyUI.getActivity(), NoticeInfo.class);
        model.updateDatas(ParamsFactory.createGetLoginNotice(),
                new NetWorkModel.UpdateListener<NoticeInfo>() {
                    @Override
                    public void finishUpdate(NoticeInfo noticeInfo) {
                        mTvNotice.setText(noticeInfo.getNotice());
                        mActionNotice = noticeInfo.getAction();
                        mNotice.setVisibility(View.VISIBLE);
                     }

                    @Override
                    public void onError(NetWorkModel.Error error) {

                    }
                });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with one toast: name and
     * phone both present, phone format, agent phone format, ID number validity, then the consent
     * box. Agent phone and ID number may be empty; only when every check passes is true returned.
     */
    private boolean checkSubmit() {
        boolean result = false;
        String numString = mEditUserPhone.getText().toString();
        boolean hasNameAndPhone = (!TextUtils.isEmpty(mEditUserName.getText()
                .toString()) && !TextUtils.isEmpty(numString));
        String agentPhone = mEditAgentPhone.getText().toString();
         if (!hasNameAndPhone) {
            ToastUtils.showToast(mApplyUI.getActivity(),
                    R.string.error_user_phone_null);
            writeToStatistical("baoming_tijiao_shoujihao");
        } else if (!StringUtils.checkMobile(numString)) { // 检验手机号码
            ToastUtils.showToast(mApplyUI.getActivity(), R.string.error_phone);
            writeToStatistical("baoming_tijiao_xingming");
        } else if (!TextUtils.isEmpty(agentPhone)
                && !StringUtils.checkMobile(agentPhone)) {
            ToastUtils.showToast(mApplyUI.getActivity(), R.string.error_agent_phone);

        } else if(!TextUtils.isEmpty(mEtIDcard.getText().toString()) &&  !iSIDCardRight(mEtIDcard.getText().toString())){
            ToastUtils.showToast(mApplyUI.getActivity(), R.string.error_id_card);

        }
        else if (!mCbLicence.isChecked()) {
            ToastUtils.showToast(mApplyUI.getActivity(),
                    R.string.error_read_licence);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 提交报名
     */
    public void submit() {
        // Without a network only a toast appears; otherwise the button shows loading and the
        // fields are locked before the request.
        if (AccountManager.getInstance(mApplyUI.getActivity()).isLogin()) {
            if (!NetUtil.checkNet(mApplyUI.getActivity())) { // 没有网络
                ToastUtils.showToast(mApplyUI.getActivity(),
                        R.string.net_disable);
            } else {// 有网络
                mSubmit.startLoading();
                String username = mEditUserName.getText().toString();
                String userphone = mEditUserPhone.getText().toString();
                String idcard = mEtIDcard.getText().toString();
                // Inputs are read before locking; both callbacks unlock them and stop loading, so
                // the form is usable again after an error.
                disableAll();
                // Sends the coach id, name, phone and ID number; the agent phone field only
                // affects the flag passed to the success screen.
                new ApplyModel(mApplyUI.getActivity()).apply(
                        mApplyUI.getCoachId(),
                        username,
                        userphone,
                        idcard,
                        null,
                        null,
                        new NetWorkModel.UpdateListener<ApplyItem>() {
                            @Override
                            public void finishUpdate(
                                    ApplyItem result) {

                                // Response state is written to preferences before leaving this
                                // screen, so it is stored by the time the success screen opens.
                                PreferencesHelper.saveHasAgent(
                                        mApplyUI.getActivity(),
                                        result.getAgent());
                                PreferencesHelper
                                        .saveButtonStateMsg(
                                                mApplyUI.getActivity(),
                                                result.getCurrent()
                                                        .getState_msg());
                                PreferencesHelper
                                        .saveMainProgressState(
                                                mApplyUI.getActivity(),
                                                result.getCurrent()
                                                        .getState());
                                PreferencesHelper
                                        .saveMainProgressNotice(
                                                mApplyUI.getActivity(),
                                                result.getCurrent()
                                                        .getState_notice());

                                // showSuccess starts the success screen and finishes this
                                // activity; the unlock calls after it still run on the closing
                                // views, then syncBtnStatus(null) refreshes the shared button
                                // state.
                                showSuccess();
                                enableAll();
                                mSubmit.cancelLoading();
                                BtnStateManager.getInstance(mApplyUI.getActivity()).syncBtnStatus(null);
                            }

                            @Override
                            public void onError(NetWorkModel.Error error) {
                                // The server's message is shown as-is and the form is unlocked for
                                // another try.
                                ToastUtils.showToast(
                                        mApplyUI.getActivity(),
                                        error.getMsg());
                                enableAll();
                                mSubmit.cancelLoading();
                            }
                        });
            }
        } else {
            // Guests are sent to login with request code 1 and their typed phone instead of
            // submitting.
            AccountManager.getInstance(mApplyUI.getActivity()).loginForResult(mApplyUI.getActivity(), 1,
                     mEditUserPhone.getText().toString());
        }
    }

    /**
     * Locks every text field while a request runs; the submit button is covered separately by its
     * loading state.
     */
    private void disableAll() {
        mEditUserName.setEnabled(false);
        mEditUserPhone.setEnabled(false);
        mEditAgentPhone.setEnabled(false);
        mEtIDcard.setEnabled(false);
    }

    /**
     * Mirrors disableAll except that the phone field is re-enabled only for guests, matching the
     * constructor's read-only phone for logged-in users.
     */
    private void enableAll() {
        mEditUserName.setEnabled(true);
        if (!AccountManager.getInstance(mApplyUI.getActivity()).isLogin()) {
            mEditUserPhone.setEnabled(true);
        }
        mEditAgentPhone.setEnabled(true);
        mEtIDcard.setEnabled(true);
    }

    private void showSuccess() {
        Intent intent = new Intent(mApplyUI.getActivity(),
                ApplySuccessActivity.class);
        // True when an agent phone was typed, false when the field is empty.
        intent.putExtra("from_agent_phone", !TextUtils.isEmpty(mEditAgentPhone.getText().toString()));
        mApplyUI.getActivity().startActivity(intent);
        mApplyUI.getActivity().finish();
    }

    @Override
    public void writeToStatistical(String actionType) {
        // Forwards the event name with the host activity.
        StatisticalHelper.doStatistical(mApplyUI.getActivity(), actionType);
    }

    /**
     * Reads the current account phone, so calling it after the number changes shows the new value.
     */
    public void changePhoneNum() {
        mEditUserPhone
                .setText(AccountManager.getInstance(mApplyUI.getActivity()).getPhone());
    }
}

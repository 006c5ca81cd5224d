/*
 * Collects a phone number and an SMS code to bind a phone to a third-party login account. Requests
 * go to a UUMSServer, which talks back through the anonymous mvpView. onCreateView creates the
 * server, attaches mvpView and binds the fields. onActivityCreated then runs initData, findViews,
 * initViews and setListeners in that order, because the later steps need the arguments and the
 * bound views. Text watchers and the protocol checkbox recompute the validity flags that gate the
 * confirm button, and a sent code starts a countdown on the send text. onDestroyView cancels the
 * timer, detaches the server and unbinds the views.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.active.ActiveEvent;
import com.jalvirex.android.login.module.uumslogin.base.UUMSMvpView;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码校验界面.
 */
public class UUMSPhoneBindingFragment extends SSOBaseFragment {

    /**
     * Selectors passed to updateClearIcon and setClearIconVisible; each one maps to one input
     * field and its clear icon.
     */
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_SMS_TICKET = 2;
    private static final long COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * Matched in onActivityResult, together with result code 1, before a returned phone number is
     * accepted.
     */
    private static final int REQUEST_CODE_PHONE_NUM =  2333;
    Unbinder unbinder;
    /**
     * Read from page_no_modify_phone. When true, initViews disables the phone field.
     */
    private boolean phoneNoModify;
    /**
     * title
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * tip
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.cl_phone)
    ConstraintLayout mClPhone;
    @BindView(R.id.el_phone)
    ErrorLine mElPhone;
    @BindView(R.id.edt_sms_ticket)
    EditText mEdtSmsTicket;
    @BindView(R.id.iv_sms_ticket_clear)
    ImageView mIvSmsTicketClear;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.cl_sms_ticket)
    ConstraintLayout mClSmsTicket;
    @BindView(R.id.error_line)
    ErrorLine mErrorLine;
     @BindView(R.id.ll_user_protocol)
    LinearLayout mLlUserProtocol;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.cb_user_protocol)
    CheckBox mCbUserProtocol;
    @BindView(R.id.btn_comfirm)
    Button mBtnComfirm;
    /**
     * 键盘布局
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * Kept current by updatePhoneValid and updateSmsTicketValid. updateConfirmButton combines them
     * with the protocol checkbox.
     */
    private boolean phoneValid;
    private boolean smsTicketValid;
    private String pageType;
    private String unionid;
    private String acctType;
    private KeyBoardHelper keyBoardHelper;
    private LoginProgressDialog loadingDialog;
    private SmsCountDownTimer smsCountDownTimer; // 发送短信倒计时

    /**
     * Callbacks UUMSServer uses to read input and drive this screen. The getters read the edit
     * texts directly and trim them, so surrounding spaces never count toward the phone length.
     */
    private UUMSMvpView mvpView = new UUMSMvpView() {

        @Override
        public void updateSendBtnShow() {
            // Greys out the send text and makes it unclickable while the request is pending, so a
            // second tap does nothing until a later call enables it again.
            setSendSmsClickable(false);
            setSendSmsText("正在发送中");

        }

        @Override
        public String getUnionid() {
            return unionid;
        }

        @Override
        public String getAcctType() {
            return acctType;
        }

        @Override
        public String getPhoneNum() {
            return mEdtPhone.getText().toString().trim();
        }

        @Override
        public String getSmsTicket() {
            return mEdtSmsTicket.getText().toString().trim();
        }

        @Override
        public void setSendSmsClickable(boolean enable) {
            if (enable) {
                mTvSendSms.setTextColor(getResources().getColor(R.color.login_send_sms_text_color));
            } else {
                mTvSendSms.setTextColor(getResources().getColor(R.color.login_text_999));
            }
            mTvSendSms.setClickable(enable);
        }

        @Override
        public void setSendSmsText(String text) {
            mTvSendSms.setText(text);
        }

        @Override
        public void closeKeyBoard() {
            KeyboardManager keyboardManager = KeyboardManager.getInstance();
            if (keyboardManager != null && keyboardManager.isShowing()) {
                keyboardManager.dismiss();
            }
        }

        @Override
        public void showErrorInfo(String info) {
            // Posted with runOnUiThread so the views are changed on the UI thread whatever thread
            // calls this. An empty or null message hides the error line instead.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(info)) {
                        mErrorLine.setVisibility(View.GONE);
                    } else {
                        mErrorLine.setVisibility(View.VISIBLE);
                        mErrorLine.setErrorInfo(info);
                        // A message containing 重复绑定 disables confirm and clears the typed code.
                        // startDownTimer enables the button again after a new code is sent.
                        if (!TextUtils.isEmpty(info) && info.contains("重复绑定") && mBtnComfirm != null) {
                            mBtnComfirm.setEnabled(false);
                            mEdtSmsTicket.setText("");
                        }
                    }
                }
            });
        }

        @Override
        public void showPhoneErrorInfo(String errorInfo) {
            mElPhone.setErrorInfo(errorInfo);
        }

        @Override
        public void releasePhoneError() {
            mElPhone.release();
        }

        @Override
        public void showLoading() {
            if (loadingDialog != null) {
                loadingDialog.show(UUMSPhoneBindingFragment.this.getActivity().getSupportFragmentManager(), "mLoadingDialog");
            }
        }

        @Override
        public void closeLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onBindingSucceed(JSONObject resultCallback) {
            // Nothing happens once the server field is null. A missing first entry in results
            // throws JSONException, which is only printed, so no login follows.
            if (uumsServer != null) {
                try {
                    // client_id is read from the first entry of results. jalvirexLogin runs only
                    // when that id is non-empty.
                    JSONObject dataObj = resultCallback.optJSONArray("results").getJSONObject(0);
                    if (dataObj != null && !TextUtils.isEmpty(dataObj.optString("client_id"))) {
                        uumsServer.jalvirexLogin(dataObj.optString("client_id"),getAcctType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

       @Override
        public void startDownTimer() {
            // Enables confirm directly, without consulting updateConfirmButton, and then starts
            // the countdown from its full length.
            if (mBtnComfirm != null) {
                mBtnComfirm.setEnabled(true);
            }
            smsCountDownTimer.start();
        }

        @Override
        public void uumsLoginSucceed(String s) {
            // After the inherited handling, posts an ActiveEvent on RxBus for its subscribers.
            super.uumsLoginSucceed(s);
            RxBus.get().post(new ActiveEvent());
        }

        @Override
        public void closePage() {
            closeSelf();
        }

        @Override
        public String getSmsType() {
            // Same value as UUMSPhoneBindingDialog's getSmsType.
            return "5";
        }
    };
    private UUMSServer uumsServer;

    public static UUMSPhoneBindingFragment newFragment(Bundle arguments) {
        UUMSPhoneBindingFragment fragment = new UUMSPhoneBindingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The server object outlives view recreation; each onCreateView only re-attaches the
        // current mvpView.
        if(uumsServer == null){
            uumsServer = new UUMSServer();
        }
        uumsServer.attachView(mvpView);
        View view = inflater.inflate(R.layout.login_fragment_phone_binding_sms_check, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the views bound in onCreateView. setListeners comes last, so filling the
        // phone inside initData does not fire the text watchers.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
        // Each edit refreshes the clear icon, the phone flag and the button, then moves focus to
        // the code field once the trimmed number is 11 characters.
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(TYPE_PHONE, s);
                updatePhoneValid();
                updateConfirmButton();
                focusSmsTicketIfPhoneComplete(TYPE_PHONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtSmsTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(TYPE_SMS_TICKET, s);
                updateSmsTicketValid();
                updateConfirmButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCbUserProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmButton();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        String phoneNo = arguments.getString("phone_num");
        String title = arguments.getString("page_title");
        String tip = arguments.getString("page_tip");
        // pageType defaults to an empty string and phoneNoModify to false when the arguments lack
        // them.
        pageType = arguments.getString("page_type", "");
        phoneNoModify = arguments.getBoolean("page_no_modify_phone", false);
        unionid = arguments.getString("unionid");
        acctType = arguments.getString("acct_type");
        tvTitle.setText(title);
        tvTip.setText(tip);
        // fillPhone runs before any watcher exists. It therefore moves focus itself, and
        // updatePhoneValid is called explicitly at the end of this method.
        fillPhone(phoneNo);
        // The countdown length comes from TKLogin's options, and it ticks once per second.
        smsCountDownTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), COUNTDOWN_INTERVAL_MS);
        KeyboardTools.showKeyboardOnFocus = true;
        keyBoardHelper = new KeyBoardHelper(activity);
        KeyboardTools.initKeyBoard(activity, mEdtPhone, (short) 10, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Focus events that arrive after detachView are ignored.
                if (uumsServer.isViewAttached()) {
                    handleFocusChange(mEdtPhone, hasFocus);
                }
            }
        }, null);
        KeyboardManager km = KeyboardTools.initKeyBoard(activity, mEdtSmsTicket, (short) 10, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (uumsServer.isViewAttached()) {
                    handleFocusChange(mEdtSmsTicket, hasFocus);
                }
            }
        }, null);
        keyBoardHelper.onCreate(mLlContent, mBtnComfirm, km);
        loadingDialog = new LoginProgressDialog();
        updatePhoneValid();
    }

    @Override
    protected void initViews() {
        // A locked phone field is disabled, and focus is placed on the error line so the phone
        // field does not hold it.
        if (phoneNoModify) {
            mErrorLine.requestFocus();
            mEdtPhone.setEnabled(false);
        }

        // When the config value is "false", the protocol row is hidden and the box pre-checked, so
        // the checkbox never blocks updateConfirmButton.
        if ("false".equals(TKLoginConfigManager.getInstance().getItemConfigValue("needUserProtocol"))) {
            mLlUserProtocol.setVisibility(View.GONE);
            mCbUserProtocol.setChecked(true);
        } else {
            String part1, part2, all;
            // The lead-in 点击确定按钮，即表示您同意 is 13 characters long, so offset 13 is where the
            // user-protocol name starts. part1 ends after that name, part2 after the privacy name,
            // and all appends the trailing string.
            String formatStr = "点击确定按钮，即表示您同意" + "%s";
            part1 = String.format(formatStr, getString(R.string.login_user_protocol_name));
            part2 = String.format(part1 + "%s", getString(R.string.privacy_user_protocol_name));
            all = String.format(part2 + "%s", getString(R.string.empty_protocol));
            SpannableString ss = new SpannableString(all);
            // One colour span covers both names, from 13 to part2.length(). Separate clickable
            // spans then cover each name, opening protocol type "1" or "4".
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text_theme)),
                    13, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUserProtocol("1");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 13, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUserProtocol("4");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, part1.length(), part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, part2.length(), all.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent
            // highlight hides the press colour.
            mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
            mTvUserProtocol.setText(ss);
        }
    }

    /**
     * Enabled exactly when phoneValid and smsTicketValid hold and the protocol box is checked.
     */
    private void updateConfirmButton() {
        // Called from both watchers and the checkbox listener, so the button always reflects the
        // latest of the three inputs.
        if (phoneValid && smsTicketValid && mCbUserProtocol.isChecked()) {
            mBtnComfirm.setEnabled(true);
        } else {
            mBtnComfirm.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from touching views that unbind is about to clear.
        // detachView makes isViewAttached false, so late focus callbacks return early.
        smsCountDownTimer.cancel();
        keyBoardHelper.onDestroy();
        uumsServer.detachView();
        unbinder.unbind();
    }

    /**
     * 关闭当前界面
     */
    @OnClick(R.id.iv_close)
    public void onMIvCloseClicked() {
        // Finishes the whole host activity, not only this fragment.
        activity.finish();
    }

    /**
     * 清除手机号码输入框文本
     */
    @OnClick(R.id.iv_phone_clear)
    public void onMIvPhoneClearClicked() {
        mEdtPhone.setText("");
    }

    /**
     * 发送短信
     */
    @OnClick(R.id.tv_send_sms)
    public void onMTvSendSmsClicked() {
        // Sends pageType from the arguments along with the request; the server answers through
        // mvpView callbacks such as updateSendBtnShow and startDownTimer.
        uumsServer.sendSms(pageType);
    }

    /**
     * 清除短信验证码文本
     */
    @OnClick(R.id.iv_sms_ticket_clear)
    public void onMIvSmsTicketClearClicked() {
        mEdtSmsTicket.setText("");
    }

    /**
     * 提交短信验证码
     */
    @OnClick(R.id.btn_comfirm)
    public void onMBtnComfirmClicked() {
        // The server can read the phone, code, unionid and account type back through mvpView's
        // getters.
        uumsServer.bindingCheckSms();
    }

    /**
     * 打开用户协议或隐私协议
     *
     * @param type ：1：用户协议，4：隐私协议
     */
    private void openUserProtocol(String type) {
        // Builds {toPage: "userProtocol", param: {type}} and sends it as a module message to the
        // sso module. A JSONException is only printed, and the message still goes out with
        // whatever was filled.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toPage", "userProtocol");
            JSONObject param = new JSONObject();
            param.put("type", type);
            jsonObject.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo("950");
        moduleMessage.setParam(jsonObject.toString());
        moduleMessage.setToModule("sso");
        moduleMessage.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    private void closeSelf() {
        activity.finish();
    }

    /**
     * 输入框状态改变时，更新清除按钮。
     */
    private void updateClearIcon(int type, CharSequence s) {
        ImageView ivClear = null;
        EditText edtText = null;
        if (type == TYPE_PHONE) {
            ivClear = mIvPhoneClear;
            edtText = mEdtPhone;
        } else if (type == TYPE_SMS_TICKET) {
            ivClear = mIvSmsTicketClear;
            edtText = mEdtSmsTicket;
        }
        if (ivClear != null && edtText != null) {
            // The icon shows only when the field has text and focus, so an unfocused field keeps
            // it hidden even when it has content.
            if (!TextUtils.isEmpty(s) && edtText.isFocused()) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    }

    private void updatePhoneValid() {
        phoneValid = !TextUtils.isEmpty(mvpView.getPhoneNum());
    }

    private void updateSmsTicketValid() {
        // When the SMS row is not visible, the code counts as valid, so only the phone and the
        // protocol box gate the button.
        smsTicketValid = !(mClSmsTicket.getVisibility() == View.VISIBLE) || !TextUtils.isEmpty(mvpView.getSmsTicket());
    }

    private void fillPhone(String phone) {
        mEdtPhone.setText(phone);
        // Focus moves only when a number of at most 11 characters is filled, and
        // focusSmsTicketIfPhoneComplete then acts only on exactly 11. For example, a 10-digit
        // number leaves focus in the phone field.
        if (phone != null && phone.length() <= 11) {
            focusSmsTicketIfPhoneComplete(TYPE_PHONE);
        }
    }

    /**
     * 手机号输入完整（11位）后，焦点切换到短信验证码输入框.
     *
     * @param inputType 输入框类型
     */
    private void focusSmsTicketIfPhoneComplete(int inputType) {
        // Skipped once the server is detached, so late fill or watcher calls after onDestroyView
        // change nothing.
        if (!uumsServer.isViewAttached()) {
            return;
        }
        if (inputType == TYPE_PHONE) {
            if (mvpView.getPhoneNum().length() == 11) {
                mEdtPhone.clearFocus();
                mEdtSmsTicket.requestFocus();
            }
        }
    }

    private void handleFocusChange(EditText editText, boolean hasFocus) {
        if (editText == null || !uumsServer.isViewAttached()) {
            return;
        }
        int viewId = editText.getId();
        // -1 marks a view that is neither input field; such views are ignored.
        int inputType = -1;
        if (viewId == R.id.edt_phone) {
            inputType = TYPE_PHONE;
        } else if (viewId == R.id.edt_sms_ticket) {
            inputType = TYPE_SMS_TICKET;
        }
        if (inputType != -1) {
            if (hasFocus) {
                // Regaining focus re-applies the text-and-focus rule, while losing focus always
                // hides the icon.
                updateClearIcon(inputType, editText.getText().toString());
            } else { // 隐藏清除按钮
                setClearIconVisible(inputType, false);
            }
        }
    }

    private void setClearIconVisible(int type, boolean visible) {
        View clearIcon = null;
        switch (type) {
            case TYPE_PHONE:
                clearIcon = mIvPhoneClear;
                break;
            case TYPE_SMS_TICKET:
                clearIcon = mIvSmsTicketClear;
                break;
        }
        if (clearIcon != null) {
            if (visible) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-empty phone_num extra refills the field. fillPhone then
        // moves focus if the number is complete.
        if (requestCode == REQUEST_CODE_PHONE_NUM && resultCode == 1) {
            String phone = data.getStringExtra("phone_num");
            if (!TextUtils.isEmpty(phone)) {
                fillPhone(phone);
            }
        }
    }

    /**
     * Drives the send-code text between a send and its re-enable. Each one-second tick shows the
     * remaining seconds, and finishing restores a tappable send text.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,600 ms remaining shows 59 seconds.
            int sTime = (int) (millisUntilFinished / 1000);
            mvpView.setSendSmsText(String.format("%s秒后可重新获取", "" + sTime));
        }

        @Override
        public void onFinish() {
            // After the countdown the text reads 重新获取 and sending is enabled again.
            mvpView.setSendSmsText("重新获取");
            mvpView.setSendSmsClickable(true);
        }
    }
}

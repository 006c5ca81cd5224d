/*
 * Acts as the view of the phone login MVP pair. The host must call setPresenter before
 * onCreateView, which attaches this view and binds the widgets; onActivityCreated then runs
 * initData, initViews and setListeners in that order. Every field watcher and the agreement
 * checkbox feed updateLoginButtonStatus, whose rule depends on loginPageType and, on the password
 * page, on the captcha flags localTicketShown and ticketLegal. Sending an SMS is checked locally
 * and then handed to the presenter, with SmsCountDownTimer driving the resend label. Quick entries
 * and agreement links leave the page only as module messages to the sso module.
 */
package com.jalvirex.android.login.module.phonelogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.constant.LoginConstant;
import com.jalvirex.android.login.module.FastLoginAdapter;
import com.jalvirex.android.login.module.FastLoginBean;
import com.jalvirex.android.login.module.resetpassword.ResetPasswordActivity;
import com.jalvirex.android.login.module.resetpassword.ResetPasswordWithoutSmsCheckActivity;
import com.jalvirex.android.login.module.setpassword.withoutlogin.SetPasswordWithoutLoginActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.login.view.VerifyCode;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main login screen: phone plus SMS code, or phone plus password (with the picture captcha
 * from the second wrong password on); links to set or reset the password and quick entries.
 * Its views are bound by PhoneLoginFragment_ViewBinding.
 */
public class PhoneLoginFragment extends SSOBaseFragment implements PhoneLoginContract.IView {

    /**
     * Package-private so ButterKnife's generated binding can assign them in onCreateView; they are
     * null before that and are cleared again by unbind in onDestroyView.
     */
    ImageView mCloseBtn;
    TextView mLoginTypeBtn;
    EditText mEdtPhone;
    ImageView mIvPhoneClear;
    ErrorLine mElPhone;
    ConstraintLayout mClPhone;
    EditText mEdtSmsTicket;
    TextView mTvSendSms;
    ImageView mIvSmsTicketClear;
    ErrorLine mElSmsTicket;
    ConstraintLayout mClSmsTicket;
    EditText mEdtPassword;
    ImageView mIvPasswordEye;
    ImageView mIvPasswordClear;
    ErrorLine mElPassword;
    ConstraintLayout mClPassword;
    EditText mEdtTicket;
    VerifyCode mVerifyCode;
    ImageView mIvTicketClear;
    ErrorLine mElTicket;
    ConstraintLayout mClTicket;
    Button mBtnComfirm;
    TextView mTvSetPassword;
    TextView mTvResetPassword;
    RecyclerView mRecyFastLogin;
    RelativeLayout mRlSetPassword;
    LinearLayout mLlContent;
    View mRllineTip;
    /**
     * Must be checked before the login button enables; initViews pre-checks it when the agreement
     * row is configured off.
     */
    CheckBox mCbUserProtocol;
    TextView mTvUserProtocol;
    LinearLayout mLlUserProtocol;

    /**
     * Countdown tick of one second; onTick turns the remaining milliseconds into whole seconds by
     * dividing by 1000.
     */
    private static final long TICK_INTERVAL_MS = 1000;
    private Unbinder unbinder;
    private PhoneLoginContract.IPresenter presenter;
    private LoginProgressDialog loadingDialog;
    /**
     * Built once in initData from the configured send interval, started by startDownTimer and
     * cancelled in onDestroyView.
     */
    private SmsCountDownTimer smsTimer;
    private FastLoginAdapter fastLoginAdapter;
    /**
     * Starts as SMS login, may be replaced by the fragment argument in initData, and is flipped by
     * onCheckcodeloginClicked; updatePageType and updateLoginButtonStatus both branch on it.
     */
    private int loginPageType = PhoneLoginActivity.TYPE_SMS_LOGIN;
    private boolean passwordVisible;
    /**
     * Remembers whether the captcha row was asked for, even while the SMS page is shown, so
     * switching to the password page shows the row again.
     */
    private boolean localTicketShown;
    /**
     * Recomputed by checkTicketLegal: true when no captcha is requested or the captcha field is
     * non-empty. Whether the text matches the picture is checked only by checkLocalTicket.
     */
    private boolean ticketLegal;

    /**
     * The arguments may carry PhoneLoginActivity.LOGIN_TYPE_KEY to open on the password page.
     */
    public static PhoneLoginFragment newFragment(Bundle bundle) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must already be set through setPresenter, or this call fails; attaching
        // happens before inflation, so any view call made inside attachView would meet unbound
        // widgets.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_phone_login, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initViews reads the loginPageType set here, and setListeners
        // registers a click listener on fastLoginAdapter, which initViews creates.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Without the key, or with no arguments at all, the page opens on SMS login.
            loginPageType = getArguments().getInt(PhoneLoginActivity.LOGIN_TYPE_KEY, PhoneLoginActivity.TYPE_SMS_LOGIN);
        }
        loadingDialog = new LoginProgressDialog();
        // The interval is read once here, so a later change of the option does not reach this
        // fragment's timer.
        smsTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), TICK_INTERVAL_MS);
    }

    /**
     * Widgets are bound by ButterKnife in onCreateView, so nothing is looked up here.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        // Fills the phone field before any watcher is registered, so the updateLoginButtonStatus
        // call at the end of this method is what takes a prefilled number into account.
        presenter.filling();
        // Resets localTicketShown before updatePageType reads it, so the captcha row starts hidden
        // on both pages.
        showLocalTicketLayout(false);
        updatePageType();

        // The quick entry list holds a single item; its name, open, becomes the toPage value sent
        // when it is tapped.
        List<FastLoginBean> fastLoginBeanList = new ArrayList<>();
        fastLoginBeanList.add(new FastLoginBean(R.mipmap.login_open, "open", "开户"));
        fastLoginAdapter = new FastLoginAdapter(activity);
        fastLoginAdapter.setDataList(fastLoginBeanList);
        mRecyFastLogin.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyFastLogin.setAdapter(fastLoginAdapter);

        // Only the exact config value false hides the agreement row, and then the box is checked
        // so isAgreeUserProtocol stays true. Any other value, including a missing one, shows the
        // linked agreement text.
        if ("false".equals(TKLoginConfigManager.getInstance().getItemConfigValue("needUserProtocol"))) {
            mLlUserProtocol.setVisibility(View.GONE);
            mCbUserProtocol.setChecked(true);
        } else {
            initUserProtocol();
        }
        // Needed because the listeners are not installed yet, so nothing else has evaluated the
        // filled fields.
        updateLoginButtonStatus();
    }

    @Override
    protected void setListeners() {
        // Each field watcher shows its clear icon only while the field has text, and re-evaluates
        // the login button.
        mEdtPhone.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvPhoneClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                updateLoginButtonStatus();
            }
        });
        mEdtSmsTicket.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvSmsTicketClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                updateLoginButtonStatus();
            }
        });
        mEdtPassword.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvPasswordClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                updateLoginButtonStatus();
            }
        });
        mEdtTicket.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvTicketClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // On the password page updateLoginButtonStatus recomputes ticketLegal itself; this
                // call also keeps the flag current while the SMS page is shown.
                checkTicketLegal();
                updateLoginButtonStatus();
            }
        });
        mCbUserProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateLoginButtonStatus();
            }
        });
        fastLoginAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped position indexes the adapter's data list; a JSONException is only
                // logged, and the message is still sent.
                JSONObject param = new JSONObject();
                try {
                    param.put("toPage", fastLoginAdapter.getDataList().get(position).getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendSsoMessage(param);
            }
        });
    }

    /**
     * Shows the SMS rows or the password rows (with the set and reset password links).
     */
    private void updatePageType() {
        boolean sms = loginPageType == PhoneLoginActivity.TYPE_SMS_LOGIN;
        mClSmsTicket.setVisibility(sms ? View.VISIBLE : View.GONE);
        mClPassword.setVisibility(sms ? View.GONE : View.VISIBLE);
        mRlSetPassword.setVisibility(sms ? View.GONE : View.VISIBLE);
        // Same rule as showLocalTicketLayout: the captcha row needs both the password page and a
        // pending captcha request.
        mClTicket.setVisibility(!sms && localTicketShown ? View.VISIBLE : View.GONE);
        mLoginTypeBtn.setText(sms ? "密码登录" : "验证码登录");
        mBtnComfirm.setText("登录");
        // Clears the code, password and captcha errors so a message from the other mode does not
        // linger; the phone error is left as it is.
        releaseSmsTicketError();
        releasePasswordError();
        releaseLocalError();
        updateLoginButtonStatus();
    }

    private void initUserProtocol() {
        // Builds prefix + user agreement name + privacy name. The prefix has 8 characters, so with
        // names of lengths 6 and 4 the text is 18 long: the user span covers 8 to 14, the privacy
        // span covers 14 to 18, and the colour span covers 8 to 18.
        String userProtocolStr = String.format("登录即表示您同意" + "%s", getString(R.string.login_user_protocol_name));
        String privacyProtocolStr = String.format(userProtocolStr + "%s", getString(R.string.privacy_user_protocol_name));
        int start = "登录即表示您同意".length();
        SpannableString spannableString = new SpannableString(privacyProtocolStr);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text_theme)), start, privacyProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each name gets its own clickable span with a type code, 1 for the user agreement name
        // and 4 for the privacy name, which ProtocolSpan forwards as param.type.
        spannableString.setSpan(new ProtocolSpan("1"), start, userProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolSpan("4"), userProtocolStr.length(), privacyProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans; the
        // transparent highlight hides the tap background.
        mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
        mTvUserProtocol.setText(spannableString);
    }

    /**
     * Sends toPage userProtocol with a nested param object holding the span's type, through the
     * same module message as the quick entries.
     */
    private class ProtocolSpan extends ClickableSpan {
        private final String type;

        ProtocolSpan(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            JSONObject paramJson = new JSONObject();
            try {
                paramJson.put("toPage", "userProtocol");
                JSONObject typeJson = new JSONObject();
                typeJson.put("type", type);
                paramJson.put("param", typeJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendSsoMessage(paramJson);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super drops ClickableSpan's default link colour and underline, so the
            // ForegroundColorSpan colour stays visible.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Quick entries and agreement links all leave through here: the JSON goes as a string in
     * message 950, with action 4, to the sso module, and no reply is read here.
     */
    private void sendSsoMessage(JSONObject param) {
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo("950");
        moduleMessage.setParam(param.toString());
        moduleMessage.setToModule("sso");
        moduleMessage.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    private boolean isAgreeUserProtocol() {
        // False while the checkbox is unbound, which keeps the login button disabled then.
        return mCbUserProtocol != null && mCbUserProtocol.isChecked();
    }

    @Override
    public void setPresenter(PhoneLoginContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLoginPageType() {
        return loginPageType;
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so a field holding only spaces counts as empty for the button and for the
        // length checks; the code and password getters trim the same way.
        return mEdtPhone.getText().toString().trim();
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        mEdtPhone.setText(phoneNum);
        // The cursor moves to the end only for a non-null number of at most 11 characters; longer
        // text keeps the default cursor position.
        if (phoneNum != null && phoneNum.length() <= 11) {
            mEdtPhone.setSelection(phoneNum.length());
        }
    }

    @Override
    public String getSmsTicket() {
        return mEdtSmsTicket.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public void showPhoneErrorInfo(String info) {
        mElPhone.setErrorInfo(info);
    }

    @Override
    public void releasePhoneError() {
        mElPhone.release();
    }

    @Override
    public void showSmsTicketErrorInfo(String info) {
        mElSmsTicket.setErrorInfo(info);
    }

    @Override
    public void releaseSmsTicketError() {
        mElSmsTicket.release();
    }

    @Override
    public void showPasswordErrorInfo(String info) {
        mElPassword.setErrorInfo(info);
    }

    @Override
    public void releasePasswordError() {
        mElPassword.release();
    }

    @Override
    public void showLocalErrorInfo(String info) {
        mElTicket.setErrorInfo(info);
    }

    @Override
    public void releaseLocalError() {
        mElTicket.release();
    }

    @Override
    public void showLocalTicketLayout(boolean show) {
        // The flag is stored even on the SMS page, where the row stays hidden until updatePageType
        // switches to the password page.
        localTicketShown = show;
        mClTicket.setVisibility(show && loginPageType == PhoneLoginActivity.TYPE_PASSWORD_LOGIN ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean checkLocalTicket() {
        // Compares the trimmed input with the current picture code, ignoring case; after
        // checkRefresh or a tap on the picture, the old code no longer matches.
        return mVerifyCode.isEqualsIgnoreCase(mEdtTicket.getText().toString().trim());
    }

    @Override
    public void setLocalTicket(String ticket) {
        mEdtTicket.setText(ticket);
    }

    @Override
    public void checkRefresh() {
        mVerifyCode.refresh();
    }

    @Override
    public void checkTicketLegal() {
        // Only empty or not counts here: with the captcha row requested, a blank field gives false
        // and any text gives true.
        ticketLegal = !localTicketShown || !TextUtils.isEmpty(mEdtTicket.getText().toString().trim());
    }

    @Override
    public void updateLoginButtonStatus() {
        // Example: on the password page with a phone number and a password typed, a requested
        // captcha row and an empty captcha field, ticketLegal is false and the button stays
        // disabled. On the SMS page only the phone and the code count.
        boolean filled;
        if (loginPageType == PhoneLoginActivity.TYPE_SMS_LOGIN) {
            filled = getPhoneNum().length() > 0 && getSmsTicket().length() > 0;
        } else {
            checkTicketLegal();
            filled = getPhoneNum().length() > 0 && getPassword().length() > 0 && ticketLegal;
        }
        // The agreement checkbox gates both modes.
        mBtnComfirm.setEnabled(filled && isAgreeUserProtocol());
    }

    @Override
    public void setSendSmsText(String text) {
        mTvSendSms.setText(text);
    }

    @Override
    public void setSendSmsClickable(boolean clickable) {
        if (clickable) {
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_send_sms_text_color));
        } else {
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_text_999));
        }
        // Colour and clickability change together, so a greyed label takes no taps.
        mTvSendSms.setClickable(clickable);
    }

    @Override
    public void startDownTimer() {
        smsTimer.start();
    }

    @Override
    public void closeKeyBoard() {
        KeyboardManager keyboardManager = KeyboardManager.getInstance();
        if (keyboardManager != null) {
            keyboardManager.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created in initData, so before that these calls do nothing; the tag names
        // the dialog in the activity's fragment manager.
        if (loadingDialog != null) {
            loadingDialog.show(getActivity().getSupportFragmentManager(), "phoneLogin");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        activity.finish();
    }

    public void onMIvCloseClicked() {
        activity.finish();
    }

    /**
     * Switches between SMS code and password login.
     */
    public void onCheckcodeloginClicked() {
        // Flips between the two types; updatePageType then swaps the rows, clears the mode errors
        // and re-evaluates the button.
        loginPageType = loginPageType == PhoneLoginActivity.TYPE_SMS_LOGIN
                ? PhoneLoginActivity.TYPE_PASSWORD_LOGIN : PhoneLoginActivity.TYPE_SMS_LOGIN;
        updatePageType();
    }

    public void onMIvPhoneClearClicked() {
        mEdtPhone.setText("");
    }

    public void onMTvSendSmsClicked() {
        // Local checks come first: an empty number gets one message, and any length other than 11
        // characters, such as a 10-digit number, gets the format message. Only a passing number
        // disables the label and asks the presenter to send.
        if (getPhoneNum().length() == 0) {
            showPhoneErrorInfo("请输入手机号");
            return;
        }
        if (getPhoneNum().length() != 11) {
            showPhoneErrorInfo("手机号格式有误，请重新输入");
            return;
        }
        releasePhoneError();
        // Within this class, only the countdown's onFinish makes the label clickable again.
        setSendSmsClickable(false);
        setSendSmsText("正在发送中");
        presenter.sendSms();
    }

    public void onMIvSmsTicketClearClicked() {
        mEdtSmsTicket.setText("");
    }

    public void onPasswordEyeClicked() {
        // Visible mode uses HideReturnsTransformationMethod to show plain text; the selection call
        // puts the cursor back at the end after the transformation is swapped.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    public void onMIvPasswordClearClicked() {
        mEdtPassword.setText("");
    }

    public void onMVerifyCodeClicked() {
        mVerifyCode.refresh();
    }

    public void onMIvTicketClearClicked() {
        mEdtTicket.setText("");
    }

    public void onMBtnComfirmClicked() {
        presenter.submit();
    }

    public void onMTvSetPasswordClicked() {
        Intent intent = new Intent(activity, SetPasswordWithoutLoginActivity.class);
        intent.putExtra(LoginConstant.phoneNum, getPhoneNum());
        startActivity(intent);
    }

    public void onMTvResetPasswordClicked() {
        Intent intent;
        // Only the value 1 for standardVersionCode, with 0 as the default, opens
        // ResetPasswordWithoutSmsCheckActivity; any other value opens ResetPasswordActivity. Both
        // get the current phone number, even if it is empty.
        if ("1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode", "0"))) {
            intent = new Intent(activity, ResetPasswordWithoutSmsCheckActivity.class);
        } else {
            intent = new Intent(activity, ResetPasswordActivity.class);
        }
        intent.putExtra(LoginConstant.phoneNum, getPhoneNum());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops onTick and onFinish from writing to the send label after the
        // views are unbound.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        closeLoading();
        // The presenter is detached before the widgets are unbound.
        presenter.detachView();
        unbinder.unbind();
    }

    /**
     * Shows the remaining whole seconds (45300 ms left gives 45), then restores the label and its
     * clickability when the count ends.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            setSendSmsText(String.format("%s秒后可重发", (millisUntilFinished / 1000) + ""));
        }

        @Override
        public void onFinish() {
            setSendSmsText("重新获取");
            setSendSmsClickable(true);
        }
    }

    /**
     * Empty before and after callbacks, so each field watcher overrides only onTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}

/*
 * Builds the cancellation form. It shows the phone number, takes a verification code through a
 * custom keyboard, collects agreement to the user protocol, and forwards the send-code and confirm
 * taps to the presenter. Widgets are bound by ButterKnife in onCreateView, then set up in
 * onActivityCreated by initData, findViews, initViews and setListeners in that order. Three cached
 * flags (phone filled, code filled and agreement ticked) decide whether the confirm button is
 * enabled. A countdown timer locks the send-code control between requests. onDestroyView stops the
 * timer, closes the dialog, releases the bindings and detaches the presenter.
 */
package com.jalvirex.android.login.module.logout;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard2.KeyBoardOptions;
import com.android.jalvirex.framework.keyboard2.OnFocusChangeListener;
import com.android.jalvirex.framework.keyboard2.OnShowStateChangeListener;
import com.android.jalvirex.framework.keyboard2.TkKeyboardManager;
import com.android.jalvirex.framework.keyboard2.header.BaseKeyHeader;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutFragment extends SSOBaseFragment implements LogoutContract.IView {

    /**
     * LogoutFragment_ViewBinding fills these fields in onCreateView and sets them back to null on
     * unbind. That is why they are not private: the binding class assigns them directly.
     */
    @BindView(R2.id.tv_account)
    TextView mTextAccount;
    @BindView(R2.id.el_account)
    ErrorLine mElAccount;
    @BindView(R2.id.edt_ticket)
    EditText mEdtTicket;
    @BindView(R2.id.el_ticket)
    ErrorLine mElTicket;
    @BindView(R2.id.btn_comfirm)
    Button mBtnComfirm;
    @BindView(R2.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R2.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_ticket_clear)
    ImageView mIvTicketClear;
    @BindView(R2.id.cb_user_protocol)
    CheckBox mCbUserProtocol;
    @BindView(R2.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R2.id.ll_user_protocol)
    LinearLayout mLlUserProtocol;
    /**
     * Handle returned by ButterKnife.bind, kept so that onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    /**
     * Field-type codes for the focus and clear-icon helpers. Only TICKET_FIELD_TYPE has a clear
     * icon; ACCOUNT_FIELD_TYPE matches no case in those switches, so it changes nothing.
     */
    private static final int ACCOUNT_FIELD_TYPE = 0;
    private static final int TICKET_FIELD_TYPE = 2;

    private LogoutContract.IPresenter presenter;
    /**
     * Whether each field is non-empty after trimming. refreshConfirmButton reads these flags
     * rather than the views, so they must be recomputed whenever a field's text changes.
     */
    private boolean phoneFilled, ticketFilled;
    private LoginProgressDialog loadingDialog;
    /**
     * Created in initData. Ticking every SMS_TICK_INTERVAL_MS lets onTick show whole seconds.
     */
    private SmsCountDownTimer smsCountDownTimer;
    private static final long SMS_TICK_INTERVAL_MS = 1000L;


    public static LogoutFragment newFragment() {
        return new LogoutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setPresenter must have been called before the view is created; LogoutActivity.initData
        // does this before adding the fragment.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_logout_clean, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListeners runs last, so the setChecked(true) done in initViews does not yet reach the
        // checkbox listener. initData fills the bound phone view, so it can only run after
        // binding.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        mEdtTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // checkTicketLegal must run before refreshConfirmButton, otherwise the button
                // would be judged on the previous ticketFilled value.
                updateClearIconOnText(TICKET_FIELD_TYPE, s);
                checkTicketLegal();
                refreshConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        mCbUserProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unticking the agreement disables confirm even when both fields are filled.
                refreshConfirmButton();
            }
        });
    }

    @Override
    protected void initData() {
        // Starts with the active phone. phoneFilled is recomputed by hand after each setPhone,
        // because no watcher tracks the phone view.
        setPhone(TKLogin.getInstance().getActivePhone());
        refreshPhoneFilled();
        loadingDialog = new LoginProgressDialog();
        // The countdown length comes from the login options' send-SMS interval, which
        // CountDownTimer reads as milliseconds.
        smsCountDownTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), SMS_TICK_INTERVAL_MS);

        LoginParam loginParam = TKLogin.getInstance().getLoginParam();
        if (loginParam != null) {
            String sessionAccount = loginParam.getAccount();
            // When the login parameter's account type is "104" and its account is non-empty, that
            // account replaces the active phone.
            if ("104".equals(loginParam.getAcct_type()) && !TextUtils.isEmpty(sessionAccount)) {
                setPhone(sessionAccount);
                refreshPhoneFilled();
            }
        }
    }

    @Override
    protected void initViews() {
        KeyBoardOptions options = new KeyBoardOptions();
        options.keyEnabled = false;

        // Binds the custom keyboard to the ticket field. Focus changes show or hide the clear
        // icon, and hiding the keyboard scrolls the content back to the top.
        TkKeyboardManager.builder(activity).setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus, BaseKeyHeader header) {
                handleEditFocusChange((EditText) v, hasFocus);
            }
        }).setOnShowStateChangeListener(new OnShowStateChangeListener() {
            @Override
            public void onShowStateChanged(View v, int id, boolean isShow) {
                if (isShow) {
                    if (null != mClContent && null != mBtnComfirm) {
                        float clContentY = mClContent.getY();
                        float btnConfirmY = mBtnComfirm.getY();
                        float btnCofirmHeight = mBtnComfirm.getHeight();
                        int statusToolBar = ScreenUtil.getStatusBarHeight(getActivity());
                        float keyBoardEnableKeyY = v.getY();
                        int margin = (int) ScreenUtil.dpToPx(getActivity(), 15.0f);
                    }
                } else {
                    resetContentScroll();
                }
            }
        }).bindingKeyboard(mEdtTicket, 7, options);

        // Only the exact value "false" hides the agreement row and pre-ticks the box, which makes
        // isAgreeUserProtocol pass. Any other value, including a missing one, shows the clickable
        // agreement text.
        if ("false".equals(TKLoginConfigManager.getInstance().getItemConfigValue("needUserProtocol"))) {
            mLlUserProtocol.setVisibility(View.GONE);
            mCbUserProtocol.setChecked(true);
        } else {
            // The fixed prefix before %s is 13 characters long. That is why both spans start at
            // index 13 and cover just the protocol name: with a 6-character name the text is 19
            // characters and the spans cover 13 to 19. Changing the prefix means changing 13 as
            // well.
            String text = "点击确定按钮，即表示您同意" + "%s";
            final String protocolText = String.format(text, getString(R.string.logout_user_protocol_name));
            SpannableString stringSpan = new SpannableString(protocolText);
            stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text_theme)), 13, protocolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUserProtocolPage();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 13, protocolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
            // highlight hides the press background on the link.
            mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
            mTvUserProtocol.setText(stringSpan);
        }

    }

    private void resetContentScroll() {
        if (null != mClContent) {
            mClContent.scrollTo(0, 0);
        }
    }

    /**
     * The view arrives cast from the keyboard callback, so null is guarded. Ids other than the two
     * known fields give -1 and are ignored. On gaining focus the icon follows the current text; on
     * losing focus it is hidden.
     */
    private void handleEditFocusChange(EditText editText, boolean hasFocus) {
        if (editText == null) {
            return;
        }
        int id = editText.getId();
        int fieldType = -1;
        if (id == R.id.edt_account) {
            fieldType = ACCOUNT_FIELD_TYPE;
        } else if (id == R.id.edt_ticket) {
            fieldType = TICKET_FIELD_TYPE;
        }

        if (fieldType != -1) {
            if (hasFocus) {
                updateClearIconOnText(fieldType, editText.getText().toString());
            } else {
                setClearIconVisible(fieldType, false);
            }
        }
    }

    private void setClearIconVisible(int fieldType, boolean isVisible) {
        View view = null;

        switch (fieldType) {
            case TICKET_FIELD_TYPE:
                view = mIvTicketClear;
                break;
        }
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void refreshPhoneFilled() {
        // The text is trimmed, so a phone of only spaces counts as not filled.
        phoneFilled = !TextUtils.isEmpty(getPhoneNum());
    }

    /**
     * Only updates ticketFilled; a caller must still call refreshConfirmButton for the button to
     * change.
     */
    public void checkTicketLegal() {
        ticketFilled = !TextUtils.isEmpty(getTicket());
    }

    private void updateClearIconOnText(int fieldType, CharSequence charSequence) {
        EditText editText = null;
        ImageView imageView = null;
        switch (fieldType) {
            case TICKET_FIELD_TYPE:
                imageView = mIvTicketClear;
                editText = mEdtTicket;
                break;
        }

        if (imageView != null && editText != null) {
            // The icon shows only when the text is non-empty and the field has focus. A text
            // change on an unfocused field, such as a clear through setText, therefore hides it.
            if (!TextUtils.isEmpty(charSequence) && editText.isFocused()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void refreshConfirmButton() {
        // All three conditions must hold. For example, a filled phone and code with the agreement
        // unticked leave the button disabled.
        if (phoneFilled && ticketFilled && isAgreeUserProtocol()) {
            mBtnComfirm.setEnabled(true);
        } else {
            mBtnComfirm.setEnabled(false);
        }
    }

    @Override
    public String getPhoneNum() {
        return mTextAccount.getText().toString().trim();
    }

    @Override
    public String getTicket() {
        return mEdtTicket.getText().toString().trim();
    }

    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if(loadingDialog != null){
            // Shown through the host activity's fragment manager under the tag "activeFragment".
            // loadingDialog is null until initData runs, and calls before that do nothing.
            loadingDialog.show(getActivity().getSupportFragmentManager(),"activeFragment");
        }
    }

    @Override
    public void closeLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setLogoutButtonStatus(boolean isEnabled) {
        // This overrides the result of refreshConfirmButton until the next code or checkbox change
        // recomputes it.
        mBtnComfirm.setEnabled(isEnabled);
    }

    @Override
    public void setPhone(String phoneNum) {
        mTextAccount.setText(phoneNum);
    }

    @Override
    public void showPhoneErrorInfo(String info) {
        mElAccount.setErrorInfo(info);
    }

    @Override
    public void clearPhoneErrorInfo() {
        mElAccount.release();
    }

    @Override
    public void showTicketAndOtherErrorInfo(String info) {
        mElTicket.setErrorInfo(info);
    }

    @Override
    public void clearTicketOrOtherErrorInfo() {
        mElTicket.release();
    }

    @Override
    public void setSendSmsClickable(boolean isEnable) {
        if(isEnable){
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_send_sms_text_color));
        }else{
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_text_999));
        }
        // The colour only signals the state; setClickable is what actually blocks taps.
        mTvSendSms.setClickable(isEnable);
    }

    @Override
    public void setSendSmsText(String info) {
        mTvSendSms.setText(info);
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public boolean isAgreeUserProtocol() {
        // The null check covers calls made after unbind has cleared the checkbox field.
        return mCbUserProtocol != null && mCbUserProtocol.isChecked();
    }

    @Override
    public void startDownTimer() {
        smsCountDownTimer.start();
    }

    @Override
    public void setPresenter(LogoutContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void findViews() {

    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before unbind, because its callbacks write to mTvSendSms, which
        // unbind sets to null. The presenter is detached last, after every widget is released.
        super.onDestroyView();
        if(mEdtTicket != null) {
            mEdtTicket.setOnFocusChangeListener(null);
            mEdtTicket = null;
        }
        smsCountDownTimer.cancel();
        closeLoading();
        unbinder.unbind();
        presenter.detachView();
    }


    /**
     * 点击确定按钮
     */
    @OnClick(R2.id.btn_comfirm)
    public void onBtnConfirmClicked() {
        // The cancellation is submitted first; the statistics event is then recorded for the tap.
        presenter.submitLogout();
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1039(),
                "2", TkLoginStatisticEvent.A_LOGIN_103(),
                TKLoginStatisticParams.addAttrs_103("确定按钮点击"));
    }

    /**
     * 点击获取验证码
     */
    @OnClick(R2.id.tv_send_sms)
    public void onSendSmsClicked() {
        // Only the length is checked. Empty input gives "请输入手机号", and any length other than 11
        // gives the format error, so a 10-digit number is rejected. After both checks pass, the
        // presenter sends the code and the control is disabled with a sending label.
        if(getPhoneNum().length() == 0){
            showPhoneErrorInfo("请输入手机号");
            return;
        }else{
            clearPhoneErrorInfo();
        }
        if(getPhoneNum().length() != 11){
            showPhoneErrorInfo("手机号格式有误，请重新输入");
            return;
        }else{
            clearPhoneErrorInfo();
        }
        presenter.sendSms();
        setSendSmsClickable(false);
        setSendSmsText("正在发送中");
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1038(),
                "2", TkLoginStatisticEvent.A_LOGIN_103(),
                TKLoginStatisticParams.addAttrs_103("获取验证码按钮点击"));
    }

    /**
     * 点击返回按钮
     */
    @OnClick(R2.id.iv_back)
    public void onBackClicked() {
        activity.finish();
    }

    private void openUserProtocolPage() {
        // Builds {"toPage":"userProtocol","param":{"type":"2"}}. A JSONException is only printed,
        // and whatever object was built so far is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("toPage", "userProtocol");
            JSONObject param = new JSONObject();
            param.put("type", "2");
            obj.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Routes the request to the "sso" module with message number "950" and action 4 through
        // the framework's ModuleManager.
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo("950");
        moduleMessage.setParam(obj.toString());
        moduleMessage.setToModule("sso");
        moduleMessage.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }

    /**
     * 清空ticket输入框
     */
    @OnClick(R2.id.iv_ticket_clear)
    public void onClearTicketClicked() {
        // setText("") fires the ticket watcher, which hides the clear icon, clears ticketFilled
        // and disables confirm.
        mEdtTicket.setText("");
    }

    /**
     * Drives the send-code label and its re-enabling through the outer fragment's view methods, so
     * it must be cancelled before the views are unbound.
     */
    private class SmsCountDownTimer extends CountDownTimer{

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,800 ms remaining shows as 59 seconds.
            int leftTime = (int) (millisUntilFinished / 1000);
            setSendSmsText(String.format("%s秒后重新获取", leftTime + ""));
        }

        @Override
        public void onFinish() {
            // Resets the label and makes the send-code control usable again;
            // setSendSmsClickable(true) is called only here in this class.
            setSendSmsText("重新获取");
            setSendSmsClickable(true);
        }
    }
}

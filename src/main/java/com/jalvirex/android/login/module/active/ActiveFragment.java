/*
 * Implements the activation form's view: a phone field, an SMS ticket field, a send-code button
 * with a countdown, and a protocol checkbox. Text watchers and the checkbox listener recompute the
 * phoneValid and ticketValid flags and then enable or disable the confirm button. Clicks hand
 * their work to the presenter, which calls back through the ActiveContract.IView methods. The
 * fragment needs setPresenter before onCreateView, and it runs initData, initViews and
 * setListeners in that order. As a result, values written during setup do not fire the listeners.
 */
package com.jalvirex.android.login.module.active;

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
import com.jalvirex.android.login.module.onekeyregister.OneKeyRegisterActivity;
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

public class ActiveFragment extends SSOBaseFragment implements ActiveContract.IView {

    /**
     * Holds the ButterKnife binding that onDestroyView releases. Views are unusable after that.
     */
    Unbinder unbinder;
    private static final int TYPE_PHONE = 0; //手机号
    /**
     * These are only keys for selecting a field in updateClearIcon, setClearIconVisible and
     * onFocusChanged. Any other value, including -1, selects nothing.
     */
    private static final int TYPE_TICKET = 2; //验证码
    private ActiveContract.IPresenter presenter;
    private LoginProgressDialog loadingDialog;
    /**
     * Set to true whenever the trimmed text is non-empty. The 11-character length is checked only
     * when sending the code.
     */
    private boolean phoneValid;//手机号是否合法
    private boolean ticketValid;//验证码是否合法
    /**
     * Created in initData and cancelled in onDestroyView. The same instance is restarted for each
     * countdown.
     */
    private SmsCountDownTimer smsTimer;
    /**
     * Used as the CountDownTimer tick interval, so onTick fires about once per second.
     */
    private static final long TICK_INTERVAL_MS = 1000;
    @BindView(R2.id.edt_account)
    EditText mEdtAccount;
    @BindView(R2.id.el_account)
    ErrorLine mElAccount;
    @BindView(R2.id.edt_ticket)
    EditText mEdtTicket;
    @BindView(R2.id.el_ticket)
    ErrorLine mElTicket;
    @BindView(R2.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R2.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R2.id.iv_ticket_clear)
    ImageView mIvTicketClear;
    @BindView(R2.id.tv_onekey_reg_btn)
    TextView mOneKeyRegBtn;
    @BindView(R2.id.btn_comfirm)
    Button mBtnComfirm;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.cb_user_protocol)
    CheckBox mCbUserProtocol;
    @BindView(R2.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R2.id.ll_user_protocol)
    LinearLayout mLlUserProtocol;
    @BindView(R2.id.cl_content)
    ConstraintLayout mClContent;

    public static ActiveFragment newFragment() {
        return new ActiveFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter is null here unless setPresenter was called first, which the hosting activity
        // does before adding the fragment.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_active, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListeners runs last, so setPhone in initData does not trigger the text watchers. That
        // is why initData updates phoneValid by hand.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The order matters: validity is recomputed before updateLoginButtonStatus reads
                // it. Auto-advance runs last, once the icon and button already reflect the new
                // text.
                updateClearIcon(TYPE_PHONE, s);
                updatePhoneValid();
                updateLoginButtonStatus();
                autoAdvanceFromPhone(TYPE_PHONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The ticket field does not auto-advance. It only refreshes its clear icon,
                // ticketValid and the button.
                updateClearIcon(TYPE_TICKET, s);
                checkTicketLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCbUserProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking the protocol disables the confirm button even when both fields are
                // filled.
                updateLoginButtonStatus();

            }
        });
    }

    @Override
    protected void initData() {
        // The history phone is applied first. A matching account from the login parameters below
        // overwrites it, so the later value wins.
        String activeHistoryPhone = TKLogin.getInstance().getActiveHistoryPhone();
        if (!TextUtils.isEmpty(activeHistoryPhone)) {
            setPhone(activeHistoryPhone);
            updatePhoneValid();
        }
        loadingDialog = new LoginProgressDialog();
        // The total duration comes from the SDK options. CountDownTimer reads it as milliseconds.
        smsTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), TICK_INTERVAL_MS);
        //设置登录时默认的手机号
        LoginParam loginParam = TKLogin.getInstance().getLoginParam();
        if (loginParam != null) {
            String account = loginParam.getAccount();
            // The account is used only for this account type and only when it is non-empty.
            // Otherwise the earlier value is left as it is.
            if ("104".equals(loginParam.getAcct_type()) && !TextUtils.isEmpty(account)) {
                setPhone(account);
                updatePhoneValid();
            }
        }
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        //初始化一键注册可见性
        String oneKeyRegisterValue = TKLoginConfigManager.getInstance().getItemConfigValue("supportOneKeyRegister", "false");
        // The button is visible for any other value, including values not known to this code.
        if ("false".equals(oneKeyRegisterValue) || "3".equals(oneKeyRegisterValue)) {
            mOneKeyRegBtn.setVisibility(View.GONE);
        } else {
            mOneKeyRegBtn.setVisibility(View.VISIBLE);
        }

        KeyBoardOptions options = new KeyBoardOptions();
        options.keyEnabled = false;
        //设置键盘弹出的过程中，内容区向上滚动
        TkKeyboardManager.builder(activity)
                .setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus, BaseKeyHeader header) {
                        onFocusChanged((EditText) v, hasFocus);
                    }
                })
                .setOnShowStateChangeListener(new OnShowStateChangeListener() {
                    @Override
                    public void onShowStateChanged(View clickView, int state, boolean show) {
                        if (show) {
                            if (mClContent != null && mBtnComfirm != null) {
                                // This is the confirm button's bottom edge in the content's parent
                                // coordinates. Example: content at 0, button at 900 with height
                                // 120 gives 1020. With clickView at 1200 and a 60 px status bar,
                                // scroll = 1020 - 1140 + 15 dp (45 px at density 3) = -75, so
                                // nothing moves. With clickView at 900 the result is 1020 - 840 +
                                // 45 = 225, and the content scrolls up 225 px.
                                int y = (int) mClContent.getY() + (int) mBtnComfirm.getY() + mBtnComfirm.getHeight();
                                //当前view距离顶部的状态栏高度
                                int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
                                int scroll = (int) ((y - (int) (clickView.getY() - statusBarHeight)) + ScreenUtil.dpToPx(getActivity(), 15.0F));
                                if (scroll > 0) {//当数值为负的时候，不滚动
                                    mClContent.scrollTo(0, scroll);
                                }
                            }
                        } else {
                            // When the keyboard hides, the content is returned to its unscrolled
                            // position.
                            resetContentScroll();
                        }
                    }
                })
                .bindingKeyboard(mEdtAccount, 7, options)
                .bindingKeyboard(mEdtTicket, 7, options);

        // When the protocol is not required, the row is hidden and the box is checked, so
        // isAgreeUserProtocol stays true. This happens before setListeners, so it does not fire
        // the checked listener.
        if ("false".equals(TKLoginConfigManager.getInstance().getItemConfigValue("needUserProtocol"))) {
            mLlUserProtocol.setVisibility(View.GONE);
            mCbUserProtocol.setChecked(true);
        } else {

            // The text is built in three growing steps. Each intermediate length marks where the
            // next clickable part begins: prefix, then user protocol name, then privacy name, then
            // the trailing text.
            String userProtocolStr = String.format("点击确定按钮，即表示您同意" + "%s", getString(R.string.login_user_protocol_name));
            String privacyProtocolStr = String.format(userProtocolStr + "%s", getString(R.string.privacy_user_protocol_name));
            String finalProtocolStr = String.format(privacyProtocolStr + "%s", getString(R.string.empty_protocol));

            //13为协议名称之前的提示文字长度
            SpannableString spannableString = new SpannableString(finalProtocolStr);
            // The colour span covers both protocol names, from the end of the prefix to the end of
            // the privacy name. The hard-coded 13 must change if the prefix text changes.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_text_theme)), 13, privacyProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ClickableSpan userProtocolClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUserProtocol("1");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //去掉下划线
                    ds.setUnderlineText(false);
                }
            };

            ClickableSpan privacyProtocolClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUserProtocol("4");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // This span covers the trailing text only to strip the underline. Its onClick does
            // nothing, so taps there have no effect.
            ClickableSpan emptyProtocolClickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };
            spannableString.setSpan(userProtocolClickableSpan, 13, userProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyProtocolClickableSpan, userProtocolStr.length(), privacyProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(emptyProtocolClickableSpan, privacyProtocolStr.length(), finalProtocolStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the ClickableSpans would never receive taps. The
            // transparent highlight hides the pressed-state background.
            mTvUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvUserProtocol.setHighlightColor(Color.TRANSPARENT);
            mTvUserProtocol.setText(spannableString);
        }
    }

    /**
     * 将scrollTo回复到原来的位置
     */
    private void resetContentScroll() {
        if (mClContent != null) {
            // Scrolling to (0, 0) undoes any offset applied while the keyboard was shown.
            mClContent.scrollTo(0, 0);
        }
    }

    private void onFocusChanged(EditText editText, boolean hasFocus) {

        if (editText == null) {
            return;
        }

        // Views other than the two bound fields keep -1 and are ignored.
        int type = -1;
        int viewId = editText.getId();
        if (viewId == R.id.edt_account) {
            type = TYPE_PHONE;
        } else if (viewId == R.id.edt_ticket) {
            type = TYPE_TICKET;
        }

        if (type != -1) {
            if (hasFocus) {
                // Gaining focus shows the clear icon only if the field already holds text. Losing
                // focus always hides it.
                updateClearIcon(type, editText.getText().toString());
            } else {
                setClearIconVisible(type, false);
            }
        }
    }

    private void setClearIconVisible(int type, boolean visible) {

        View clearView;

        switch (type) {
            case TYPE_PHONE:
                clearView = mIvPhoneClear;
                break;
            case TYPE_TICKET:
                clearView = mIvTicketClear;
                break;

            default:
                clearView = null;
        }

        // An unknown type leaves clearView null, and the call does nothing.
        if (clearView != null) {
            if (visible) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @Desc: 手机号合法性
     */
    private void updatePhoneValid() {
        // Non-empty after trimming is the only rule. For example, "  " is invalid, while "123" is
        // valid.
        phoneValid = !TextUtils.isEmpty(getPhoneNum());
    }

    /**
     * @Desc: 验证码合法性
     */
    public void checkTicketLegal() {
        // Like updatePhoneValid, only emptiness after trimming is checked.
        ticketValid = !TextUtils.isEmpty(getTicket());
    }

    /**
     * @Desc: 控制清除按钮的显示
     */
    private void updateClearIcon(int type, CharSequence text) {
        ImageView clearView = null;
        EditText editText = null;

        switch (type) {
            case TYPE_PHONE:
                clearView = mIvPhoneClear;
                editText = mEdtAccount;
                break;
            case TYPE_TICKET:
                clearView = mIvTicketClear;
                editText = mEdtTicket;
                break;

        }

        if (clearView != null && editText != null) {
            // The icon shows only for the focused field with non-empty text. Clearing a field or
            // moving focus away hides it.
            if (!TextUtils.isEmpty(text) && editText.isFocused()) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getPhoneNum() {
        // Trimming means leading or trailing spaces never count toward the 11-character checks.
        return mEdtAccount.getText().toString().trim();
    }

    @Override
    public String getTicket() {
        return mEdtTicket.getText().toString().trim();
    }

    @Override
    public void showLoading() {

        if (loadingDialog != null) {
            // getActivity() must be attached here. The tag names the dialog within the activity's
            // fragment manager.
            loadingDialog.show(getActivity().getSupportFragmentManager(), "activeFragment");
        }

    }

    @Override
    public void closeLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void updateLoginButtonStatus() {
        // Both flags reflect the last recompute, but the protocol state is read live from the
        // checkbox.
        if (phoneValid && ticketValid && isAgreeUserProtocol()) {
            mBtnComfirm.setEnabled(true);
        } else {
            mBtnComfirm.setEnabled(false);
        }
    }

    @Override
    public void setPhone(String phone) {
        // Once the listeners are attached, setText fires the phone watcher and can auto-advance
        // focus. The cursor is then placed after the last character.
        mEdtAccount.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            mEdtAccount.setSelection(phone.length());
        }
    }

    @Override
    public void nextTicketFocus() {
        // Focus is cleared first so the phone field's focus listener hides its clear icon before
        // the ticket field takes over.
        mEdtAccount.clearFocus();
        mEdtTicket.requestFocus();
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
    public void showTicketAndOtherErrorInfo(String errorInfo) {

        mElTicket.setErrorInfo(errorInfo);

    }

    @Override
    public void clearTicketOrOtherErrorInfo() {
        mElTicket.release();
    }

    @Override
    public void setSendSmsClickable(boolean clickable) {
        if (clickable) {
            // Clickability and colour change together, so a disabled button also looks greyed out.
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_send_sms_text_color));
        } else {
            mTvSendSms.setTextColor(getResources().getColor(R.color.login_text_999));
        }
        mTvSendSms.setClickable(clickable);
    }

    @Override
    public void setSendSmsText(String text) {
        mTvSendSms.setText(text);
    }

    @Override
    public void closeKeyBoard() {
        // The instance is null-checked because no keyboard may be showing.
        KeyboardManager keyboardManager = KeyboardManager.getInstance();
        if (keyboardManager != null) {
            keyboardManager.dismiss();
        }
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public boolean isAgreeUserProtocol() {
        // This returns false when the checkbox is null, for example after the views are unbound.
        return mCbUserProtocol != null && mCbUserProtocol.isChecked();
    }

    @Override
    public void startDownTimer() {
        // Re-enabling the button is left to onFinish, since onSendSmsClicked already disabled it.
        smsTimer.start();
    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the value. For example, 59400 ms left shows 59, and the
            // last ticks can show 0 before onFinish.
            int verifyCodeTime = (int) (millisUntilFinished / 1000);

            setSendSmsText(String.format("%s秒后可重发", verifyCodeTime + ""));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button text is reset and the button is made clickable
            // again.
            setSendSmsText("重新获取");
            setSendSmsClickable(true);
        }
    }

    /**
     * @Desc: 手机号输满11位后，跳转到验证码输入框
     */
    private void autoAdvanceFromPhone(int type) {
        // This advances only when the length equals exactly 11. Pasting 12 characters, or deleting
        // back down to 10, does not move focus.
        if (type == TYPE_PHONE && getPhoneNum().length() == 11) {
            clearPhoneErrorInfo();
            nextTicketFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are cleared and the fields nulled before unbinding. Later callbacks then
        // see null fields, which the null checks above handle.
        if (mEdtAccount != null) {
            mEdtAccount.setOnFocusChangeListener(null);
            mEdtAccount = null;
        }
        if (mEdtTicket != null) {
            mEdtTicket.setOnFocusChangeListener(null);
            mEdtTicket = null;
        }
        // Cancelling stops onTick and onFinish from touching the text view after unbinding.
        // smsTimer must already exist from initData.
        smsTimer.cancel();
        closeLoading();
        unbinder.unbind();
        presenter.detachView();
    }
    @OnClick(R2.id.btn_comfirm)
    public void onBtnConfirmClicked() {
        // The statistic event is sent after the presenter call, whatever the submit outcome.
        presenter.submitLogin();
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1039(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("确定按钮点击"));
    }

    @OnClick(R2.id.tv_send_sms)
    public void onSendSmsClicked() {
        // The empty check comes first so the user sees the "enter phone" message rather than the
        // format message. Each passed check clears any earlier phone error.
        if (getPhoneNum().length() == 0) {
            showPhoneErrorInfo("请输入手机号");
            return;
        } else {
            clearPhoneErrorInfo();
        }
        if (getPhoneNum().length() != 11) {
            showPhoneErrorInfo("手机号格式有误，请重新输入");
            return;
        } else {
            clearPhoneErrorInfo();
        }
        // The button is disabled and shows the sending text right after the request is handed off.
        // It becomes clickable again through setSendSmsClickable, for example in onFinish.
        presenter.sendSms();
        setSendSmsClickable(false);
        setSendSmsText("正在发送中");
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1038(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("获取验证码按钮点击"));
    }

    @OnClick(R2.id.iv_back)
    public void onBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.tv_onekey_reg_btn)
    public void onOneKeyRegBtnClicked() {
        // This opens one-key registration as a new activity, and the current screen stays open.
        Intent intent = new Intent(activity, OneKeyRegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开用户协议界面
     *
     * @param type 1登录用户协议，4隐私协议
     */
    private void openUserProtocol(String type) {
        // The message body is {"toPage":"userProtocol","param":{"type":type}}, where type is "1"
        // or "4" as documented above.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("toPage", "userProtocol");
            JSONObject typeJson = new JSONObject();
            typeJson.put("type", type);
            paramJson.put("param", typeJson);
        } catch (JSONException e) {
            // A JSON error is only printed. The message is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        // The message goes to the "sso" module through ModuleManager, and this fragment does not
        // wait for any reply.
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo("950");
        moduleMessage.setParam(paramJson.toString());
        moduleMessage.setToModule("sso");
        moduleMessage.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(moduleMessage);
    }


    @OnClick(R2.id.iv_phone_clear)
    public void onClearAccountClicked(){
        // Setting empty text fires the watcher, which hides the icon, sets phoneValid to false and
        // disables the confirm button.
        mEdtAccount.setText("");
    }

    @OnClick(R2.id.iv_ticket_clear)
    public void onClearTicketClicked(){
        // As with the phone field, this runs through the watcher, which sets ticketValid to false
        // and disables the button.
        mEdtTicket.setText("");
    }

    @Override
    public void setPresenter(ActiveContract.IPresenter presenter) {
        // This must be called before onCreateView, which calls attachView on this presenter.
        this.presenter = presenter;
    }
}

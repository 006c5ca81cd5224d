/*
 * Drives the SMS verification page: it shows the phone number and a prompt taken from the fragment
 * arguments, asks the presenter to send a code, and lets the user submit the code they type. The
 * presenter calls back through the view methods here to show errors, a loading dialog and the
 * resend countdown. On success it passes the phone number and SMS log id to the host activity as
 * the next page. The send-code label moves through three states: clickable, disabled while a
 * request is in flight, and counting down after a successful send until it becomes clickable
 * again.
 */
package com.jalvirex.android.login.module.smscheck;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

public class SmsCheckFragment extends SSOBaseFragment implements SmsCheckContract.IView {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.edt_ticket)
    EditText mEdtTicket;
    @BindView(R2.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.error_line)
    ErrorLine mErrorLine;

    private String phoneNum;
    private String smsType;
    private IPageNext pageNext;
    private SmsCheckContract.IPresenter presenter;
    private View rootView;
    Unbinder unbinder;
    private KeyBoardHelper keyBoardHelper;
    private SmsCountDownTimer countDownTimer;
    private String pageTitle;
    private String pageTip;
    private String pageType;
    /**
     * Tick period of the resend countdown in milliseconds; the total length comes from the login
     * options.
     */
    private static final long COUNTDOWN_INTERVAL = 1000;

    //控件控制
    private boolean hasTicket;
    /**
     * Created in initViews, so showLoading and closeLoading do nothing before that.
     */
    private LoginProgressDialog loadingDialog;

    public static SmsCheckFragment newFragment(Bundle bundle) {
        SmsCheckFragment fragment = new SmsCheckFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IPageNext; any other activity fails this cast with a
        // ClassCastException.
        this.pageNext = (IPageNext) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The activities set a presenter before adding the fragment; one that the system
        // recreates after a restore has none yet and gets its own. The view is attached first
        // because initViews may auto-send an SMS through the presenter.
        if (presenter == null) {
            presenter = new SmsCheckPresenter();
        }
        presenter.attachView(this);
        rootView = inflater.inflate(R.layout.login_fragment_sms_check, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        findViews();
        initData();
        initViews();
        setListeners();
        return rootView;
    }



    @Override
    protected void setListeners() {
        // The Next button's enabled state is only recalculated on text changes, so until the first
        // edit it keeps whatever state the layout gives it.
        mEdtTicket.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTicketState();
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updateTicketState(){
        // Uses the trimmed ticket, so input made only of spaces counts as empty and keeps Next
        // disabled.
        hasTicket = !TextUtils.isEmpty(getSmsTicket());
    }

    private void updateNextButton(){
        if (hasTicket){
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Reads the keys from the Bundle handed to newFragment; pageTip is later used as a format
        // string with the phone number as its argument.
        Bundle arguments = getArguments();
        phoneNum = arguments.getString("phone_num");
        smsType = arguments.getString("sms_type");
        pageTitle = arguments.getString("page_title");
        pageTip = arguments.getString("page_tip");
        pageType = arguments.getString("page_type");
        // The timer must exist before initViews runs, because an automatic send that succeeds
        // calls startDownTimer.
        countDownTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), COUNTDOWN_INTERVAL);
        KeyboardManager keyBoardManage = KeyboardTools.initKeyBoard(activity, mEdtTicket, (short)10 );
        keyBoardHelper = new KeyBoardHelper(activity);
        keyBoardHelper.onCreate(rootView, mBtnNext, keyBoardManage);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoginProgressDialog();
        mEdtTicket.requestFocus();
        // formatPhone groups an 11-digit number as 3-4-4, e.g. 13812345678 becomes 138 1234 5678,
        // which is then the argument formatted into pageTip.
        mTvTip.setText(String.format(pageTip, formatPhone(phoneNum)));
        mTvTitle.setText(pageTitle);

        //是否自动发送
        if ("true".equals(TKLoginConfigManager.getInstance()
                .getItemConfigValue("isSmsCheckAutoSend", "true"))) {
            onMTvSendSmsClicked();
        }
    }

    @Override
    public void setPresenter(SmsCheckContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void findViews() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer before unbind stops onTick and onFinish from writing to mTvSendSms
        // after unbind has set it to null. Detaching the presenter makes its pending callbacks
        // skip the view.
        keyBoardHelper.onDestroy();
        countDownTimer.cancel();
        presenter.detachView();
        unbinder.unbind();
    }



    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        activity.finish();
    }

    @OnClick(R2.id.tv_send_sms)
    public void onMTvSendSmsClicked() {
        //发送短信
        String phoneNum = getPhoneNum();
        // Validation order: a null or empty number shows one error, and any length other than 11
        // shows another. Only an 11-character number clears the error and requests the SMS.
        if (phoneNum == null || "".equals(phoneNum)) {
            showErrorInfo("手机号为空");
            return;
        }
        releaseError();
        if (phoneNum.length() != 11) {
            showErrorInfo("手机号非法");
            return;
        }
        releaseError();
        presenter.sendSms();
        // The button stays disabled until the presenter either starts the countdown, whose
        // onFinish re-enables it, or reports a failure and re-enables it directly.
        setSendSmsClickable(false);
        setSendSmsText("正在发送中");
    }

    @OnClick(R2.id.btn_next)
    public void onMBtnNextClicked() {
        //忘记密码
        if(!TextUtils.isEmpty(pageType) && pageType.equals("page_type_reset")){
            TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent
                            .O_LOGIN_1059(), "2",
                    TkLoginStatisticEvent.A_LOGIN_103(),
                    TKLoginStatisticParams.addAttrs_103("忘记密码-下一步按钮点击"));
        }

        // The presenter reads the phone number, SMS type and ticket back through the getters
        // below.
        presenter.submit();

    }

    @Override
    public String getSmsTicket() {
        return mEdtTicket.getText().toString().trim();
    }

    @Override
    public void setSendSmsClickable(boolean clickable) {
        // The text color follows clickability, so the disabled state is visible.
        if (clickable) {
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
    public void setTip(String tip) {
        mTvTip.setText(tip);
    }

    @Override
    public String getPhoneNum() {
        return this.phoneNum;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public String getSmsType() {
        return this.smsType;
    }

    @Override
    public void jumpNext(String smsLogId) {
        // The finish page receives the phone number and the log id returned by the code check,
        // under the keys phone_num and sms_log_id.
        Bundle params = new Bundle();
        params.putString("phone_num", getPhoneNum());
        params.putString("sms_log_id", smsLogId);
        pageNext.next("page_type_finish", params);
    }


    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show(getActivity().getSupportFragmentManager(), "smsCheck");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorInfo(String errorInfo) {
        mErrorLine.setErrorInfo(errorInfo);
    }

    @Override
    public void releaseError() {
        mErrorLine.release();
    }

    @Override
    public void startDownTimer() {
        countDownTimer.start();
    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds the remaining time down, e.g. 59,600 ms left shows 59.
            int remainSeconds = (int)(millisUntilFinished / 1000);
            String secondsText = "" + remainSeconds;
            setSendSmsText(String.format("%s秒后可重发", secondsText));
        }

        @Override
        public void onFinish() {
            // Restores the resend label and makes the send view usable again.
            setSendSmsText("重新获取");
            setSendSmsClickable(true);
        }
    }

    private String formatPhone(String phone) {
        // A null number, or one shorter than 11 characters, makes substring throw; the exception
        // is caught and the input is returned unchanged. Characters past the eleventh are dropped.
        try {
            phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }
}

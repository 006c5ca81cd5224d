/*
 * Drives an SMS-code verification screen where the user enters a phone number and a code, taps the
 * resend control to have the presenter send an SMS, and taps confirm to have the presenter submit.
 * The presenter must be supplied through setPresenter before onCreateView, which attaches it and
 * binds the views. onActivityCreated then reads the arguments, fills the views and installs the
 * custom keyboards, and only afterwards adds the text watchers. The watchers keep the phoneFilled
 * and smsTicketFilled flags current, and the confirm button is enabled only when both are true. A
 * countdown timer shows the remaining seconds on the resend control and re-enables it when it
 * ends, and onDestroyView cancels the timer, detaches the presenter and clears the bindings.
 */
package com.jalvirex.android.login.module.smscheck.smschecknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.interfaces.IPageNext;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.TKLogin;

public class SmsCheckFragmentNew extends SSOBaseFragment implements SmsCheckContractNew.IView {
    /**
     * Request code checked in onActivityResult; results with any other code are ignored.
     */
    private final static int activityRequestCode = 2333;

    /**
     * Keys passed to updateClearIcon and setClearIconVisible to choose the field and clear icon to
     * act on; handleFocusChange uses -1 for neither.
     */
    private final static int phoneType = 0;
    private final static int smsTicketType = 2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.iv_phone_clear)
    ImageView mIvPhoneClear;
    @BindView(R.id.el_phone)
    ErrorLine mElPhone;
    @BindView(R.id.cl_phone)
    ConstraintLayout mClPhone;
    @BindView(R.id.edt_sms_ticket)
    EditText mEdtSmsTicket;
    @BindView(R.id.tv_send_sms)
    TextView mTvSendSms;
    @BindView(R.id.iv_sms_ticket_clear)
    ImageView mIvSmsTicketClear;
    @BindView(R.id.cl_sms_ticket)
    ConstraintLayout mClSmsTicket;
    @BindView(R.id.btn_comfirm)
    Button mBtnComfirm;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.error_line)
    ErrorLine mErrorLine;
    Unbinder unbinder;
    private SmsCheckContractNew.IPresenter presenter;
    private IPageNext pageNext;
    private String phoneNum;
    private String pageType;
    /**
     * Created in initData, started by startDownTimer and cancelled in onDestroyView.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Tick period, so the countdown label is rewritten once per second.
     */
    private final static long tickIntervalMs = 1000L;
    /**
     * Read together by updateComfirButtonStatus; refreshed only by the text watchers and, for the
     * phone, once at the end of initData.
     */
    private boolean phoneFilled;
    private boolean smsTicketFilled;
    private LoginProgressDialog loadingDialog;
    private KeyboardManager phoneKeyboard;
    private KeyboardManager smsTicketKeyboard;
    private KeyBoardHelper keyBoardHelper;

    public SmsCheckFragmentNew() {
    }

    /**
     * initData reads "phone_num", "page_title", "page_tip", "page_confirbtn_text" and "page_type"
     * (default empty) from this bundle.
     */
    public static SmsCheckFragmentNew newFragment(Bundle arguments) {
        SmsCheckFragmentNew fragment = new SmsCheckFragmentNew();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IPageNext, or this cast throws ClassCastException;
        // jumpNext hands navigation to it.
        pageNext = (IPageNext) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter is only non-null here if setPresenter was called before the view is created.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_sms_check1, container, false);
        // Views are bound here, before onActivityCreated, so initData can already use them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before setListeners, so its setText on the phone field reaches no text
        // watcher.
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
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filled flag is refreshed before the button status reads it; focus then moves
                // to the code field once the phone reaches 11 characters.
                updateClearIcon(phoneType, s);
                updatePhoneFilled();
                updateComfirButtonStatus();
                moveFocusAfterPhone(phoneType);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtSmsTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(smsTicketType, s);
                updateSmsTicketFilled();
                updateComfirButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms remaining shows 59.
            int millis = (int) (millisUntilFinished / 1000);
            setSendSmsText(String.format("%s秒后可重新获取", millis + ""));
        }

        @Override
        public void onFinish() {
            // Restores the retry label and makes the control tappable again, undoing the disabled
            // state set by updateSendBtnShow.
            setSendSmsText("重新获取");
            setSendSmsClickable(true);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        phoneNum = arguments.getString("phone_num");
        String pageTitle = arguments.getString("page_title");
        String pageTip = arguments.getString("page_tip");
        String pageButtonText = arguments.getString("page_confirbtn_text");
        pageType = arguments.getString("page_type", "");
        tvTitle.setText(pageTitle);
        tvTip.setText(pageTip);
        setComfirButtonText(pageButtonText);
        setPhoneNum(phoneNum);
        // Total countdown comes from the login options' send-SMS interval, taken as milliseconds
        // as CountDownTimer expects, ticking every tickIntervalMs.
        countDownTimer = new SmsCountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), tickIntervalMs);
        // Assigns a static flag on KeyboardTools, so the setting is not local to this fragment.
        KeyboardTools.showKeyboardOnFocus = true;
        keyBoardHelper = new KeyBoardHelper(activity);

        phoneKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPhone, (short) 10, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean isHasFocus) {
                // Keyboard focus callbacks can arrive after detachView, so they are ignored unless
                // the view is still attached.
                if (presenter.isViewAttached()) {
                    handleFocusChange(mEdtPhone, isHasFocus);
                }
            }
        }, null);
        smsTicketKeyboard = KeyboardTools.initKeyBoard(activity, mEdtSmsTicket, (short) 10, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean isHasFocus) {
                if (presenter.isViewAttached()) {
                    handleFocusChange(mEdtSmsTicket, isHasFocus);
                }
            }
        }, null);
        // keyBoardHelper receives the content layout, the confirm button and the code keyboard,
        // and is released in onDestroyView.
        keyBoardHelper.onCreate(mLlContent, mBtnComfirm, smsTicketKeyboard);
        loadingDialog = new LoginProgressDialog();
        // No watcher saw the text written by setPhoneNum, so phoneFilled is set here for a
        // pre-filled number.
        updatePhoneFilled();
    }

    /**
     * Shows the clear icon only while the field both has text and has focus; an unknown editType
     * leaves both views null and changes nothing.
     */
    private void updateClearIcon(int editType, CharSequence s) {
        View clearView = null;
        View editText = null;
        switch (editType) {
            case phoneType:
                editText = mEdtPhone;
                clearView = mIvPhoneClear;
                break;
            case smsTicketType:
                editText = mEdtSmsTicket;
                clearView = mIvSmsTicketClear;
                break;
        }
        if (clearView != null && editText != null) {
            if (!TextUtils.isEmpty(s) && editText.isFocused()) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePhoneFilled() {
        phoneFilled = !TextUtils.isEmpty(getPhoneNum());
    }

    private void updateSmsTicketFilled() {
        // A code container that is not VISIBLE counts as filled, so the flag is true even with an
        // empty code; when it is visible, any non-blank trimmed text counts.
        smsTicketFilled = mClSmsTicket.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(getSmsTicket());
    }

    /**
     * Does nothing unless the presenter's view is attached; only phoneType has a case, and it
     * moves focus only when the trimmed phone is exactly 11 characters.
     */
    private void moveFocusAfterPhone(int editType) {
        if (!presenter.isViewAttached()) {
            return;
        }
        switch (editType) {
            case phoneType:
                if (this.getPhoneNum().length() == 11) {
                    mEdtPhone.clearFocus();
                    mEdtSmsTicket.requestFocus();
                }
                break;
        }
    }

    /**
     * Maps the field's id to its type; on gaining focus the icon follows the current text, on
     * losing focus it is hidden.
     */
    private void handleFocusChange(@Nullable EditText editText, boolean isHasFocus) {
        if (editText != null && presenter.isViewAttached()) {
            int editType = -1;
            int id = editText.getId();
            if (id == R.id.edt_phone) {
                editType = phoneType;
            } else if (id == R.id.edt_sms_ticket) {
                editType = smsTicketType;
            }
            if (editType != -1) {
                if (isHasFocus) {
                    updateClearIcon(editType, editText.getText().toString());
                } else {
                    setClearIconVisible(editType, false);
                }
            }
        }
    }

    private void setClearIconVisible(int editType, boolean visible) {
        View clearView = null;
        switch (editType) {
            case phoneType:
                clearView = mIvPhoneClear;
                break;
            case smsTicketType:
                clearView = mIvSmsTicketClear;
                break;
        }
        if (clearView != null) {
            if (visible) {
                clearView.setVisibility(View.VISIBLE);
            } else {
                clearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(SmsCheckContractNew.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled first so onTick and onFinish cannot write to mTvSendSms after unbind nulls it.
        countDownTimer.cancel();
        keyBoardHelper.onDestroy();
        presenter.detachView();
        // unbind nulls every bound view field, so nothing after this may touch the views.
        unbinder.unbind();
    }


    @Override
    public void updateSendBtnShow() {
        // Greys out and disables the resend control and shows the sending label; the countdown's
        // onFinish re-enables it.
        setSendSmsClickable(false);
        setSendSmsText("正在发送中");
    }

    @OnClick(R.id.iv_back)
    public void onMIvCloseClicked() {
        activity.finish();
    }

    @OnClick(R.id.iv_phone_clear)
    public void onMIvPhoneClearClicked() {
        mEdtPhone.setText("");
    }

    @OnClick(R.id.tv_send_sms)
    public void onMTvSendSmsClicked() {
        presenter.sendSms(pageType);
    }

    @OnClick(R.id.iv_sms_ticket_clear)
    public void onMIvSmsTicketClearClicked() {
        mEdtSmsTicket.setText("");
    }

    @OnClick(R.id.btn_comfirm)
    public void onMBtnComfirmClicked() {
        presenter.submit();
    }

    @Override
    public String getSmsType() {
        // Returns "4" by default and "2" only when pageType equals "page_type_reset"; an empty or
        // null pageType gives "4".
        String type = "4";
        if ("page_type_reset".equals(pageType)) {
            type = "2";
        }
        return type;
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so surrounding spaces count neither towards the 11-character focus move nor the
        // filled flag.
        return mEdtPhone.getText().toString().trim();
    }

    @Override
    public void setPhoneNum(String phone) {
        mEdtPhone.setText(phone);
        // A null phone skips the focus move; values of up to 11 characters call it, but it only
        // acts at exactly 11.
        if (phone != null && phone.length() <= 11) {
            moveFocusAfterPhone(phoneType);
        }
    }

    @Override
    public String getSmsTicket() {
        return mEdtSmsTicket.getText().toString().trim();
    }

    @Override
    public void setSmsTicket(String smsTicket) {
        mEdtSmsTicket.setText(smsTicket);
        // Puts the cursor at the end only for codes of up to 6 characters; a null or longer value
        // leaves the selection as setText left it.
        if (smsTicket != null && smsTicket.length() <= 6) {
            mEdtSmsTicket.setSelection(smsTicket.length());
        }
    }

    @Override
    public void startDownTimer() {
        countDownTimer.start();
    }

    @Override
    public void setSendSmsClickable(boolean clickable) {
        if (clickable) {
            // The colour marks whether the control can be tapped; clickability itself is set for
            // both cases below.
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
    public void updateComfirButtonStatus() {
        if (phoneFilled && smsTicketFilled) {
            mBtnComfirm.setEnabled(true);
        } else {
            mBtnComfirm.setEnabled(false);
        }
    }

    @Override
    public void setComfirButtonText(String text) {
        mBtnComfirm.setText(text);
    }

    @Override
    public void closeKeyBoard() {
        KeyboardManager keyboard = KeyboardManager.getInstance();
        // Acts on whatever KeyboardManager.getInstance returns, not on phoneKeyboard or
        // smsTicketKeyboard directly, and only if it is showing.
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
        }
    }

    @Override
    public void showErrorInfo(String msg) {
        // A null or empty message hides the error line; any other text shows it.
        if (TextUtils.isEmpty(msg)) {
            mErrorLine.setVisibility(View.GONE);
        } else {
            mErrorLine.setVisibility(View.VISIBLE);
            mErrorLine.setErrorInfo(msg);
        }
    }

    @Override
    public void showPhoneErrorInfo(String mgs) {
        mElPhone.setErrorInfo(mgs);
    }

    @Override
    public void releasePhoneError() {
        mElPhone.release();
    }

    @Override
    public void jumpNext(String smsLogId) {
        // The next page gets the trimmed phone and the presenter-supplied log id under "phone_num"
        // and "sms_log_id".
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", getPhoneNum());
        bundle.putString("sms_log_id", smsLogId);
        pageNext.next("page_type_finish", bundle);
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            // Shown through the host activity's support fragment manager under the tag "smsCheck".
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
    public void finish() {
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for activityRequestCode with result code 1 and a non-empty "phone_num"
        // extra replace the phone, which also runs the focus move via setPhoneNum.
        if (requestCode == activityRequestCode) {
            if (resultCode == 1) {
                String phoneNum = data.getStringExtra("phone_num");
                if (!TextUtils.isEmpty(phoneNum)) {
                    setPhoneNum(phoneNum);
                }
            }
        }
    }
}

/*
 * Builds its content in code (a phone label, a code field, a send button and an error line) inside
 * BaseDialogFragment, and drives it with SmsCheckDialogPresenter. Tapping send disables the button
 * and asks the presenter to send; a successful send starts the resend count-down. Confirm asks the
 * presenter to check the code, and only then does onCheckSuccess report to the listener and
 * dismiss. sendSmsText and sendSmsClickable mirror the button's state so it can be reapplied when
 * the views are rebuilt; until the views exist, the setters only store that state.
 */
package com.jalvirex.android.login.module.personal.accountmanager;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.loginlib.TKLogin;

/**
 * SMS check dialog: sends a code to the given phone and checks the typed code; on success the
 * listener gets the request code given to show() and the code.
 */
public class SmsCheckDialogFragment extends BaseDialogFragment {
    /**
     * Set by newInstance, or created in onCreateView when it is missing, for example after the
     * system recreates the fragment.
     */
    private SmsCheckDialogPresenter presenter;
    private OnSmsCheckListener onSmsCheckListener;
    /**
     * Set only by show(manager, requestCode); a dialog shown any other way reports 0.
     */
    private int requestCode;
    private String phone;
    private TextView sendSmsView;
    private EditText ticketView;
    private TextView errorView;
    private String sendSmsText = "获取验证码";
    private boolean sendSmsClickable = true;
    private CountDownTimer timer;

    public interface OnSmsCheckListener {
        void smsCheckSuccess(int requestCode, String captcha);
    }

    public static SmsCheckDialogFragment newInstance(String phone) {
        SmsCheckDialogFragment fragment = new SmsCheckDialogFragment();
        fragment.setPresenter(new SmsCheckDialogPresenter());
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPresenter(SmsCheckDialogPresenter presenter) {
        this.presenter = presenter;
    }

    public void setOnSmsCheckListener(OnSmsCheckListener listener) {
        this.onSmsCheckListener = listener;
    }

    /**
     * 短信验证码所需要的类型
     */
    public String getSmsType() {
        // The presenter sends this value with both the send and the check requests, so the two
        // always use the same type.
        return "6";
    }

    public String getPhoneNum() {
        return phone == null ? "" : phone;
    }

    public String getSmsTicket() {
        // Trimmed, so input of only spaces counts as empty in onMTvConfirmClicked. Before the
        // views exist it is empty.
        return ticketView == null ? "" : ticketView.getText().toString().trim();
    }

    public void show(FragmentManager manager, int requestCode) {
        this.requestCode = requestCode;
        // The tag carries the request code, so request code 3 gives the tag "smsCheckDialog3" and
        // dialogs for different codes get different tags.
        show(manager, "smsCheckDialog" + requestCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The phone is read from the arguments here, so it is restored when the fragment is
        // rebuilt.
        phone = getArguments() != null ? getArguments().getString("phone") : null;
        if (presenter == null) {
            presenter = new SmsCheckDialogPresenter();
        }
        // Attached here and detached in onDestroyView, which brackets the time presenter callbacks
        // reach this dialog.
        presenter.attachView(this);
        setTitleVisiable(true);
        setTitle("短信验证");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels. For example, density 2 gives 32 px at the sides and 16 px at
        // the top and bottom.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        TextView phoneView = new TextView(inflater.getContext());
        phoneView.setText("手机号：" + getPhoneNum());
        layout.addView(phoneView);
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        ticketView = new EditText(inflater.getContext());
        ticketView.setHint("请输入短信验证码");
        ticketView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Width 0 with weight 1 lets the code field take all the room the send button leaves.
        row.addView(ticketView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendSmsView = new TextView(inflater.getContext());
        sendSmsView.setTextColor(getResources().getColor(R.color.login_send_sms_text_color));
        sendSmsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send twice. The presenter
                // re-enables it on failure, and the timer's onFinish re-enables it after a
                // success.
                setSendSmsClickable(false);
                setSendSmsText("正在发送中");
                presenter.sendSms();
            }
        });
        row.addView(sendSmsView);
        layout.addView(row);
        errorView = new TextView(inflater.getContext());
        errorView.setTextColor(0xffe14f3c);
        layout.addView(errorView);
        // Reapplies the stored text and clickable state, so a view rebuilt during a send or a
        // count-down keeps the button as it was.
        setSendSmsText(sendSmsText);
        setSendSmsClickable(sendSmsClickable);
        return layout;
    }

    public void setSendSmsText(String text) {
        sendSmsText = text;
        if (sendSmsView != null) {
            sendSmsView.setText(text);
        }
    }

    public void setSendSmsClickable(boolean clickable) {
        sendSmsClickable = clickable;
        if (sendSmsView != null) {
            sendSmsView.setClickable(clickable);
            sendSmsView.setEnabled(clickable);
        }
    }

    public void showErrorInfo(String info) {
        if (errorView != null) {
            errorView.setText(info);
        }
    }

    /**
     * Starts the resend count-down after a code was sent.
     */
    public void startDownTimer() {
        // Any running timer is cancelled first, so two count-downs never write to the button at
        // once.
        if (timer != null) {
            timer.cancel();
        }
        // The total length comes from the login options' send interval in milliseconds, with a
        // tick every second. A tick with 4500 ms left shows 4 seconds, because the division
        // truncates.
        timer = new CountDownTimer(TKLogin.getInstance().getOptions().getSendSmsIntervalTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setSendSmsText(String.format("%s秒后可重发", millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                setSendSmsText("重新获取");
                setSendSmsClickable(true);
            }
        };
        timer.start();
    }

    /**
     * The code is checked with the server first; the dialog closes only when it is right.
     */
    @Override
    public void onMTvConfirmClicked() {
        // An empty or all-space code is rejected locally, without any request.
        if (getSmsTicket().length() == 0) {
            showErrorInfo("请输入短信验证码");
            return;
        }
        presenter.checkSms();
    }

    void onCheckSuccess() {
        if (onSmsCheckListener != null) {
            // The code is read from the field again at success time, so the listener gets whatever
            // the field holds then.
            onSmsCheckListener.smsCheckSuccess(requestCode, getSmsTicket());
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled so that no tick or onFinish runs after the views are gone.
        if (timer != null) {
            timer.cancel();
        }
        // Paired with attachView in onCreateView.
        presenter.detachView();
    }
}

/*
 * Collects and confirms a new password as the last registration step, then asks the presenter to
 * register. The activity must call setPresenter before onCreateView. onCreateView attaches the
 * view, binds the views and runs initData, initViews and setListeners. Text watchers keep
 * per-field state: each clear icon shows for non-empty text, and submit is enabled only when both
 * trimmed fields are non-empty. The presenter reads the password, its repeat, the phone number and
 * the SMS log id through the getters. It drives the loading dialog, toasts, setResult and finish
 * through the view methods.
 */
package com.jalvirex.android.login.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.LoginProgressDialog;

public class RegisterFragment extends SSOBaseFragment implements RegisterContract.IView {

    @BindView(R.id.iv_password_clear) ImageView mIvPasswordClear;
    @BindView(R.id.iv_password_eye) ImageView mIvPasswordEye;
    @BindView(R.id.iv_password_clear_again) ImageView mIvPasswordClearAgain;
    @BindView(R.id.iv_password_eye_again) ImageView mIvPasswordEyeAgain;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.btn_submit) Button mBtnSubmit;
    @BindView(R.id.edt_password) EditText mEdtPassword;
    @BindView(R.id.edt_password_again) EditText mEdtPasswordAgain;
    @BindView(R.id.ll_content) View mLlContent;

    Unbinder binding;
    private LoginProgressDialog progressDialog;
    private boolean passwordVisible;
    private boolean passwordAgainVisible;
    /**
     * Whether each trimmed field is non-empty. Both flags are refreshed on every text change and
     * combined by updateSubmitEnabled.
     */
    private boolean hasPassword;
    private boolean hasPasswordAgain;
    private RegisterContract.IPresenter presenter;
    private String phoneNum;
    private String smsLogId;
    private View rootView;
    private KeyboardManager passwordAgainKeyboard;
    private KeyboardManager passwordKeyboard;
    private KeyBoardHelper keyBoardHelper;
    /**
     * Indices passed to updateClearIcon to choose which field's clear icon to update.
     */
    private final static int PASSWORD_INDEX = 0;
    private final static int PASSWORD_AGAIN_INDEX = 1;

    public static RegisterFragment newFragment(Bundle bundle) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // presenter must already be set by setPresenter, or this call throws.
        presenter.attachView(this);

        rootView = inflater.inflate(R.layout.login_fragment_register, container, false);
        binding = ButterKnife.bind(this, rootView);

        findViews();
        initData();
        initViews();
        setListeners();
        return rootView;
    }

    @Override protected void findViews() {

    }

    @Override protected void setListeners() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Order matters: the has-flag is refreshed before updateSubmitEnabled reads it.
                updateClearIcon(PASSWORD_INDEX, s);
                updateHasPassword();
                updateSubmitEnabled();

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        mEdtPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(PASSWORD_AGAIN_INDEX, s);
                updateHasPasswordAgain();
                updateSubmitEnabled();
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateHasPasswordAgain() {
        // Trimmed, so a field holding only spaces counts as empty and keeps submit disabled.
        hasPasswordAgain = !TextUtils.isEmpty(getPasswordAgain());
    }

    private void updateHasPassword() {
        hasPassword = !TextUtils.isEmpty(getPassword());
    }

    /**
     * An unknown index leaves clearView null and changes nothing. The icon checks the raw text,
     * not the trimmed text, so "  " still shows it while submit stays disabled.
     */
    private void updateClearIcon(int typeIndex, CharSequence s) {
        ImageView clearView = null;
        if (typeIndex == PASSWORD_INDEX) {
            clearView = mIvPasswordClear;
        } else if (typeIndex == PASSWORD_AGAIN_INDEX) {
            clearView = mIvPasswordClearAgain;
        }

        if (clearView != null) {
            if (TextUtils.isEmpty(s)) {
                clearView.setVisibility(View.GONE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSubmitEnabled() {
        if (hasPassword && hasPasswordAgain) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override protected void initData() {
        Bundle bundle = getArguments();
        // Both values come from the bundle RegisterActivity passed to newFragment in the finish
        // step, so arguments must be present here.
        phoneNum = bundle.getString("phone_num");
        smsLogId = bundle.getString("sms_log_id");
        // Both fields get the same KeyboardTools keyboard type. This has to run after binding,
        // because the EditTexts are passed in.
        passwordKeyboard =
                KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
        passwordAgainKeyboard =
                KeyboardTools.initKeyBoard(activity, mEdtPasswordAgain, (short) 11);

        keyBoardHelper = new KeyBoardHelper(activity);
        // The helper is given the root view, the submit button and both keyboards, and it is
        // released in onDestroyView.
        keyBoardHelper.onCreate(rootView, mBtnSubmit, passwordKeyboard, passwordAgainKeyboard);
    }

    @Override protected void initViews() {
        progressDialog = new LoginProgressDialog();
        mEdtPassword.setFocusable(true);
        mEdtPassword.setFocusableInTouchMode(true);
        mEdtPassword.requestFocus();
    }

    @Override public void setPresenter(RegisterContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the keyboard helper before unbinding the views it was given.
        keyBoardHelper.onDestroy();
        binding.unbind();
        presenter.detachView();
    }

    @Override public String getPassword() {
        // Returned trimmed, so " ab " becomes "ab".
        return mEdtPassword.getText().toString().trim();
    }

    @Override public String getPasswordAgain() {
        return mEdtPasswordAgain.getText().toString().trim();
    }

    @Override public String getPhoneNum() {
        return phoneNum;
    }

    @Override public void showToast(String string) {
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
    }

    @Override public void finish() {
        activity.finish();
    }

    @Override public String getSmsLogId() {
        return smsLogId;
    }

    @Override public void showLoading() {
        if (progressDialog != null) {
            // The dialog is shown on the host activity's fragment manager under a fixed tag. The
            // null check covers calls made before initViews creates the dialog.
            progressDialog.show(getActivity().getSupportFragmentManager(), "registerFragment");
        }
    }

    @Override public void closeLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("phone_num", getPhoneNum());
        // Sends the phone number back with result code 1. The caller receives it only once the
        // activity finishes.
        activity.setResult(1, intent);
    }

    @OnClick(R.id.iv_close) public void onMIvCloseClicked() {
        activity.finish();
    }

    @OnClick(R.id.iv_password_clear) public void onMIvPasswordClearClicked() {
        // Setting empty text fires the watcher, which hides the icon and disables submit.
        mEdtPassword.setText("");
    }

    @OnClick(R.id.iv_password_eye) public void onMIvPasswordEyeClicked() {
        // Toggles between plain and masked text, then puts the cursor at the end of the text.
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

    @OnClick(R.id.iv_password_clear_again) public void onMIvPasswordClearAgainClicked() {
        mEdtPasswordAgain.setText("");
    }

    @OnClick(R.id.iv_password_eye_again) public void onMIvPasswordEyeAgainClicked() {
        passwordAgainVisible = !passwordAgainVisible;
        if (passwordAgainVisible) {
            mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_open);
            mEdtPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_close);
            mEdtPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mEdtPasswordAgain.setSelection(mEdtPasswordAgain.getText().length());
    }

    @OnClick(R.id.btn_submit) public void onMBtnSubmitClicked() {
        // Submit is enabled only when both trimmed fields are non-empty, and no further checks
        // happen here.
        presenter.register();
    }
}

/*
 * Shows the last step of password setup without login. It has two password fields, each with a
 * clear icon and a show/hide eye, an error line and a submit button that stays disabled until both
 * fields hold text. Text watchers update the clear icons, the two has-text flags and the button on
 * every change. Submit hands off to the presenter, which it picks by the fragment's tag, and the
 * presenter reports back through the view methods. Views are bound in onCreateView, set up in
 * onActivityCreated and released in onDestroyView.
 */
package com.jalvirex.android.login.module.setpassword.withoutlogin;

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
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.KeyBoardHelper;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;

public class SetPasswordWithoutLoginFragment extends SSOBaseFragment implements
                                                                     SetPasswordWithoutLoginContract.IView {

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;

    /**
     * These two values tell updateClearIcon which field's clear icon to change.
     */
    private static final int TYPE_PASSWORD = 0;

    private static final int TYPE_PASSWORD_AGAIN = 1;

    @BindView(R2.id.ll_content)
    View mLlContent;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @BindView(R2.id.tv_tip)
    TextView mTvTip;

    @BindView(R2.id.edt_password)
    EditText mEdtPassword;

    @BindView(R2.id.iv_password_eye)
    ImageView mIvPasswordEye;

    @BindView(R2.id.iv_password_clear)
    ImageView mIvPasswordClear;

    @BindView(R2.id.edt_password_again)
    EditText mEdtPasswordAgain;

    @BindView(R2.id.iv_password_eye_again)
    ImageView mIvPasswordEyeAgain;

    @BindView(R2.id.iv_password_clear_again)
    ImageView mIvPasswordClearAgain;

    @BindView(R2.id.el_error_line)
    ErrorLine mErrorLine;

    @BindView(R2.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Flipped by the eye handlers; true means the field currently shows plain text.
     */
    private boolean passwordVisible;

    private boolean passwordAgainVisible;

    /**
     * Whether each field is non-empty after trimming; both must be true for submit to be enabled.
     */
    private boolean hasPassword;

    private boolean hasPasswordAgain;

    private SetPasswordWithoutLoginContract.IPresenter presenter;

    private String phoneNum;

    private String smsLogId;

    private String pageTitle;

    private LoginProgressDialog progressDialog;

    /**
     * Attached to the two fields in initData and handed to keyBoardHelper.
     */
    private KeyboardManager passwordKeyboard;

    private KeyboardManager passwordAgainKeyboard;

    private View rootView;

    private KeyBoardHelper keyBoardHelper;

    public SetPasswordWithoutLoginFragment() {
    }

    /**
     * initData reads the phone_num, sms_log_id and page_title arguments from this bundle.
     */
    public static SetPasswordWithoutLoginFragment newFragment(Bundle bundle) {
        SetPasswordWithoutLoginFragment fragment = new SetPasswordWithoutLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The activities set a presenter before adding the fragment; one that the system
        // recreates after a restore has none yet and gets its own.
        if (presenter == null) {
            presenter = new SetPasswordWithoutLoginPresenter();
        }
        presenter.attachView(this);
        // A config value picks one of two layouts, and with nothing set the default "0" selects
        // the second; both layouts must contain every view bound below.
        if ("1".equals(TKLoginConfigManager.getInstance().getItemConfigValue(
            "standardVersionCode", "0"))) {
            rootView = inflater.inflate(R.layout.login_fragment_set_password_without_login1,
                    container, false);
        } else {
            rootView = inflater.inflate(R.layout.login_fragment_set_password_without_login,
                    container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the bound views and rootView already exist for these
        // setup steps.
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flags are updated before updateSubmitButton reads them, so the button
                // follows the latest text: typing one character in the first field while the
                // second is empty sets hasPassword to true and leaves the button disabled.
                updateClearIcon(TYPE_PASSWORD, s);
                updatePasswordState();
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEdtPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(TYPE_PASSWORD_AGAIN, s);
                updatePasswordAgainState();
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void updatePasswordAgainState() {
        // Uses the trimmed text, so a field holding only spaces counts as empty.
        hasPasswordAgain = !TextUtils.isEmpty(getPasswordAgain());
    }

    private void updatePasswordState() {
        hasPassword = !TextUtils.isEmpty(getPassword());
    }

    private void updateClearIcon(int type, CharSequence charSequence) {
        // An unknown type leaves clearImageView null, so nothing changes.
        ImageView clearImageView = null;
        if (type == TYPE_PASSWORD) {
            clearImageView = mIvPasswordClear;
        } else if (type == TYPE_PASSWORD_AGAIN) {
            clearImageView = mIvPasswordClearAgain;
        }

        if (clearImageView != null) {
            if (TextUtils.isEmpty(charSequence)) {
                clearImageView.setVisibility(View.GONE);
            } else {
                clearImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSubmitButton() {
        if (hasPassword && hasPasswordAgain) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        phoneNum = getArguments().getString("phone_num");
        smsLogId = getArguments().getString("sms_log_id");
        pageTitle = getArguments().getString("page_title");

        passwordKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
        passwordAgainKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPasswordAgain, (short) 11);

        // The helper gets the root view, the submit button and both keyboards, and onDestroyView
        // releases it.
        keyBoardHelper = new KeyBoardHelper(activity);
        keyBoardHelper.onCreate(rootView, mBtnSubmit, passwordKeyboard, passwordAgainKeyboard);
    }

    @Override
    protected void initViews() {
        progressDialog = new LoginProgressDialog();
        mEdtPassword.setFocusable(true);
        mEdtPassword.setFocusableInTouchMode(true);
        mEdtPassword.requestFocus();

        // Without a page_title argument, the title keeps the layout's own text.
        if (!TextUtils.isEmpty(pageTitle)) {
            mTvTitle.setText(pageTitle);
        }
    }

    @Override
    public void setPresenter(SetPasswordWithoutLoginContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        keyBoardHelper.onDestroy();
        unbinder.unbind();
        // Detaches this page from the presenter it was attached to in onCreateView.
        presenter.detachView();
    }

    @Override
    public String getPassword() {
        // Trimmed, so " abc123 " comes back as "abc123".
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return mEdtPasswordAgain.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public String getSmsLogId() {
        return smsLogId;
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            // Shown on the hosting activity's fragment manager under a fixed tag; progressDialog
            // stays null until initViews runs.
            progressDialog.show(getActivity().getSupportFragmentManager(), "setPasswordWithoutLogin");
        }
    }

    @Override
    public void closeLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("phone_num", getPhoneNum());

        // Sends result code 1, with the phone number as phone_num, back to the activity that
        // started this one.
        activity.setResult(1, intent);
    }

    @Override
    public void showErrorInfo(String errorInfo) {
        mErrorLine.setErrorInfo(errorInfo);
    }

    @Override
    public void releaseError() {
        mErrorLine.release();
    }

    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        // Closing ends the whole activity, not just this page.
        activity.finish();
    }

    @OnClick(R2.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        // Clearing the text fires the watcher, which hides the icon and disables submit.
        mEdtPassword.setText("");
    }

    @OnClick(R2.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        // Each tap flips the state: true swaps in the open-eye image and plain text, false the
        // closed-eye image and masked text.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is set again here, at the end.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R2.id.iv_password_clear_again)
    public void onMIvPasswordClearAgainClicked() {
        mEdtPasswordAgain.setText("");
    }

    @OnClick(R2.id.iv_password_eye_again)
    public void onMIvPasswordEyeAgainClicked() {
        passwordAgainVisible = !passwordAgainVisible;
        if (passwordAgainVisible) {
            mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_open);
            mEdtPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_close);
            mEdtPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end after the transformation change, as for the first field.
        mEdtPasswordAgain.setSelection(mEdtPasswordAgain.getText().length());
    }

    @OnClick(R2.id.btn_submit)
    public void onMBtnSubmitClicked() {
        // The tag is the one used when the page was added; SetPasswordWithoutLoginActivity uses
        // "page_type_set_password", so a page added there, or one with no tag, calls setPassword.
        String tag = getTag();
        if ("page_type_reset".equals(tag)) {
            presenter.resetPassword();
        } else {
            presenter.setPassword();
        }
    }
}

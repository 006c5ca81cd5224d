/*
 * Shows the new-password form with a confirmation field and acts as the view for
 * ModifyPasswordContract. Each field has a text watcher that updates its own filled flag and clear
 * icon and then re-evaluates the confirm button, which is enabled only while both flags are true.
 * Submitting is the presenter's job: it reads the old, new and confirm values through the getters
 * and drives the loading dialog, the error line, toasts and finish. setPresenter and setOldPsd
 * must be called before onCreateView, which attaches the presenter right away.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;

/**
 * @Description: 修改密码界面
 */

public class ModifyPasswordFragment extends SSOBaseFragment implements ModifyPasswordContract.IView {
    /**
     * Set by the hosting activity before the view is created, and detached in onDestroyView.
     */
    private ModifyPasswordContract.IPresenter presenter;
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R.id.iv_password_clear)
    ImageView mIvPasswordClear;
    @BindView(R.id.edt_password_again)
    EditText mEdtPasswordAgain;
    @BindView(R.id.iv_confirm_password_eye)
    ImageView mIvConfirmPasswordEye;
    @BindView(R.id.iv_confirm_password_clear)
    ImageView mIvConfirmPasswordClear;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.error_line)
    ErrorLine mErrorLine;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.cl_input)
    ConstraintLayout mClInput;

    /**
     * Created in initData, so showLoading and closeLoading may only be called after
     * onActivityCreated.
     */
    private ProgressDialog progressDialog;

    /**
     * Starts empty and is then replaced by setOldPsd and, when fragment arguments exist, by
     * initData.
     */
    private String oldPassword = "";

    public static ModifyPasswordFragment newFragment() {
        return new ModifyPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fails if setPresenter has not been called before this point.
        presenter.attachView(this);
        View view;
        // As on the confirm screen, only "1" chooses the alternate layout; with the default "0" or
        // any other value the standard layout is used.
        String standardVersionCode = TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode", "0");
        if ("1".equals(standardVersionCode)) {
            view = inflater.inflate(R.layout.login_fragment_modify_password1, container, false);
        } else {
            view = inflater.inflate(R.layout.login_fragment_modify_password, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come first because it creates the progress dialog that closeLoading later
        // dismisses.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        // The two watchers share updateConfirmButton, but each one updates only its own field's
        // flag.
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is refreshed before the button check reads it; otherwise the button
                // would reflect the previous text.
                updateNewFilled();
                updateNewPasswordClear();
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same order as the first watcher: flag first, then the clear icon, then the
                // button.
                updateConfirmFilled();
                updateConfirmClear();
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The check uses trimmed text, so a field holding only spaces keeps its clear icon hidden.
     */
    private void updateConfirmClear() {
        if (getConfirmPassword().length() != 0) {
            mIvConfirmPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mIvConfirmPasswordClear.setVisibility(View.GONE);
        }
    }

    private void updateNewPasswordClear() {
        if (getNewPassword().length() != 0) {
            mIvPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mIvPasswordClear.setVisibility(View.GONE);
        }
    }

    /**
     * Both start false, so the button stays in its layout state until each field has been edited
     * at least once.
     */
    private boolean confirmFilled;
    private boolean newPasswordFilled;

    private void updateConfirmFilled() {
        confirmFilled = !TextUtils.isEmpty(getConfirmPassword());
    }

    /**
     * Example: new "abc" and confirm "" leaves the button disabled; typing "a" into the confirm
     * field enables it. Whether the two values match is not checked here.
     */
    private void updateConfirmButton() {
        if (newPasswordFilled && confirmFilled) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    private void updateNewFilled() {
        newPasswordFilled = !TextUtils.isEmpty(getNewPassword());
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        // Bound to the activity and reused for every showLoading and closeLoading call.
        progressDialog = new ProgressDialog(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist but lack the key, this overwrites the value from setOldPsd with
            // an empty string.
            oldPassword = bundle.getString("page_old_password", "");
        }
    }

    @Override
    protected void initViews() {
        KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 10);
        KeyboardTools.initKeyBoard(activity, mEdtPasswordAgain, (short) 10);
    }

    @Override
    public void setPresenter(ModifyPasswordContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog before detaching so that it does not outlive the view.
        closeLoading();
        presenter.detachView();
        // After this the bound view fields are null, so nothing may touch the views.
        unbinder.unbind();
    }

    @Override
    public String getOldPassword() {
        return oldPassword;
    }

    @Override
    public String getNewPassword() {
        // Trimmed, so surrounding spaces are never part of the submitted new password.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return mEdtPasswordAgain.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // Throws a NullPointerException if called before initData has created the dialog.
        progressDialog.show();
    }

    @Override
    public void closeLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showErrorInfo(String error_info) {
        // Errors are shown in the form's error line, unlike showToast, which shows a transient
        // toast.
        mErrorLine.setErrorInfo(error_info);
    }

    @Override
    public void releaseError() {
        // Clears what showErrorInfo placed in the error line.
        mErrorLine.release();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void showToast(String error_info) {
        Toast.makeText(activity, error_info, Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        // Goes through the view's finish so that the back icon and the presenter close the screen
        // the same way.
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onMBtnConfirmClicked() {
        // The fragment does no checking of its own here; the presenter reads the three values
        // through the getters.
        presenter.submit();
    }

    /**
     * Must be called before the view is created, and may be overwritten by initData as described
     * there.
     */
    public void setOldPsd(String oldPsd) {
        this.oldPassword = oldPsd;
    }

    /**
     * Each field has its own visibility flag, so revealing one password leaves the other masked.
     */
    private boolean passwordVisible;
    private boolean confirmPasswordVisible;

    @OnClick(R.id.iv_password_eye)
    public void onPasswordEyeClicked() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the transformation changes, the cursor is put back at the end of the text.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R.id.iv_confirm_password_eye)
    public void onConfirmPasswordEyeClicked() {
        confirmPasswordVisible = !confirmPasswordVisible;
        if (confirmPasswordVisible) {
            mIvConfirmPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvConfirmPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation resets the cursor, so it is moved back to the end of the
        // text.
        mEdtPasswordAgain.setSelection(mEdtPasswordAgain.getText().length());
    }


    @OnClick(R.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        // Setting empty text fires the watcher, which clears the new-password flag and so disables
        // the confirm button.
        mEdtPassword.setText("");
    }

    @OnClick(R.id.iv_confirm_password_clear)
    public void onMIvConfirmPasswordClearClicked() {
        mEdtPasswordAgain.setText("");
    }

}

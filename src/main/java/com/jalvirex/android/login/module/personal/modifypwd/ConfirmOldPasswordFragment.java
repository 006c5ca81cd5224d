/*
 * Shows the old-password form and acts as the view for ConfirmOldPsdContract. Each edit of the
 * field recomputes one flag, which shows or hides the clear icon and enables or disables the
 * confirm button. A confirm tap hands off to the presenter, which reads the trimmed text through
 * getPsd and calls back with showErrorInfo or finish. The presenter must be set through
 * setPresenter before onCreateView, because that method attaches it straight away; onDestroyView
 * detaches it again.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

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
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;

/**
 * @Description: 确认旧密码界面
 */

public class ConfirmOldPasswordFragment extends SSOBaseFragment implements ConfirmOldPsdContract.IView {
    private ConfirmOldPsdContract.IPresenter presenter;
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.edt_old_password)
    EditText mEdtOldPassword;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_password_clear)
    ImageView mIvPasswordClear;
    @BindView(R.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R.id.cl_old_password)
    ConstraintLayout mClOldPassword;

    public static ConfirmOldPasswordFragment newFragment() {
        return new ConfirmOldPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation and relies on setPresenter having been called already; the hosting
        // activity does this in its initData.
        presenter.attachView(this);
        View view;
        // Only the exact value "1" picks the alternate layout; a missing key defaults to "0",
        // which, like any other value, gives the standard layout.
        String standardVersionCode = TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode", "0");
        if ("1".equals(standardVersionCode)) {
            view = inflater.inflate(R.layout.login_fragment_confirm_old_password1, container, false);
        } else {
            view = inflater.inflate(R.layout.login_fragment_confirm_old_password, container, false);
        }
        // Both layouts have to contain every id bound below, or binding fails; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only after the activity exists, because initViews passes the activity to
        // KeyboardTools.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        mEdtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag must be updated before updateConfirmButton reads it, or the button
                // would lag one keystroke behind the text.
                updateConfirmEnabled();
                updatePasswordClear();
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts false, so the button keeps whatever state the layout gives it until the first edit.
     */
    private boolean confirmEnabled;

    private void updatePasswordClear() {
        // getPsd trims the text, so input made only of spaces, say "   ", has length 0 and the
        // clear icon stays hidden.
        if (getPsd().length() != 0) {
            mIvPasswordClear.setVisibility(View.VISIBLE);
        } else {
            mIvPasswordClear.setVisibility(View.GONE);
        }
    }

    private void updateConfirmButton() {
        if (confirmEnabled) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    private void updateConfirmEnabled() {
        // Whitespace-only input counts as empty after trimming, so it leaves the confirm button
        // disabled.
        confirmEnabled = !TextUtils.isEmpty(getPsd());
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        KeyboardTools.initKeyBoard(activity, mEdtOldPassword, (short) 10);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every bound view field, so no view may be touched after this point.
        unbinder.unbind();
        presenter.detachView();
    }


    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onMBtnConfirmClicked() {
        // No request is made here; the presenter reads the password through getPsd and reports
        // back via showErrorInfo or finish.
        presenter.confirmOldPsd();
    }

    /**
     * Starts false, so the first tap reveals the password and the next one masks it again.
     */
    private boolean passwordVisible;


    @OnClick(R.id.iv_password_eye)
    public void onPasswordEyeClicked() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // After the transformation changes, the cursor is put back at the end of the text.
        mEdtOldPassword.setSelection(mEdtOldPassword.getText().length());
    }

    @OnClick(R.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        // Setting empty text fires the text watcher, which hides the clear icon and disables the
        // confirm button.
        mEdtOldPassword.setText("");
    }

    @Override
    public void setPresenter(ConfirmOldPsdContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPsd() {
        // Leading and trailing whitespace is dropped, so " abc " is returned and sent as "abc".
        return mEdtOldPassword.getText().toString().trim();
    }

    @Override
    public void showErrorInfo(String error_info) {
        // Failures appear as a short toast, and the entered text is kept so the user can correct
        // it.
        Toast.makeText(activity, error_info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        activity.finish();
    }

}

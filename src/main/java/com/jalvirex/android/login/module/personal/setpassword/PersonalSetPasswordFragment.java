/*
 * Provides the password-setting view. It inflates its layout, binds its views and two click
 * handlers, and sends confirm taps to a presenter. The presenter reads both password fields and
 * reports errors and loading state back through the IView methods. setPresenter must be called
 * before onCreateView, which attaches this view to the presenter. initData gives each password
 * field a KeyboardManager and creates the loading dialog. onDestroyView undoes the setup by
 * dismissing the dialog, detaching the presenter and unbinding the views.
 */
package com.jalvirex.android.login.module.personal.setpassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;

public class PersonalSetPasswordFragment extends SSOBaseFragment implements PersonalSetPasswordContract.IView {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.edt_password)
    EditText mEdtPassword;
    @BindView(R2.id.edt_password_again)
    EditText mEdtPasswordAgain;
    @BindView(R2.id.error_line)
    ErrorLine mErrorLine;
    @BindView(R2.id.btn_confirm)
    Button mBtnConfirm;

    Unbinder binder;

    private PersonalSetPasswordContract.IPresenter presenter;
    private KeyboardManager passwordKeyboard;
    private KeyboardManager passwordAgainKeyboard;
    private LoginProgressDialog loadingDialog;

    public static PersonalSetPasswordFragment newFragment() {
        return new PersonalSetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter is dereferenced here, so setPresenter must already have been called, or this
        // throws a NullPointerException.
        presenter.attachView(this);
        View itemView = inflater.inflate(R.layout.login_fragment_personal_set_password, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        binder = ButterKnife.bind(this, itemView);
        return itemView;
    }


    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Each password field gets its own KeyboardManager, and both are created with the same
        // keyboard type value.
        passwordKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
        passwordAgainKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPasswordAgain, (short) 11);
        loadingDialog = new LoginProgressDialog();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void setPresenter(PersonalSetPasswordContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadingDialog is used without a null check here, so initData must have run before the
        // view is destroyed.
        loadingDialog.dismiss();
        // Detaching stops presenter callbacks into this view; unbinding then nulls the fields that
        // the IView methods read.
        presenter.detachView();
        binder.unbind();
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.btn_confirm)
    public void onMBtnConfirmClicked() {
        //提交密码
        presenter.submit();
    }

    @Override
    public String getPassword() {
        // Both getters trim the text, so leading or trailing spaces never reach the presenter's
        // checks.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return mEdtPasswordAgain.getText().toString().trim();
    }

    @Override
    public void showErrorInfo(String msg) {
        mErrorLine.setErrorInfo(msg);
    }

    @Override
    public void releaseErrorInfo() {
        mErrorLine.release();
    }

    @Override
    public void showLoading(String msg) {
        // msg is not used. The dialog is shown in the activity's fragment manager under the tag
        // "personalPassword", and the null check only matters before initData has run.
        if (loadingDialog != null) {
            loadingDialog.show(getActivity().getSupportFragmentManager(), "personalPassword");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

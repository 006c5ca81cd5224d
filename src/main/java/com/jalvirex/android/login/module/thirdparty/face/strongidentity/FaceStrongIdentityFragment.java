/*
 * Password step of face login: shows the account from the fragment arguments, collects a password,
 * and hands submission to the presenter, which calls back through the view methods. The presenter
 * must be set before onCreateView, which attaches the view to it; onDestroyView detaches it and
 * releases the bindings. Next is enabled only while the field holds non-blank text. When the
 * presenter reports a changed or expired password check, a dialog offers to go to the face
 * password screen and carries the presenter's account data there.
 */
package com.jalvirex.android.login.module.thirdparty.face.strongidentity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.module.thirdparty.face.modifyfacepwd.ModifyFacePwdActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;

/**
 *
 * 人脸强身份Fragment
 */
public class FaceStrongIdentityFragment extends SSOBaseFragment implements FaceStrongIdentityContract.IView {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.tv_password_tip)
    TextView mTvPasswordTip;
    @BindView(R2.id.edt_password)
    EditText mEdtPassword;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    @BindView(R2.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R2.id.cl_password)
    ConstraintLayout mClPassword;
    @BindView(R2.id.el_password)
    ErrorLine mElPassword;
    @BindView(R2.id.btn_next)
    Button mBtnNext;

    /**
     * Receives every user action and reads the password back through getPassword when it needs it.
     */
    private FaceStrongIdentityContract.IPresenter presenter;

    Unbinder unbinder;

    /**
     * Tracks whether the trimmed password is non-empty; updateNextButton copies it onto the Next
     * button.
     */
    private boolean hasPassword;
    /**
     * Starts false, so the first eye tap reveals the text; each tap flips it.
     */
    private boolean passwordVisible;
    private LoginProgressDialog loadingDialog;

    public static FaceStrongIdentityFragment createFragment(Bundle bundle) {
        FaceStrongIdentityFragment fragment = new FaceStrongIdentityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaching before inflation requires setPresenter to have run already; with a null
        // presenter this line throws a NullPointerException.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_face_strong_identity, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views that initData and setListeners touch already
        // exist.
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

        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only while the trimmed text, which getPassword submits, is
                // non-empty.
                hasPassword = !TextUtils.isEmpty(s.toString().trim());
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateNextButton() {
        mBtnNext.setEnabled(hasPassword);
    }

    @Override
    protected void initData() {
        // Without arguments the account label stays empty and the presenter keeps null account
        // fields, which submit then passes on as they are.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String accountType = arguments.getString("account_type");
            String acctType = arguments.getString("acct_type");
            String acctValue = arguments.getString("acct_value");
            String idNo = arguments.getString("id_no");
            // Only the account value is displayed; the two type fields and the id number go to the
            // presenter alone.
            mTvAccount.setText(acctValue);

            presenter.initAccountInfo(accountType, acctType, acctValue, idNo);
        }

        KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
    }

    @Override
    protected void initViews() {
        // One dialog instance serves every showLoading and closeLoading call.
        loadingDialog = new LoginProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter's isViewAttached checks drop replies that arrive after the
        // view is gone; unbind then nulls the bound fields.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(FaceStrongIdentityContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.iv_clear)
    public void onMIvClearClicked() {
        // Guards against the field having been cleared by unbind.
        if (mEdtPassword != null) {
            // Clearing fires onTextChanged, which turns Next off.
            mEdtPassword.setText("");
        }
    }

    @OnClick(R2.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        passwordVisible = !passwordVisible;
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end after the transformation swap. The full untrimmed
        // length is used, so with "abc  " the cursor lands at 5, after the spaces.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R2.id.btn_next)
    public void onMBtnNextClicked() {
        // The password is not read here; the presenter fetches it through getPassword only after
        // the identity check succeeds.
        presenter.submit();
    }

    @Override
    public String getPassword() {
        // Trimmed, so "  abc " is submitted as "abc", the same text the Next-button check tests.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public void showLoading(String message) {
        if (loadingDialog != null) {
            // Needs the fragment to be attached, because getActivity() supplies the fragment
            // manager.
            loadingDialog.show(getActivity().getSupportFragmentManager(), "faceStrongIdentity");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        // Errors appear on the line under the password field, and releaseError clears it before
        // each submit.
        mElPassword.setErrorInfo(message);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public void releaseError() {
        mElPassword.release();
    }

    @Override
    public void showTimeout(int type) {
        // Type 0 gives the changed-password prompt and type 1 the three-month prompt; any other
        // type leaves the dialog text empty.
        String message = "";
        if (type == 0) {
            message = "您的交易密码已变更，需验证密码后方可再次使用人脸登录";
        } else if (type == 1) {
            message = "每隔3个月，需进行密码验证后才可启用人脸登录";
        }

        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.setContentText(message);
        dialogFragment.setCancelVisiable(true);
        dialogFragment.setConfirmText("密码验证");
        // Confirm passes the account_type, acct_type and acct_value JSON, as a string under
        // sso_modify_face_pwd, to ModifyFacePwdActivity, then finishes this screen so Back does
        // not return here.
        dialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                Intent intent = new Intent(activity, ModifyFacePwdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("sso_modify_face_pwd", presenter.getPasswordCheckData().toString());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "timeout");
    }
}

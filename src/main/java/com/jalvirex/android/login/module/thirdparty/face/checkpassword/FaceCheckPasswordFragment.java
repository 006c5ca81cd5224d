/*
 * Shows the account value and collects its password, then hands submission to the presenter and
 * reacts to its callbacks. Account fields come from the arguments and are passed to the presenter
 * in initData. The Next button is enabled only while the trimmed password is non-empty, and
 * clicking it calls presenter.submit. The presenter reports back through showLoading,
 * closeLoading, showError, showHasOpenFace and onCheckSuccess. Both successful paths end in
 * FaceHelper.startFaceLogin: mode 0 with the typed password after a check, or mode 1 with stored
 * feature data when the account already has face login. setPresenter must be called before the
 * view is created.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkpassword;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceCheckPasswordFragment extends SSOBaseFragment implements FaceCheckPasswordContract.IView {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.edt_password)
    EditText mEdtPassword;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    @BindView(R2.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R2.id.el_password)
    ErrorLine mElPassword;
    @BindView(R2.id.btn_next)
    Button mBtnNext;

    private boolean passwordVisible = false;// 密码是否可见
    /**
     * Tracks whether the trimmed password is non-empty; updateNextButton copies it to the Next
     * button.
     */
    private boolean hasText;

    /**
     * Supplied by setPresenter before onCreateView, which depends on it.
     */
    private FaceCheckPasswordContract.IPresenter presenter;
    private LoginProgressDialog loadingDialog;
    private String accountType;
    private String acctType;
    private String acctValue;
    /**
     * Read with Bundle.getInt, so it is 0 when the argument is absent; it is passed to
     * startFaceLogin after a successful check.
     */
    private int faceLoginType;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The bundle is expected to carry account_type, acct_type, acct_value and face_login_type,
     * which initData reads.
     */
    public static FaceCheckPasswordFragment createFragment(Bundle bundle) {
        FaceCheckPasswordFragment fragment = new FaceCheckPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is attached before inflation, so a null presenter fails here.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_face_check_password, container, false);
        // Fills the @BindView fields and wires the @OnClick methods through
        // FaceCheckPasswordFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so the bound views exist when initData writes the account
        // text and sets up the keyboard on the password field.
        super.onActivityCreated(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        // showLoading and closeLoading do nothing while this is null.
        loadingDialog = new LoginProgressDialog();
    }

    @Override
    protected void setListeners() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled while the trimmed text, which getPassword submits, is non-empty.
                hasText = !TextUtils.isEmpty(s.toString().trim());
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called on every text change, so the button follows each edit, including clears.
     */
    private void updateNextButton() {
        mBtnNext.setEnabled(hasText);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments, no account is shown and the presenter keeps null account fields.
        if (bundle != null) {
            accountType = bundle.getString("account_type");
            acctType = bundle.getString("acct_type");
            acctValue = bundle.getString("acct_value");
            faceLoginType = bundle.getInt("face_login_type");

            showAccount(acctValue);

            // The presenter keeps these values for its password check and face-login status check
            // in submit.
            presenter.initAcctInfo(accountType, acctType, acctValue);
        }

        //初始化软键盘安全组件
        KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
    }

    private void showAccount(String acctValue) {
        mTvAccount.setText(acctValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After detaching, presenter callbacks that check isViewAttached stop touching this
        // fragment. Unbinding nulls the views, and a second unbind throws IllegalStateException.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(FaceCheckPasswordContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.iv_clear)
    public void onMIvClearClicked() {
        if (mEdtPassword != null) {
            // Setting empty text fires onTextChanged, which sets hasText to false and disables
            // Next.
            mEdtPassword.setText("");
        }
    }

    @OnClick(R2.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        // 密码可见性取反
        passwordVisible = !passwordVisible;

        // HideReturnsTransformationMethod shows the characters; PasswordTransformationMethod masks
        // them.
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R2.id.btn_next)
    public void onMBtnNextClicked() {
        presenter.submit();
    }

    @Override
    public String getPassword() {
        // The text is trimmed, so "  abc " is sent as "abc". This is the same text that decides
        // whether Next is enabled.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public void showError(String errorMsg) {
        mElPassword.setErrorInfo(errorMsg);
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog != null) {
            // The dialog is shown through the activity's fragment manager under the tag
            // "faceCheck".
            loadingDialog.show(getActivity().getSupportFragmentManager(), "faceCheck");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showHasOpenFace() {
        // Cancel is visible. Confirm looks up the stored face data for this account and starts
        // face login in mode 1.
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        messageDialogFragment.setContentText("您当前所输入的资金账号已经开通人脸登录，是否立即登录？");
        messageDialogFragment.setCancelVisiable(true);
        messageDialogFragment.setCancelText("暂不开通");
        messageDialogFragment.setConfirmText("立即登录");
        messageDialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                List<AccountStatusBean> faceAccountList = TKLoginManager.getInstance().getRelationAccount("1", acctType);
                // A null list ends the confirm action with no login.
                if (faceAccountList == null) {
                    return;
                }
                for (AccountStatusBean acctBean : faceAccountList) {
                    // Only the first entry whose type and value both match is used; the loop
                    // breaks after it.
                    if (acctType.equals(acctBean.getAcct_type()) && acctValue.equals(acctBean.getAcct_value())) {
                        String idCode = "";
                        String featurePwdMode = "0";
                        JSONArray ja = null;
                        try {
                            // If parsing fails, ja stays null and the defaults remain: an empty
                            // idCode and mode "0".
                            ja = new JSONArray(acctBean.getFeature_info());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (ja != null && ja.length() > 0) {
                            // Only the first element is read. For
                            // [{"id_code":"A1","feature_pwd_mode":"2"}], idCode becomes "A1" and
                            // the mode becomes 2.
                            JSONObject obj = ja.optJSONObject(0);
                            if (obj != null) {
                                idCode = obj.optString("id_code");
                                try {
                                    // getString throws when the key is missing, which leaves
                                    // featurePwdMode at "0".
                                    featurePwdMode = obj.getString("feature_pwd_mode");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The mode argument 1 and a null password differ from onCheckSuccess,
                        // which passes 0 and the typed password.
                        FaceHelper.getInstance().startFaceLogin(1, accountType, acctType, acctValue,
                                idCode, acctBean.getCust_name(), Integer.parseInt(featurePwdMode), null);
                        break;
                    }
                }
            }
        });
        // The dialog uses the child fragment manager with the tag "hasOpenFace".
        messageDialogFragment.show("hasOpenFace", getChildFragmentManager().beginTransaction());
    }

    @Override
    public void onCheckSuccess(UserIdentityInfo userIdentityInfo) {
        // Combines the identity returned by the server with faceLoginType from the arguments and
        // the current trimmed password.
        FaceHelper.getInstance().startFaceLogin(0, accountType, acctType, acctValue,
                userIdentityInfo.getId_no(), userIdentityInfo.getClient_name(), faceLoginType,
                getPassword());
    }

    @Override
    public void releaseError() {
        // The presenter calls this at the start of each submit to clear the previous message.
        mElPassword.release();
    }
}

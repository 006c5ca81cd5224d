/*
 * Lets the user enter a new face-recognition password for an account passed in as JSON under the
 * activity's key. Submission goes to the presenter through the contract. initData parses the
 * account fields, shows the value in the account line and copies all three into the presenter,
 * which later reads the trimmed password back through getPassword. The presenter calls back
 * showLoading, closeLoading, releaseError, showError and goFaceLogin. goFaceLogin finds the
 * matching linked account, starts face login with its first feature entry and finishes the
 * activity.
 */
package com.jalvirex.android.login.module.thirdparty.face.modifyfacepwd;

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
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment 修改人脸识别密码
 */
public class ModifyFacePwdFragment extends SSOBaseFragment implements ModifyFacePwdContract.IView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R.id.el_password)
    ErrorLine mElPassword;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Holds the view bindings made in onCreateView; onDestroyView releases them, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    private ModifyFacePwdContract.IPresenter presenter;
    // 是否可见密码  false 密文
    private boolean passwordVisible = false;
    //加载dialog
    private LoginProgressDialog loadingDialog;
    //账号类型
    private String accountType;
    //帐户类别
    private String acctType;
    //帐户值
    private String acctValue;

    /**
     * 密码非空
     */
    private boolean hasPassword;

    /**
     * The activity's extras become the arguments, so initData can read the account JSON stored
     * under KEY_MODIFY_FACE_PWD.
     */
    public static ModifyFacePwdFragment createFragment(Bundle argumentsBundle) {
        ModifyFacePwdFragment fragment = new ModifyFacePwdFragment();
        fragment.setArguments(argumentsBundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflating, so setPresenter must already have been called or this call has no
        // presenter to use.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_face_modify_face_pwd, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: views are bound by now, initData fills mTvAccount and sets up
        // mEdtPassword, and setListeners adds the watcher that drives mBtnNext.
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
                // The next button is enabled while the trimmed text is non-empty, matching what
                // getPassword submits.
                hasPassword = !TextUtils.isEmpty(s.toString().trim());
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 判断下一步按钮是否可点击
     */
    private void updateNextButton() {
        // Only the text watcher calls this, so the button follows the last edit; for example,
        // typing three spaces trims to empty and keeps it disabled.
        mBtnNext.setEnabled(hasPassword);
    }

    /**
     * 获取intent传递的数据初始化
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or empty value skips parsing, leaving the account unset in both this
            // fragment and the presenter.
            String modifyFacePwd = bundle.getString(ModifyFacePwdActivity.KEY_MODIFY_FACE_PWD);
            if (!TextUtils.isEmpty(modifyFacePwd)) {
                try {
                    JSONObject jsonObject = new JSONObject(modifyFacePwd);
                    // optString does not throw for a missing key, so only text that is not a JSON
                    // object reaches the catch, and then the fields stay as they were.
                    accountType = jsonObject.optString("account_type");
                    acctType = jsonObject.optString("acct_type");
                    acctValue = jsonObject.optString("acct_value");
                    showAccount(acctValue);
                    // The presenter stores these for submit, which sends them in both the password
                    // check and the change request.
                    presenter.initAcctInfo(accountType, acctType, acctValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //初始化自定义键盘
        KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11);
    }

    private void showAccount(String acctValue) {
        mTvAccount.setText(acctValue);
    }

    @Override
    protected void initViews() {
        // Created once here and reused by every showLoading and closeLoading call.
        loadingDialog = new LoginProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbinding, so network results that arrive late fail
        // isViewAttached and do not reach released views.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(ModifyFacePwdContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        //返回上一层
        activity.finish();
    }

    @OnClick(R.id.iv_clear)
    public void onMIvClearClicked() {
        if (mEdtPassword != null) {
            // The null check guards against a click arriving after unbind has cleared the field.
            mEdtPassword.setText("");
        }
    }

    @OnClick(R.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        // The flag starts false, so the first click switches to plain text and the next one masks
        // it again.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            //密码可见
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //密码不可见
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method resets the cursor, so move it back to the end.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        // The presenter pulls the password back through getPassword rather than receiving it here.
        presenter.submit();
    }

    @Override
    public String getPassword() {
        // Trims both ends, so " abc " is sent as "abc", the same rule that enables the next
        // button.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public void showError(String error) {
        mElPassword.setErrorInfo(error);
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog != null) {
            // Uses the host activity's fragment manager, so it needs the fragment to be attached
            // when called.
            loadingDialog.show(getActivity().getSupportFragmentManager(), "modifyFacePwd");
        }
    }

    @Override
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void releaseError() {
        // submit calls this before each request to clear the error shown by the previous attempt.
        mElPassword.release();
    }

    /**
     * 更改密码成功后，更改成功的信息传到人脸登录界面
     */
    @Override
    public void goFaceLogin() {
        // Looks up linked accounts for this account category, then picks the one whose category
        // and value both match the account being edited.
        List<AccountStatusBean> accountStatusBeans = TKLoginManager.getInstance().getRelationAccount("1", acctType);
        if (accountStatusBeans != null) {
            for (AccountStatusBean accountStatusBean : accountStatusBeans) {
                if (acctType.equals(accountStatusBean.getAcct_type())
                        && acctValue.equals(accountStatusBean.getAcct_value())) {
                    JSONArray jsonArray = null;
                    try {
                        // Feature info is a JSON array string; if it fails to parse, jsonArray
                        // stays null and the defaults below are used.
                        jsonArray = new JSONArray(accountStatusBean.getFeature_info());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id_code = "";
                    // Defaults are an empty id_code and mode "0", kept when the array is empty or
                    // its first item is not an object. If feature_pwd_mode is absent, getString
                    // throws and modeNum stays "0".
                    String modeNum = "0";
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        if (jsonObject != null) {
                            id_code = jsonObject.optString("id_code");
                            try {
                                modeNum = jsonObject.getString("feature_pwd_mode");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 修改人脸识别密码成功后
                    FaceHelper.getInstance().startFaceLogin(1, accountType, acctType, acctValue, id_code,
                            accountStatusBean.getCust_name(), Integer.parseInt(modeNum), null);
                    // Only the first matching account starts face login.
                    break;
                }
            }
        }
        // The screen finishes whether or not a matching account was found.
        activity.finish();
    }
}

/*
 * Set-password screen for a logged-in user, with two password fields, a clear icon and a show/hide
 * icon for each, a Next button and a Skip link. Text watchers keep the clear icons and the
 * hasPassword and hasPasswordAgain flags in step with the fields. Next is enabled only when both
 * trimmed fields are non-empty. The presenter must be given through setPresenter before
 * onCreateView, which attaches to it. The presenter reads the passwords back and reports errors,
 * loading and finishing through the IView methods here. onDestroyView detaches the presenter and
 * unbinds the views.
 */
package com.jalvirex.android.login.module.setpassword.haslogin;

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
import android.widget.TextView;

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
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;

/**
 * ================================================
 * 描    述：已登录跳设置密码界面
 * <p>
 * ================================================
 */
public class SetPasswordFragment extends SSOBaseFragment implements SetPasswordContract.IView {

    /**
     * These two indices choose which clear icon updateClearButton, setClearVisible and
     * handleFocusChange act on.
     */
    private static final int PASSWORD_INDEX = 0;
    private static final int PASSWORD_AGAIN_INDEX = 1;
    /**
     * Both keyboards are created in initData and handed to KeyBoardHelper.
     */
    private KeyboardManager passwordAgainKeyboard;
    private KeyboardManager passwordKeyboard;

    public static SetPasswordFragment newFragment() {
        return new SetPasswordFragment();
    }
    @BindView(R2.id.iv_password_clear)
    ImageView mIvPasswordClear;
    @BindView(R2.id.iv_password_clear_again)
    ImageView mIvPasswordClearAgain;
    @BindView(R2.id.el_password)
    ErrorLine mElPassword;
    @BindView(R2.id.el_password_again)
    ErrorLine mElPasswordAgain;
    @BindView(R2.id.edt_password)
    EditText mEdtPassword;
    @BindView(R2.id.edt_password_again)
    EditText mEdtPasswordAgain;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R2.id.iv_password_eye_again)
    ImageView mIvPasswordEyeAgain;
    @BindView(R2.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R2.id.tv_skip)
    TextView mTvSkip;
    private KeyBoardHelper keyBoardHelper;
    private SetPasswordContract.IPresenter presenter;
    /**
     * Both start false, so both fields start masked. Each flag is flipped by its eye icon.
     */
    private boolean passwordVisible, passwordAgainVisible;
    Unbinder unbinder;

    private View rootView;

    /**
     * Whether the trimmed password is non-empty. It is updated by the text watcher and read by
     * updateNextButton.
     */
    private boolean hasPassword;

    private boolean hasPasswordAgain;

    private LoginProgressDialog progressDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // presenter must already be set; otherwise this line throws NullPointerException.
        presenter.attachView(this);
        // The config item "standardVersionCode" defaults to "0". Only "1" selects the alternative
        // layout, and any other value selects the standard one. Both layouts need every bound id,
        // because bind runs on either.
        if ("1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode", "0"))) {
            rootView = inflater.inflate(R.layout.login_fragment_set_password1, container, false);
        } else {
            rootView = inflater.inflate(R.layout.login_fragment_set_password, container, false);
        }
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are already bound here, because onCreateView runs first. initData creates
        // keyBoardHelper and the dialog before any listener can use them.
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

    }

    @Override
    protected void setListeners() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filled flag is updated before updateNextButton reads it. getPassword trims,
                // so "  " counts as empty and Next stays disabled. updateClearButton tests the raw
                // text, so the clear icon still shows for "  ".
                updateClearButton(PASSWORD_INDEX, s);
                checkPasswordFilled();
                updateNextButton();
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
                updateClearButton(PASSWORD_AGAIN_INDEX, s);
                checkPasswordAgainFilled();
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        //设置密码访问软键盘
        passwordKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean b) {
                if (presenter.isViewAttached()) {
                    handleFocusChange(mEdtPassword, b);
                }
            }
        }, null);
        passwordAgainKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPasswordAgain, (short) 11, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean b) {
                if (presenter.isViewAttached()) {
                    handleFocusChange(mEdtPasswordAgain, b);
                }
            }
        }, null);
        // The helper receives the content layout, the Next button and both keyboards. The error
        // methods call its refreshLayout after changing the error line.
        keyBoardHelper = new KeyBoardHelper(activity);
        keyBoardHelper.onCreate(mClContent, mBtnNext, passwordKeyboard, passwordAgainKeyboard);
        // showLoading and closeLoading check this dialog for null, so calling them before initData
        // does nothing.
        progressDialog = new LoginProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loading is closed first so no dialog stays up. The presenter is detached before unbind
        // nulls the fields, so presenter callbacks after this point skip the view.
        closeLoading();
        keyBoardHelper.onDestroy();
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(SetPasswordContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R2.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it. The cursor is then put back at the end of the text.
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

    @OnClick(R2.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        // Clearing the text fires the watcher, which hides the clear icon and disables Next.
        mEdtPassword.setText("");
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
        mEdtPasswordAgain.setSelection(mEdtPasswordAgain.getText().length());
    }

    @OnClick(R2.id.iv_password_clear_again)
    public void onMIvPasswordClearAgainClicked() {
        mEdtPasswordAgain.setText("");
    }

    @OnClick(R2.id.btn_next)
    public void onMBtnNextClicked() {
        // The statistics event is sent after the presenter has been asked to continue.
        presenter.next();
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1044()
                , "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("下一步按钮点击"));
    }

    @OnClick(R2.id.tv_skip)
    public void onMTvSkipClicked() {
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1045()
                , "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("跳过按钮点击"));
        // Skip leaves through the same finish path that the presenter uses.
        finish();
    }

    @Override
    public String getPassword() {
        // Trimmed, so leading and trailing spaces never reach the presenter or the filled checks.
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public String getPasswordAgain() {
        return mEdtPasswordAgain.getText().toString().trim();
    }

    @Override
    public void showErrorInfo(String errorInfo) {
        // Every error is shown on the second field's error line, whichever field caused it.
        mElPasswordAgain.setErrorInfo(errorInfo);
        keyBoardHelper.refreshLayout();
    }

    @Override
    public void releaseErrorInfo() {
        mElPasswordAgain.release();
        keyBoardHelper.refreshLayout();
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            // getActivity is used without a null check.
            progressDialog.show(getActivity().getSupportFragmentManager(), "setPassword");
        }
    }

    @Override
    public void closeLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // TKLogin is notified before the activity closes. This happens on back, on skip and when
        // the presenter finishes.
        TKLogin.getInstance().onJumpSetPasswordBackPhoneLoginSuccess();
        activity.finish();
    }

    private void updateClearButton(int type, CharSequence content) {
        // For an index other than the two constants, clearIngo stays null and nothing changes.
        ImageView clearIngo = null;
        if (type == PASSWORD_INDEX) {
            clearIngo = mIvPasswordClear;
        } else if (type == PASSWORD_AGAIN_INDEX) {
            clearIngo = mIvPasswordClearAgain;
        }
        if (clearIngo != null) {
            // Tests the untrimmed content, unlike checkPasswordFilled.
            if (TextUtils.isEmpty(content)) {
                clearIngo.setVisibility(View.GONE);
            } else {
                clearIngo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 密码和确认密码都已填时启用下一步按钮
     */
    private void updateNextButton() {
        if (hasPassword && hasPasswordAgain) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    /**
     * 检查确认密码是否已填
     */
    private void checkPasswordAgainFilled() {
        hasPasswordAgain = !TextUtils.isEmpty(getPasswordAgain());
    }

    /**
     * 检查密码是否已填
     */
    private void checkPasswordFilled() {
        hasPassword = !TextUtils.isEmpty(getPassword());
    }

    /**
     * When a field gains focus, its clear icon shows only if the field has text. When it loses
     * focus, the icon is hidden. A view with neither password id is ignored.
     */
    private void handleFocusChange(EditText editText, boolean hasFocus) {
        if (editText == null) {
            return;
        }
        int id = editText.getId();
        int index = -1;
        if (id == R.id.edt_password) {
            index = PASSWORD_INDEX;
        } else if (id == R.id.edt_password_again) {
            index = PASSWORD_AGAIN_INDEX;
        }
        if (index != -1) {
            if (hasFocus) {
                updateClearButton(index, editText.getText().toString());
            } else {
                setClearVisible(index, false);
            }
        }
    }
    private void setClearVisible(int type, boolean visiable) {
        View targetView = null;
        // Any other type leaves targetView null, so nothing changes.
        switch (type) {
            case PASSWORD_INDEX:
                targetView = mIvPasswordClear;
                break;
            case PASSWORD_AGAIN_INDEX:
                targetView = mIvPasswordClearAgain;
                break;
            default:
                break;
        }
        if (targetView != null) {
            if (visiable) {
                targetView.setVisibility(View.VISIBLE);
            } else {
                targetView.setVisibility(View.GONE);
            }
        }
    }

}

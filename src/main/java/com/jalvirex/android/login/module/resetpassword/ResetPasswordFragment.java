/*
 * Final page of the password reset flow. It has two password fields, each with a clear button and
 * a show/hide toggle, plus a submit button that is enabled only while both fields are non-empty
 * after trimming. Submitting hands off to the presenter, which reads the passwords, phone number
 * and SMS log id through the getters and drives the loading dialog, errors and result through this
 * view. setPresenter must be called before onCreateView, because onCreateView attaches the view
 * first. onDestroyView releases the keyboard helper, unbinds the views and detaches the presenter.
 */
package com.jalvirex.android.login.module.resetpassword;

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
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;

public class ResetPasswordFragment extends SSOBaseFragment implements ResetPasswordContract.IView {

  /**
   * Selects which clear icon updateClearIcon updates: 0 for the first field, 1 for the
   * confirmation field.
   */
  private static final int TYPE_PASSWORD       = 0;
  private static final int TYPE_PASSWORD_AGAIN = 1;
  @BindView(R.id.tv_title)
  TextView                            mTvTitle;
  @BindView(R.id.edt_password)
  EditText                            mEdtPassword;
  @BindView(R.id.iv_password_clear)
  ImageView                           mIvPasswordClear;
  @BindView(R.id.iv_password_eye)
  ImageView                           mIvPasswordEye;
  @BindView(R.id.edt_password_again)
  EditText                            mEdtPasswordAgain;
  @BindView(R.id.iv_password_clear_again)
  ImageView                           mIvPasswordClearAgain;
  @BindView(R.id.iv_password_eye_again)
  ImageView                           mIvPasswordEyeAgain;
  @BindView(R.id.btn_submit)
  Button                              mBtnSubmit;
  @BindView(2131427506)
  ErrorLine                           mErrorLine;
  @BindView(R.id.tv_tip)
  TextView                            mTvTip;
  @BindView(R.id.ll_content)
  View                                mLlContent;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;

  private LoginProgressDialog         loadingDialog;
  private ResetPasswordContract.IPresenter presenter;
  private KeyBoardHelper keyBoardHelper;
  private KeyboardManager keyboardManager;
  private KeyboardManager keyboardManagerAgain;

  //是否可见，默认不可见
  private boolean passwordVisible;
  private boolean passwordAgainVisible;
  /**
   * Cached by the text watchers so updateSubmitState does not have to re-read both fields.
   */
  private boolean hasPassword;
  private boolean hasPasswordAgain;
  private View rootView;
  private String  phoneNum;
  private String  smsLogId;

  /**
   * Arguments are set only for a non-null bundle. initData reads them, so callers must supply one.
   */
  public static ResetPasswordFragment newFragment(Bundle bundle) {
    ResetPasswordFragment fragment = new ResetPasswordFragment();
    if (bundle != null) {
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // This fails unless setPresenter has already been called.
    presenter.attachView(this);
    rootView = inflater.inflate(R.layout.login_fragment_reset_password, container, false);
    // Binding has to happen before the init steps, since they use the bound fields. initData also
    // needs rootView.
    unbinder = ButterKnife.bind(this, rootView);
    findViews();
    initData();
    initViews();
    setListeners();

    return rootView;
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
        // The flag is updated before updateSubmitState because that method reads it.
        updateClearIcon(TYPE_PASSWORD,s);
        updatePasswordState();
        updateSubmitState();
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
        updateClearIcon(TYPE_PASSWORD_AGAIN,s);
        updatePasswordAgainState();
        updateSubmitState();
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void updatePasswordAgainState() {
    // The trimmed text is used, so "   " counts as empty. That keeps submit disabled.
    hasPasswordAgain = !TextUtils.isEmpty(getPasswordAgain());
  }

  private void updatePasswordState() {
    hasPassword = !TextUtils.isEmpty(getPassword());
  }

  /**
   * An unrecognised type leaves view null and changes nothing. The icon hides for empty text and
   * shows otherwise.
   */
  private void updateClearIcon(int type,CharSequence s) {
    ImageView view = null;
    if (type == TYPE_PASSWORD) {
      view = mIvPasswordClear;
    }
    else if (type == TYPE_PASSWORD_AGAIN) {
      view = mIvPasswordClearAgain;
    }
    if (view != null) {
      if (TextUtils.isEmpty(s)) {
        view.setVisibility(View.GONE);
      }
      else {
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Enabled only when both fields have text. Clearing either field disables it again.
   */
  private void updateSubmitState() {
    if (hasPassword && hasPasswordAgain) {
      mBtnSubmit.setEnabled(true);
    }
    else {
      mBtnSubmit.setEnabled(false);
    }
  }

  @Override
  protected void initData() {
    // Both values are just stored here. They are later returned by getPhoneNum and getSmsLogId.
    phoneNum = getArguments().getString("phone_num");
    smsLogId = getArguments().getString("sms_log_id");
    //密码键盘
    keyboardManager = KeyboardTools.initKeyBoard(this.activity, mEdtPassword,
        (short) 11);
    keyboardManagerAgain = KeyboardTools
        .initKeyBoard(this.activity, mEdtPasswordAgain, (short) 11);

    keyBoardHelper = new KeyBoardHelper(activity);
    // The helper receives the root view, the submit button and both keyboard managers.
    // onDestroyView releases it.
    keyBoardHelper.onCreate(rootView, mBtnSubmit, keyboardManager,
        keyboardManagerAgain);
  }

  @Override
  protected void initViews() {
    loadingDialog = new LoginProgressDialog();
    // The first password field takes focus as soon as the page opens.
    mEdtPassword.setFocusable(true);
    mEdtPassword.setFocusableInTouchMode(true);
    mEdtPassword.requestFocus();
  }

  @Override
  public void setPresenter(ResetPasswordContract.IPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    keyBoardHelper.onDestroy();
    unbinder.unbind();
    presenter.detachView();
  }

  @OnClick(R.id.iv_close)
  public void onMIvCloseClicked() {
    activity.finish();
  }

  @OnClick(R.id.iv_password_clear)
  public void onMIvPasswordClearClicked() {
    // Setting empty text fires the text watcher, which hides this icon and disables submit.
    mEdtPassword.setText("");
  }

  @OnClick(R.id.iv_password_eye)
  public void onMIvPasswordEyeClicked() {
    // The flag starts false, so the first tap shows the plain text and the next tap masks it
    // again.
    passwordVisible = !passwordVisible;
    if (passwordVisible) {
      mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
      //显示密码
      mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    else {
      mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
      //隐藏密码
      mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    //光标移动到末尾
    mEdtPassword.setSelection(mEdtPassword.getText().length());
  }

  @OnClick(R.id.iv_password_clear_again)
  public void onMIvPasswordClearAgainClicked() {
    mEdtPasswordAgain.setText("");
  }

  @OnClick(R.id.iv_password_eye_again)
  public void onMIvPasswordEyeAgainClicked() {
    passwordAgainVisible = !passwordAgainVisible;
    if (passwordAgainVisible) {
      mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_open);
      //显示密码
      mEdtPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    else {
      mIvPasswordEyeAgain.setImageResource(R.mipmap.login_eye_close);
      //隐藏密码
      mEdtPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    //光标移动到末尾
    mEdtPasswordAgain.setSelection(mEdtPasswordAgain.getText().length());
  }

  @Override
  public String getPassword() {
    // Returns trimmed text, so leading and trailing spaces never reach the presenter's checks.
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
    if (loadingDialog != null) {
      // Shown through the activity's fragment manager under the tag "resetPassword". closeLoading
      // dismisses it.
      loadingDialog.show(getActivity().getSupportFragmentManager(), "resetPassword");
    }
  }

  @Override
  public void closeLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void setDataResult() {
    Intent intent = new Intent();
    intent.putExtra("phone_num",getPhoneNum());
    // Sets result code 1 with the phone number as an extra. This does not finish the activity;
    // finish() does that separately.
    activity.setResult(1,intent);
  }

  @Override
  public void showErrorInfo(String message) {
    mErrorLine.setErrorInfo(message);
  }

  @Override public void releaseError() {
    mErrorLine.release();
  }

  @OnClick({ R.id.btn_submit })
  public void onViewClicked() {
    // Reached only while submit is enabled, which means both fields are non-empty.
    presenter.resetPassword();
  }
}

/*
 * Shows a form that adds a further account to the signed-in user. The user picks an account type
 * and an acct type, enters an account and a password, and submits. The fragment is the passive
 * view for AccountCheckPresenter. On creation it attaches itself to the presenter, binds its
 * views, and lets the presenter fill in the type labels and input hints. Text watchers and focus
 * callbacks keep the clear icons and the submit button in step with the input. The two pickers
 * read their lists back from the presenter and hand the user's choice to it. On success it returns
 * a result to the hosting activity and closes.
 */
package com.jalvirex.android.login.module.personal.accountmanager.accountcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.config.AccountTypeItem;
import com.jalvirex.android.loginlib.option.PageOptions;

import java.util.ArrayList;
import java.util.List;

public class AccountCheckFragment extends SSOBaseFragment implements AccountCheckContract.IView {
    /**
     * Indexes used by onFocusChange, setClearVisible and refreshClearIcon to choose a field and
     * its clear icon; any other value makes those methods do nothing.
     */
    private final static int ACCOUNT_INDEX = 0;
    private final static int PASSWORD_INDEX = 1;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.cl_input)
    ConstraintLayout mClInput;
    @BindView(R.id.error_line)
    ErrorLine mErrorLine;
    @BindView(R.id.btn_relation)
    Button mBtnRelation;
    @BindView(R.id.tv_acct_type)
    TextView mTvAcctType;
    @BindView(R.id.tv_cur_account_type)
    TextView mTvCurAccountType;
    @BindView(R.id.iv_account_clear)
    ImageView mIvAccountClear;
    @BindView(R.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R.id.iv_password_clear)
    ImageView mIvPasswordClear;

    Unbinder unbinder;

    private AccountCheckContract.IPresenter presenter;

    /**
     * Flipped by the eye icon; false means the password is masked.
     */
    private boolean passwordVisible = false;

    /**
     * 输入框状态
     */
    private boolean accountFilled = false;
    /**
     * Both flags are recomputed only inside the text watchers, from trimmed text. They stay false
     * until the first edit, whatever text the fields start with.
     */
    private boolean passwordFilled = false;

    /**
     * One custom keyboard per field, created in initData. Their focus callbacks drive the clear
     * icons through onFocusChange.
     */
    private KeyboardManager accountKeyboard;
    private KeyboardManager passwordKeyboard;

    private LoginProgressDialog loadingDialog;

    /**
     * acctTypePicker lists the acct types of the current account type, and accountTypePicker lists
     * the supported account types. Both are built in initViews and used only from the click
     * handlers.
     */
    private OptionsPickerView acctTypePicker;
    private OptionsPickerView accountTypePicker;

    public static AccountCheckFragment newFragment() {
        return new AccountCheckFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity must have called setPresenter before this point, or this line
        // throws. The view is attached first so that the presenter calls made later in
        // onActivityCreated reach this fragment.
        presenter.attachView(this);
        View view = inflater.inflate(R.layout.login_fragment_account_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs first because it asks the presenter to fill labels and hints, and that
        // needs the views bound in onCreateView. Listeners are added last, so setting hints does
        // not run the watchers.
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
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is refreshed first, then the flag, then the button, because
                // updateButtonStatus reads the flags that the previous call has just set.
                refreshClearIcon(ACCOUNT_INDEX, s);
                updateAccountFilled();
                updateButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshClearIcon(PASSWORD_INDEX, s);
                updatePasswordFilled();
                updateButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测密码是否填写
     */
    private void updatePasswordFilled() {
        // getPassword trims, so a password of only spaces counts as empty and keeps the button
        // disabled.
        passwordFilled = !TextUtils.isEmpty(getPassword());
    }

    /**
     * 检测账号是否填写
     */
    private void updateAccountFilled() {
        accountFilled = !TextUtils.isEmpty(getAccount());
    }

    /**
     * 检测按钮是否可以点击
     */
    public void updateButtonStatus() {
        // For example, account "abc" and password "  " give accountFilled true and passwordFilled
        // false, so the button is disabled.
        if (accountFilled && passwordFilled) {
            mBtnRelation.setEnabled(true);
        } else {
            mBtnRelation.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Each field gets its own KeyboardManager, using the short codes 10 and 11 as passed to
        // KeyboardTools. Focus changes come back into onFocusChange together with the field they
        // belong to.
        accountKeyboard = KeyboardTools.initKeyBoard(activity, mEdtAccount, (short) 10, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean isFocus) {
                AccountCheckFragment.this.onFocusChange(mEdtAccount, isFocus);
            }
        }, null);
        passwordKeyboard = KeyboardTools.initKeyBoard(activity, mEdtPassword, (short) 11, new KeyboardTools.OnFocusChangeWithKeyboard() {
            @Override
            public void onFocusChange(boolean isFocus) {
                AccountCheckFragment.this.onFocusChange(mEdtPassword, isFocus);
            }
        }, null);
        loadingDialog = new LoginProgressDialog();
        // Sets the initial account type, acct type, labels and hints through this view's setters.
        presenter.initAccountTypeInfo();
    }

    @Override
    protected void initViews() {
        acctTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The list is fetched again when the user confirms. options1 is the row index and
                // matches the order used to build the labels in onAcctTypeClicked.
                List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypes = presenter.getAcctTypes();
                if (acctTypes != null) {
                    presenter.updateCurAcctType(acctTypes.get(options1));
                }
            }
        }).setSubmitText("确认")
                .setTitleText("账号类型")
                .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
                .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();

        accountTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same supported list whose names filled the picker in
                // onCurAccountTypeClicked.
                List<AccountTypeItem> supportAccountTypes = presenter.getSupportAccountTypes();
                if (supportAccountTypes != null) {
                    presenter.updateCurAccountType(supportAccountTypes.get(options1));
                }
            }
        }).setSubmitText("确认")
                .setTitleText("登录类型")
                .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
                .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
    }

    @Override
    public void setPresenter(AccountCheckContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets every bound view field to null and removes the click listeners. A second
        // unbind would throw. Detaching afterwards lets the presenter's network callbacks see,
        // through isViewAttached, that the view is gone.
        unbinder.unbind();
        presenter.detachView();
    }

    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_relation)
    public void onMBtnRelationClicked() {
        presenter.relationAccount();
    }

    @OnClick(R.id.tv_cur_account_type)
    public void onCurAccountTypeClicked() {
        // Closes any custom keyboard that is showing before the picker opens.
        if (KeyboardManager.getInstance() != null) {
            KeyboardManager.getInstance().dismiss();
        }
        List<AccountTypeItem> supportAccountTypes = presenter.getSupportAccountTypes();
        // With no supported types the picker is never shown.
        if (supportAccountTypes == null || supportAccountTypes.size() <= 0) {
            return;
        }
        // Labels are added in list order, so a picker row index maps back to the same
        // AccountTypeItem in the select listener.
        ArrayList<String> accountTypes = new ArrayList<>();
        for (AccountTypeItem item : supportAccountTypes) {
            accountTypes.add(item.getTypeName());
        }
        accountTypePicker.setPicker(accountTypes);
        if (presenter.getCurAccountTypeInfo() != null) {
            // indexOf compares with equals. For example, with three types and the second one
            // current, row 1 is preselected. If the item is not found (-1), the picker keeps its
            // previous selection.
            int index = supportAccountTypes.indexOf(presenter.getCurAccountTypeInfo());
            if (index >= 0) {
                accountTypePicker.setSelectOptions(index);
            }
        }
        accountTypePicker.show();
    }

    @OnClick(R.id.tv_acct_type)
    public void onAcctTypeClicked() {
        if (KeyboardManager.getInstance() != null) {
            KeyboardManager.getInstance().dismiss();
        }
        List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypes = presenter.getAcctTypes();
        if (acctTypes == null || acctTypes.size() <= 0) {
            return;
        }
        ArrayList<String> types = new ArrayList<>();
        for (PageOptions.AcctTypeOption.AcctTypeInfo info : acctTypes) {
            types.add(info.getDescription());
        }
        acctTypePicker.setPicker(types);
        if (presenter.getCurAcctTypeInfo() != null) {
            int index = acctTypes.indexOf(presenter.getCurAcctTypeInfo());
            if (index >= 0) {
                acctTypePicker.setSelectOptions(index);
            }
        }
        acctTypePicker.show();
    }

    @OnClick(R.id.iv_account_clear)
    public void onAccountClearClicked() {
        if (mEdtAccount != null) {
            // setText("") runs the text watcher, which hides the clear icon, clears the filled
            // flag and disables the button.
            mEdtAccount.setText("");
        }
    }

    @OnClick(R.id.iv_password_clear)
    public void onPasswordClearClicked() {
        if (mEdtPassword != null) {
            mEdtPassword.setText("");
        }
    }

    @OnClick(R.id.iv_password_eye)
    public void onPasswordEyeClicked() {
        // The state is flipped first, and the icon and transformation are then chosen from the new
        // value.
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // move the cursor to the end of the password
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @Override
    public String getAccount() {
        // Trimmed, and this is the value the presenter sends to addAccount; the same applies to
        // getPassword.
        return mEdtAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public void showLoading(String message) {
        // The message argument is not used. The dialog is shown on the activity's fragment manager
        // under the tag "accountCheck".
        loadingDialog.show(getActivity().getSupportFragmentManager(), "accountCheck");
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorInfo(String errorInfo) {
        mErrorLine.setErrorInfo(errorInfo);
    }

    @Override
    public void releaseError() {
        mErrorLine.release();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void onAddAccountSuccess() {
        Intent intent = new Intent();
        // Result code 1 and the extra "add_account_status" = 1 are what the calling activity
        // receives before this screen finishes.
        intent.putExtra("add_account_status", 1);
        activity.setResult(1, intent);
        finish();
    }

    @Override
    public void setCurAccountType(String accountTypeName) {
        // For example, the name "N" gives the text "当前N". The span starts at index 2, after the
        // two-character prefix, so only the name is coloured. SPAN_EXCLUSIVE_INCLUSIVE also
        // colours any text later appended at the end.
        String text = String.format("当前%s", accountTypeName);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.login_text_theme));
        spannableString.setSpan(colorSpan, 2, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvCurAccountType.setText(spannableString);
    }

    @Override
    public void setCurAcctType(String acctTypeName) {
        mTvAcctType.setText(acctTypeName);
    }

    @Override
    public void setAccountHint(String hint) {
        // For example, a description "D" produces the hints "请输入D" here and "请输入D密码" for the
        // password field.
        mEdtAccount.setHint(String.format("请输入%s", hint));
    }

    @Override
    public void setPasswordHint(String hint) {
        mEdtPassword.setHint(String.format("请输入%s密码", hint));
    }

    @Override
    public void hideAccountTypeView() {
        mTvCurAccountType.setVisibility(View.GONE);
    }

    @Override
    public void hideAcctTypeView() {
        mTvAcctType.setVisibility(View.GONE);
    }

    @Override
    public void showAcctTypeView() {
        mTvAcctType.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the keyboard focus callbacks. The field's id is mapped to an index, and an
     * unknown id leaves index at -1 so nothing happens.
     */
    public void onFocusChange(EditText editText, boolean isFocus) {
        if (editText == null) {
            return;
        }
        int index = -1;
        switch (editText.getId()) {
            case R.id.edt_account:
                index = ACCOUNT_INDEX;
                break;
            case R.id.edt_password:
                index = PASSWORD_INDEX;
                break;
        }
        if (index != -1) {
            if (isFocus) {
                // On gaining focus the icon appears only if the field has text. On losing focus
                // the icon is always hidden.
                refreshClearIcon(index, editText.getText().toString());
            } else {
                setClearVisible(index, false);
            }
        }
    }

    /**
     * An index that matches neither constant leaves ivClear null, making this a no-op.
     */
    private void setClearVisible(int index, boolean visible) {
        ImageView ivClear = null;
        switch (index) {
            case ACCOUNT_INDEX:
                ivClear = mIvAccountClear;
                break;
            case PASSWORD_INDEX:
                ivClear = mIvPasswordClear;
                break;
        }
        if (ivClear != null) {
            if (visible) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    }

    private void refreshClearIcon(int index, CharSequence content) {
        ImageView ivClear = null;
        EditText editText = null;
        if (index == ACCOUNT_INDEX) {
            ivClear = mIvAccountClear;
            editText = mEdtAccount;
        } else if (index == PASSWORD_INDEX) {
            ivClear = mIvPasswordClear;
            editText = mEdtPassword;
        }
        if (ivClear == null || editText == null) {
            return;
        }
        // Both conditions must hold: an unfocused field never shows its icon, even if it has text.
        if (!TextUtils.isEmpty(content) && editText.isFocused()) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the account-entry screen of the face-login setup, where the user picks an account type and
 * an account, typed or chosen from a picker, then goes on to the password check. The state lives
 * in the presenter, which calls back into this view's setters to fill the type label, hint,
 * account field and picker arrows. Views are bound in onCreateView; onActivityCreated then runs
 * initData, which starts the presenter, and builds the two pickers. The next button forwards the
 * launch arguments, with the chosen type and account, to the password activity.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.android.jalvirex.framework.keyboard.KeyboardTools;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.module.thirdparty.face.checkpassword.FaceCheckPasswordActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.loginlib.option.PageOptions;

import java.util.ArrayList;
import java.util.List;

public class FaceCheckAccountFragment extends SSOBaseFragment implements FaceCheckAccountContract.IView {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.iv_more_account)
    ImageView mIvMoreAccount;
    @BindView(R2.id.el_account)
    ErrorLine mElAccount;
    @BindView(R2.id.btn_next)
    Button mBtnNext;
    @BindView(R2.id.edt_account)
    EditText mEdtAccount;
    @BindView(R2.id.iv_more_acct_type)
    ImageView mIvMoreAcctType;
    @BindView(R2.id.tv_acct_type)
    TextView mTvAcctType;
    @BindView(R2.id.iv_clear)
    ImageView mIvClear;
    Unbinder unbinder;
    /**
     * Injected by the hosting activity through setPresenter; it must be set before onCreateView
     * runs.
     */
    private FaceCheckAccountContract.IPresenter presenter;
    private OptionsPickerView acctTypePicker;
    private OptionsPickerView accountPicker;
    /**
     * Login category from the arguments, passed on unchanged to the next screen.
     */
    private String accountType;
    private int faceLoginType;

    public static FaceCheckAccountFragment createFragment(Bundle args) {
        FaceCheckAccountFragment fragment = new FaceCheckAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attached before the layout is inflated; the presenter's view setters are not called
        // until initData, after binding.
        presenter.attachView(this);
        View rootView = inflater.inflate(R.layout.login_fragment_face_select_account, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The same four keys are written again when moving on; here acct_type and acct_value
            // only preselect a type and an account.
            accountType = bundle.getString("account_type");
            String acctType = bundle.getString("acct_type");
            String account = bundle.getString("acct_value");
            faceLoginType = bundle.getInt("face_login_type");
            // Triggers the setter callbacks that fill the type label, hint and account field, so
            // the views must already be bound.
            presenter.initAccountTypeInfo(accountType, acctType, account);
        }
        KeyboardTools.initKeyBoard(activity, mEdtAccount, (short) 10);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        acctTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen description, which lines up with the
                // supported-types list because the picker was filled from it in the same order.
                if (presenter.isViewAttached()) {
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> typeInfos = presenter.getSupportAcctTypes();
                    if (typeInfos != null) {
                        presenter.updateAcctTypeData(typeInfos.get(options1));
                    }
                }
            }
        }).setSubmitText("确认")
          .setTitleText("账号类型")
          .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
          .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
          .setContentTextSize(20)
          .setLineSpacingMultiplier(2.0f)
          .build();

        accountPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (presenter.isViewAttached()) {
                    try {
                        // The picker index maps into the presenter's account list; any exception
                        // from the lookup is printed and the selection ignored.
                        String account = presenter.getAccountList().get(options1);
                        setAccount(account);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).setSubmitText("确认")
          .setTitleText("账号")
          .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
          .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
          .setContentTextSize(20)
          .setLineSpacingMultiplier(2.0f)
          .build();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // Detaching first means isViewAttached is already false before the bound views are
        // cleared.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(FaceCheckAccountContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.cl_acct_type)
    public void onMClAcctTypeClicked() {
        List<PageOptions.AcctTypeOption.AcctTypeInfo> typeInfos = presenter.getSupportAcctTypes();
        // With a single supported type there is nothing to choose, so the picker opens only for
        // two or more.
        if (typeInfos != null && typeInfos.size() > 1) {
            List<String> typeList = new ArrayList<>();
            for (PageOptions.AcctTypeOption.AcctTypeInfo typeInfo : typeInfos) {
                typeList.add(typeInfo.getDescription());
            }
            acctTypePicker.setPicker(typeList);
            // Preselects the current type; indexOf finds it only when the presenter returns an
            // element of this same list.
            int index = typeInfos.indexOf(presenter.getCurAcctTypeInfo());
            if (index >= 0) {
                acctTypePicker.setSelectOptions(index);
            }
            acctTypePicker.show();
        }
    }

    @OnClick(R2.id.iv_more_account)
    public void onMIvMoreAccountClicked() {
        List<String> accountList = presenter.getAccountList();
        if (accountList.size() > 0) {
            accountPicker.setPicker(accountList);
            String account = getAccount();
            // Preselects the trimmed typed account if the list contains it; otherwise the picker
            // opens at its default position.
            int index = accountList.indexOf(account);
            if (index >= 0) {
                accountPicker.setSelectOptions(index);
            }
            accountPicker.show();
        }
    }

    @OnClick(R2.id.iv_clear)
    public void onMIvClearClicked() {
        if (mEdtAccount != null) {
            mEdtAccount.setText("");
        }
    }

    @OnClick(R2.id.btn_next)
    public void onMBtnNextClicked() {
        // The text is trimmed, so an entry of only spaces counts as empty and shows the toast.
        String account = getAccount();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(activity, "请输入需开通人脸登录的账户", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, FaceCheckPasswordActivity.class);
        Bundle args = new Bundle();
        args.putString("account_type", accountType);
        // The type sent on is the presenter's current type, which may differ from the acct_type
        // this screen received.
        args.putString("acct_type", presenter.getCurAcctTypeInfo().getAcctType());
        args.putString("acct_value", getAccount());
        args.putInt("face_login_type", faceLoginType);
        intent.putExtras(args);
        activity.startActivity(intent);
        // Finishing here keeps this screen out of the back stack behind the password step.
        activity.finish();
    }

    @Override
    public void setAcctTypeMoreVisible(boolean visible) {
        if (visible) {
            mIvMoreAcctType.setVisibility(View.VISIBLE);
        } else {
            mIvMoreAcctType.setVisibility(View.GONE);
        }

    }

    @Override
    public void setAcctTypeName(String acctTypeName) {
        mTvAcctType.setText(acctTypeName);
    }

    @Override
    public void setAcctTypeHint(String hint) {
        mEdtAccount.setHint("请输入"+hint);
    }

    @Override
    public void setAccount(String account) {
        mEdtAccount.setText(account);
        // Moves the cursor to the end, for example index 5 for a five-character account; skipped
        // for empty or null text.
        if (!TextUtils.isEmpty(account)) {
            mEdtAccount.setSelection(account.length());
        }
    }

    @Override
    public void setAccountMoreVisible(boolean visible) {
        if (visible) {
            mIvMoreAccount.setVisibility(View.VISIBLE);
        } else {
            mIvMoreAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAccount() {
        // Trimmed text; the next button and the account picker both compare against this form.
        return mEdtAccount.getText().toString().trim();
    }
}

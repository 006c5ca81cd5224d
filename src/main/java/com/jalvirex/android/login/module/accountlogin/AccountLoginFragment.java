/*
 * Drives an account login screen whose fields, pickers and dialogs feed an AccountLoginContract
 * presenter, while the fragment implements that contract's view side. The presenter must be
 * supplied through setPresenter before onCreateView, which attaches it, registers the fragment as
 * a module and binds the views; onActivityCreated then runs initData, findViews, initViews and
 * setListeners in that order, because setListeners uses adapters that the two init steps create.
 * Text watchers keep per-field validity flags and clear icons current, and updateLoginButtonStatus
 * enables login only when all three flags hold. onDestroyView undoes the module registration, the
 * view binding and the RxBus subscription.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.android.jalvirex.framework.keyboard2.KeyBoardOptions;
import com.android.jalvirex.framework.keyboard2.OnFocusChangeListener;
import com.android.jalvirex.framework.keyboard2.OnShowStateChangeListener;
import com.android.jalvirex.framework.keyboard2.TkKeyboardManager;
import com.android.jalvirex.framework.keyboard2.header.BaseKeyHeader;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.RandomUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.FastLoginAdapter;
import com.jalvirex.android.login.module.FastLoginBean;
import com.jalvirex.android.login.module.accountlogin.security.SecuritySettingDialogFragment;
import com.jalvirex.android.login.module.loginexception.LoginExceptionActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.view.ErrorLine;
import com.jalvirex.android.login.view.ListSelectPopwindow;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.login.view.VerifyCode;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.bean.UpdateAccountInfoEvent;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class AccountLoginFragment extends SSOBaseFragment implements IModule, AccountLoginContract.IView {

    /**
     * Field selectors used by updateClearIcon and setClearIconVisible; onFocusChange derives them
     * from a view id and uses -1 when the id matches none of the three inputs.
     */
    private static final int TYPE_ACCOUNT = 0;
    private static final int TYPE_PASSWORD = 1;
    private static final int TYPE_TICKET = 2;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_security_settings)
    TextView mTvSecuritySettings;
    @BindView(R.id.recy_fast_login)
    RecyclerView mRecyFastLogin;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.cl_content)
    ConstraintLayout mClContent;
    @BindView(R.id.tv_acct_type)
    TextView mTvAcctType;
    @BindView(R.id.iv_acct_type_more)
    ImageView mIvAcctTypeMore;
    @BindView(R.id.iv_account_clear)
    ImageView mIvAccountClear;
    @BindView(R.id.iv_account_more)
    ImageView mIvAccountMore;
    @BindView(R.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R.id.iv_password_clear)
    ImageView mIvPasswordClear;
    @BindView(R.id.el_account)
    ErrorLine mElAccount;
    @BindView(R.id.el_password)
    ErrorLine mElPassword;
    @BindView(R.id.edt_ticket)
    EditText mEdtTicket;
    @BindView(R.id.iv_ticket_clear)
    ImageView mIvTicketClear;
    @BindView(R.id.verify_code)
    VerifyCode mVerifyCode;
    @BindView(R.id.cl_ticket)
    ConstraintLayout mClTicket;
    @BindView(R.id.el_ticket)
    ErrorLine mElTicket;
    @BindView(R.id.v_back)
    ImageView mBackBtn;
    /**
     * Built in initViews around accountSelectAdapter; an item click in that adapter fills the
     * account field and dismisses this popup.
     */
    private ListSelectPopwindow<String> accountSelectPopwindow;
    private ListSelectPopwindow<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypePopwindow;
    private AccountSelectAdapter accountSelectAdapter;
    private View rootView;
    /**
     * Set through setPresenter before the view is created; onCreateView calls attachView on it, so
     * a missing presenter fails there.
     */
    private AccountLoginContract.IPresenter presenter;
    private LoginProgressDialog loadingDialog;
    /**
     * Non-empty checks for the three inputs, recomputed by the text watchers and combined by
     * updateLoginButtonStatus; passwordLegal starts false, so login stays disabled until a
     * password is typed.
     */
    private boolean accountLegal, passwordLegal, ticketLegal;
    /**
     * Starts false, matching the masked password field; each eye click flips it.
     */
    private boolean passwordVisible;
    private FastLoginAdapter fastLoginAdapter;
    /**
     * Generated once per view creation; the same string is used to register and to unregister the
     * module, so it must not change in between.
     */
    private String moduleName;
    /**
     * Holds "true" or "false" from the arguments, or null when there are none, which
     * updateAccountView treats like "false".
     */
    private String allowEmptyAccount;
    /**
     * Kept so onDestroyView can dispose the RxBus subscription and stop account updates reaching
     * destroyed views.
     */
    private Disposable accountInfoSubscription;
    /**
     * Two pickers built in initViews; showAccountSelector fills the first with account entries and
     * onMTvAcctTypeClicked fills the second with type descriptions.
     */
    private OptionsPickerView accountPicker;
    private OptionsPickerView acctTypePicker;
    /**
     * Built in initData with keyboards bound to the three inputs; its focus and show-state
     * callbacks drive the clear icons and the content scroll.
     */
    private TkKeyboardManager keyboardManager;

    /**
     * Stores the bundle as the fragment arguments, so initData can read allow_empty_account from
     * it.
     */
    public static AccountLoginFragment newFragment(Bundle bundle) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaching first lets presenter calls made during later setup reach this view.
        presenter.attachView(this);
        // The random suffix is appended to a fixed prefix; the resulting name is what
        // ModuleManager routes module messages by.
        moduleName = "sso.accountLogin" + RandomUtil.getRandom(0, 10);
        ModuleManager.getInstance().registerModule(this, moduleName);
        // The inflated layout is bound right away, so every @BindView field is set before
        // onActivityCreated uses them.
        rootView = inflater.inflate(R.layout.login_fragment_account_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData uses bound views and builds the keyboard manager and fast-login adapter,
        // initViews builds the account adapter and pickers, and only then can setListeners attach
        // to those objects.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    /**
     * Left empty because ButterKnife already bound every view in onCreateView.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        //输入框内容变化监听事件
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon, the account flag and then the button are refreshed in that order, so
                // the button reads the flag just updated.
                updateClearIcon(TYPE_ACCOUNT, s);
                checkAccountLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(TYPE_PASSWORD, s);
                checkPasswordLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mEdtTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon(TYPE_TICKET, s);
                checkTicketLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        //item点击事件处理
        fastLoginAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's own list, which initData fills with a single
                // entry.
                FastLoginBean bean = fastLoginAdapter.getDataList().get(position);

                // Wraps the bean name under the key toPage as the message parameter.
                JSONObject param = new JSONObject();
                try {
                    param.put("toPage", bean.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sends the chosen entry to the "sso" module as a module message with fixed action
                // and message number values; the fragment itself does no navigation here.
                ModuleMessage message = new ModuleMessage();
                message.setParam(param.toString());
                message.setAction(4);
                message.setToModule("sso");
                message.setMsgNo("950");
                ModuleManager.getInstance().sendModuleMessage(message);
            }
        });
        // Selecting an account fills the field through updateAccountView, which may also move
        // focus to the password, and then closes the popup.
        accountSelectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String accountInfo = accountSelectAdapter.getDataList().get(position);
                updateAccountView(accountInfo);
                accountSelectPopwindow.dismiss();
            }
        });
        // Events are observed on the main thread because the handler writes into EditText views.
        accountInfoSubscription = RxBus.get().toFlowable(UpdateAccountInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateAccountInfoEvent>() {
                    @Override
                    public void accept(UpdateAccountInfoEvent event) throws Exception {
                        // A non-empty fund_account in the JSON payload is written straight into
                        // the field; an empty payload or missing field makes the presenter reload
                        // account info instead, and JSON parse failures are ignored.
                        if (!TextUtils.isEmpty(event.accountInfo)) {
                            try {
                                String fundAccount = new JSONObject(event.accountInfo).optString("fund_account");
                                if (!TextUtils.isEmpty(fundAccount)) {
                                    setAccount(fundAccount);
                                } else {
                                    presenter.initAccountInfo();
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            presenter.initAccountInfo();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            // The default "false" applies only when arguments exist but lack the key.
            allowEmptyAccount = getArguments().getString("allow_empty_account", "false");
        }
        // Created once and reused by showLoading, closeLoading and onDestroyView.
        loadingDialog = new LoginProgressDialog();
        // With these flags the window resizes to make room for the soft input, and the soft input
        // starts hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置竖屏
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Runs only when the activity is not already portrait, so a portrait activity gets no
            // extra orientation request.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // One options object with keyEnabled set to false is shared by all three keyboard bindings
        // below.
        KeyBoardOptions options = new KeyBoardOptions();
        options.keyEnabled = false;

        // Focus changes are forwarded to onFocusChange, which needs the view to be an EditText
        // because of the cast.
        keyboardManager = TkKeyboardManager.builder(getActivity())
                .setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View editText, boolean hasFocus, BaseKeyHeader header) {
                        AccountLoginFragment.this.onFocusChange((EditText) editText, hasFocus);
                    }
                })
                .setOnShowStateChangeListener(new OnShowStateChangeListener() {
                    @Override
                    public void onShowStateChanged(View editText, int showHeight, boolean isShow) {
                        if (isShow) {
                            // The callback can arrive after the views are unbound, in which case
                            // nothing is scrolled.
                            if (mClContent == null || mBtnLogin == null) {
                                return;
                            }
                            // Scrolls the content just enough to keep the login button above the
                            // view given by the callback, plus a 15dp margin. Example: content Y
                            // 0, button Y 900, button height 120 and back button 60 give buttonY
                            // 1080; view Y 1000 minus a 60px status bar gives 940; with 15dp as
                            // 45px the scroll is 1080 - 940 + 45 = 185. A result of zero or less
                            // leaves the content in place.
                            int buttonY = (int) mClContent.getY() + (int) mBtnLogin.getY() + mBtnLogin.getHeight() + mBackBtn.getHeight();
                            int statusBarHeight = ScreenUtil.getStatusBarHeight(getActivity());
                            int screenEditTextY = (int) (editText.getY() - statusBarHeight);
                            int scrollHeight = (int) (buttonY - screenEditTextY + ScreenUtil.dpToPx(getActivity(), 15f)); // 向上滚动了y个px, 防止顶到登录
                            if (scrollHeight > 0) {
                                mClContent.scrollTo(0, scrollHeight);
                            }
                        } else {
                            // When the keyboard hides, the content goes back to its unscrolled
                            // position.
                            if (mClContent != null) {
                                mClContent.scrollTo(0, 0);
                            }
                        }

                    }
                })
                .bindingKeyboard(mEdtPassword, 5, options)
                .bindingKeyboard(mEdtAccount, 7, options)
                .bindingKeyboard(mEdtTicket, 5, options);

        // The fast-login row holds one fixed entry whose name "open" becomes the toPage value sent
        // on click.
        List<FastLoginBean> fastLoginBeanList = new ArrayList<>();
        fastLoginBeanList.add(new FastLoginBean(R.mipmap.login_open, "open", "开户"));

        fastLoginAdapter = new FastLoginAdapter(activity);
        fastLoginAdapter.setDataList(fastLoginBeanList);

        // A horizontal LinearLayoutManager lays the fast-login entries out in one row.
        mRecyFastLogin.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyFastLogin.setAdapter(fastLoginAdapter);
    }

    @Override
    protected void initViews() {
        // The adapter must exist before setListeners attaches its click listener.
        accountSelectAdapter = new AccountSelectAdapter(activity);
        accountSelectPopwindow = new ListSelectPopwindow<>(activity, accountSelectAdapter);
        // The presenter loads account info and related accounts before the clear icon and ticket
        // flag are computed from the current field state.
        presenter.initAccountInfo();
        presenter.queryRelationAccount();
        updateClearIcon(TYPE_ACCOUNT, getAccount());
        // Sets ticketLegal from the ticket layout's current visibility, so a hidden ticket layout
        // counts as valid from the start.
        checkTicketLegal();

        accountPicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    // Takes the account at the selected index of the presenter's history list; any
                    // exception, such as an index outside that list, is caught and printed so the
                    // picker closes without changing the field.
                    String account = presenter.getHistoryAccountList().get(options1);
                    updateAccountView(account);
                    String acctType = presenter.getCurAcctType();
                    // Picks a statistics label for the current account type: "201" and "206" get
                    // their own labels and any other or empty type gets the default one.
                    String acctTypeValue = "未知账号";
                    if (!TextUtils.isEmpty(acctType)) {
                        if ("201".equals(acctType)) {
                            acctTypeValue = "资金账号";
                        } else if ("206".equals(acctType)) {
                            acctTypeValue = "客户号";
                        }
                    }
                    // The statistics event records the type label and the chosen account.
                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1048(), "2", TkLoginStatisticEvent.A_LOGIN_104(),
                            TKLoginStatisticParams.addAttrs_104(acctTypeValue, account));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setSubmitText("确认")
                .setTitleText("账号")
                .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
                .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
        acctTypePicker = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The selected index is applied to the presenter's current type list; when that
                // list is null the selection is dropped.
                List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypeInfoList = presenter.getCurAccountTypeList();
                if (null != acctTypeInfoList) {
                    PageOptions.AcctTypeOption.AcctTypeInfo info = acctTypeInfoList.get(options1);
                    // The presenter applies the new type, and updateAccountTypeView is the view
                    // call for refreshing the type text and hints.
                    presenter.updateAccountTypeData(info);
                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1047(), "2", TkLoginStatisticEvent.A_LOGIN_104(),
                            TKLoginStatisticParams.addAttrs_104("账号类型", info.getDescription()));
                }
            }
        }).setSubmitText("确认")
                .setTitleText("账号类型")
                .setSubmitColor(activity.getResources().getColor(R.color.login_theme_color))
                .setCancelColor(activity.getResources().getColor(R.color.login_text_999))
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f)
                .build();
    }

    @Override
    public void setPresenter(AccountLoginContract.IPresenter presenter) {
        // Must run before onCreateView, which calls attachView on this reference.
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and the presenter detached before the views are unbound, so
        // presenter callbacks no longer reach views being released.
        loadingDialog.dismiss();
        presenter.detachView();
        unbinder.unbind();
        // After unregistering, module messages such as the one handled in onModuleMessage stop
        // reaching this fragment.
        ModuleManager.getInstance().unRegisterModule(moduleName);
        // The reference is cleared after disposal so the check fails on any later pass.
        if (accountInfoSubscription != null && !accountInfoSubscription.isDisposed()) {
            accountInfoSubscription.dispose();
            accountInfoSubscription = null;
        }
    }

    @OnClick({R.id.tv_acct_type, R.id.iv_acct_type_more})
    public void onMTvAcctTypeClicked() {
        List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypeInfoList = presenter.getCurAccountTypeList();

        // The picker opens only when there is more than one type to choose from; with zero or one
        // type the click does nothing.
        if (null != acctTypeInfoList && acctTypeInfoList.size() > 1) {
            List<String> acctTypes = new ArrayList<>();
            for (PageOptions.AcctTypeOption.AcctTypeInfo acctType : acctTypeInfoList) {
                acctTypes.add(acctType.getDescription());
            }

            acctTypePicker.setPicker(acctTypes);
            // Preselects the current type when the list contains it; indexOf returns -1 otherwise
            // and the picker keeps its default row.
            int position = acctTypeInfoList.indexOf(presenter.getCurAcctTypeInfo());
            if (position >= 0) {
                acctTypePicker.setSelectOptions(position);
            }

            acctTypePicker.show();
            // The custom keyboard is closed so it does not cover the picker.
            keyboardManager.close();
        }
    }

    @OnClick(R.id.iv_account_more)
    public void onMTvAcctMoreClicked() {
        showAccountSelector();
    }

    @OnClick(R.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        //点击后切换可见性
        passwordVisible = !passwordVisible;

        // HideReturnsTransformationMethod shows the password as plain text, while
        // PasswordTransformationMethod masks it again.
        if (passwordVisible) {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_open);
            mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvPasswordEye.setImageResource(R.mipmap.login_eye_close);
            mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method moves the cursor, so it is put back at the end.
        mEdtPassword.setSelection(mEdtPassword.getText().length());
    }

    @OnClick(R.id.iv_account_clear)
    public void onMIvAccountClearClicked() {
        // Setting empty text fires the account watcher, which hides the clear icon, clears the
        // flag and disables login.
        mEdtAccount.setText("");
    }

    @OnClick(R.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        mEdtPassword.setText("");
    }

    @OnClick(R.id.iv_ticket_clear)
    public void onMIvTicketClearClicked() {
        mEdtTicket.setText("");
    }

    @OnClick(R.id.btn_login)
    public void onMBtnLoginClicked() {
        // Both keyboards are closed before login starts, so neither stays over the loading dialog.
        closeKeyBoard();
        //执行登录
        presenter.login();

        // The statistics label comes from the current account type: "1" and "2" get their own
        // labels and anything else, including null, gets the default label.
        String acctType = presenter.getCurAcctType();
        String typeValue = "其他";
        if ("1".equals(acctType)) {
            typeValue = "普通交易账号";
        } else if ("2".equals(acctType)) {
            typeValue = "两融账号";
        }
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1046(), "2", TkLoginStatisticEvent.A_LOGIN_106(),
                TKLoginStatisticParams.addAttrs_106("1", typeValue, acctType));
    }

    @OnClick(R.id.tv_question)
    public void onMTvQuestionClicked() {
        // Opens a separate activity for login problems; this fragment stays in place underneath.
        startActivity(new Intent(activity, LoginExceptionActivity.class));
    }

    @OnClick(R.id.tv_security_settings)
    public void onMTvSecuritySettingsClicked() {
        // Shown as a child dialog, so its lifecycle follows this fragment.
        SecuritySettingDialogFragment fragment = new SecuritySettingDialogFragment();
        fragment.show(getChildFragmentManager(), "securitySetting");
    }

    @OnClick(R.id.v_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Does nothing with the list; the account choices shown to the user come from
     * showAccountSelector.
     */
    @Override
    public void updateAccountList(List<String> list) {

    }

    /**
     * Does nothing with the list; onMTvAcctTypeClicked reads the type list from the presenter when
     * it is clicked.
     */
    @Override
    public void updateAccountTypeList(List<PageOptions.AcctTypeOption.AcctTypeInfo> list) {

    }

    @Override
    public String getAccount() {
        // Trimmed, so an input of only spaces reads as empty and fails checkAccountLegal.
        return mEdtAccount.getText().toString().trim();
    }

    @Override
    public void setAccount(String account) {
        // The cursor is moved to the end only for text of at most 16 characters; null or longer
        // text keeps the position setText leaves.
        mEdtAccount.setText(account);
        if (account != null && account.length() <= 16) {
            mEdtAccount.setSelection(account.length());
        }
    }

    @Override
    public String getPassword() {
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public String getTicket() {
        return mEdtTicket.getText().toString().trim();
    }

    @Override
    public void setTicket(String ticket) {
        // Uses the same 16-character limit as setAccount before moving the cursor to the end.
        mEdtTicket.setText(ticket);
        if (ticket != null && ticket.length() <= 16) {
            mEdtTicket.setSelection(ticket.length());
        }
    }

    @Override
    public void refreshTicket() {
        // Refreshes the verification code view, so checkTicket compares against the new code
        // afterwards.
        mVerifyCode.refresh();
    }

    @Override
    public void showLoading(String message) {
        // The message argument is not displayed; the dialog is shown under the tag "accountLogin"
        // in the activity's fragment manager.
        if (null != loadingDialog) {
            //弹出登录中loading框
            loadingDialog.show(getActivity().getSupportFragmentManager(), "accountLogin");
        }
    }

    @Override
    public void closeLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void updateAccountTypeView(PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo) {
        //刷新切换账号UI
        setAcctTypeText(acctTypeInfo.getDescription());
        // Both hints are built from the type description, the password hint adding a password
        // suffix.
        updateAccountHint(String.format("请输入%s", acctTypeInfo.getDescription()));
        updatePasswordHint(String.format("请输入%s密码", acctTypeInfo.getDescription()));
    }

    @Override
    public void updateAccountView(String account) {
        // With the flag set, the first call clears the account instead of filling it and resets
        // the flag, so only later calls fill the field and move focus to the password.
        if ("true".equals(allowEmptyAccount)) {
            setAccount("");
            checkAccountLegal();
            allowEmptyAccount = "false";
        } else {
            setAccount(account);
            checkAccountLegal();
            focusPassword();
        }
    }

    @Override
    public boolean checkTicket() {
        // The comparison ignores letter case, so "aB3d" matches a displayed "AB3D".
        return mVerifyCode.isEqualsIgnoreCase(getTicket());
    }

    @Override
    public void showTicketErrorInfo(String error) {
        mElTicket.setErrorInfo(error);
    }

    @Override
    public void showVerifyLayout(boolean show) {
        // The visibility set here is what checkTicketLegal reads, so a hidden layout makes the
        // ticket count as valid on the next check.
        if (show) {
            mClTicket.setVisibility(View.VISIBLE);
        } else {
            mClTicket.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateLoginButtonStatus() {
        // Login is enabled only when all three flags are true; any empty field disables the
        // button.
        if (accountLegal && passwordLegal && ticketLegal) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    public void releaseTicketErrorInfo() {
        mElTicket.release();
    }

    @Override
    public void setAcctTypeText(String typeDes) {
        mTvAcctType.setText(typeDes);
    }

    @Override
    public void updatePasswordHint(String hint) {
        mEdtPassword.setHint(hint);
    }

    @Override
    public void updateAccountHint(String hint) {
        mEdtAccount.setHint(hint);
    }

    @Override
    public void closeKeyBoard() {
        // Dismisses the shared KeyboardManager only when it exists and is showing, then closes
        // this fragment's own keyboard manager.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
        }
        keyboardManager.close();
    }

    @Override
    public void finish() {
        // Finishes the whole host activity, not just this fragment.
        activity.finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordErrorInfo(String errorInfo) {
        mElPassword.setErrorInfo(errorInfo);
    }

    @Override
    public void releasePasswordError() {
        mElPassword.release();
    }

    @Override
    public void hideSelectAcctTypeIcon() {
        // Clears the drawable instead of hiding the view, so the view stays in the layout and
        // stays clickable.
        mIvAcctTypeMore.setImageDrawable(null);
    }

    @Override
    public void updateAccountMoreIconVisible(boolean show) {
        if(show){
            mIvAccountMore.setVisibility(View.VISIBLE);
        }else{
            mIvAccountMore.setVisibility(View.GONE);
        }
    }

    /**
     * 根据账号、密码、验证码输入框输入内容是否为空来更新其右边清除图标的可见性
     *
     * @param type     类型，TYPE_ACCOUNT:账号框,TYPE_PASSWORD:密码框,TYPE_TICKET:验证码框
     * @param username 当前输入框的输入内容
     */
    private void updateClearIcon(int type, CharSequence username) {
        // Resolves the icon and input for the given type; an unknown type leaves both null and
        // nothing changes.
        ImageView iv_clear = null;
        EditText et_input = null;
        switch (type) {
            case TYPE_ACCOUNT:
                iv_clear = mIvAccountClear;
                et_input = mEdtAccount;
                break;
            case TYPE_PASSWORD:
                iv_clear = mIvPasswordClear;
                et_input = mEdtPassword;
                break;
            case TYPE_TICKET:
                iv_clear = mIvTicketClear;
                et_input = mEdtTicket;
                break;
            default:
                break;
        }

        // The icon is visible only while the field has content and focus, so an unfocused field
        // with text keeps its icon hidden.
        if (iv_clear != null && et_input != null) {
            //有内容且获得焦点时显示清除图标，否则隐藏
            if (!TextUtils.isEmpty(username) && et_input.isFocused()) {
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                iv_clear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void checkAccountLegal() {
        String username = getAccount();
        // Trimmed text is used, so spaces alone do not make the account valid.
        accountLegal = !(TextUtils.isEmpty(username));
    }

    private void checkPasswordLegal() {
        String password = getPassword();
        passwordLegal = !(TextUtils.isEmpty(password));
    }

    @Override
    public void checkTicketLegal() {
        // Starts true and is re-checked only when the ticket layout is visible, so a hidden layout
        // never blocks login.
        ticketLegal = true;
        if (mClTicket.getVisibility() == View.VISIBLE) {
            String ticket = getTicket();
            ticketLegal = !(TextUtils.isEmpty(ticket));
        }
    }

    public void onFocusChange(EditText view, boolean focus) {
        // A null view or an id that is none of the three inputs leaves every icon unchanged.
        if (null == view) {
            return;
        }
        int focusEditType = -1;
        int id = view.getId();
        if (id == R.id.edt_account) {
            focusEditType = TYPE_ACCOUNT;
        } else if (id == R.id.edt_password) {
            focusEditType = TYPE_PASSWORD;
        } else if (id == R.id.edt_ticket) {
            focusEditType = TYPE_TICKET;
        }
        if (focusEditType != -1) {
            if (focus) {
                // On gaining focus the icon follows the current text; on losing focus it is hidden
                // regardless of content.
                updateClearIcon(focusEditType, view.getText().toString());
            } else {
                setClearIconVisible(focusEditType, false);
            }
        }
    }

    private void handleAccountAction(int accountFlag) {
        // Only flag 0 opens the account selector; other values do nothing.
        switch (accountFlag) {
            case 0:
                showAccountSelector();
                break;
        }
    }

    private void showAccountSelector() {
        // The config value picks the selector: "1" or "2" opens a dialog fragment, and any other
        // value, including the default "0", uses the picker.
        String mode = TKLoginConfigManager.getInstance().getItemConfigValue("loginAccountSelectMode", "0");

        if ("1".equals(mode) || "2".equals(mode)) {
            if (KeyboardManager.getInstance() != null) {
                KeyboardManager.getInstance().dismiss();
            }

            // Strips every "1" from the presenter's user type, so "12" becomes "2"; a null type or
            // other exception keeps the default "A".
            String currentUserType = "A";
            try {
                String userType = presenter.getCurUserType();
                currentUserType = userType.replace("1", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The history and relation lookup takes a "1" prefix in front of the stripped type, so
            // type "12" is queried as "12" again and the default "A" as "1A".
            List<AccountStatusBean> accountList = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans("1" + currentUserType, presenter.getCurAcctType());

            // No dialog is shown when there are no accounts to offer.
            if (accountList == null || accountList.size() <= 0) {
                return;
            }

            AccountSelectDialogFragment fragment = AccountSelectDialogFragment.newInstance(currentUserType, presenter.getCurAcctType(), mode);

            fragment.setAccountList(accountList);

            fragment.setOnSelectedAccountListener(new AccountSelectDialogFragment.OnSelectedAccountListener() {
                @Override
                public void click(String phoneNumber, String status, String fundAccount) {
                    // The dialog can outlive the view, so the account is written only while the
                    // presenter still has this view attached.
                    if (presenter.isViewAttached()) {
                        setAccount(fundAccount);
                    }
                }

            });
            fragment.show(getChildFragmentManager(), "accountSelect");

            // The custom keyboard is closed so it does not cover the dialog.
            keyboardManager.close();
        } else {
            // The picker branch queries with the presenter's user type unchanged, unlike the
            // dialog branch.
            List<AccountStatusBean> accountList = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans(presenter.getCurUserType(), presenter.getCurAcctType());

            List<String> accounts = new ArrayList<>();
            for (int i = 0; i < accountList.size(); i++) {
                AccountStatusBean statusBean = accountList.get(i);
                // Each entry shows the customer name and the account value separated by four
                // spaces.
                accounts.add(statusBean.getCust_name() + "    " + statusBean.getAcct_value());
            }

            if (accounts.size() > 0) {
                // The picker opens only when at least one account exists; with none the click does
                // nothing.
                accountPicker.setPicker(accounts);
                // The picker is preselected only when an entry's account value equals the trimmed
                // account text exactly.
                int position = -1;
                for (int i = 0; i < accountList.size(); i++) {
                    if (getAccount().equals(accountList.get(i).getAcct_value())) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    accountPicker.setSelectOptions(position);
                }
                accountPicker.show();
                keyboardManager.close();
            }
        }
    }

    private void setClearIconVisible(final int currentFocusEditText, boolean visible) {
        View clearIconImg = null;
        switch (currentFocusEditText) {
            case TYPE_ACCOUNT:
                clearIconImg = mIvAccountClear;
                break;
            case TYPE_PASSWORD:
                clearIconImg = mIvPasswordClear;
                break;
            case TYPE_TICKET:
                clearIconImg = mIvTicketClear;
                break;
            default:
                break;
        }

        // An unknown type leaves the icon null and nothing changes.
        if (clearIconImg != null) {
            if (visible) {
                clearIconImg.setVisibility(View.VISIBLE);
            } else {
                clearIconImg.setVisibility(View.GONE);
            }
        }
    }

    private void focusPassword() {
        // The field is made focusable first because requestFocus does not give focus to a view
        // that is not focusable.
        mEdtPassword.setFocusableInTouchMode(true);
        mEdtPassword.setFocusable(true);
        mEdtPassword.requestFocus();
    }

    public int getRecyclerViewHeight(int itemHeight, int itemCount) {
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        int keyboardHeight = (int) ScreenUtil.dpToPx(activity, KeyboardManager.keyboardHeight);
        int[] position = new int[2];
        mEdtAccount.getLocationOnScreen(position);
        // Caps the height at three items: itemHeight 50 with itemCount 5 returns 150, while
        // itemCount 3 or fewer returns WRAP_CONTENT; an itemHeight of zero or less also returns
        // WRAP_CONTENT for any count of one or more.
        if ((itemHeight * (3)) < (itemHeight * (itemCount))) {
            return (int) ((itemHeight * (3)));
        }
        return (ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onModuleMessage(ModuleMessage message) {
        // Only message number "909" is acted on, by finishing the host activity; any other message
        // is ignored.
        String msgNo = message.getMsgNo();

        if ("909".equals(msgNo)) {
            finish();
        }
    }

    @Override
    public String onMessageReceive(AppMessage message) {
        // App messages are not handled and return null.
        return null;
    }
}

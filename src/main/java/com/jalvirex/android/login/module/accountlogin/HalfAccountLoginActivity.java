/*
 * Half-screen account login page that collects an account, a password and, when the captcha row is
 * shown, a captcha, and acts as the view for an AccountLoginContract presenter that performs the
 * login. onCreate creates and attaches the presenter, then runs initData, initViews and
 * setListeners in that order, and the presenter calls back through the IView methods to fill
 * fields, hints, errors and loading state. Three validity flags, recomputed by TextWatchers on
 * every edit, decide whether the login button is enabled. A custom keyboard manager drives focus
 * and scrolling. Account pickers or a selection dialog fill the account field, RxBus account-info
 * events can replace it, and module message "909" closes the page.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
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
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.tool.ActivityHook;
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

import org.json.JSONObject;

/**
 * 半层登录页面
 */
public class HalfAccountLoginActivity extends TKFragmentActivity implements IModule, AccountLoginContract.IView {
    @BindView(R2.id.edt_account)
    EditText mEdtAccount;
    @BindView(R2.id.iv_account_more)
    ImageView mIvAccountMore;
    @BindView(R2.id.iv_account_clear)
    ImageView mIvAccountClear;
    @BindView(R2.id.el_account)
    ErrorLine mElAccount;

    @BindView(R2.id.edt_password)
    EditText mEdtPassword;
    @BindView(R2.id.iv_password_eye)
    ImageView mIvPasswordEye;
    @BindView(R2.id.el_password)
    ErrorLine mElPassword;
    @BindView(R2.id.iv_password_clear)
    ImageView mIvPasswordClear;

    /**
     * Captcha row; its visibility decides in checkTicketLegal whether the ticket field counts
     * toward login validity.
     */
    @BindView(R2.id.cl_ticket)
    ConstraintLayout mClTicket;
    @BindView(R2.id.edt_ticket)
    EditText mEdtTicket;
    @BindView(R2.id.iv_ticket_clear)
    ImageView mIvTicketClear;
    @BindView(R2.id.el_ticket)
    ErrorLine mElTicket;
    /**
     * Captcha generator next to the ticket field; checkTicket compares typed text to it ignoring
     * case, and refreshTicket renews it.
     */
    @BindView(R2.id.v_code)
    VerifyCode mVerifyCode;

    @BindView(R2.id.btn_login)
    Button mBtnLogin;
    /**
     * Title text, written in initData from the half_login_title_text extra.
     */
    @BindView(2131427880)
    TextView mTitleView;

    @BindView(R2.id.cl_half_content)
    ConstraintLayout mClContent;

    /**
     * Popup list fed by accountSelectAdapter; tapping a row fills the account field through
     * updateAccountView and dismisses the popup.
     */
    private ListSelectPopwindow<String> accountPopwindow;
    private ListSelectPopwindow<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypePopwindow;

    /**
     * rootView is scrolled when the keyboard shows, and contentView is the subtree ButterKnife
     * binds from.
     */
    private View rootView;
    private View contentView;
    /**
     * Stays null until the keyboard first hides; once set, addHalfLayer returns early, so at most
     * one overlay is added.
     */
    private View halfLayerView;
    private Unbinder unbinder;
    private LoginProgressDialog loadingDialog;
    private TkKeyboardManager keyboardManager;
    /**
     * Kept so onDestroy unregisters exactly the random-suffixed name registered in onCreate.
     */
    private String moduleName;
    /**
     * "true" or "false" from the allow_empty_account extra; stays null without extras, which
     * updateAccountView treats like "false".
     */
    private String allowEmptyAccount;

    private AccountLoginContract.IPresenter presenter;
    private Disposable subscription;

    /**
     * passwordVisible starts false, so the first eye click reveals the password.
     */
    private boolean passwordVisible;
    /**
     * accountValid and passwordValid start false, so the login button stays disabled until both
     * fields hold non-blank text; ticketValid is first computed in initViews.
     */
    private boolean accountValid;
    private boolean passwordValid;
    private boolean ticketValid;

    /**
     * Field selectors for updateClearIcon and setClearIconVisible; onFocusChange uses -1 for a
     * view that is none of the three fields.
     */
    private static final int ACCOUNT_INDEX = 0;
    private static final int PASSWORD_INDEX = 1;
    private static final int TICKET_INDEX = 2;
    /**
     * Wheel pickers: accountPicker lists history accounts when loginAccountSelectMode is neither
     * "1" nor "2", acctTypePicker lists account types; both are built in initViews.
     */
    private OptionsPickerView accountPicker;
    private OptionsPickerView acctTypePicker;

    /**
     * 账号下拉选择recycler view适配器
     */
    private AccountSelectAdapter accountSelectAdapter;

    @Override
    protected int initStatusBarColor() {
        return R.color.login_transparent;
    }

    @Override
    public void startActivity(final Intent intent, @Nullable final Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the close uses the half-page animation pair rather than the
        // default transition; the back button and module message "909" both go through here.
        overridePendingTransition(R.anim.login_anim_half_activity_enter, R.anim.login_anim_half_activity_exit);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_half_activity_account_login);

        // The presenter exists and is attached before any init step, since initViews calls it
        // straight away.
        presenter = new AccountLoginPresenter();
        presenter.attachView(this);

        // A random suffix is added to the module name, and onDestroy unregisters that same stored
        // name.
        moduleName = "sso.accountLogin" + RandomUtil.getRandom(0, 10);
        ModuleManager.getInstance().registerModule(this, moduleName);

        rootView = findViewById(R.id.rl_layoutroot);
        contentView = findViewById(R.id.half_content);
        // Binding starts at half_content, so every @BindView and @OnClick id must sit inside that
        // subtree; it has to happen before initData, which writes to mTitleView.
        unbinder = ButterKnife.bind(this, contentView);

        // Order matters: setListeners registers a click listener on accountSelectAdapter, which
        // initViews creates, so calling it earlier would throw a NullPointerException.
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
        // Each watcher updates its field's clear icon, recomputes that field's flag and then the
        // button state, so the button reflects the edit just made, including programmatic setText
        // calls.
        mEdtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                updateClearIcon(ACCOUNT_INDEX, s);
                checkAccountLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                updateClearIcon(PASSWORD_INDEX, s);
                checkPasswordLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        mEdtTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                updateClearIcon(TICKET_INDEX, s);
                checkTicketLegal();
                updateLoginButtonStatus();
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        // Maps the tapped position back to the adapter's data list, so the list shown must be the
        // one the adapter holds.
        accountSelectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
                updateAccountView(accountSelectAdapter.getDataList().get(position));
                accountPopwindow.dismiss();
            }
        });

        // Delivered on the main thread because the handler edits the account field; the
        // subscription is disposed in onDestroy.
        subscription = RxBus.get().toFlowable(UpdateAccountInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdateAccountInfoEvent>() {
            @Override
            public void accept(UpdateAccountInfoEvent event) throws Exception {
                // For example, accountInfo {"fund_account":"123"} puts "123" in the field, while
                // an empty string or a JSON object without fund_account reloads history accounts;
                // malformed JSON throws into the empty catch, so neither happens.
                if (!TextUtils.isEmpty(event.accountInfo)) {
                    try {
                        JSONObject object = new JSONObject(event.accountInfo);
                        String fund_account = object.optString("fund_account");
                        if (!TextUtils.isEmpty(fund_account)) {
                            /*如果资金账号不为空，直接使用该资金账号，否则走自选读取逻辑*/
                            setAccount(fund_account);
                        } else {
                            /*加载历史和自选账号*/
                            presenter.initAccountInfo();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    /*加载历史和自选账号*/
                    presenter.initAccountInfo();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without extras, allowEmptyAccount stays null and the title keeps its layout text; with
        // extras, missing keys fall back to "false" and "普通交易".
        if (getIntent() != null && getIntent().getExtras() != null) {
            allowEmptyAccount = getIntent().getExtras().getString("allow_empty_account", "false");
            String halfLoginTitle = getIntent().getExtras().getString("half_login_title_text", "普通交易");
            mTitleView.setText(halfLoginTitle);
        }

        loadingDialog = new LoginProgressDialog();
        // Focus changes from the custom keyboard are routed to onFocusChange, which keeps the
        // clear icons in step with focus.
        keyboardManager = TkKeyboardManager.builder(this).setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus, final BaseKeyHeader keyHeader) {
                HalfAccountLoginActivity.this.onFocusChange((EditText) v, hasFocus);
            }
        }).setOnShowStateChangeListener(new OnShowStateChangeListener() {
            @Override
            public void onShowStateChanged(final View relaView, final int height, final boolean isShow) {
                if (isShow) {
                    /*获取登录按钮距离屏幕顶部的距离*/
                    int validHeight = (int) (contentView.getY() + mBtnLogin.getY() + mBtnLogin.getHeight());
                    /*通过键盘顶部位置与登录按钮底部位置的差值确定活动窗口滚动高度*/
                    int scrollHeight = (int) (validHeight - relaView.getY() + ScreenUtil.dpToPx(getApplication(), 15.0F));
                    // Example: contentView at y 600, button at y 300 with height 100 gives
                    // validHeight 1000; a keyboard top at 900 and 15dp as 30px give scrollHeight
                    // 130, so the root scrolls up 130px. A keyboard more than 15dp below the
                    // button gives zero or less, and nothing scrolls.
                    if (scrollHeight > 0) {
                        rootView.scrollTo(0, scrollHeight);
                    }
                } else {
                    /*添加半层遮罩*/
                    addHalfLayer(height);
                }
            }
        }).bindingKeyboard(mEdtPassword, 5).
                bindingKeyboard(mEdtAccount, 7).bindingKeyboard(mEdtTicket, 5);
    }

    /**
     * 添加半层遮罩
     *
     * @param height 遮罩高度
     */
    private void addHalfLayer(int height) {
        // Only one overlay is ever added; later keyboard hides with another height leave the first
        // overlay as it is.
        if (null != halfLayerView) {
            return;
        }
        // Attaches to the content view of the activity the framework reports as current, not
        // necessarily this one.
        ViewGroup decorView = (ViewGroup) JalvirexInitializer.getInstance().getCurActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        halfLayerView = LayoutInflater.from(this).inflate(R.layout.login_half_layer_view_layout, null);
        LinearLayout parentView = (LinearLayout) halfLayerView.findViewById(R.id.ll_layer_parent);
        View layerView = new View(this);
        layerView.setBackgroundResource(R.color.login_select_dialog_title_background_color);
        // The filler view takes the height passed in from the keyboard's hide callback.
        layerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        parentView.addView(layerView);
        decorView.addView(halfLayerView);
    }

    @Override
    protected void initViews() {
        // The adapter must exist before the popup that wraps it and before setListeners attaches
        // its click listener.
        accountSelectAdapter = new AccountSelectAdapter(this);
        accountPopwindow = new ListSelectPopwindow<String>(this, accountSelectAdapter);

        // TextWatchers are not attached yet, so any text written into the fields during these
        // presenter calls does not trigger the watchers.
        presenter.initAccountInfo();
        presenter.queryRelationAccount();
        // The account field is not focused here, so this hides the account clear icon whatever
        // text it holds.
        updateClearIcon(ACCOUNT_INDEX, getAccount());
        // Sets the initial ticketValid: true while the captcha row is hidden, otherwise true only
        // when the ticket field holds text.
        checkTicketLegal();

        accountPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    // options1 indexes the presenter's history list, so the picker must have been
                    // filled from a list in the same order; a bad index lands in the catch and is
                    // only printed.
                    String account = presenter.getHistoryAccountList().get(options1);
                    updateAccountView(account);
                    String acctType = presenter.getCurAcctType();
                    String acctName = "未知账号";
                    // Account type "201" is labelled as a fund account and "206" as a customer
                    // number, while anything else, including empty, keeps the unknown-account
                    // label for the statistics event.
                    if (!TextUtils.isEmpty(acctType)) {
                        if ("201".equals(acctType)) {
                            acctName = "资金账号";
                        } else if ("206".equals(acctType)) {
                            acctName = "客户号";
                        }
                    }
                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1048(), "2", TkLoginStatisticEvent.A_LOGIN_104(),
                            TKLoginStatisticParams.addAttrs_104(acctName, account));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setSubmitText("确认").setTitleText("账号").setSubmitColor(getResources().getColor(R.color.login_theme_color)).setCancelColor(getResources().getColor(R.color.login_text_999)).setContentTextSize(20).
                setLineSpacingMultiplier(2.0f).build();

        acctTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                List<PageOptions.AcctTypeOption.AcctTypeInfo> accountTypes = presenter.getCurAccountTypeList();
                // With a null list the selection is ignored and no statistics event is sent.
                if (null != accountTypes) {
                    PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo = accountTypes.get(options1);
                    presenter.updateAccountTypeData(acctTypeInfo);
                    TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1047(), "2", TkLoginStatisticEvent.A_LOGIN_104(),
                            TKLoginStatisticParams.addAttrs_104("账号类型", acctTypeInfo.getDescription()));
                }
            }
        }).setSubmitText("确认").setTitleText("账号类型").setSubmitColor(getResources().getColor(R.color.login_theme_color)).setCancelColor(getResources().getColor(R.color.login_text_999)).setContentTextSize(20).
                setLineSpacingMultiplier(2.0f).build();
    }

    @Override
    public void setPresenter(final AccountLoginContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed first, then the presenter is detached, views are unbound
        // and the module is unregistered, so no callback reaches unbound views.
        loadingDialog.dismiss();

        presenter.detachView();
        unbinder.unbind();
        ModuleManager.getInstance().unRegisterModule(moduleName);

        // Disposing stops RxBus events from calling setAccount or the presenter after the views
        // are unbound.
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        super.onDestroy();
    }

    @OnClick(R2.id.iv_account_more)
    public void onMTvAcctMoreClicked() {
        showAccountSelector();
    }

    @OnClick(R2.id.iv_password_eye)
    public void onMIvPasswordEyeClicked() {
        passwordVisible = !passwordVisible;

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

    @OnClick(R2.id.iv_account_clear)
    public void onMIvAccountClearClicked() {
        // Clearing fires the TextWatcher, so the flag goes false and the login button is disabled
        // at once; the same holds for the password and ticket clear buttons.
        mEdtAccount.setText("");
    }

    @OnClick(R2.id.iv_password_clear)
    public void onMIvPasswordClearClicked() {
        mEdtPassword.setText("");
    }

    @OnClick(R2.id.iv_ticket_clear)
    public void onMIvTicketClearClicked() {
        mEdtTicket.setText("");
    }

    @OnClick(R2.id.btn_login)
    public void onMBtnLoginClicked() {
        // Both keyboards are closed before login starts, and the statistics event is sent once
        // presenter.login returns.
        closeKeyBoard();
        presenter.login();

        String acctType = presenter.getCurAcctType();
        String attr6 = "";
        // Account type "1" is logged as an ordinary trading account, "2" as a margin account and
        // anything else, null included, as other.
        if ("1".equals(acctType)) {
            attr6 = "普通交易账号";
        } else if ("2".equals(acctType)) {
            attr6 = "两融账号";
        } else {
            attr6 = "其他";
        }
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1046(), "2", TkLoginStatisticEvent.A_LOGIN_106(),
                TKLoginStatisticParams.addAttrs_106("1", attr6, acctType));
    }

    @OnClick(2131427561)
    public void onBackClicked() {
        // Uses finish so the half-page exit animation runs.
        finish();
    }

    /*return account text*/
    @Override
    public String getAccount() {
        // Trimmed, so an account of only spaces counts as empty for validity and login;
        // getPassword and getTicket trim the same way.
        return mEdtAccount.getText().toString().trim();
    }

    @Override
    public void setAccount(String account) {
        mEdtAccount.setText(account);
        // The cursor moves to the end only for text of 16 characters or fewer; longer or null text
        // leaves the cursor where setText puts it.
        if(null != account && account.length() <= 16){
            mEdtAccount.setSelection(account.length());
        }
    }

    /*return password text*/
    @Override
    public String getPassword() {
        return mEdtPassword.getText().toString().trim();
    }

    /*return ticket text*/
    @Override
    public String getTicket() {
        return mEdtTicket.getText().toString().trim();
    }

    @Override
    public void setTicket(String ticket) {
        mEdtTicket.setText(ticket);
        if(null != ticket && ticket.length() <= 16){
            mEdtTicket.setSelection(ticket.length());
        }
    }

    @Override
    public void refreshTicket() {
        mVerifyCode.refresh();
    }

    @Override
    public void showLoading(final String message) {
        if (null != loadingDialog) {
            // The message argument is not shown; the dialog is added under the "accountLogin" tag.
            loadingDialog.show(getSupportFragmentManager(), "accountLogin");
        }
    }

    @Override
    public void closeLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateAccountTypeView(PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo) {
        // setAcctTypeText does nothing in this page, so only the hints change; a description
        // "资金账号" gives "请输入资金账号" and "请输入资金账号密码".
        setAcctTypeText(acctTypeInfo.getDescription());

        updateAccountHint(String.format("请输入%s", acctTypeInfo.getDescription()));
        updatePasswordHint(String.format("请输入%s密码", acctTypeInfo.getDescription()));
    }

    @Override
    public void hideSelectAcctTypeIcon() {
    }

    @Override
    public void updateAccountView(String account) {
        // One-shot: when the extra was "true", the first call clears the field and resets the
        // flag, so the second call, and every one after it, sets the account and moves focus to
        // the password.
        if("true".equals(allowEmptyAccount)){
            setAccount("");
            checkAccountLegal();
            allowEmptyAccount = "false";
        }else {
            setAccount(account);
            checkAccountLegal();

            focusPasswordInput();
        }
    }

    @Override
    public boolean checkTicket() {
        // Case-insensitive, so "aB3d" matches a captcha of "AB3D".
        return mVerifyCode.isEqualsIgnoreCase(getTicket());
    }

    @Override
    public void showTicketErrorInfo(String error) {
        mElTicket.setErrorInfo(error);
    }

    @Override
    public void showVerifyLayout(final boolean isShow) {
        // Changing visibility does not recompute ticketValid; checkTicketLegal and
        // updateLoginButtonStatus must follow for the button to reflect the new layout.
        if(isShow){
            mClTicket.setVisibility(View.VISIBLE);
        }else{
            mClTicket.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAccountList(final List<String> accountList) {
    }

    /*更新登录按钮*/
    @Override
    public void updateLoginButtonStatus() {
        // All three flags must hold; for example, a filled account and password with the captcha
        // row visible and empty keep the button disabled.
        if(accountValid && passwordValid && ticketValid){
            mBtnLogin.setEnabled(true);
        }else{
            mBtnLogin.setEnabled(false);
        }
    }

    @Override
    public void releaseTicketErrorInfo() {
        mElTicket.release();
    }

    @Override
    public void showPasswordErrorInfo(String error) {
        mElPassword.setErrorInfo(error);
    }

    @Override
    public void releasePasswordError() {
        mElPassword.release();
    }

    /*check account text*/
    @Override
    public void checkAccountLegal() {
        accountValid = !(TextUtils.isEmpty(getAccount()));
    }

    /*check password text*/
    private void checkPasswordLegal() {
        passwordValid = !(TextUtils.isEmpty(getPassword()));
    }

    /*check ticket text*/
    @Override
    public void checkTicketLegal() {
        // A hidden or gone captcha row counts as valid; a visible row needs non-blank trimmed
        // text.
        ticketValid = (mClTicket.getVisibility() != View.VISIBLE) || !(TextUtils.isEmpty(getTicket()));
    }

    @Override
    public void updateAccountTypeList(final List<PageOptions.AcctTypeOption.AcctTypeInfo> accountTypeList) {
    }

    @Override
    public void setAcctTypeText(String text) {
    }

    @Override
    public void updateAccountMoreIconVisible(boolean isVisible) {
        if(isVisible){
            mIvAccountMore.setVisibility(View.VISIBLE);
        }else{
            mIvAccountMore.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the icon and field by type; an unknown type leaves both null and changes nothing.
     */
    private void updateClearIcon(final int type, final CharSequence s) {
        ImageView iv = null;
        EditText edt = null;
        switch (type) {
            case ACCOUNT_INDEX:
                iv = mIvAccountClear;
                edt = mEdtAccount;
                break;
            case PASSWORD_INDEX:
                iv = mIvPasswordClear;
                edt = mEdtPassword;
                break;
            case TICKET_INDEX:
                iv = mIvTicketClear;
                edt = mEdtTicket;
                break;
            default:
                break;
        }

        if (null != iv && null != edt) {
            // The icon shows only when there is text and the field has focus, so text set into an
            // unfocused field keeps its icon hidden.
            if (!TextUtils.isEmpty(s) && edt.isFocused()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePasswordHint(String hint) {
        mEdtPassword.setHint(hint);
    }

    @Override
    public void updateAccountHint(String hint) {
        mEdtAccount.setHint(hint);
    }

    /*close keyboard*/
    @Override
    public void closeKeyBoard() {
        // Closes both keyboards: the shared KeyboardManager instance when it is showing, and this
        // page's TkKeyboardManager.
        if (null != KeyboardManager.getInstance()) {
            if (KeyboardManager.getInstance().isShowing()) {
                KeyboardManager.getInstance().dismiss();
            }
        }
        keyboardManager.close();
    }

    public void onFocusChange(final EditText v, final boolean hasFocus) {
        if (null == v) {
            return;
        }
        int type;
        int id = v.getId();
        // R ids are not constant in a library module, so no switch here
        if (id == R.id.edt_account) {
            type = ACCOUNT_INDEX;
        } else if (id == R.id.edt_password) {
            type = PASSWORD_INDEX;
        } else if (id == R.id.edt_ticket) {
            type = TICKET_INDEX;
        } else {
            type = -1;
        }
        // On gaining focus the icon follows the field's text; on losing focus it is always hidden;
        // views that are none of the three fields are ignored.
        if (type != -1) {
            if (hasFocus) {
                updateClearIcon(type, v.getText().toString());
            } else {
                setClearIconVisible(type, false);
            }
        }
    }

    /*show select account popwindow*/
    private void showAccountSelectFor(final int type) {
        // Only the account selector reacts; every other type does nothing.
        switch (type) {
            case ACCOUNT_INDEX:
                showAccountSelector();
                break;

            case PASSWORD_INDEX:
                break;

            default:
                break;
        }
    }

    private void showAccountSelector() {
        // Mode "1" or "2" opens the account selection dialog; any other value, including the
        // default "0", uses the wheel picker.
        String loginAccountSelectMode = TKLoginConfigManager.getInstance().getItemConfigValue("loginAccountSelectMode", "0");
        if("1".equals(loginAccountSelectMode) || "2".equals(loginAccountSelectMode)) {
            if (null != KeyboardManager.getInstance()) {
                KeyboardManager.getInstance().dismiss();
            }

            String mUserType = "A";
            try{
                // replace strips every '1', so a user type of "1A" becomes "A" and the query key
                // rebuilt below is "1A" again; if the call throws, "A" is kept.
                mUserType = presenter.getCurUserType().replace("1", "");
            }catch (Exception e){
                e.printStackTrace();
            }

            List<AccountStatusBean> accountStatusBeanList = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans("1" + mUserType, presenter.getCurAcctType());
            // With no accounts nothing opens and the keyboard stays as it is.
            if (null == accountStatusBeanList || accountStatusBeanList.size() <= 0) {
                return;
            }

            AccountSelectDialogFragment mAccountSelectDialog = AccountSelectDialogFragment.newInstance(mUserType, presenter.getCurAcctType(), loginAccountSelectMode);
            mAccountSelectDialog.setAccountList(accountStatusBeanList);
            mAccountSelectDialog.setOnSelectedAccountListener(new AccountSelectDialogFragment.OnSelectedAccountListener() {
                @Override
                public void click(String accountType, String acctType, String account) {
                    // setAccount runs only while the presenter reports its view attached, so a
                    // late selection does not write into an unbound field.
                    if(presenter.isViewAttached()) {
                        setAccount(account);
                    }
                }
            });
            mAccountSelectDialog.show(getSupportFragmentManager(), "accountSelect");
            keyboardManager.close();
        }else{
            List<AccountStatusBean> accountStatusBeanList = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans(presenter.getCurUserType(), presenter.getCurAcctType());
            List<String> list = new ArrayList<>();
            // Each row shows the customer name and the account value separated by four spaces.
            for(int i = 0; i < accountStatusBeanList.size(); i ++){
                AccountStatusBean tmpBean = accountStatusBeanList.get(i);
                list.add(tmpBean.getCust_name() + "    " + tmpBean.getAcct_value());
            }
            if(list.size() > 0){
                accountPicker.setPicker(list);
                int selectIndex = -1;
                // Stops at the first entry whose account value equals the trimmed field text; with
                // no match the picker keeps its default selection.
                for (int i = 0; i < accountStatusBeanList.size() && selectIndex < 0; i ++) {
                    if (getAccount().equals(accountStatusBeanList.get(i).getAcct_value())) {
                        selectIndex = i;
                    }
                }
                if(selectIndex >= 0){
                    accountPicker.setSelectOptions(selectIndex);
                }
                accountPicker.show();
                keyboardManager.close();
            }
        }
    }

    /**
     * Same field mapping as updateClearIcon, but sets visibility directly without checking text or
     * focus.
     */
    private void setClearIconVisible(final int type, final boolean isVisible) {
        View clearIcon = null;
        switch (type) {
            case ACCOUNT_INDEX:
                clearIcon = mIvAccountClear;
                break;
            case PASSWORD_INDEX:
                clearIcon = mIvPasswordClear;
                break;
            case TICKET_INDEX:
                clearIcon = mIvTicketClear;
                break;
            default:
                break;
        }

        if (null != clearIcon) {
            if (isVisible) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        }
    }

    private void focusPasswordInput() {
        // The password field is made focusable first, since requestFocus has no effect on a view
        // that cannot take focus.
        mEdtPassword.setFocusableInTouchMode(true);
        mEdtPassword.setFocusable(true);
        mEdtPassword.requestFocus();
    }

    public int getRecyclerViewHeight(final int itemHeight, final int itemCount) {
        int maxShownItems = 3;
        ScreenUtil.getScreenHeight(this);
        ScreenUtil.dpToPx(this, KeyboardManager.iosTitleBarHeight);
        int[] location = new int[2];
        mEdtAccount.getLocationOnScreen(location);

        // Caps the list at three rows. For example, itemHeight 100 with 5 items returns 300, while
        // 3 or fewer items return WRAP_CONTENT.
        float maxHeight = itemHeight * maxShownItems;
        if (maxHeight < itemHeight * itemCount) {
            return (int) maxHeight;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onModuleMessage(final ModuleMessage moduleMessage) {
        // Message number "909" closes this page; it arrives because onCreate registered the page
        // with ModuleManager, and every other message is ignored.
        if ("909".equals(moduleMessage.getMsgNo())) {
            finish();
        }
    }

    @Override
    public String onMessageReceive(final AppMessage appMessage) {
        // Always returns null.
        return null;
    }

}

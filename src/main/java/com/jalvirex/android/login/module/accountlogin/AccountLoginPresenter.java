/*
 * Drives the account-password login screen: it picks the account type and prefilled account shown
 * in the view, sends the login request through the repository and reacts to its result.
 * initAccountInfo should run first, because it sets the user type, the supported type list and the
 * current type that updateAccountTypeData, login and the getters read back. Login failures feed a
 * password-error counter. From the second password error on, a picture verification code is
 * required, and checkInput blocks submission until the view accepts it. A successful login posts
 * an AccountLoginEvent on RxBus and closes the view, sometimes followed by a second SSO request.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.login.tool.LoginDataHelper;
import com.jalvirex.android.login.tool.MultiClickUtil;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.List;

import org.json.JSONObject;

public class AccountLoginPresenter extends BasePresenter<AccountLoginContract.IView> implements AccountLoginContract.IPresenter {
    /**
     * Supported account types for the default user type, as returned by TKLogin; reassigned on
     * each initAccountInfo call.
     */
    private List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypeList;
    private PageOptions.AcctTypeOption.AcctTypeInfo currentAcctTypeInfo;//当前显示的账户类型
    /**
     * Default user type with every "1" character removed, so "12" becomes "2"; it is only read
     * back through getCurAccountType.
     */
    private String curAccountType;
    /**
     * Code of the current account type, kept in step with currentAcctTypeInfo by
     * updateAccountTypeData and sent with each login request.
     */
    private String acctType;
    private String userType;
    /**
     * History and related accounts for the current user type and account type, reloaded whenever
     * the account type changes.
     */
    private List<String> historyAccountList;
    /**
     * Taken once from the TKLogin singleton in the constructor and used by both login requests.
     */
    private final SSOSource repository;
    //记录密码错误次数，用来显示验证码
    private int passwordErrorCount;
    //是否需要输入图形验证码
    private boolean ticketRequired;

    AccountLoginPresenter() {
        repository = TKLogin.getInstance().getRepository();
    }

    @Override
    public void login() {
        // Returns at once when MultiClickUtil reports a repeated click, so a double tap sends one
        // request.
        if (MultiClickUtil.isMultiClick()) return;

        // checkInput both validates and resets the view: it clears old error text and refreshes
        // the picture code before each attempt.
        if (checkInput()) {
            getView().showLoading("");
            getView().closeKeyBoard();
            // These values are held in finals because the nested SSO request after success sends
            // the same account, password and type again.
            final String account = getView().getAccount();
            final String password = getView().getPassword();
            final String acctType = getCurAcctType();
            repository.accountLoginNew(account, password,acctType)
                    .subscribe(new SSODisposableSubscriber<JSONObject>() {

                        @Override
                        public void onFailed(NetResultErrorException e) {
                            if (isViewAttached()) {
                                getView().closeLoading();
                                // A new picture code is loaded on every failure, whether or not
                                // the error was a password error.
                                getView().refreshTicket();
                                // Only password error codes count toward the verification
                                // threshold; any other error leaves the counter unchanged.
                                if (LoginDataHelper.isPasswordError(e.getError_no())) {
                                    handlePasswordError();
                                }
                                // Once the code is required, every later error text goes to the
                                // ticket area. Trace: the first password error gives count 1 and
                                // text under the password; the second gives count 2, shows the
                                // verify layout and puts the text under the ticket.
                                if (ticketRequired) {
                                    getView().showTicketErrorInfo(e.getError_info());
                                } else {
                                    getView().showPasswordErrorInfo(e.getError_info());
                                }
                            }
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            // If the view has detached, nothing happens: no event is posted and no
                            // toast is shown.
                            if (isViewAttached()) {
                                AccountLoginEvent event = new AccountLoginEvent();
                                event.setLogin(true);
                                RxBus.get().post(event);
                                getView().closeLoading();
                                getView().finish();
                                // optString falls back to "false", so a response without
                                // isNewLoginType takes the plain toast branch.
                                if ("true".equals(jsonObject.optString("isNewLoginType", "false"))) {
                                // This request runs after the view has finished. Its failures are
                                // ignored, and its success toast goes through the framework
                                // handler and context rather than the view.
                                repository.ssoAccountLoginNew(jsonObject, account, password,acctType)
                                        .subscribe(new SSODisposableSubscriber<JSONObject>() {
                                            @Override
                                            public void onFailed(NetResultErrorException e) {
                                            }

                                            @Override
                                            public void onNext(JSONObject jsonObject) {
                                                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(JalvirexInitializer.getInstance().getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        });
                                } else {
                                    getView().showToast("登录成功");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void initAccountInfo() {
        //获取默认用户类型
        String defaultUserType = TKLogin.getInstance().getDefaultUserType();
        curAccountType = defaultUserType.replace("1","");
        // The user type must be stored before updateAccountTypeData runs, since that method uses
        // it to load the history list.
        updateUserType(defaultUserType);

        //获取支持的账户类型List
        acctTypeList = TKLogin.getInstance().getSupportAcctTypes(defaultUserType);
        getView().updateAccountTypeList(acctTypeList);
        // With an empty list no type is chosen, so currentAcctTypeInfo and acctType keep their
        // earlier values, which are null on the first call.
        if (acctTypeList.size() > 0) {
            PageOptions.AcctTypeOption.AcctTypeInfo accoutTypeData = acctTypeList.get(0);
            //获取预设置账户类型
            String acctType = TKLogin.getInstance().getLoginParam().getAcct_type();
            // A preset type from LoginParam is used only when it matches a supported entry
            // exactly; otherwise the first entry is used. In every branch the selector icon is
            // hidden when just one type exists.
            if (!TextUtils.isEmpty(acctType)) {//预设置账户类型不为空
                PageOptions.AcctTypeOption.AcctTypeInfo acctTypeData = null;
                for (int i = 0; i < acctTypeList.size(); i++) {
                    PageOptions.AcctTypeOption.AcctTypeInfo tempData = acctTypeList.get(i);
                    if (tempData.getAcctType().equals(acctType)) {
                        acctTypeData = tempData;
                        break;
                    }
                }
                if (acctTypeData != null) {//该账户类型存在支持列表中
                    updateAccountTypeData(acctTypeData);
                    if (acctTypeList.size() == 1) getView().hideSelectAcctTypeIcon();
                } else {//该账户类型不存在支持列表中
                    updateAccountTypeData(accoutTypeData);
                    if (acctTypeList.size() == 1) getView().hideSelectAcctTypeIcon();
                }
            } else {
                updateAccountTypeData(accoutTypeData);
                if (acctTypeList.size() == 1) getView().hideSelectAcctTypeIcon();
            }
        }
    }

    @Override
    public void updateUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public void updateAccountTypeData(PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo) {
        currentAcctTypeInfo = acctTypeInfo;
        updateAcctType(acctTypeInfo.getAcctType());
        getView().updateAccountTypeView(acctTypeInfo);
        // Loads accounts for the stored userType, so updateUserType must have run before this.
        historyAccountList = TKLoginManager.getInstance().getHistoryAndRelationAccountList(userType, acctTypeInfo.getAcctType());
        getView().updateAccountList(historyAccountList);
        //获取预设置账号
        LoginParam loginParam = TKLogin.getInstance().getLoginParam();
        // A preset account fills the field only when its type equals the type being shown; the
        // more-accounts icon is left as it was in that case.
        if (!TextUtils.isEmpty(loginParam.getAccount()) && acctTypeInfo.getAcctType().equals(loginParam.getAcct_type())) {
            getView().updateAccountView(loginParam.getAccount());
        } else if (historyAccountList.size() > 0) {
            // The more icon appears only when a second account exists to choose from; the first
            // account fills the field either way.
            if (historyAccountList.size() > 1) {
                getView().updateAccountMoreIconVisible(true);
            } else {
                getView().updateAccountMoreIconVisible(false);
            }
            getView().updateAccountView(historyAccountList.get(0));
        } else {
            getView().updateAccountMoreIconVisible(false);
            getView().setAccount("");
        }
    }

    @Override
    public PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo() {
        return currentAcctTypeInfo;
    }

    @Override
    public void updateAcctType(String acctType) {
        this.acctType = acctType;
    }

    @Override
    public String getCurAcctType() {
        return acctType;
    }

    @Override
    public List<PageOptions.AcctTypeOption.AcctTypeInfo> getCurAccountTypeList() {
        return acctTypeList;
    }


    @Override
    public void queryRelationAccount() {
        TKLogin.getInstance().getRepository().queryAccountList("","1").subscribe(new SSODisposableSubscriber<List<AccountStatusBean>>() {
            @Override
            public void onFailed(NetResultErrorException e) {

            }

            @Override
            public void onNext(List<AccountStatusBean> accountStatusBeen) {
            }
        });
    }

    @Override
    public List<String> getHistoryAccountList() {
        return historyAccountList;
    }

    @Override
    public String getCurAccountType() {
        return curAccountType;
    }

    @Override
    public String getCurUserType() {
        return userType;
    }

    private boolean checkInput() {
        // The view's code check blocks login only once the code is required; before that, an empty
        // or invalid code is ignored.
        if (!getView().checkTicket() && ticketRequired) {
            getView().showTicketErrorInfo("您输入的验证码有误，请重新输入");
            getView().refreshTicket();
            return false;
        }

        getView().releaseTicketErrorInfo();
        getView().refreshTicket();
        getView().releasePasswordError();
        return true;
    }

    private void setTicketRequired(boolean ticketRequired) {
        this.ticketRequired = ticketRequired;
    }

    private void handlePasswordError() {
        passwordErrorCount++;
        // The count grows across attempts for the life of the presenter. Because the check is > 1,
        // the second password error is the first one that brings up the code.
        if (passwordErrorCount > 1) {//用户2次输入密码错误后
            showVerifyCode();
        }
    }


    /**
     * Switches the form into code mode: it shows the layout, has the view validate the code and
     * sets the flag that makes checkInput demand it. The login button state is refreshed last.
     */
    private void showVerifyCode() {
        getView().showVerifyLayout(true);
        getView().checkTicketLegal();
        setTicketRequired(true);
        getView().updateLoginButtonStatus();//重置登录按钮状态
    }

}

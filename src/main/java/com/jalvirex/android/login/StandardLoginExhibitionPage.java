/*
 * Provides the UI side of the login core: the core calls these methods to show login, activation,
 * registration, password and logout screens and dialogs, each anchored on the Activity currently
 * tracked by JalvirexInitializer. Only account login and the account login dialog read their
 * LoginParam; the other page jumps ignore it. One loading dialog is held in a field, created on
 * the first showLoading and reused until closeLoading dismisses it. The phone-number picker is
 * linked to that dialog: choosing a real number shows the loading dialog before the listener runs.
 */
package com.jalvirex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.login.module.accountlogin.AccountLoginActivity;
import com.jalvirex.android.login.module.accountlogin.HalfAccountLoginActivity;
import com.jalvirex.android.login.module.accountswitch.AccountSwitchDialogFragment;
import com.jalvirex.android.login.module.active.ActiveActivity;
import com.jalvirex.android.login.module.logout.LogoutActivity;
import com.jalvirex.android.login.module.onekeyregister.OneKeyRegisterActivity;
import com.jalvirex.android.login.module.phonelogin.PhoneLoginActivity;
import com.jalvirex.android.login.module.setpassword.haslogin.SetPasswordActivity;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.action.IExhibitionPage;
import com.jalvirex.android.loginlib.listener.Click;
import com.jalvirex.framework.support.dialog.TkListDialog;
import com.jalvirex.framework.support.dialog.TkLoadProgressDialog;
import com.jalvirex.framework.support.dialog.TkNormalDialog;

import java.util.List;

/**
 * 该类实现登录或退登使用的具体交互逻辑
 */
public class StandardLoginExhibitionPage implements IExhibitionPage {

    /**
     * Null until showLoading first runs on a FragmentActivity; after that, the same instance is
     * reused for every show and dismiss.
     */
    private TkLoadProgressDialog loadingDialog;

    /**
     * 跳一键注册页面
     *
     * @param loginParam 一键注册参数
     */
    @Override
    public void goOneKeyRegPage(LoginParam loginParam) {
        // The current Activity must be non-null; loginParam is not read.
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = new Intent(activity, OneKeyRegisterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳激活页面
     *
     * @param loginParam 激活参数
     */
    @Override
    public void goActivePage(LoginParam loginParam) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = new Intent(activity, ActiveActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳手机号登录页面
     * @param loginParam 手机号登录参数。
     */
    @Override
    public void goPhoneLoginPage(LoginParam loginParam) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = new Intent(activity, PhoneLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳账号登录页面
     * @param loginParam 账号登录参数
     */
    @Override
    public void goAccountLoginPage(LoginParam loginParam) {

        //半屏登录页面
        if(!TextUtils.isEmpty(loginParam.getLogin_page_mode()) && "1".equals(loginParam.getLogin_page_mode())){
            // login_page_mode "1" opens the half-screen page with its title text; any other value,
            // including null or empty, opens the full page.
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            Intent intent = new Intent(activity, HalfAccountLoginActivity.class);
            intent.putExtra("allow_empty_account", loginParam.getAllow_empty_account());// 是否允许空账号
            intent.putExtra("half_login_title_text",loginParam.getHalf_login_title_text());
            activity.startActivity(intent);
        }else{
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            Intent intent = new Intent(activity, AccountLoginActivity.class);
            // Both login pages receive allow_empty_account, but only the half-screen page also
            // receives a title.
            intent.putExtra("allow_empty_account", loginParam.getAllow_empty_account());// 是否允许空账号
            activity.startActivity(intent);
        }
    }

    /**
     * 弹出账号登录切换框；tradeDispatcher 模块使用 trade 渠道，其他模块使用 global 渠道
     */
    @Override
    public void showAccountLoginDialog(LoginParam loginParam) {
        String accountTypeParam = loginParam.getAccount_type();
        AccountSwitchDialogFragment accountSwitchFragment = AccountSwitchDialogFragment.createDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("switch_account_module_name", loginParam.getModuleName());
        bundle.putString("switch_account_param", loginParam.toJSON());
        bundle.putString("switch_account_account_type", accountTypeParam);
        // The channel depends only on the module name: "tradeDispatcher" gives "trade", and any
        // other name, null included, gives "global".
        String netChannel =  "tradeDispatcher".equals(loginParam.getModuleName())?"trade":"global";
        bundle.putString("switch_account_channel", netChannel);
        accountSwitchFragment.setArguments(bundle);
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        if (activity instanceof FragmentActivity) {
            FragmentActivity frgActivity = (FragmentActivity) activity;
            // This tag differs from the "accountSwitch" tag used when RealMessageHandler opens the
            // same dialog.
            accountSwitchFragment.show(frgActivity.getSupportFragmentManager(), "accountLogin");
        }
    }

    /**
     * 跳转密码设置页面
     * @param loginParam 密码设置参数
     */
    @Override
    public void goSetPasswordPage(LoginParam loginParam) {
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 显示一键注册的手机号选择弹框
     * @param tels                   可选的手机号，"nor" 表示使用其他手机号
     * @param onOneKeyRegDialogListener 选择一个手机号点击回调，或选择跳一键及注册
     */
    @Override
    public void showOneKeyRegListDialog(final List<String> tels,final Click.OnOneKeyRegDialogListener onOneKeyRegDialogListener) {
        // A null or empty list shows nothing, and the listener is never called.
        if (tels == null || tels.size() <= 0)
            return;

        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        if (activity instanceof  FragmentActivity) {
            FragmentActivity frgActivity = (FragmentActivity) activity;
            final TkListDialog listDialog = (TkListDialog) TkListDialog.with()
                    .setTitleText("登录社区")
                    .setSingleBtnTextOrColor("取消", Color.BLACK).setButtonMode(TkNormalDialog.ButtonMode.SINGLE).setOnSingleBtnClickListener(
                            new TkNormalDialog.OnSingleBtnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show(frgActivity.getSupportFragmentManager());
            // If show returns no dialog, no rows are added and no choice can be made.
            if (listDialog == null)
                return;
            listDialog.setListDialogMessage("是否通过以下手机号登录社区");
            listDialog.creatListItem(tels, new TkListDialog.ICreatItem() {
                @Override
                public void onCreatListItem(List items, ViewGroup parent) {
                    // Empty entries are skipped, so a list of N strings can produce fewer than N
                    // rows.
                    for (int i = 0; i < items.size(); i++) {
                        final String tel = (String) items.get(i);
                        if (!TextUtils.isEmpty(tel)) {
                            View view = LayoutInflater.from(JalvirexInitializer.getInstance().getContext()).inflate(R.layout.login_dialog_list_text_item, null);
                            parent.addView(view);
                            TextView textView = (TextView) view.findViewById(com.jalvirex.android.loginlib.R.id.title);
                            // "nor" is a marker for the other-phone option; it gets fixed text
                            // and, unlike a real number, no loading dialog.
                            if (tel.equals("nor")) {
                                textView.setText("使用其他手机号登录");
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listDialog.dismiss();
                                        if (onOneKeyRegDialogListener != null)
                                            onOneKeyRegDialogListener.onClick(v, tel);
                                    }
                                });
                            } else {
                                textView.setText("使用" + maskAccount(tel) + "登录");
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listDialog.dismiss();
                                        // For a real number, the dialog is dismissed and loading
                                        // is shown before the listener receives the unmasked
                                        // number.
                                        showLoading("",true);
                                        if (onOneKeyRegDialogListener != null)
                                            onOneKeyRegDialogListener.onClick(v, tel);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Strings of length 8 or more keep the first and last four characters, so "13812345678"
     * becomes "1381****5678". Lengths 6 and 7 keep three on each side, so "1234567" becomes
     * "123****567". Shorter or empty strings are returned unchanged.
     */
    private String maskAccount(String account){

        if(!TextUtils.isEmpty(account) && account.length() >= 8){// 四位取中间
            return account.substring(0,4)+"****"+account.substring((account.length() - 4),account.length());
        }else if(!TextUtils.isEmpty(account) && account.length() >= 6){// 三位取中间
            return account.substring(0,3)+"****"+account.substring((account.length() - 3),account.length());
        }
        return account;
    }


    /**
     * 显示等待进度条控制
     * @param content 如果传空默认为加载中
     */
    @Override
    public void showLoading(String content, boolean isWantProgressbar) {
        Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
        // Without a FragmentActivity there is no fragment manager to host the dialog, so the call
        // is a no-op.
        if(!(curActivity instanceof FragmentActivity))
            return;
        FragmentActivity activity = (FragmentActivity) curActivity;
        if(loadingDialog == null){
            loadingDialog = new TkLoadProgressDialog();
        }
        if(loadingDialog == null)
            return;
        // The progress bar is shown only when isWantProgressbar is true; otherwise it is removed
        // from layout with GONE.
        loadingDialog.setProgressBarVisibility(isWantProgressbar?View.VISIBLE:View.GONE);
        // A null or empty content falls back to the default loading text.
        if(!TextUtils.isEmpty(content)){
            loadingDialog.setLoadingText(content);
        }else{
            loadingDialog.setLoadingText("加载中...");
        }
        loadingDialog.show(activity.getSupportFragmentManager(),"StandardLoginExhibitionPage");
    }

    @Override
    public void closeLoading() {
        // Before any showLoading there is no dialog, so nothing is dismissed.
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * 跳转退登界面
     */
    @Override
    public void goLogoutCleanPage() {
        // The current Activity must be non-null; no parameters are passed to the logout screen.
        Activity activity = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = new Intent(activity, LogoutActivity.class);
        activity.startActivity(intent);
    }
}

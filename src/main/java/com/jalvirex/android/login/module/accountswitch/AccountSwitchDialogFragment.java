/*
 * Bottom dialog that lists the switchable accounts for one account type and channel and lets the
 * user switch to one, add an account, log out, or open face login. After the views are bound in
 * convertView, applyWindowParams reads the arguments, derives the title, tags param with
 * page_type, loads the list into AccountSwitchAdapter and sends row taps to doSwitchAccount. That
 * method either starts face login or hands the account to TKLoginManager.switchAccount. Switching,
 * adding, a confirmed logout and opening face login each end in dismiss, whose callback reaches
 * the registered OnDismissListener.
 */
package com.jalvirex.android.login.module.accountswitch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.module.thirdparty.face.protocol.FaceProtocolActivity;
import com.jalvirex.android.loginlib.Constant;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginConfigHelper;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;
import com.jalvirex.android.loginlib.data.bean.SwitchAccount;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.framework.support.dialog.BaseNiceDialog;
import com.jalvirex.framework.support.dialog.TkNormalDialog;
import com.jalvirex.framework.support.dialog.ViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换账号Fragment：如果title为空，则使用默认的标题。
 * 权限互斥切换功能，通过配置项 "accountSwitchType" 控制：为 1 时互斥，切换前先退出当前登录的账号。
 */

public class AccountSwitchDialogFragment extends BaseNiceDialog {


    /**
     * Argument keys read by applyWindowParams; when the title key is missing or empty, a title is
     * derived from the page options instead.
     */
    public static final String KEY_DIALOG_TITLE = "switch_account_dialog_title";
    public static final String KEY_TYPE = "switch_account_type";
    public static final String KEY_MODULE_NAME = "switch_account_module_name";

    /**
     * Keys for the JSON param passed on to the switch and login calls, the account type code, and
     * the channel, which becomes global when its key is absent from a supplied bundle.
     */
    public static final String KEY_PARAM = "switch_account_param";
    public static final String KEY_ACCOUNT_TYPE = "switch_account_account_type";
    public static final String KEY_CHANNEL = "switch_account_channel";


    /**
     * Set in convertView and released in onDestroyView; it stays null if the view was never bound,
     * hence the null check there.
     */
    Unbinder unbinder;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.recy_account_list)
    RecyclerView mRecyAccountList;
    @BindView(R2.id.view_line)
    View mViewLine;
    @BindView(R2.id.tv_logout)
    TextView mTvLogout;
    @BindView(R2.id.view_line2)
    View mViewLine2;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;
    @BindView(R2.id.tv_open_face)
    TextView mTvOpenFace;

    /**
     * Single listener, replaced by each setOnDismissListener call and invoked from onDismiss.
     */
    private OnDismissListener dismissListener;
    /**
     * These are the values used when no arguments bundle exists; channel then stays empty, because
     * the global default applies only when a bundle is present.
     */
    private String accountType = "";
    private String channel = "";
    private String moduleName = "";
    private String param = "";
    /**
     * Null until applyWindowParams runs with a bundle; there an empty value triggers the
     * page-options lookup.
     */
    private String title;
    private int position;


    /**
     * The instance carries no arguments bundle, so the KEY_ values must be set on it separately
     * for applyWindowParams to find them.
     */
    public static AccountSwitchDialogFragment createDialogFragment() {
        return new AccountSwitchDialogFragment();
    }


    /**
     * Sets outside-tap cancelling, bottom placement and the animation style in the constructor, so
     * they are in place before any show call.
     */
    public AccountSwitchDialogFragment() {
        setOutCancel(true);
        setShowBottom(true);
        setAnimStyle(R.style.login_security_setting_anim);
    }


    @Override
    public int intLayoutId() {
        return R.layout.login_dialog_fragment_account_switch;
    }


    /**
     * Binding must come first, because applyWindowParams writes to the title, list, logout and
     * face views.
     */
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        unbinder = ButterKnife.bind(this, holder.getConvertView());
        applyWindowParams();
    }

    private void applyWindowParams() {
        Bundle bundle = this.getArguments();
        // Without a bundle the else branch only logs, and setup continues with the field defaults.
        if (bundle != null) {
            //功能模块名
            moduleName = bundle.getString(KEY_MODULE_NAME, "");
            //功能参数
            param = bundle.getString(KEY_PARAM, "");
            accountType = bundle.getString(KEY_ACCOUNT_TYPE, "");
            // A supplied bundle without a channel key yields global, not the empty field default.
            channel = bundle.getString(KEY_CHANNEL, "global");
            title = bundle.getString(KEY_DIALOG_TITLE, "");
            //切换账号的标题
            if (TextUtils.isEmpty(title)) {
                PageOptions pageOptions = TKLogin.getInstance().getPageOptions();
                PageOptions.AcctTypeOption acctTypeOption = pageOptions.getAcctTypeOption();
                if ("A".equals(accountType)) {
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> fundAcctTypes = acctTypeOption.getFundAcctTypes();
                    if (fundAcctTypes != null && fundAcctTypes.size() > 0) {
                        PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo = fundAcctTypes.get(0);
                        // The first entry counts only if CODE_GROUP_MAP maps its acctType back to
                        // the same letter; otherwise the title stays empty.
                        if (accountType.equals(Constant.CODE_GROUP_MAP.get(acctTypeInfo.getAcctType()))) {
                            title = "选择" + acctTypeInfo.getDescription();
                        }
                    }
                } else if ("B".equals(accountType)) {

                    List<PageOptions.AcctTypeOption.AcctTypeInfo> creditAcctTypes = acctTypeOption.getCreditAcctTypes();
                    if (creditAcctTypes != null && creditAcctTypes.size() > 0) {
                        PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo = creditAcctTypes.get(0);
                        if (accountType.equals(Constant.CODE_GROUP_MAP.get(acctTypeInfo.getAcctType()))) {
                            title = "选择" + acctTypeInfo.getDescription();
                        }
                    }
                } else if ("C".equals(accountType)) {
                    List<PageOptions.AcctTypeOption.AcctTypeInfo> optionAcctTypes = acctTypeOption.getOptionAcctTypes();
                    if (optionAcctTypes != null && optionAcctTypes.size() > 0) {
                        PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo = optionAcctTypes.get(0);
                        if (accountType.equals(Constant.CODE_GROUP_MAP.get(acctTypeInfo.getAcctType()))) {
                            title = "选择" + acctTypeInfo.getDescription();
                        }
                    }
                }
            }
            // An empty title leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            if (param != null) {
                try {
                    // A JSON object param gains page_type "1", e.g. {"a":1} becomes an object
                    // holding both a and page_type; that tagged string is what switch and login
                    // calls receive.
                    JSONObject jsonObject = new JSONObject(param);
                    jsonObject.put("page_type", "1");
                    param = jsonObject.toString();
                } catch (JSONException e) {
                    // A param that is not a JSON object, including the empty default, is kept
                    // unchanged.
                    e.printStackTrace();
                }
            }


        } else {
            Log.d("调用切换账户页面错误", new RuntimeException("请检查切换账号跳转参数是否正确"));
        }
        // The list is loaded even without a bundle, using whatever account type and channel are
        // set at this point.
        List<SwitchAccount> acctValue = TKLoginManager.getInstance().getSwitchAccountList(accountType, channel);

        final AccountSwitchAdapter adapter = new AccountSwitchAdapter(getContext(), accountType);
        adapter.setDataList(acctValue);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyAccountList.setLayoutManager(linearLayoutManager);
        mRecyAccountList.setAdapter(adapter);
        //如果绑定账号超过4条，设置recyclerview为200dp的高度，超过200后recyclerview内容将滚动
        if (acctValue != null && acctValue.size() > 4) {
            ViewGroup.LayoutParams params = mRecyAccountList.getLayoutParams();
            // A view without layout params gets new ones; the height is assigned on both paths.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtil.dpToPx(getContext(), 200));
            }
            params.height = (int) ScreenUtil.dpToPx(getContext(), 200);
            mRecyAccountList.setLayoutParams(params);
        }


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final RecyclerView.ViewHolder holder, int position) {
                //处理切换账号的动作
                final SwitchAccount switchAccount = adapter.getDataList().get(position);
                String tradeType = "";
                LoginParam loginParam = TKLogin.getInstance().getLoginParam();
                // tradeType becomes trade only when the login param's auto_allow_branch is the
                // string true; otherwise it stays empty.
                if (loginParam != null && "true".equals(loginParam.getAuto_allow_branch())) {
                    tradeType = "trade";
                }
                // The login type is 1 followed by the account type, e.g. 1A for type A. Tapping
                // the account that is already logged in, matched on both type and value, just
                // closes the dialog.
                AccountLoginInfo accountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + accountType, tradeType);
                if (accountLoginInfo != null && switchAccount.getAcct_type().equals(accountLoginInfo.getAcct_type())
                        && switchAccount.getAcct_value().equals(accountLoginInfo.getAcct_value())) {
                    dismiss();
                    return;
                }
                // Effectively final copy of tradeType for the confirm listener below.
                final String branchCopy = tradeType;
                // With accountSwitchType set to 1, a logged-in account must be logged out before
                // switching. When nobody is logged in, or with any other setting, the switch
                // happens directly.
                if ("1".equals(TKLoginConfigManager.getInstance().getItemConfigValue("accountSwitchType"))) {
                    if (!TKLogin.getInstance().isLogin("1", accountType, tradeType)) {
                        doSwitchAccount(holder, switchAccount, tradeType);
                    } else {
                        // Confirming logs out the current account type and then switches;
                        // declining leaves this dialog open and nothing logged out.
                        MessageDialogFragment dialogFragment =  new MessageDialogFragment();
                        dialogFragment.setContentText("切换账号将先退出当前登录的资金账号");
                        dialogFragment.setCancelVisiable(true);
                        dialogFragment.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
                            @Override
                            public void onClickConfirm() {
                                TKLogin.getInstance().logout("1", accountType, "");
                                doSwitchAccount(holder, switchAccount, branchCopy);
                            }
                        });
                        dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "logoutTip");
                    }

                } else {
                    doSwitchAccount(holder, switchAccount, tradeType);
                }


            }

        });

        // The logout entry and its divider show only while logged in for this account type and
        // channel.
        boolean isLogin = TKLogin.getInstance().isLogin("1", accountType, channel);
        //已登录时显示退出入口
        if (isLogin) {
            mTvLogout.setVisibility(View.VISIBLE);
            mViewLine2.setVisibility(View.VISIBLE);
        } else {
            mTvLogout.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
        }
        //当前功能类型是否支持人脸开通,并且支持人脸模块列表
        if (TKLoginConfigHelper.isFacceSupportAccountType(accountType) && TKLogin.getInstance().getLoginParam() != null && TKLoginConfigHelper.isFaceSupportModule(TKLogin.getInstance().getLoginParam().getModuleName())) {
            //当前是否开通了人脸
            boolean hasOpenFaceLogin = FaceHelper.getInstance().hasOpenFaceLogin();
            if (!hasOpenFaceLogin) {
                mTvOpenFace.setVisibility(View.VISIBLE);
            } else {
                mTvOpenFace.setVisibility(View.GONE);
            }
        } else {
            mTvOpenFace.setVisibility(View.GONE);
        }


    }

    /**
     * Takes the face login path only when all three hold: the holder is the list library's
     * ViewHolder, the account is not already in the login account list, and its row's face badge,
     * set visible by AccountSwitchAdapter, is showing.
     */
    private void doSwitchAccount(RecyclerView.ViewHolder holder, SwitchAccount switchAccount, String tradeType) {
        if (holder instanceof com.jalvirex.android.recyclerviewlib.base.ViewHolder
                && !TKLoginManager.getInstance().isInLoginAccountList(accountType, tradeType, switchAccount.getAcct_value())
                && ((com.jalvirex.android.recyclerviewlib.base.ViewHolder) holder).getView(R.id.tv_face).getVisibility() == View.VISIBLE) {
            JSONArray featureInfo = null;
            try {
                // feature_info is expected to be a JSON array; if parsing fails, featureInfo stays
                // null and the defaults below are used.
                featureInfo = new JSONArray(switchAccount.getFeature_info());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String idCode = "";
            // The defaults are an empty id code and password mode 0, kept when the array is empty
            // or its first element is not an object.
            String pwdMode = "0";
            if (featureInfo != null && featureInfo.length() > 0) {
                JSONObject objs = featureInfo.optJSONObject(0);
                if (objs != null) {

                    idCode = objs.optString("id_code");
                    try {
                        // getString throws when feature_pwd_mode is missing, which leaves pwdMode
                        // at 0.
                        pwdMode = objs.getString("feature_pwd_mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            //未绑定账号并且支持人脸登录
            FaceHelper.getInstance().startFaceLogin(1, accountType, switchAccount.getAcct_type(), switchAccount.getAcct_value(), idCode, switchAccount.getClient_name(),Integer.parseInt(pwdMode),null);
            dismiss();
        } else {
            // Every other case, including a row whose face badge is hidden, switches through
            // TKLoginManager with the page_type-tagged param.
            TKLoginManager.getInstance().switchAccount(accountType, channel, moduleName, param, switchAccount);
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the listener sees a dialog that is already dismissed; for
        // AccountSwitchActivity, this is where it finishes.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings after the view is gone; the null check covers a view that was
        // never bound.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        // Closing without action still reaches the dismiss listener.
        dismiss();
    }

    @OnClick(R2.id.tv_logout)
    public void onMTvLogoutClicked() {
        // Logs out only after confirmation; the left button's listener takes no action.
        TkNormalDialog.with()
                .setTitleTextVisibility(View.GONE)
                .setContentText("确认退出当前所有账户?")
                .setRightBtnTextOrColor("确定",getResources().getColor(R.color.login_text_theme))
                .setLeftBtnTextOrColor("取消",getResources().getColor(R.color.login_select_dialog_cancel_text_color))
                .setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs out with an empty third argument, independent of the channel used
                        // for the login check.
                        TKLogin.getInstance().logout("1",accountType,"");
                        dismiss();
                    }
                })
                .setOnLeftBtnClickListener(new TkNormalDialog.OnLeftBtnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show(getFragmentManager(),"logoutAllAcc");

    }

    @OnClick(R2.id.tv_add)
    public void onMTvAddClicked() {
        // Starts a new login for the configured module with the page_type-tagged param, then
        // closes.
        TKLogin.getInstance().startLogin(JalvirexInitializer.getInstance().getContext(), moduleName, param);
        dismiss();
    }

    @OnClick(R2.id.tv_open_face)
    public void onMTvOpenFaceClicked() {
        // Opens the face protocol page for the account type only, with empty acct_type and
        // acct_value and face_login_type 0.
        Intent intent = new Intent(getContext(), FaceProtocolActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("acct_type", "");
        intent.putExtra("acct_value", "");
        intent.putExtra("face_login_type", 0);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if(!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * 对话框关闭事件
     */
    public interface OnDismissListener {
        /**
         * Called after the dialog is dismissed for any reason; AccountSwitchActivity uses it to
         * finish itself.
         */
        void onDismiss();
    }


    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }


}

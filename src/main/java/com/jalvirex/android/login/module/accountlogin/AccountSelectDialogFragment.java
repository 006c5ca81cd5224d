/*
 * Bottom dialog that lists accounts and lets the user pick one, remove one, or go to account
 * management. The caller builds it with newInstance, which stores the user type, account type and
 * list mode in the arguments. The caller must call setAccountList before the dialog's view is
 * built, because convertView hands that list to the adapter. Picking a row reports the type pair
 * and the account value to OnSelectedAccountListener and then dismisses the dialog. Deleting a row
 * asks TKLoginManager to remove the binding and, on success, reloads the list through
 * TKLoginManager.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.TKLoginHelper;
import com.jalvirex.android.login.view.LoginProgressDialog;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.dialog.BaseNiceDialog;
import com.jalvirex.framework.support.dialog.ViewHolder;

import java.util.List;

/**
 * 功能描述：多账号选择的Dialog
 */
public class AccountSelectDialogFragment extends BaseNiceDialog {
    /**
     * Argument keys written by newInstance and read back in applyWindowParams.
     */
    private static final String ARG_ACCOUNT_TYPE = "sso.account_type";
    private static final String ARG_ACCT_TYPE = "sso.acct_type";
    private static final String ARG_LISTMODE_TYPE = "sso.listmode_type";
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.recy)
    RecyclerView mRecy;
    /**
     * Rows on screen. Item clicks read from this list, so refreshAccountList replaces it together
     * with the adapter data to keep positions aligned.
     */
    List<AccountStatusBean> accountList;
    private AccountSelectDelAdapter adapter;
    private OnSelectedAccountListener selectedListener;
    private LoginProgressDialog progressDialog;
    Unbinder unbinder;

    public AccountSelectDialogFragment() {
        setOutCancel(true);
        setShowBottom(true);
        setAnimStyle(R.style.login_security_setting_anim);
    }

    @Override
    public int intLayoutId() {
        return R.layout.login_dialog_fragment_account_select;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Views must be bound before applyWindowParams, because that method configures mRecy.
        unbinder = ButterKnife.bind(this, holder.getConvertView());
        applyWindowParams();
    }

    public static AccountSelectDialogFragment newInstance(String type, String acctType, String listModeType) {

        AccountSelectDialogFragment fragment = new AccountSelectDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_TYPE, type);
        args.putString(ARG_ACCT_TYPE, acctType);
        args.putString(ARG_LISTMODE_TYPE, listModeType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAccountList(List<AccountStatusBean> list) {
        accountList = list;
    }

    private void applyWindowParams() {
        Bundle arguments = getArguments();
        final String accountType = arguments.getString(ARG_ACCOUNT_TYPE);
        final String acctType = arguments.getString(ARG_ACCT_TYPE);
        final String listMode = arguments.getString(ARG_LISTMODE_TYPE);
        // Mode "2" uses the alternate row layout, which matches the formatted display in
        // AccountSelectDelAdapter.
        if (listMode.equals("2")) {
            adapter = new AccountSelectDelAdapter(getContext(), R.layout.login_item_account_select_del1, listMode);
        } else {
            adapter = new AccountSelectDelAdapter(getContext(), R.layout.login_item_account_select_del, listMode);
        }
        adapter.setDataList(accountList);
        mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecy.setAdapter(adapter);
        progressDialog = new LoginProgressDialog();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (selectedListener != null) {
                    // The listener gets the argument values plus the tapped account value. The
                    // dialog closes whether or not a listener is set.
                    selectedListener.click(accountType, acctType, accountList.get(position).getAcct_value());
                }
                dismiss();
            }
        });

        adapter.setOnDeleteClcikListener(new AccountSelectDelAdapter.OnDeleteClickListener() {
            @Override
            public void click(String acct_value) {
                removeAccount(accountType, acctType, acct_value);
            }
        });
    }

    private void removeAccount(final String type, final String acctType, final String acct_value) {
        // The first argument is a fixed "1". refreshAccountList prefixes "1" to the same type when
        // reloading, so type "2" reloads with "12".
        TKLoginManager.getInstance().removeAccountBinding("1", type, acctType, acct_value).subscribe(new SSODisposableSubscriber<Boolean>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                dismissProgress();
                // On failure the list stays as it was, and the server's error text is shown.
                showToast(e.getError_info());
            }

            @Override
            public void onNext(Boolean bool) {
                dismissProgress();
                refreshAccountList(type, acctType);
            }
        });
    }

    private void refreshAccountList(String type, String acctType) {
        accountList = TKLoginManager.getInstance().getHistoryAndRelationAccountBeans("1" + type, acctType);
        adapter.setDataList(accountList);
        adapter.notifyDataSetChanged();

    }

    private void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void dismissProgress() {
        // progressDialog is created only in applyWindowParams, so it is null if this runs before
        // the view is built.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in convertView.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_cancel)
    public void onMTvCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void onMTvConfirmClicked() {
        // Dismisses the dialog first, then asks the message handler to open account management
        // with a null argument.
        dismiss();
        TKLoginHelper.getInstance().getMessageHandler().openAccountManager(null);
    }

    public void setOnSelectedAccountListener(OnSelectedAccountListener listener) {
        selectedListener = listener;
    }

    public interface OnSelectedAccountListener {
        void click(String acctTypeDe, String acctType, String account);
    }
}

/*
 * Binds AccountStatusBean rows into a layout chosen by the caller. The account value is shown
 * either as stored or through AccountTool.formatAccount, and deletions are passed to a listener by
 * account value.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.util.AccountTool;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class AccountSelectDelAdapter extends BaseRvAdapter<AccountStatusBean> {
    private OnDeleteClickListener deleteListener;
    /**
     * Display mode fixed in the constructor; only "2" selects the formatted value.
     */
    private String listMode;

    /**
     * layoutId lets the caller pair a row layout with the display mode.
     */
    public AccountSelectDelAdapter(Context context, int layoutId, String listMode) {
        super(context, layoutId);
        this.listMode = listMode;
    }

    @Override
    protected void convert(ViewHolder holder, final AccountStatusBean account, int position) {
        if (holder.getView(R.id.tv_account_name) != null) {//布局中可能没有账户姓名控件
            holder.setText(R.id.tv_account_name, account.getCust_name());
        }
        if (listMode.equals("2")) {
            // The second argument is the value's length minus six, so a 10-character value passes
            // 4.
            String formatAccount = AccountTool.formatAccount(account.getAcct_value(), account.getAcct_value().length() - 6);
            holder.setText(R.id.tv_account, formatAccount);
        } else {
            holder.setText(R.id.tv_account, account.getAcct_value());
        }

        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Passes the account value rather than the position, so the receiver can act
                    // on the right account even after the list is reloaded.
                    deleteListener.click(account.getAcct_value());
                }
            }
        });

    }

    public void setOnDeleteClcikListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        void click(String acct_value);
    }
}

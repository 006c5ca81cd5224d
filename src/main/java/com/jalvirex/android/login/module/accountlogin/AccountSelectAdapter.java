/*
 * Shows each account string in a login_item_account_select row and reports taps on the row's clear
 * icon to a listener, identified by row position.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.login.R;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class AccountSelectAdapter extends BaseRvAdapter<String> {
    private OnClearClickListener clearListener;

    public AccountSelectAdapter(Context context) {
        super(context, R.layout.login_item_account_select);
    }

    @Override
    protected void convert(ViewHolder holder, String accountList, final int position) {
        holder.setText(R.id.tv_account, accountList);
        holder.getView(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. If no listener is set,
                // the tap does nothing.
                if (clearListener != null) {
                    clearListener.onClick(position);
                }
            }
        });
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        clearListener = listener;
    }

    /**
     * The int passed to onClick is the row position taken from convert.
     */
    interface OnClearClickListener {
        void onClick(int id);
    }
}

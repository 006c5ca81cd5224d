/*
 * Lists the supported account types, one login_item_acct_type_select row each, showing the entry's
 * description in tv_type.
 */
package com.jalvirex.android.login.module.accountlogin;

import android.content.Context;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class AcctTypeSelectAdapter extends BaseRvAdapter<PageOptions.AcctTypeOption.AcctTypeInfo> {

    public AcctTypeSelectAdapter(Context context) {
        super(context, R.layout.login_item_acct_type_select);
    }

    @Override
    protected void convert(ViewHolder holder, PageOptions.AcctTypeOption.AcctTypeInfo accountStatusBean, int position) {
        // Only the description is bound, so the row shows no account type code.
        holder.setText(R.id.tv_type, accountStatusBean.getDescription());
    }

}

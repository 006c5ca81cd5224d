/*
 * Fills each login_item_fast_login row of the fast-login list from a FastLoginBean, setting its
 * description text and icon image.
 */
package com.jalvirex.android.login.module;

import android.content.Context;

import com.jalvirex.android.login.R;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class FastLoginAdapter extends BaseRvAdapter<FastLoginBean> {

    public FastLoginAdapter(Context context) {
        super(context, R.layout.login_item_fast_login);
    }

    @Override
    protected void convert(ViewHolder holder, FastLoginBean item, int position) {
        // Only description and icon are shown; the bean's name is not used in the row.
        holder.setText(R.id.description, item.getDescription())
                .setImageResource(R.id.iv_icon, item.getIcon());
    }
}

/*
 * Binds each MatchListInfo to a login_item_pre_page row, showing its match text and its prompt.
 */
package com.jalvirex.android.login.module.prepage;

import android.content.Context;
import android.text.TextUtils;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.data.bean.MatchListInfo;
import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class PrePageAdapter extends BaseRvAdapter<MatchListInfo> {


    public PrePageAdapter( Context context) {
        super( context, R.layout.login_item_pre_page);
    }

    @Override protected void convert(ViewHolder holder, MatchListInfo matchListInfo, int position) {
        holder.setText(R.id.tv_content, matchListInfo.getMatch_info())
                .setText(R.id.tv_go, matchListInfo.getPrompt());

        // The go icon is set both ways because rows are recycled, so a row with an empty or null
        // prompt hides an icon left over from an earlier item.
        if (!TextUtils.isEmpty(matchListInfo.getPrompt())) {
            holder.setVisible(R.id.iv_go, true);
        } else {
            holder.setVisible(R.id.iv_go, false);
        }

    }
}

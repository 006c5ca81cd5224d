/*
 * Grid adapter for the share sheet. Each cell, inflated from item_share_pop, shows a ShareBean's
 * icon as the image view's background and its name as text.
 */
package com.jalvirex.zhyt.android.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.ShareBean;

public class ShareDialogAdapter  extends BaseRvAdapter<ShareBean> {

    public ShareDialogAdapter( Context context ) {
        super ( context, R.layout.item_share_pop );
    }

    @Override
    protected void convert( ViewHolder holder, ShareBean item, int position ) {

        ImageView view = ( ImageView ) holder.getView ( R.id.iv_share_img );

        // The drawable is set as the background rather than the image source, so it is stretched
        // to the view's bounds.
        view.setBackground ( item.getShareImg () );
        holder.setText ( R.id.tv_share_name,item.getShareName () );
    }
}

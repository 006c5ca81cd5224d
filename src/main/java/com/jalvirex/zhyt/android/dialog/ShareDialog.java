/*
 * A full-width share sheet anchored to the bottom that lists three share targets in a four-column
 * grid. Views are bound with ButterKnife in onCreate, which runs on the first show, and the
 * adapter built there is read by the item click handler. Tapping a target passes its share type
 * string to CommonUtils.sendShareMessag and dismisses; the cancel text only dismisses. Dismissal
 * goes through the overridden dismiss, which unbinds the views.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.ShareBean;
import com.jalvirex.zhyt.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {


    private ShareDialogAdapter adapter;
    private Activity activity ;
    private Unbinder unbinder;

    @BindView(R.id.tv_share_cancel)
    TextView mTvShareCancel;
    @BindView(R.id.rcv_share_list)
    RecyclerView mRcvShareList;

    /**
     * Only stores the activity; the content and bindings wait for onCreate.
     */
    public ShareDialog( Activity activity ) {
        super ( activity, R.style.MyDialog );
        this.activity = activity ;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.pop_share );
        // Must follow setContentView so that the bound views exist.
        unbinder = ButterKnife.bind ( this );

        Window window = getWindow ( );
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height pin the sheet to the
        // bottom edge at full width.
        window.setGravity ( Gravity.BOTTOM );
        WindowManager.LayoutParams lp = window.getAttributes ( );
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes ( lp );
        setupShareList ( );
        bindItemClick ( );
    }

    private void bindItemClick( ) {
        // setupShareList must run first, because adapter is created there.
        adapter.setOnItemClickListener ( new MultiItemTypeAdapter.OnItemClickListener ( ) {


            @Override
            public void onItemClick( View view, RecyclerView.ViewHolder holder, int position ) {
                // position indexes the adapter's list, so the order built in setupShareList
                // decides which share type each cell sends.
                CommonUtils.sendShareMessag ( ( ( ShareBean ) adapter.getDataList ().get ( position ) ).getShareType () );
                dismiss ();
            }
        } );

    }

    /**
     * Every close path comes through here and unbinds the views; a later dismiss finds them
     * already unbound and skips unbind.
     */
    @Override
    public void dismiss( ) {
        super.dismiss ( );
        cleanPopState ( );
    }

    private void setupShareList( ) {
        // Four columns: the three entries fill one row and leave one cell empty.
        GridLayoutManager glm = new GridLayoutManager ( activity,4 );
        mRcvShareList.setLayoutManager ( glm );
        adapter = new  ShareDialogAdapter( activity );
        List<ShareBean> beanList = new ArrayList<> ( );
        // Each ShareBean holds a label, a share type string and an icon; an item tap passes the
        // type string on.
        beanList.add ( new ShareBean ( "微信好友","22",activity.getResources ().getDrawable ( R.mipmap.share_home_wechat )) );
        beanList.add ( new ShareBean ( "朋友圈","23",activity.getResources ().getDrawable ( R.mipmap.share_home_wechat_favorite )) );
        beanList.add ( new ShareBean ( "新浪微博","1",activity.getResources ().getDrawable ( R.mipmap.share_home_sina_weibo )) );
        adapter.setDataList ( beanList );
        mRcvShareList.setAdapter (  adapter);
    }


    @OnClick(R.id.tv_share_cancel)
    public void onShareCancel() {
        dismiss ();
    }

    /**
     * Nulling unbinder makes repeated calls harmless, since ButterKnife's unbind throws if it runs
     * twice on the same binding.
     */
    public void cleanPopState(){
        if (unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }

}

/*
 * Renders each UUMSAccountStatusBean as one row: a platform icon and name chosen from acct_type,
 * and a binding label whose text and colour come from the binding state. One delegate, registered
 * as view type 0, accepts every item. Taps on the label pass the row's bean to the listener set
 * through setOnClickRemoveRelationListener; with no listener set, taps do nothing.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.uumslogin.base.UUMSAccountStatusBean;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

public class UUMSAccountMgrAdapter extends MultiItemTypeAdapter<UUMSAccountStatusBean> {

    private OnClickRemoveRelationListener removeRelationListener;

    public UUMSAccountMgrAdapter( Context context ) {
        super( context );

        addItemViewDelegate( 0, new ItemViewDelegate<UUMSAccountStatusBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.login_item_uums_account_mgr_item;
            }

            @Override
            public boolean isForViewType( UUMSAccountStatusBean item, int position ) {
                return true;
            }

            @Override
            public void convert( ViewHolder holder, UUMSAccountStatusBean bean, int position ) {
                // acct_type must not be null, because switching on a null string throws
                // NullPointerException. Values other than "301", "302" and "304" leave the icon
                // and name unset by this call.
                String bindingValue = bean.getAcct_type();
                boolean isBinding = "1".equals( bean.getBindingState() );
                // For example, state "1" gives grey "已绑定", "0" gives red "未绑定", and any other
                // state, including null, gives an empty label in red.
                String removeBindingState = "";
                String removeBindingColor = "#DB4637";
                if ( isBinding ) {
                    removeBindingState = "已绑定";
                    removeBindingColor = "#666666";
                } else if ( "0".equals( bean.getBindingState() ) ) {
                    removeBindingState = "未绑定";

                }
                switch ( bindingValue ) {
                    case "301":
                        holder.setImageResource( R.id.iv_account_icon, R.mipmap.login_ic_weixin );
                        holder.setText( R.id.tv_account, "微信账号" );
                        break;
                    case "302":
                        holder.setImageResource( R.id.iv_account_icon, R.mipmap.login_ic_qq );
                        holder.setText( R.id.tv_account, "QQ账号" );
                        break;
                    case "304":
                        holder.setImageResource( R.id.iv_account_icon, R.mipmap.login_ic_weibo );
                        holder.setText( R.id.tv_account, "微博账号" );
                        break;
                    default:
                        break;
                }

                holder.setText( R.id.tv_remove, removeBindingState );
                holder.setTextColor( R.id.tv_remove, Color.parseColor( removeBindingColor ) );
                // A new listener is set on every bind and replaces the one on the reused view, so
                // a tap always reports the bean that row currently shows.
                holder.getView( R.id.tv_remove ).setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        if ( removeRelationListener != null ) {

                            removeRelationListener.clickRemoveRelation( bean );
                        }
                    }
                } );
            }

            @Override
            public View getItemViewLayout() {
                return null;

            }

        } );
    }

    /**
     * May be set after rows are bound, because the click handler reads the field only when a tap
     * happens.
     */
    public void setOnClickRemoveRelationListener( OnClickRemoveRelationListener removeRelationListener ) {
        this.removeRelationListener = removeRelationListener;
    }

    public interface OnClickRemoveRelationListener {
        void clickRemoveRelation( UUMSAccountStatusBean bean );
    }

}

/*
 * Shows the String passed to setData in a single text view inside the shared dialog frame, using
 * the base class's buttons and listener.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

public class ClearCacheDialog extends BaseDialog<String> {


    private TextView clearCacheView;

    public ClearCacheDialog( Activity activity ) {
        super ( activity );
    }

    @Override
    protected void bindContent( View contentView ) {
        // Runs from the base constructor; the field has no initializer, so this assignment
        // survives after super returns.
        clearCacheView = ( TextView ) contentView.findViewById ( R.id.tv_dialog_clear_cache );
    }

    @Override
    protected void bindData( ) {
        clearCacheView.setText ( data );
    }

    @Override
    protected int getLayoutId( ) {
        return R.layout.dialog_clear_cache;
    }

}

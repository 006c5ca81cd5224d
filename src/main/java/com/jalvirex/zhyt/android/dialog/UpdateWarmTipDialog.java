/*
 * Shows the String passed to setData as the body text of the shared dialog frame.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

public class UpdateWarmTipDialog extends BaseDialog<String> {

    private TextView warmTipView;

    public UpdateWarmTipDialog( Activity activity ) {
        super ( activity );
    }

    @Override
    protected void bindContent( View contentView ) {
        // Called from the base constructor before this class's fields are initialized; the field
        // has no initializer, so this assignment is kept.
        warmTipView = ( TextView ) contentView.findViewById ( R.id.tv_dialog_warm_tip_content );
    }

    @Override
    protected void bindData( ) {
        warmTipView.setText ( data );
    }

    @Override
    protected int getLayoutId( ) {
        return R.layout.dialog_update_warm_tip;
    }
}

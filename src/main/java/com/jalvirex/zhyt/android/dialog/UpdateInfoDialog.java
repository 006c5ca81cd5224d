/*
 * An upgrade notice on the shared frame that shows the VersionBaseInfo passed to setData. Its
 * version name is inserted into a string resource, and its description is rendered as HTML.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.framework.support.upgrade.VersionBaseInfo;
import com.jalvirex.zhyt.android.R;

public class UpdateInfoDialog extends BaseDialog<VersionBaseInfo> {

    private Context context;
    private TextView versionView;
    private TextView contentView;

    public UpdateInfoDialog( Activity activity ) {
        super ( activity );
        // context is assigned only after super returns, so it is still null while the base
        // constructor runs bindContent. Only bindData, called later from setData, uses it.
        this.context = activity;
    }

    @Override
    protected void bindContent( View contentView ) {
        versionView = ( TextView ) contentView.findViewById ( R.id.tv_dialog_update_version );
        // The parameter shadows the field, so this. is needed to reach the field.
        this.contentView = ( TextView ) contentView.findViewById ( R.id.tv_dialog_update_content );
    }

    @Override
    protected void bindData( ) {
        versionView.setText ( context.getString ( R.string.string_update_dialog_version , data.getVersion_name ( ) ) );
        contentView.setText ( Html.fromHtml ( data.getDescription ( ) ) );
    }

    @Override
    protected int getLayoutId( ) {
        return R.layout.dialog_info_upgrade;
    }
}

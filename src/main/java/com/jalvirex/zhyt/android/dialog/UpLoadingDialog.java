/*
 * A progress dialog that shows a message in a translucent box. The message can be set before the
 * view exists: show(String) stores it, and onCreate, which runs on the first show, copies it into
 * the text view. Later calls update the view directly. show(int) resolves a string resource and
 * then goes the same way.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

public class UpLoadingDialog extends Dialog {

    private String message;
    private TextView messageView;
    private Context context;

    public UpLoadingDialog( Context context ) {
        super ( context , R.style.loadingDialogStyle );
        this.context = context;
    }

    private UpLoadingDialog( Context context , int theme ) {
        super ( context , theme );
        this.context = context;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        this.setContentView ( R.layout.dialog_uploading );
        messageView = ( TextView ) findViewById ( R.id.tv );
        messageView.setText ( message );

        LinearLayout linearLayout = ( LinearLayout ) findViewById ( R.id.LinearLayout );
        Drawable background = linearLayout.getBackground ( );
        // Alpha runs from 0 to 255, so 210 leaves the background about 82% opaque.
        background.setAlpha ( 210 );
        // The back key dismisses this dialog, unlike the dialogs built on BaseDialog.
        setCancelable ( true );
    }

    public void show( String message ) {
        this.message = message;
        // messageView is null until onCreate has run; in that case the stored message is applied
        // there.
        if ( messageView != null ) {
            messageView.setText ( message );
        }
        show ( );
    }

    public void show( int resId ) {
        String message = context.getString ( resId );
        show ( message );
    }
}

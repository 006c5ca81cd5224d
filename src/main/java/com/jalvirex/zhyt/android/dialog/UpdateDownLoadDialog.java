/*
 * A download progress dialog on the shared frame: a size label and a progress bar that callers
 * update through onUpdateProgress, with no data passed through setData.
 */
package com.jalvirex.zhyt.android.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

public class UpdateDownLoadDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView sizeView;

    public UpdateDownLoadDialog( Activity activity ) {
        super ( activity );
    }

    @Override
    protected void bindContent( View contentView ) {
        sizeView = ( TextView ) contentView.findViewById ( R.id.tv_update_down_load_size );
        progressBar = ( ProgressBar ) contentView.findViewById ( R.id.pb_update_down_load_process );
    }

    @Override
    protected void bindData( ) {

    }

    /**
     * progress is measured against the bar's max: with max 100, progress 40 fills 40% of the bar.
     * Call setProgressBarMax first for any other scale, because the bar's default max is 100.
     */
    public void onUpdateProgress( String size , int progress ) {
        sizeView.setText ( size );
        progressBar.setProgress ( progress );
    }

    public void setProgressBarMax( int max ) {
        progressBar.setMax ( max );
    }

    @Override
    protected int getLayoutId( ) {
        return R.layout.dialog_update_down_load;
    }
}

/*
 * Activity base over the activity_base_dia_bar layout, binding a toolbar container, a back image,
 * a title text and two further text views. Unlike BaseBarActivity, its initViews, setListeners,
 * onUpdateTitle and onRightClick do nothing, so no back handler is attached and no title is set
 * here.
 */
package com.jalvirex.zhyt.android.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;

public class BaseBarDiaActivity extends BaseActivity {
    @BindView(R.id.tb_toolbar)
    protected RelativeLayout tbToolbar;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.tv_toolbar_title)
    protected TextView tvToolbarTitle;
    @BindView(R.id.short_line)
    protected TextView shortLine;
    @BindView(R.id.short_face)
    protected TextView shortFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    /**
     * Ignores the name argument; override it to show a title.
     */
    public void onUpdateTitle(String name) {
    }

    @Override
    protected void setListeners() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_dia_bar;
    }

    protected void onRightClick() {

    }
}

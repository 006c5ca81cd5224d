/*
 * Concrete activity base that shows a toolbar layout with a back icon, a title and a right-hand
 * text action. The back icon finishes the activity, and the right text calls onRightClick, which
 * subclasses override. Its views are bound through the inherited ButterKnife step, so they are
 * ready by the time initViews and setListeners run.
 */
package com.jalvirex.zhyt.android.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;

public class BaseBarActivity extends BaseActivity {
    @BindView(R.id.tb_toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.tv_toolbar_title)
    protected TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    protected TextView mTvToolbarRight;
    @BindView(R.id.fl_activity_base_bar_container)
    protected FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        mToolbar.setNavigationIcon(R.mipmap.icon_bar_back);
    }

    /**
     * Sets the toolbar title text; it works only after onCreate has bound mToolbarTitle.
     */
    public void onUpdateTitle(String name) {
        mToolbarTitle.setText(name);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    protected void setListeners() {
        mToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        mTvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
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
        return R.layout.activity_base_bar;
    }

    /**
     * Empty hook for a tap on the right toolbar text; override it to act on that tap.
     */
    protected void onRightClick() {

    }
}

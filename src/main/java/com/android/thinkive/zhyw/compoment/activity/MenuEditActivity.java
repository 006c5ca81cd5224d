/*
 * Hosts a single MenuEditFragment in the fl_container frame and forwards the back key to it.
 * onCreate sets the layout, then runs findViews and initViews; initViews first looks for a
 * fragment already in the container, as after recreation, and only creates and commits a new one
 * when none is found.
 */
package com.android.thinkive.zhyw.compoment.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.zhyw.compoment.R;
import com.android.thinkive.zhyw.compoment.fragments.MenuEditFragment;

public class MenuEditActivity extends TKFragmentActivity {

    private MenuEditFragment editFragment;

    private FrameLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_edit);
        findViews();
        initViews();
    }

    @Override
    protected void findViews() {
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        editFragment = (MenuEditFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (editFragment == null) {
            editFragment = new MenuEditFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,editFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this method does not finish the activity itself; with no
        // fragment the back key does nothing.
        if (this.editFragment != null)
            editFragment.onBackPressed();
    }

    @Override
    protected void setListeners() {

    }
}

/*
 * Gives subclasses a fragment host with one container. onCreate makes the status bar transparent
 * and inflates the container layout, and the helpers add, show, hide and look up fragments inside
 * fl_container. A back press first dismisses a showing framework keyboard and only otherwise runs
 * normal back handling. Skin resources come from the shared SkinCompatResources instance.
 */
package com.jalvirex.android.login.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.tool.StatusBarHelper;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * 需要显示Fragment的父类Activity，其中管理各种常用的内容
 */
public abstract class SSOBaseActivity extends TKFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式通知栏效果
        StatusBarHelper.transparencyBar(this);
        // Must come after super.onCreate, and getContainerFragment and the add helpers depend on
        // fl_container from this layout.
        setContentView(R.layout.login_activity_login_container);
    }

    protected Fragment getContainerFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void addFragment(Fragment fragment) {
        // Skips a fragment that is already added, because adding the same instance twice makes the
        // fragment manager throw.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }
    }

    protected void addFragmentWithTag(Fragment fragment, String tag) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment, tag)
                    .commit();
        }
    }

    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .show(fragment)
                .commit();
    }

    protected void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .hide(fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // getInstance is null-checked first, so back still works when no framework keyboard
        // exists. One press closes a showing keyboard and a second press goes back.
        if (KeyboardManager.getInstance() != null && KeyboardManager.getInstance().isShowing()) {
            KeyboardManager.getInstance().dismiss();
        } else {
            super.onBackPressed();
        }
    }

    protected SkinCompatResources getSkinResources() {
        return SkinCompatResources.getInstance();
    }
}

/*
 * Shows a web fragment inside the bar activity's container. The fragment is chosen by the
 * fragmentKey extra, and the titleKey extra gives the toolbar title; when that extra is missing or
 * empty, the whole toolbar is hidden.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.manager.WebFragmentManager;
import com.jalvirex.zhyt.android.ui.fragment.WebCacheFragment;

/**
 * 通用网页Activity
 */
@Route(path = "/activity/common_web")
public class CommWebActivity extends BaseBarActivity {
    /**
     * Extra keys that callers put in the intent; both are read in initViews.
     */
    public static final String FRAGMENT_KEY = "fragmentKey";
    public static final String TITLE_KEY = "titleKey";


    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        // Assumes the activity was started with extras; getExtras() returns null otherwise.
        String fragmentKey = bundle.getString(FRAGMENT_KEY);
        String title = bundle.getString(TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            mToolbar.setVisibility(View.GONE);
        } else {
            mToolbarTitle.setText(title);
        }
        // The fragment is looked up in WebFragmentManager by key instead of being created here. If
        // the commit throws, the stack trace is printed and the activity closes.
        WebCacheFragment fragment = WebFragmentManager.getInstance().getCacheFragment(fragmentKey);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}

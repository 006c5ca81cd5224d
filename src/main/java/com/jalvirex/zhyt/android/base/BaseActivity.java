/*
 * Abstract activity base that fixes the startup order for subclasses. It sets the layout from
 * getLayoutId(), binds annotated views with ButterKnife, then runs initViews, initExtra, initData
 * and setListeners in that order. It releases the bindings in onDestroy.
 */
package com.jalvirex.zhyt.android.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.thinkive.framework.compatible.TKFragmentActivity;

/**
 * description :  继承者需要自起toolbar
 * <p>
 */

public abstract class BaseActivity extends TKFragmentActivity {

    protected final String className = this.getClass().getSimpleName();
    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before binding, because ButterKnife looks up views in the
        // activity's current layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();
        initExtra();
        initData();
        setListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract void initExtra();

    protected abstract int getLayoutId();

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initData() {

    }


    @Override
    protected void setListeners() {

    }
}

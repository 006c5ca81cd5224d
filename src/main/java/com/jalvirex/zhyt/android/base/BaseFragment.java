/*
 * Abstract fragment base that inflates getLayoutId() once, binds its views with ButterKnife, and
 * then runs initBeforeViews, initViews, initData and setListeners in order once the view exists.
 * The inflated root is cached in rootView and returned on later onCreateView calls, and the
 * binding is released only in onDestroy.
 */
package com.jalvirex.zhyt.android.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.thinkive.framework.compatible.TKFragment;

public abstract class BaseFragment extends TKFragment {
    protected View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the root view is inflated and bound only once and reused afterwards
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run on every onViewCreated, including when the cached rootView is handed
        // back, so they may run more than once per instance.
        initBeforeViews();
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    protected abstract int getLayoutId();

    protected void initBeforeViews() {

    }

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

/*
 * Lazy-loading base for the pages of the main-funds pager. onCreateView runs a fixed order
 * (restore state, inflate once, find views, create objects, set up views, attach listeners), then
 * marks the page created and calls lazyLoad. Visibility from setUserVisibleHint and the
 * onResume/onPause lifecycle are combined through the isCreate and isVisible flags into
 * fragmentOnResume and fragmentOnPause calls. The context captured at attach is what getContext
 * returns until onDestroy clears it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;

public abstract class BaseMainFundsFragment extends TKFragment implements IBaseFragment {

    protected View root = null;
    protected boolean isCreate = false;
    protected boolean isVisible = false;
    protected boolean isInitDate = false;

    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * ①.加载布局
     * ②.底层初始化对象
     * ③.表层初始化对象
     * ④.初始化控件
     * ⑤.设置监听
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        onGetSaveInstanceState(savedInstanceState);

        // The inflated root is kept across calls, so a second onCreateView reuses the same view
        // while findViews and the later steps run again.
        if (root == null) {
            root = inflater.inflate(obtainLayoutId(), container, false);
        }

        findViews();

        initObject();
        initViews();

        setListeners();

        // Set only after setup, because setUserVisibleHint can arrive before the view exists and
        // lazyLoad and the resume hook must not touch views too early.
        isCreate = true;
        lazyLoad();

        return root;
    }

    public void onGetSaveInstanceState(Bundle savedInstanceState) {

    }

    public abstract void initObject();

    @Override
    protected void initData() {
        // Subclasses call super.initData so this flag records that the first load happened;
        // lazyLoad checks it.
        isInitDate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    public void onVisible() {
        lazyLoad();
        if(isCreate){
            fragmentOnResume();
        }

    }

    public abstract void lazyLoad();

    public void onInvisible() {
        if(isCreate){
            fragmentOnPause();
        }
    }
    public abstract int obtainLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        // Resume needs both created and visible, while onPause only needs created, so a hidden
        // page still gets the pause call.
        if (isCreate && isVisible) {
            fragmentOnResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (isCreate){
            fragmentOnPause();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context already set by onAttach(Activity) instead of replacing it.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this getContext returns null even though it is marked NonNull.
        mContext = null;
    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }
}

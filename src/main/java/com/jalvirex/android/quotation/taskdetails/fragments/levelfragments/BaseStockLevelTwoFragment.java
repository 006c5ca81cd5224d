/*
 * Builds the shared lazy-loading base for the level-two pages. onCreateView inflates the layout
 * once through a skin-aware inflater and keeps it in root for reuse. Visibility-hint changes call
 * onVisible or onInvisible. These trigger lazyLoad and the fragmentOnResume / fragmentOnPause
 * hooks, but the hooks fire only after a subclass sets isPrepared. onResume resumes only when the
 * fragment is both prepared and visible, while onPause pauses whenever it is prepared.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drateto.core.network.NetworkManager;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.BaseStockDetailFragment;
import com.jalvirex.skin.content.SkinLayoutInflaterHelper;

public abstract class BaseStockLevelTwoFragment extends BaseStockDetailFragment implements NetworkManager.IPush {
    /**
     * Display mode that subclasses read; 1 by default, set by their factory methods.
     */
    protected int delegate = 1;
    protected float mYesterdayClose = -1;
    //标志位 标志Fragment是否可见
    protected boolean isVisible  = false;
    //是否与View建立起映射关系
    protected boolean isPrepared = false;
    //是否初始化完成
    protected boolean isInitDate = false;
    protected int tagNumber = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (skinLayoutInflaterHelper == null) {
            skinLayoutInflaterHelper = new SkinLayoutInflaterHelper(mActivity);
        }
        // Registration runs on every call, even when a cached root is returned below.
        skinLayoutInflaterHelper.createLayoutInflater().setFactory().register();
        if (root == null) {
            root = skinLayoutInflaterHelper.getLayoutInflater().inflate(obtainLayoutId(), container, false);
        }
        isOnCreated = true;
        return root;
    }

    public abstract int obtainLayoutId();

    @Override
    protected void initData() {
        // Marks loading as done so subclasses can check it and load only once.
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
        if (isPrepared) {
            fragmentOnResume();
        }
    }

    public void onInvisible() {
        if (isPrepared) {
            fragmentOnPause();
        }
    }

    public abstract void lazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        // Pager fragments can be resumed while off screen, so visibility is checked as well as
        // readiness.
        if (isPrepared && isVisible) {
            fragmentOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPrepared) {
            fragmentOnPause();
        }
    }
}

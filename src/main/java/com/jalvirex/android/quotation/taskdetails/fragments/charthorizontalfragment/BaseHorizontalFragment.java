/*
 * Base for landscape detail fragments. It keeps one root view across onCreateView calls and queues
 * the setup steps findViews, initObject, initViews, initData and setListeners, in that order, on
 * the framework handler. It also saves serviceType into the instance state under the key that
 * subclasses read back.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;

/**
 * 横屏详情基类
 */

public abstract class BaseHorizontalFragment extends BaseTkDetailFragment {

    protected int serviceType = -1;
    protected Bundle savedInstanceState;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for subclasses' initObject, which reads the saved serviceType from it. It is null
        // on a first creation.
        this.savedInstanceState = savedInstanceState;
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // The setup is posted rather than run inline, so isCreated is set and root is returned
        // before findViews runs. The later steps rely on the views being found first.
        JalvirexInitializer.getInstance().getHandler().post(() -> {
            findViews();
            initObject();
            initViews();
            initData();
            setListeners();
        });
        isCreated = true;
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the same key that DetailHorizontalLineFragment.initObject reads back, so the
        // chosen chart period survives recreation.
        outState.putInt("serviceType", serviceType);
    }

    @Override
    public void preLoading() {
        // initObject can therefore run twice, once here and once in the posted setup, so
        // subclasses must tolerate repeats.
        initObject();
    }

    @Override
    public void initObject() {
        initBundle();
    }
}

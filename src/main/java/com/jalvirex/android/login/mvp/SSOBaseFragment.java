/*
 * Base fragment that stores the host Activity from onAttach in a field for subclasses and ignores
 * null argument bundles.
 */
package com.jalvirex.android.login.mvp;

import android.app.Activity;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * 自定义基类Fragment
 */
public abstract class SSOBaseFragment extends TKFragment {

    /** 显示Fragment的Activity */
    protected Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 为null的参数不会被设置
     */
    @Override
    public void setArguments(Bundle args) {
        // A null bundle leaves any earlier arguments in place instead of clearing them.
        if(args!=null){
            super.setArguments(args);
        }
    }

    protected SkinCompatResources getSkinResources() {
        return SkinCompatResources.getInstance();
    }

}

/*
 * Reads the stored default-module index from preferences, turns it into a display label and passes
 * that label to the view.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.contracts.ISystemSetContract;

public class SystemSetPrensenterImpl extends BasePresenter<ISystemSetContract.SystemSetView> implements ISystemSetContract.SystemSetPresenter {

    private Context context;
    public SystemSetPrensenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void doGetDefaultModule() {
        // If the key has never been stored the index is 0, so the first label is used.
        int curDefault = PreferencesUtil.getInt(context, "cache_default_module", 0);
        // This label is kept for any index outside 0 to 3; for example, a stored 5 falls through
        // the switch and shows this text.
        String curModuleName = "默认设置";
        switch (curDefault) {
            case 0:
                curModuleName = "首页";
                break;
            case 1:
                curModuleName = "行情";
                break;
            case 2:
                curModuleName = "自选";
                break;
            case 3:
                curModuleName = "机会";
                break;
        }
        getMvpView().onGetDefaultModule(curModuleName);
    }
}

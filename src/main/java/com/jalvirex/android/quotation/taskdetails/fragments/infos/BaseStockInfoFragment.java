/*
 * Base for the stock info fragments: initObject only unpacks the bundle, preLoading runs it, and
 * showData and setIndexConstStockVisibility do nothing unless overridden.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;

public abstract class BaseStockInfoFragment extends BaseTkDetailFragment {
    @Override public void initObject(){
        initBundle();
    }

    @Override
    public void preLoading() {
        initObject();
    }

    public void showData(Object mObject) {

    }

    public void setIndexConstStockVisibility(int visibility){};
}

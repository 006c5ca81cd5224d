package com.velbedex.witinvest.securityedge.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * View and model interfaces of the security edge stock list page.
 */
public interface SecurityEdgeContract {

    /**
     * Implemented by the list page; gives the host activity and the search keyword, and lets the
     * date be shown.
     */
    interface SecurityEdgeView extends IView {
        Activity getHostActivity();

        String getKeyword();

        void setDate(int date);
    }

    interface StockListModel extends IModel {

        /**
         * Emits one response that wraps the whole list for the request.
         */
        Observable<BaseResponse<List<ResStockInfo>>> fetchStockList(ReqStockList reqStockList);

    }


}

package com.velbedex.quantity_nugget.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the stock list. The view supplies the keyword, tab type, sort order and sort field
 * for the list request.
 */
public interface QnStocksContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View2 extends IView {
        Activity getHostActivity();

        String getKeyword();

        int getTabType();

        String getSortOrder();

        String getSortField();
    }

    interface Model extends IModel {
        /**
         * Returns the raw response stream. Subscribing and error handling are left to the caller.
         */
        Observable<BaseResponse<List<ResQNStock>>> fetchStockList(ReqStockList reqStockList);
    }
}

/*
 * Declares the MVP view and model interfaces; HIStocksModel implements the model side. The view
 * exposes load-more indicators, its own and its host Activity, and a tab type; the model returns
 * the ResTodayHarden list for a ReqTodayHarden as an Observable of BaseResponse.
 */
package com.velbedex.harden_decode.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.harden_decode.mvp.model.entity.ReqTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

public interface HIStocksContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface HIStocksContractView extends IView {
        void showLoadingMore();

        void hideLoadingMore();

        Activity getActivity();

        Activity getHostActivity();

        int getTabType();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface HIStocksContractModel extends IModel {
        Observable<BaseResponse<List<ResTodayHarden>>> requestTodayHarden(@Body ReqTodayHarden reqTodayHarden);
    }
}

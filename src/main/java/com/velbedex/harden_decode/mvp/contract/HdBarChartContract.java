/*
 * Declares the bar chart view and model interfaces. The view only supplies a Context;
 * HdBarChartModel implements the model, which fetches a ResYestodayHarden and adapts one
 * ResUpDownStat into the UpDownStatModel the chart is built from.
 */
package com.velbedex.harden_decode.mvp.contract;

import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResYestodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

public interface HdBarChartContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface HdBarChartContractView extends IView {
        Context getContext();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface HdBarChartContractModel extends IModel {

        /**
         * Takes no request object, unlike the fetch methods in the other contracts here.
         */
        Observable<BaseResponse<ResYestodayHarden>> requestYestodayHarden();

        /**
         * 适配封装数据
         */
        UpDownStatModel toUpDownStatModel(ResUpDownStat stat);
    }
}

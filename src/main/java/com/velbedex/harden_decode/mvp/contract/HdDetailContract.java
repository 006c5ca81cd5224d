/*
 * Declares the detail view and model interfaces; HdDetailModel implements the model side. The
 * model makes three fetches, each returning a BaseResponse list as an Observable, and three
 * builders turn fetched records into adapter models for the view. buildDownStatModel also needs
 * the view's ResTodayHarden, so the caller must pair getTodayHarden with one item from the
 * requestUpDownStat list.
 */
package com.velbedex.harden_decode.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.harden_decode.mvp.model.entity.ReqResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ReqUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ResUpStopGene;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpPotentialModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpStopGeneModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;

import io.reactivex.Observable;

import java.util.List;

public interface HdDetailContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface HdDetailContractView extends IView {
        Activity getActivity();

        String getStockCode();

        /**
         * HdDetailModel reads both the preformatted texts and the raw values of this record when
         * it builds the up/down statistics model.
         */
        ResTodayHarden getTodayHarden();

        void showContent();

        void showEmpty();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface HdDetailContractModel extends IModel {

        Observable<BaseResponse<List<ResUpPotential>>> requestUpPotential(ReqResUpPotential reqUpPotential);

        Observable<BaseResponse<List<ResUpDownStat>>> requestUpDownStat(ReqUpDownStat reqUpDownStat);

        /**
         * Uses the shared ReqStockDetail request type from the common module rather than a request
         * type from this package.
         */
        Observable<BaseResponse<List<ResUpStopGene>>> requestStopGene(ReqStockDetail reqStockDetail);

        /**
         * 构建上板潜力模型
         */
        List<UpPotentialModel> buildPotentialModels(List<ResUpPotential> potentials);

        /**
         * 构建上板表现统计模型+bar_chart
         */
        UpDownStatModel buildDownStatModel(ResTodayHarden harden, ResUpDownStat stat);

        /**
         * 构建封停基因模型，count1、count2、count3取yaxis前3项
         */
        UpStopGeneModel buildStopGeneModel(ResUpStopGene gene);
    }
}

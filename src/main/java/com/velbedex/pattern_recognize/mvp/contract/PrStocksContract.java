/*
 * MVP contract for the stock-detail screen. The Model returns ResDetail items as an Observable
 * BaseResponse, taking a ReqDetail marked @Body. The view supplies a pattern name and the Activity
 * that DetailListModule needs.
 */
package com.velbedex.pattern_recognize.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

public interface PrStocksContract {

    interface Model extends IModel {

        Observable<BaseResponse<List<ResDetail>>> getDetails(@Body ReqDetail reqDetail);
    }

    interface PrStocksView extends IView {

        String getPatternName();

        Activity getActivity();
    }
}

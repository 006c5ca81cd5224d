/*
 * MVP contract for the pattern list. The Model returns patterns as an Observable of BaseResponse
 * wrapping a ResPattern list, taking a ReqPattern marked @Body. The view exposes loading start and
 * stop, an int tab type, and the Context that PatternListModule uses for its layout manager.
 */
package com.velbedex.pattern_recognize.mvp.contract;

import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqPattern;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

public interface PatternReListContract {

    interface Model extends IModel {

        Observable<BaseResponse<List<ResPattern>>> getPatterns(@Body ReqPattern reqPattern);
    }

    interface PatternReListView extends IView {

        void startLoading();

        void stopLoading();

        int getTabType();

        Context getContext();
    }
}

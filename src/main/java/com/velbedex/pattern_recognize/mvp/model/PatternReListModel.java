/*
 * Fragment-scoped model for the pattern list. getPatterns turns a ReqPattern into a call on the
 * ShapeApi shape/list endpoint and returns its Observable unchanged, leaving subscription,
 * threading and error handling to the caller. Gson and Application arrive by field injection after
 * the constructor hands the repository manager to BaseModel.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract;
import com.velbedex.pattern_recognize.mvp.model.api.ShapeApi;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqPattern;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 形态识别列表
 */
@FragmentScope
public class PatternReListModel extends BaseModel implements PatternReListContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PatternReListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ResPattern>>> getPatterns(ReqPattern req) {
        // Nothing is sent here: the Retrofit Observable is cold, so the POST happens only when the
        // caller subscribes.
        return this.mRepositoryManager.obtainRetrofitService(ShapeApi.class).shapeList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}

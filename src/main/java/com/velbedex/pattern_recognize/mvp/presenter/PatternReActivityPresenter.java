/*
 * Presenter for the pattern-recognition activity screen. It holds the model and view passed to its
 * constructor and four framework objects filled in by field injection, and adds no request logic
 * of its own.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PatternReActivityPresenter extends BasePresenter<PatternReContract.Model, PatternReContract.PatternReActivityView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public PatternReActivityPresenter(PatternReContract.Model model, PatternReContract.PatternReActivityView view) {
        super(model, view);
    }

    /**
     * Runs the base teardown first, then drops the injected references so a presenter that
     * outlives its screen no longer holds the application or the other framework objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

}

/*
 * Fragment-scoped presenter holding injected framework services plus the model and view given to
 * the base class; it adds no request or data handling.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class HardenInfoPresenter extends BasePresenter<HardenInfoContract.HardenInfoContractModel, HardenInfoContract.HardenInfoContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public HardenInfoPresenter(HardenInfoContract.HardenInfoContractModel model, HardenInfoContract.HardenInfoContractView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, and then the four injected services are dropped, so any call
        // after onDestroy finds them null.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

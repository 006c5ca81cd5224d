/*
 * Presenter for an activity-scoped screen that passes the model and view to BasePresenter and
 * holds only the injected error handler, application, image loader and app manager; the shown code
 * issues no requests.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class QuantityNuggetPresenter extends BasePresenter<QuantityNuggetContract.Model, QuantityNuggetContract.View2> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    public QuantityNuggetPresenter(QuantityNuggetContract.Model model, QuantityNuggetContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * After the base teardown, drops the four injected references so they are not held once the
     * presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}

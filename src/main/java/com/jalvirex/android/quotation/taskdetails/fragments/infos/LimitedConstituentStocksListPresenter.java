/*
 * Requests the first page of 20 constituent rows for the view's stock and pushes each result to
 * the view. init picks a data module from the factory by stock type, registers the view's
 * showType, and adds an observer for streams the module pushes. getIndexData sets up the request
 * parameters and starts a request. Both paths deliver to showIndexData on the UI scheduler and
 * collect their subscriptions in one composite disposable. Lifecycle calls are forwarded to the
 * module, and release drops it so the next init rebuilds it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.annotation.SuppressLint;

import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.BasePlantIndexModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.PlateIndexModule;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

/**
 * desc: 仅获取前n条个股数据
 */

public class LimitedConstituentStocksListPresenter extends TkMvpPresenter<LimitedConstituentStocksListContract.LimitedConstituentStocksListView> implements LimitedConstituentStocksListContract.LimitedConstituentStocksListAction {

    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    private PlateIndexModule plateIndexModule;
    private BasePlantIndexModuleImpl.PlantIndexParameter mIndexListInfoParam;

    /**
     * The last mapped stock type, starting at 5. A different mapped type forces a new module, and
     * an equal one creates a module only if none exists.
     */
    private int stockType = 5;

    @Override
    public void init() {
        // Does nothing until a view has subscribed, so subscriber must come first.
        if (!hasViewSubscribers()) {
            return;
        }
        int stockTypeInt = StockTypeUtils.getStockInfoType(getView().getStockType());
        if (stockTypeInt != stockType) {
            stockType = stockTypeInt;
            plateIndexModule = ServicesModuleFactory.getInstance().createPlateIndexModule(getView().getStockType());
        } else {
            if (null == plateIndexModule) {
                plateIndexModule = ServicesModuleFactory.getInstance().createPlateIndexModule(getView().getStockType());
            }
        }
        ((BasePlantIndexModuleImpl) plateIndexModule).addServiceType(getView().getShowType());                        //服务类型
        ((BasePlantIndexModuleImpl) plateIndexModule).addDataObserver((serviceType, dataObservable) -> {
            // Pushed streams can arrive later, so the view is checked again both here and per
            // item.
            if (getView() == null) {
                return;
            }
            // A failing pushed stream leaves the current list as it is and does not show the error
            // view.
            disposable.add(dataObservable.observeOn(SchedulerProvider.getInstance().ui()).subscribe(response -> {
                if (!hasViewSubscribers()) {
                    return;
                }
                getView().showIndexData(response, getView().getShowType());
            }, throwable -> {

            }));
        });
        if (mIndexListInfoParam == null) {
            mIndexListInfoParam = new BasePlantIndexModuleImpl.PlantIndexParameter();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void getIndexData() {
        // Needs init to have created the module; after release it returns until init runs again.
        if (null == plateIndexModule) {
            return;
        }
        if (!hasViewSubscribers()) {
            return;
        }
        if (mIndexListInfoParam == null) {
            mIndexListInfoParam = new BasePlantIndexModuleImpl.PlantIndexParameter();
        }
        mIndexListInfoParam.setStockCode(getView().getStockCode());
        mIndexListInfoParam.setStockMarket(getView().getStockMarket());
        // Every case asks for page 1 with 20 rows and differs only in order and sort. Unknown show
        // types get the same values as type 1.
        switch (getView().getShowType()) {
            case 1:
                mIndexListInfoParam.setCurPage("1");
                mIndexListInfoParam.setOrder("0");
                mIndexListInfoParam.setRowOfPage("20");
                mIndexListInfoParam.setSort("1");
                break;
            case 2:
                mIndexListInfoParam.setCurPage("1");
                mIndexListInfoParam.setOrder("1");
                mIndexListInfoParam.setRowOfPage("20");
                mIndexListInfoParam.setSort("1");
                break;
            case 3:
                mIndexListInfoParam.setCurPage("1");
                mIndexListInfoParam.setOrder("0");
                mIndexListInfoParam.setRowOfPage("20");
                mIndexListInfoParam.setSort("8");
                break;
            case 4:
                mIndexListInfoParam.setCurPage("1");
                mIndexListInfoParam.setOrder("0");
                mIndexListInfoParam.setRowOfPage("20");
                mIndexListInfoParam.setSort("14");
                break;
            default:
                mIndexListInfoParam.setCurPage("1");
                mIndexListInfoParam.setOrder("0");
                mIndexListInfoParam.setRowOfPage("20");
                mIndexListInfoParam.setSort("1");
                break;
        }
        // The request runs on the io scheduler and results come back on the UI scheduler. A
        // failure switches the view to its error state.
        disposable.add(plateIndexModule.getDataList(getView().getShowType(), mIndexListInfoParam).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(response -> {
            if (!hasViewSubscribers()) {
                return;
            }
            getView().showIndexData(response, getView().getShowType());
        }, throwable -> {
            if (!hasViewSubscribers()) {
                return;
            }
            getView().showListIndexLoadingError();
        }));
    }

    @Override
    public void onResume() {
        if (plateIndexModule != null) {
            ((BaseModuleImpl) plateIndexModule).onResume();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (plateIndexModule != null) {
            ((BaseModuleImpl) plateIndexModule).onRefresh();
        }
    }

    @Override
    public void onStop() {
        if (plateIndexModule != null) {
            ((BaseModuleImpl) plateIndexModule).onStop();
        }
    }

    /**
     * Clearing the module and parameters makes getIndexData a no-op until init builds them again.
     */
    @Override
    public void release() {
        if (plateIndexModule != null) {
            ((BaseModuleImpl) plateIndexModule).onRelease();
            plateIndexModule = null;
        }
        mIndexListInfoParam = null;
    }
}

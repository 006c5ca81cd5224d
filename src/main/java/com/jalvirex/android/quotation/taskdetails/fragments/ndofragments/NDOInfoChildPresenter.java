/*
 * Drives a contract info child view. It builds a module subscribed to service types 6, 1 and 8,
 * fetches data on demand by a view-facing service type, and pushes each result onto the UI thread
 * into the view's showData. Requests from getData are held in one CompositeDisposable and streams
 * pushed by the module are held in another, so onStop can clear both while the presenter stays
 * reusable. The page field is shared with the details view, which moves it before asking for
 * service type 1. onDestroy releases the module, so the next getData call rebuilds it through
 * init.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDOContractDealDetailsModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class NDOInfoChildPresenter implements INDOInfoTaskContract.INDOInfoChildPresenter {
    private INDOInfoTaskContract.INDOInfoChildView mView;
    private NDOContractDealDetailsModuleImpl mDetailService;
    private HandicapDetailsParam mProfitParam;
    //分页时的页数，默认从第一页
    private int page = 1;
    private int pageCount = 20; //默认分页查询20条
    private CompositeDisposable disposable;
    private CompositeDisposable refreshDisposable = new CompositeDisposable();

    /**
     * Registers itself on the view before init runs, so the view already holds this presenter even
     * before the module exists.
     */
    public NDOInfoChildPresenter(INDOInfoTaskContract.INDOInfoChildView view) {
        disposable = new CompositeDisposable();
        this.mView = view;
        view.setPresenter(this);

        init();
    }

    /**
     * Called from the constructor and again from getData once onDestroy has nulled the module;
     * each call builds a fresh parameter object and module, so values stored in mProfitParam by
     * earlier calls are lost.
     */
    private void init(){

        mProfitParam=new HandicapDetailsParam();
        mDetailService=new NDOContractDealDetailsModuleImpl();
        mDetailService.addServiceType(6);
        mDetailService.addServiceType(1);
        mDetailService.addServiceType(8);
        // The module pushes later updates through this observer, and each one is rendered on the
        // UI thread the same way as a getData result.
        mDetailService.addDataObserver(new BaseModule.RefreshDataObserver() {

            @SuppressLint("CheckResult")
            @Override
            public void refresh(int i, @NonNull Flowable sourceFlowable) {
                // Every refresh adds one subscription, so the set is capped at 200. Refresh
                // streams are kept apart from getData requests, so clearing leaves those running.
                if (refreshDisposable.size() > 200) {
                    refreshDisposable.clear();
                }
                refreshDisposable.add(sourceFlowable.observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object bean) throws Exception {
                                mView.showData(bean);
                            }
                        }, new Consumer<Throwable>(){
                            // A failed refresh stream leaves the view showing its previous data.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }));
            }
        });

    }


    @Override
    public void registerListener(int viewType, View root) {

    }

    @Override
    public void getData(int serviceType) {
        getData(serviceType,null);
    }

    @Override
    public void getData(int serviceType, final ICallBack callBack) {
        // A new parameter object is built on every call and filled per service type below, so no
        // values carry over from a previous request's parameter.
        BasePanKouModuleImpl.PanKouModuleParameter moduleParameter=new BasePanKouModuleImpl.PanKouModuleParameter();
        switch (serviceType){
            // Service 3 from the view is sent to the module as type 6, reusing the code and market
            // left in mProfitParam by an earlier type 5 request, since only that case sets them.
            case 3:
                if(mProfitParam==null||mDetailService==null){
                    init();
                }
                mProfitParam.setServiceType(6);
                moduleParameter.setStockCode(mProfitParam.getStockCode());
                moduleParameter.setStockMarket(mProfitParam.getMarket());

                disposable.add(mDetailService.getPanKouData(mProfitParam.getServiceType(),moduleParameter).observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(bean->{mView.showData(bean);},throwable -> {}));
                break;
            // Service 5 is sent as type 8; the profit and loss view also supplies its price change
            // ratio and price level, while other views send only code and market.
            case 5:
                if(mProfitParam==null||mDetailService==null){
                    init();
                }
                mProfitParam.setServiceType(8);
                mProfitParam.setStockCode(mView.getCode());
                mProfitParam.setMarket(mView.getMarket());

                if(mView instanceof NDOInfoProfitLossFragment){
                    mProfitParam.setPriceRatioChange(((NDOInfoProfitLossFragment) mView).getPriceChangeRatio());

                    mProfitParam.setPriceLevel(((NDOInfoProfitLossFragment) mView).getPriceLevel());
                }

                moduleParameter.setStockCode(mProfitParam.getStockCode());
                moduleParameter.setStockMarket(mProfitParam.getMarket());
                moduleParameter.setPriceRatioChange(mProfitParam.getPriceRatioChange());
                moduleParameter.setPriceLevel(mProfitParam.getPriceLevel());

                disposable.add(mDetailService.getPanKouData(mProfitParam.getServiceType(),moduleParameter).observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(bean->{mView.showData(bean);},throwable -> {}));
                break;
            // Paged request: size grows with the page, so page 3 with pageCount 20 asks for 60
            // rows, and only the details view also sends its current page number as a string.
            case 1:
                if(mProfitParam==null||mDetailService==null){
                    init();
                }
                moduleParameter.setStockCode(mView.getCode());
                moduleParameter.setStockMarket(mView.getMarket());
                if(mView instanceof NDOInfoDetailsFragment) {
                    moduleParameter.setCurPage(page + "");
                }
                moduleParameter.setPageNum(pageCount + "");
                moduleParameter.setSize(pageCount * page);
                disposable.add(mDetailService.getPanKouData(1,moduleParameter).observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(bean->{mView.showData(bean);},throwable -> {}));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        if(mDetailService!=null){
            mDetailService.onResume();
        }

    }

    /**
     * Uses clear instead of dispose so both sets keep accepting new subscriptions when the view
     * resumes and requests again.
     */
    @Override
    public void onStop() {
        if(mDetailService!=null){
            mDetailService.onStop();
        }
        if (disposable != null) {
            disposable.clear();
        }
        refreshDisposable.clear();
    }

    /**
     * Nulling the module makes the next getData call run init again instead of using a released
     * module.
     */
    @Override
    public void onDestroy() {
        if(mDetailService!=null){
            mDetailService.onRelease();
        }
        mDetailService=null;
    }

    /**
     * The page is read and changed by the details fragment when it loads more rows or refreshes.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }
}

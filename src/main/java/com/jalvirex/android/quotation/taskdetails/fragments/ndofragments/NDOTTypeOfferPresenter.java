/*
 * Loads and routes the data for a T-type option quote screen, sending every result or error back
 * to the view that is passed to the constructor. loadData picks its work by type. Type 0 asks a
 * callback module for quote lists and splits them into call and put lists. Type 2 sets parameters
 * on a reactive module and shows the first time-list response. Type 1 only wires clicks, through
 * registerListener, so a tap on the month title opens the time popup. The view's onResume and
 * onPause register and unregister this presenter with the shared refresh manager, and each refresh
 * tick reloads the last type that was loaded.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDONTypeOfferListModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDOTargetContractTimeListModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

/**
 * 新期权T型报价控制器
 */
public class NDOTTypeOfferPresenter implements View.OnClickListener ,RxRefreshMangerHelper.RxRefreshCall , NDONTypeOfferTaskContract.NTypeOfferViewPresenter {

    /**
     * Receives this presenter through setPresenter in the constructor, and gets every result or
     * error that loadData produces.
     */
    private NDONTypeOfferTaskContract.TTypeOfferView tTypeOfferView;
    private NDONTypeOfferListModuleImpl ndonTypeOfferList;
    private NDOTargetContractTimeListModuleImpl ndoTargetContractTimeListService;
    /**
     * Holds the last type passed to loadData and stays -1 until the first call, so refreshable has
     * a type to replay.
     */
    private int mType = -1;

    public NDOTTypeOfferPresenter(NDONTypeOfferTaskContract.TTypeOfferView mTypeOfferView){

        this.tTypeOfferView = mTypeOfferView;
        this.tTypeOfferView.setPresenter(this);
        init();
    }

    /**
     * Creates both data modules; loadData calls this again when either one is null, so a load
     * after onDestroy builds fresh instances of both.
     */
    private void init() {

        ndonTypeOfferList = new NDONTypeOfferListModuleImpl();

        ndoTargetContractTimeListService = new NDOTargetContractTimeListModuleImpl();

    }

    @Override
    public void registerListener(int mType, View view) {
        // Only type 1 routes clicks to this presenter, and onClick then acts only on the month
        // title view.
        if(mType == 1){
            view.setOnClickListener(this);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData(int mType) {
        this.mType = mType;
        if(ndonTypeOfferList == null || ndoTargetContractTimeListService == null){
            init();
        }
        // With no view nothing is requested, and a type other than 0 or 2 does nothing, though
        // mType is still recorded for refreshes.
        if(tTypeOfferView != null){
            switch (mType){
                case 0:
                    // Type 0 builds its request from the view's basic service parameter and gets
                    // the outcome through ICallBack instead of a stream.
                    ndonTypeOfferList.getDataList(tTypeOfferView.getBasicServiceParameter(), new ICallBack() {
                        @Override
                        public void successCallBack(Object object) {
                            HighEfficiencyAnalysisListObjectBean bean = (HighEfficiencyAnalysisListObjectBean) object;
                            // Results must hold exactly two lists, calls at index 0 and puts at
                            // index 1. A null bean, null results or any other size sends three
                            // nulls, so the view can clear itself.
                            if(bean != null && bean.getResults() != null && bean.getResults().size() == 2){
                                ArrayList callList = (ArrayList) bean.getResults().get(0);
                                ArrayList putList = (ArrayList) bean.getResults().get(1);
                                // The middle column is given the call list itself rather than a
                                // separate list.
                                ArrayList midList = callList;
                                tTypeOfferView.showLoadData(callList,putList,midList);
                            }else {
                                tTypeOfferView.showLoadData(null,null,null);
                            }
                        }
                        @Override
                        public void failCallBack(String errorCode, String errorMessage) {
                            tTypeOfferView.showLoadDataError(errorCode,errorMessage);
                        }
                    });
                    break;
                case 2:
                    // The time-list parameters must be set on the module before getDataList,
                    // because the request is built from them.
                    ndoTargetContractTimeListService.setNDOTargetContractTimeListParam(tTypeOfferView.getTimeListParameter());
                    // observeOn moves onNext and onError to the UI scheduler, because both touch
                    // the view.
                    ndoTargetContractTimeListService.getDataList(1)
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(new DisposableSubscriber() {
                                @Override
                                public void onNext(Object object) {
                                    ResponseBean responseBean = (ResponseBean) object;
                                    if(responseBean != null){
                                        tTypeOfferView.showTimeData(responseBean.getT());
                                    }else {
                                        tTypeOfferView.showTimeData(null);
                                    }

                                    // Disposing after the first item means each load delivers
                                    // exactly one response to the view; the next refresh
                                    // subscribes again.
                                    if(!isDisposed()){
                                        dispose();
                                    }
                                }
                                @Override
                                public void onError(Throwable t) {
                                    // Stream errors reach the view with an empty error code and
                                    // the throwable's message, or null if there is no throwable.
                                    tTypeOfferView.showLoadDataError("", t != null ? t.getMessage() : null);
                                }
                                @Override
                                public void onComplete() {
                                    if(!isDisposed()){
                                        dispose();
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the time-list module gets onRelease; the field is then nulled so that the next
        // loadData rebuilds it through init.
        if(ndoTargetContractTimeListService != null){
            ndoTargetContractTimeListService.onRelease();
        }
        ndoTargetContractTimeListService = null ;
    }

    @Override
    public void onResume() {
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_ndo_t_type_offer_list_layout_title_month_rl) {
            tTypeOfferView.showTimePOP();
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // A refresh reloads only after a first load, and only when DateUtils.isRefreshTime accepts
        // currentTimeMillis for "SH".
        if(mType != -1 && DateUtils.isRefreshTime(currentTimeMillis, "SH", false)){
            loadData(mType);
        }
    }
}

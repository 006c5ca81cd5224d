/*
 * Loads the quote of the page's underlying over a socket request, maps the reply to one
 * StockFieldBean and shows it on the UI thread. Header clicks are routed to the view by id. While
 * resumed it is registered with RxRefreshMangerHelper, and each accepted tick reloads the quote.
 * Only one request subscription is held at a time: each load disposes the previous one, and onStop
 * disposes it and unregisters.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.disposables.Disposable;

public class NDOTNOfferListPresenter implements View.OnClickListener, RxRefreshMangerHelper.RxRefreshCall, NDONTypeOfferTaskContract.NTTypeOfferPresenter {

    /**
     * The same field ids go into the request's "field" parameter and into the type adapter, so the
     * reply is decoded against the columns requested.
     */
    private int[] fields;
    private Parameter param;
    private NDONTypeOfferTaskContract.NTTypeOfferView iView;
    private Disposable disposable;

    public NDOTNOfferListPresenter(NDONTypeOfferTaskContract.NTTypeOfferView nntTypeOfferView){
        this.iView = nntTypeOfferView;
        iView.setPresenter(this);
    }

    @Override
    public void registerListener(int index, View view) {
        // Only index 1 is handled; views passed with any other index get no listener.
        switch (index){
            case 1:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void loadData() {
        // Without both market and code, as for the placeholder underlying, no request is made.
        if (!VerifyUtils.isEmptyStr(iView.getJumpMarket()) && !VerifyUtils.isEmptyStr(iView.getJumpCode())) {
            // The parameter is built on the first load and reused afterwards. stock_list keeps the
            // market and code joined then, e.g. "SH" and "510050" give "SH510050".
            if (null == param){
                fields = new int[]{22, 24, 23, 21, 12, 2, 3, 1};
                param = new Parameter();
                param.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
                param.addParameter("funcno", "26000");
                param.addParameter("stock_list", iView.getJumpMarket() + iView.getJumpCode());
                param.addParameter("urlName", "HQ_URL_SOCKET");
            }

            // Disposing the previous request first keeps at most one in flight, so an older slow
            // reply cannot overwrite a newer one.
            DisposableUtils.disposableClear(disposable);
            // The request runs on the IO scheduler. firstElement keeps only the first mapped bean,
            // and the result is delivered on the UI scheduler.
            disposable = RequestObservableHelper.requestGson(false, false, null, param, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>(){}.getType())
                    .map(responseBean -> {
                        HighEfficiencyAnalysisObjectBean<StockFieldBean> t = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) ((ResponseBean) responseBean).getT();
                        // A null payload, null results or an empty result list each give a new
                        // StockFieldBean, which the view can skip. Otherwise the first result is
                        // used.
                        if (t == null){
                            return new StockFieldBean();
                        }
                        return t.getResults() == null ? new StockFieldBean() : t.getResults().size() > 0 ? t.getResults().get(0) : new StockFieldBean();
                    })
                    .firstElement()
                    .subscribeOn(SchedulerProvider.getInstance().io())
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(bean -> iView.showData((StockFieldBean) bean), throwable -> {
                        // A failed load leaves the view as it is; the next refresh tick tries again.
                    });
        }
    }

    @Override
    public void onResume() {
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering first stops new ticks, then the request in flight is disposed so no late
        // reply reaches a stopped view.
        RxRefreshMangerHelper.getInstance().unRegister(this);

        DisposableUtils.disposableClear(disposable);
        disposable = null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fragment_ndo_nt_type_offer_list_layout_filter) {
            iView.openChooseFragment();

        } else if (viewId == R.id.fragment_ndo_nt_type_offer_list_layout_search_img) {
            iView.openSearchFragment();

        } else if (viewId == R.id.fragment_ndo_nt_type_offer_list_layout_selectRl) {
            iView.openStockUnderlying();

        } else if (viewId == R.id.fragment_ndo_t_type_offer_list_layout_back) {
            // The screen is finished only when the view's context is an Activity.
            if (iView.getActivityContext() != null && iView.getActivityContext() instanceof Activity) {
                ((Activity) iView.getActivityContext()).finish();
            }

        } else if (viewId == R.id.fragment_ndo_nt_type_offer_list_layout_TRB) {
            iView.showTFragment();

        } else if (viewId == R.id.fragment_ndo_nt_type_offer_list_layout_NRB) {
            iView.showNFragment();
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Reloads only when DateUtils.isRefreshTime accepts currentTimeMillis for the SH market;
        // other ticks do nothing.
        if (DateUtils.isRefreshTime(currentTimeMillis, "SH", false)) {
            loadData();
        }
    }
}

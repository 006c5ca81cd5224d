/*
 * Drives an option search screen: it builds the market-code request for the contract time list,
 * loads the offer list through a callback module and passes clicks from the screen back to the
 * view. The time-list request is an Rx stream whose subscription sits in a shared
 * CompositeDisposable until onRelease clears it. The offer list uses ICallBack, so it is not
 * tracked by that container. The view must call registerListener with index 1 for each clickable
 * view and index 4 for the ListView before any clicks reach this presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDONTypeOfferListModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDOTargetContractTimeListModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NDOSearchPresenter implements View.OnClickListener, AdapterView.OnItemClickListener,
        INDOSearchTaskContract.INDOSearchPresenter {

    private INDOSearchTaskContract.INDOSearchView iView;
    private NDOTargetContractTimeListModuleImpl timeListService;
    private NDONTypeOfferListModuleImpl listImpl;
    /**
     * Holds every time-list subscription so onRelease can stop pending results from reaching the
     * view; clear() leaves the container usable for later loads.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public NDOSearchPresenter(INDOSearchTaskContract.INDOSearchView nntTypeOfferView){
        this.iView = nntTypeOfferView;
        timeListService = new NDOTargetContractTimeListModuleImpl();
        listImpl = new NDONTypeOfferListModuleImpl();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadTimeList() {
        NDOTargetContractTimeListServiceParam etfContractInfoServiceParam = new NDOTargetContractTimeListServiceParam();
        // With no checked code or market, the codes come from the view's stock list. Entries
        // missing a code or market are skipped, and the complete ones are sent joined by "|", as
        // "SH510050|SH510300", or an empty string when none is complete.
        if (VerifyUtils.isEmptyStr(iView.getCheckCode()) || VerifyUtils.isEmptyStr(iView.getCheckMarket())){
            String targetMarketCodes = "";
            List<BasicStockBean> stockBeans = iView.getAllStocks();
            for (BasicStockBean bean: stockBeans) {
                if (VerifyUtils.isEmptyStr(bean.getCode()) || VerifyUtils.isEmptyStr(bean.getMarket()))
                    continue;
                targetMarketCodes += (targetMarketCodes.isEmpty() ? "" : "|") + bean.getMarket() + bean.getCode();
            }
            etfContractInfoServiceParam.setMarketCodes(targetMarketCodes);
        }else {
            // A checked pair is sent as market followed by code, so market "SH" and code "510050"
            // give "SH510050".
            etfContractInfoServiceParam.setMarketCodes(iView.getCheckMarket() + iView.getCheckCode());
        }
        timeListService.setNDOTargetContractTimeListParam(etfContractInfoServiceParam);
        // Results switch to the UI scheduler before setTimeList because the view updates widgets
        // there.
        disposable.add(timeListService.getDataList(1)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        ArrayList<NDOTargetContractTimeBean> mList;
                        // A null response or null payload becomes an empty list. Otherwise the
                        // payload is cast and must be an ArrayList of NDOTargetContractTimeBean.
                        if (responseBean != null && responseBean.getT() != null){
                            mList = (ArrayList<NDOTargetContractTimeBean>) responseBean.getT();
                        }else {
                            mList = new ArrayList<>();
                        }
                        // A blank bean is always put first, so two returned times reach the view
                        // as three rows, and an empty result still gives one row.
                        mList.add(0, new NDOTargetContractTimeBean());
                        iView.setTimeList(mList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    @Override
    public void loadData() {
            // The view supplies the request parameter. On success the payload is cast to
            // HighEfficiencyAnalysisObjectBean and its results go to showDataList. A failure
            // leaves the view unchanged.
            listImpl.getDataList(iView.getBasicServiceParameter(), new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    iView.showDataList(((HighEfficiencyAnalysisObjectBean)o).getResults());
                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {

                }
            });
    }

    @Override
    public void onRelease() {
        if (null != disposable){
            disposable.clear();
        }
    }

    @Override
    public void registerListener(int index, View view) {
        // Index 1 wires a click listener and index 4 an item listener; the view passed with index
        // 4 must be a ListView or the cast fails. Any other index is ignored.
        switch (index){
            case 1:
                view.setOnClickListener(this);
                break;
            case 4:
                ListView listView = (ListView) view;
                listView.setOnItemClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only these four ids act; clicks from any other view registered here do nothing.
        if (viewId == R.id.hq_ndo_search_bdTv) {
            iView.showStockPop();

        } else if (viewId == R.id.hq_ndo_search_timeTv) {
            iView.showTimePop();

        } else if (viewId == R.id.hq_ndo_search_rengouRl) {
            // The two rows share one state switch: the first sets it true, the second false.
            iView.changeGGState(true);

        } else if (viewId == R.id.hq_ndo_search_renguRl) {
            iView.changeGGState(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is forwarded as it is, so it counts any header rows the ListView
        // has.
        if (null != iView){
            iView.itemClick(position);
        }
    }
}

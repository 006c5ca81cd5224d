/*
 * Fetches sector (plate) data for one stock with request 2039 and turns each returned
 * Bankuaisorting item into a StockFieldBean through transPlateBean. The result takes one of three
 * shapes, picked by serviceType: the full list, a single item whose plate type is 1, or a map that
 * groups items by plate type. The varargs getStockPlateData stores code, market and bkType in the
 * inherited moduleParameter and records serviceType. The one-argument overload, which
 * getRefreshFlowAble uses, replays those stored values, so it only requests data once
 * moduleParameter is set. Each request subscribes on the io scheduler, keeps only the first
 * response and does its mapping on the computation scheduler.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

public class SzyPlateModuleImpl extends BasePlateModuleImpl implements StockPlateModule<StockFieldBean> {

    /**
     * Written only by setStockType; starts at 9.
     */
    private int stockType = 9;
    /**
     * Last service type requested; both getStockPlateData overloads overwrite it, and the
     * one-argument overload switches on it.
     */
    private int serviceType = 0;

    /**
     * A refresh re-runs the request for the given service type with the parameters stored by the
     * last varargs call.
     */
    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        return getStockPlateData(serviceType);
    }



    /**
     * Delegates entirely to DateUtils.isRefreshTime with the inherited refreshType and a fixed
     * false flag.
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }

    /**
     * Precondition: params needs at least three entries for types 0, 2 and any unknown type, and
     * two for type 1, or indexing throws ArrayIndexOutOfBoundsException. A null entry is stored as
     * the text "null" because String.valueOf(Object) is used.
     */
    @Override
    public Flowable getStockPlateData(int serviceType, @NonNull String... params) {
        this.serviceType = serviceType;
        // The holder is created once and then reused, so each call overwrites the previous values
        // in place.
        if (moduleParameter == null) {
            moduleParameter = new StockPlateParameter();
        }
        switch (serviceType) {
            case 0:
                ((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
                ((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
                ((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
                return getPlateList(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);
            // Type 1 sets only code and market; bkType keeps whatever an earlier call stored.
            case 1:
                ((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
                ((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
                return getDialogPlateInfo(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market
                );
            case 2:
                ((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
                ((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
                ((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
                return getPlateInfo(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);
            // Any service type other than 0, 1 or 2 behaves like type 0 and returns the full list.
            default:
                ((StockPlateParameter) moduleParameter).code = String.valueOf(params[0]);
                ((StockPlateParameter) moduleParameter).market = String.valueOf(params[1]);
                ((StockPlateParameter) moduleParameter).bkType = String.valueOf(params[2]);
                return getPlateList(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);
        }
    }

    @Override
    public Flowable getStockPlateData(int serviceType) {
        this.serviceType = serviceType;
        // With nothing stored yet, the returned Flowable completes at once without emitting.
        if (moduleParameter == null) {
            return Flowable.empty();
        }

        switch (this.serviceType){
            case 0:
                return getPlateList(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);

            case 1:
                return getDialogPlateInfo(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market);

            case 2:
                return getPlateInfo(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);
            default:

                return getPlateList(
                        ((StockPlateParameter) moduleParameter).code,
                        ((StockPlateParameter) moduleParameter).market,
                        ((StockPlateParameter) moduleParameter).bkType);
        }
    }

    /**
     * bkType is accepted but never put into the request. The loop overwrites its candidate on
     * every match, so when several items have plate type 1 the last one in response order is
     * emitted.
     */
    @Override
    public Flowable<? extends StockFieldBean> getPlateInfo(String code, String market, String bkType) {
        Object[] params = new Object[1];
        // Request key is the code, a dot and the lower-cased market, e.g. code "600000" with
        // market "SH" gives "600000.sh".
        params[0] = code + "." + market.toLowerCase();
        // firstElement keeps only the first response and ends the stream, and toFlowable turns it
        // back into a Flowable so flatMap can run on the computation scheduler.
        return (Flowable<StockFieldBean>) new SzyCallBackEnqueueHandler(
                2039,
                params
        )
                .subscribeOn(SchedulerProvider.getInstance().io())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<BankuaisortingResponse, Flowable<StockFieldBean>>() {
                    @Override
                    public Flowable<StockFieldBean> apply(BankuaisortingResponse bankuaisortingResponse) throws Exception {
                        // sortingItems is iterated directly, so it must not be null.
                        List<Bankuaisorting> resultList = bankuaisortingResponse.sortingItems;
                        StockFieldBean stockFieldBean = null;
                        for (Bankuaisorting result : resultList) {
                            StockFieldBean stockFieldBean1 = transPlateBean(result);
                            if (stockFieldBean1.getPlateType() == 1){
                                stockFieldBean = stockFieldBean1;
                            }
                        }
                        // No item of plate type 1 gives an empty stream rather than a null
                        // element.
                        if (stockFieldBean == null) {
                            return Flowable.<StockFieldBean>empty();
                        }
                        return Flowable.just(stockFieldBean);
                    }
                });
    }

    /**
     * Emits exactly one list with one bean per item, in response order; an empty sortingItems
     * still emits an empty list.
     */
    @Override
    public Flowable<List<StockFieldBean>> getPlateList(String code, String market, String bkType) {
        Object[] params = new Object[1];
        params[0] = code + "." + market.toLowerCase();
        return (Flowable<List<StockFieldBean>>) new SzyCallBackEnqueueHandler(
                2039,
                params
        )
                .subscribeOn(SchedulerProvider.getInstance().io())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<BankuaisortingResponse, Flowable<List<StockFieldBean>>>() {
                    @Override
                    public Flowable<List<StockFieldBean>> apply(BankuaisortingResponse response) throws Exception {

                        List<Bankuaisorting> resultList = response.sortingItems;

                        // Sized to the item count so the list never has to grow.
                        List<StockFieldBean> beanList = new ArrayList<>(resultList.size());

                        for (Bankuaisorting result : resultList) {
                            beanList.add(transPlateBean(result));
                        }
                        return Flowable.just(beanList);
                    }
                });
    }

    /**
     * Splits items by plate type: 1 goes under "HY", 2 under "GN" and 3 under "DY". Items of any
     * other type are dropped.
     */
    @Override
    public Flowable<HashMap<String, List<StockFieldBean>>> getDialogPlateInfo(String code, String market) {
        Object[] params = new Object[1];
        params[0] = code + "." + market.toLowerCase();
        return (Flowable<HashMap<String, List<StockFieldBean>>>) new SzyCallBackEnqueueHandler(
                2039,
                params
        )
                .subscribeOn(SchedulerProvider.getInstance().io())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<BankuaisortingResponse, Publisher<? extends HashMap<String, List<StockFieldBean>>>>() {
                    @Override
                    public Publisher<? extends HashMap<String, List<StockFieldBean>>> apply(BankuaisortingResponse bankuaisortingResponse) throws Exception {

                        List<Bankuaisorting> resultList = bankuaisortingResponse.sortingItems;

                        // Capacity 3 matches the three keys put below.
                        HashMap<String, List<StockFieldBean>> beanHashMap = new HashMap<>(3);

                        List<StockFieldBean> industryList = new ArrayList<>();

                        List<StockFieldBean> conceptionList = new ArrayList<>();

                        List<StockFieldBean> regionList = new ArrayList<>();

                        for (Bankuaisorting result : resultList) {
                            StockFieldBean stockFieldBean = transPlateBean(result);
                            // There is no default branch, so any plate type outside 1 to 3 is
                            // silently skipped.
                            switch (stockFieldBean.getPlateType()) {
                                case 1:
                                    industryList.add(stockFieldBean);
                                    break;
                                case 2:
                                    conceptionList.add(stockFieldBean);
                                    break;
                                case 3:
                                    regionList.add(stockFieldBean);
                                    break;
                            }
                        }

                        // All three keys are always present, even when a list is empty, so readers
                        // can get them without null checks.
                        beanHashMap.put("HY", industryList);
                        beanHashMap.put("GN", conceptionList);
                        beanHashMap.put("DY", regionList);

                        return Flowable.just(beanHashMap);
                    }
                });
    }


    /**
     * Maps one response item to a bean whose type is always 71 and whose plate type comes from
     * SzyTransUtil.transSzyPlateType on parentSector.
     */
    private StockFieldBean transPlateBean(Bankuaisorting result) {
        StockFieldBean bean = new StockFieldBean();
        bean.setStockName(result.sectorName);
        bean.setStockCode(result.sectorId);
        String typeCode = result.parentSector;
        bean.setType(71);
        bean.setPlateType(SzyTransUtil.transSzyPlateType(typeCode));
        bean.setHsl(NumberUtils.parseDouble(result.turnoverRate));
        // The rate is divided by 100, so "2.35" becomes 0.0235; the same holds for the leading
        // stock's change rate below.
        bean.setChangePer(NumberUtils.parseDouble(result.averageChangeRate) / 100.0);

        String leadCode = result.leadingStockId;
        // leadingStockId must hold a dot when it is not empty, e.g. "600000.sh" gives code
        // "600000" and market "sh"; without a dot, leads[1] throws. When it is empty, top code and
        // market stay unset.
        if (!StringUtils.isEmpty(leadCode)) {
            String[] leads = leadCode.split("\\.");
            bean.setTopStockCode(leads[0]);
            bean.setTopStockMarket(leads[1]);
        }

        bean.setTopStockName(result.leadingStockName);
        bean.setTopStockCurPri(NumberUtils.parseDouble(result.leadingStockPrice));
        bean.setTopStockChange(NumberUtils.parseDouble(result.leadingStockChange));
        bean.setTopStockChangePer(NumberUtils.parseDouble(result.leadingStockChangeRate) / 100.0);

        return bean;
    }

    @Override
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    /**
     * Always false, for every call.
     */
    @Override
    public boolean isForceRefresh() {
        return false;
    }
}

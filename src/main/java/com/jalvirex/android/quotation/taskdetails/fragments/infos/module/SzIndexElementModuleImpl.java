/*
 * Supplies pages of constituent stocks for an index as RxJava streams of StockFieldBean.
 * getDataList stores the caller's parameter and picks a field-id array for list type 1, 2 or 3. It
 * passes a market:code string with order, sort, page size and page number to getIndexElementList,
 * which sends function 26012 over HQ_URL_SOCKET with SocketType.A and unwraps the parsed results.
 * The one-argument getDataList and getRefreshFlowAble reuse the stored parameter, so a full call
 * with a non-null PlantIndexParameter must come before them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * 指数股票列表Dataprovider
 */
public class SzIndexElementModuleImpl extends BasePlantIndexModuleImpl {

    /**
     * Each array is both sent as the field list and given to the response adapter, so request and
     * parsing agree. The zfb and dfb arrays hold identical ids.
     */
    private int[] zfbFields = {22, 24, 21, 23, 2, 3, 1,120};
    private int[] dfbFields = {22, 24, 21, 23, 2, 3, 1,120};
    /**
     * List type 3 adds id 8 before 120.
     */
    private int[] hslbFields = {22, 24, 21, 23, 2, 3, 1,8,120};


    @Override
    public Flowable<List<StockFieldBean>> getDataList(int listType, BaseModule.ModuleParameter moduleParameter) {
        // Assigned before the null check, so null also clears the parameter that later refreshes
        // reuse.
        this.moduleParameter = moduleParameter;
        if (moduleParameter == null) {
            return Flowable.just(new ArrayList<StockFieldBean>());
        }

        switch (listType) {

            case 1: {
                int[] resultFields = zfbFields;
                // Requires a PlantIndexParameter; any other ModuleParameter makes this cast throw
                // ClassCastException.
                PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
                // Market and code are joined with a colon, e.g. market AB and code 123 give
                // stockIndex AB:123.
                return getIndexElementList(resultFields, plantIndexParameter.stockMarket +
                        ":" + plantIndexParameter.stockCode, plantIndexParameter.order,
                        plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
            }
            case 2: {
                int[] resultFields = dfbFields;
                PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
                return getIndexElementList(resultFields, plantIndexParameter.stockMarket +
                        ":" + plantIndexParameter.stockCode, plantIndexParameter.order,
                        plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
            }
            case 3: {
                int[] resultFields = hslbFields;
                PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
                return getIndexElementList(resultFields, plantIndexParameter.stockMarket +
                        ":" + plantIndexParameter.stockCode, plantIndexParameter.order,
                        plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
            }
        }
        // List types other than 1 to 3 get one empty list and no request.
        return Flowable.just(new ArrayList<StockFieldBean>());
    }

    @Override
    public Flowable<List<StockFieldBean>> getDataList(int resultType) {
        return getDataList(resultType, moduleParameter);
    }


    @Override
    public Flowable<List<StockFieldBean>> getIndexElementList(int[] resultField, String stockCode, String order, String sort
            , String row, String page) {

        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(resultField));
        parameter.addParameter("sort", sort);
        parameter.addParameter("order", order);
        parameter.addParameter("stockIndex", stockCode);
        parameter.addParameter("curPage", page);
        parameter.addParameter("rowOfPage", row);
        parameter.addParameter("funcno", "26012");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Only the first response is used; if none arrives, the stream completes without emitting.
        return RequestObservableHelper.requestGson(false, false, null, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, resultField, SocketType.A),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType())
                .firstElement().toFlowable()
                .flatMap(responseBean -> {
                    // A null response body becomes an empty list rather than an error.
                    HighEfficiencyAnalysisObjectBean baseBean = (HighEfficiencyAnalysisObjectBean) ((ResponseBean) responseBean).getT();
                    return baseBean == null ? Flowable.just(new ArrayList()) : Flowable.just(baseBean.getResults());
                });
    }

    @Override
    public Flowable getRefreshFlowAble(int resultType) {
        // A refresh rebuilds the request from the stored parameter, so it repeats the last list
        // type's page, order and sort.
        return getDataList(resultType);
    }


    @Override
    public boolean isForceRefresh() {
        return true;
    }


    @Override
    public boolean isRefresh(long time) {
        // DateUtils decides from the timestamp and the inherited refreshType, which this class
        // never sets.
        return DateUtils.isRefreshTime(time, refreshType, false);
    }

    @Override
    public Flowable<List<StockFieldBean>> getPlantElementList() {
        return null;
    }
}

/*
 * Supplies pages of index constituent stocks for the HK market as RxJava streams of
 * StockFieldBean. getDataList stores the caller's parameter and picks a field-id array for list
 * type 1, 2 or 4. It passes the plain stock code with order, sort, page size and page number to
 * getIndexElementList, which sends function 9023 over HQ_HK_URL_SOCKET and unwraps the parsed
 * results. The one-argument getDataList and getRefreshFlowAble replay the stored parameter, so a
 * full call with a non-null PlantIndexParameter must come first.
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
 * 港股指数股票列表Dataprovider
 */
public class HkIndexElementModuleImpl extends BasePlantIndexModuleImpl {

    private int[] zfbFields = {22, 24, 21, 23, 2, 3, 1};
    private int[] dfbFields = {22, 24, 21, 23, 2, 3, 1};
    /**
     * Used for list type 4: the other two arrays plus id 14. Each array is sent as the field list
     * and also given to the adapter, so request and parsing share the same ids.
     */
    private int[] cjeFields = {22, 24, 21, 23, 2, 3, 1, 14};

    public HkIndexElementModuleImpl(){
        // Makes isRefresh query DateUtils with the key HK instead of the inherited value.
        refreshType = "HK";
    }


    @Override
    public Flowable<List<StockFieldBean>> getDataList(int listType, BaseModule.ModuleParameter moduleParameter) {
        // Set before the null check, so passing null clears the parameter that later refreshes
        // reuse.
        this.moduleParameter = moduleParameter;
        if (moduleParameter == null) {
            return Flowable.just(new ArrayList<StockFieldBean>());
        }

        // Type 4 is handled before the switch. Type 3 has no branch here and, like any other
        // unlisted type, falls through to an empty list.
        if(listType == 4){
            int[] resultFields = cjeFields;
            PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
            // The cast requires a PlantIndexParameter. The code is sent alone under the key
            // stockIndex, with no market prefix.
            return getIndexElementList(resultFields, plantIndexParameter.stockCode,
                    plantIndexParameter.order, plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
        }

        switch (listType) {
            case 1: {
                int[] resultFields = zfbFields;
                PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
                return getIndexElementList(resultFields, plantIndexParameter.stockCode,
                        plantIndexParameter.order, plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
            }
            case 2: {
                int[] resultFields = dfbFields;
                PlantIndexParameter plantIndexParameter = (PlantIndexParameter) moduleParameter;
                return getIndexElementList(resultFields, plantIndexParameter.stockCode,
                        plantIndexParameter.order, plantIndexParameter.sort, plantIndexParameter.rowOfPage, plantIndexParameter.curPage);
            }
        }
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
        parameter.addParameter("funcno", "9023");
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");

        // The adapter is built with SocketType.HK. Only the first response is kept; if none
        // arrives, the stream completes without emitting.
        return RequestObservableHelper.requestGson(false, false, null, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, resultField, SocketType.HK),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType())
                .firstElement().toFlowable()
                .flatMap(responseBean -> {
                    HighEfficiencyAnalysisObjectBean baseBean = (HighEfficiencyAnalysisObjectBean) ((ResponseBean) responseBean).getT();
                    // Both a null body and a null result list become an empty list, so subscribers
                    // never receive null here.
                    return baseBean == null ? Flowable.just(new ArrayList()) : (baseBean.getResults() == null ? Flowable.just(new ArrayList()) : Flowable.just(baseBean.getResults()));
                });
    }

    @Override
    public Flowable getRefreshFlowAble(int resultType) {
        return getDataList(resultType);
    }


    @Override
    public boolean isForceRefresh() {
        return true;
    }


    @Override
    public boolean isRefresh(long time) {
        // DateUtils decides from the timestamp and refreshType, which the constructor set to HK.
        return DateUtils.isRefreshTime(time, refreshType, false);
    }

    @Override
    public Flowable<List<StockFieldBean>> getPlantElementList() {
        return null;
    }
}

/*
 * Loads stock search results from a quotation server and keeps search history in a local database,
 * with both sharing one in-memory list. A search builds a request parameter set (search types,
 * key, page, field layout, function number) and either returns an Observable or reports through an
 * ICallBack, and both paths add the decoded rows to mSearchList. History reads the database, keeps
 * only the types in ConstantHelper.typeFilter when that is set, and replaces mSearchList with the
 * result. insertHistory then saves the row at a given index of whichever list mSearchList
 * currently holds.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.db.manager.HistoryDBManager;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.helper.ConstantHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class StockCodeSearchModuleImpl implements StockCodeSearchModule {

    /**
     * Result list handed out by getSearchList, getHistoryList and the Observable search. Callers
     * share this one instance, so clearing or refilling it changes what they hold.
     */
    private ArrayList<OptionalBean> mSearchList ;
    private HistoryDBManager mHistoryDBManager;

    /**
     * Page counter and size used only by the accessors below; the searches use the page and size
     * passed to them.
     */
    private int mCurrentPage = 1;

    private int mPageSize = 20;
    //搜索类型
    private String searchStockType = "0:1:2:3:4:5:6:7:8:9:10:11:12:13:14:15:16:18:19:20:21:22:23:24:25:26:27:30:64:65:66:71:100:101:102:103:104:105:106";

    public StockCodeSearchModuleImpl() {
        initObject();
    }

    private void initObject() {
        mSearchList = new ArrayList<>();
        mHistoryDBManager = new HistoryDBManager(JalvirexInitializer.getInstance().getContext());

        //如果配置文件不为空，取配置文件的参数
        searchStockType = TextUtils.isEmpty(QuotationConfigUtils.getConfigValue("DEF_SEARCH_TYPE"))?
                searchStockType : QuotationConfigUtils.getConfigValue("DEF_SEARCH_TYPE");
    }

    public static final int SEARCH_HS                              = 1;//沪深
    public static final int SEARCH_HK                              = 2;
    public static final int SEARCH_HK_HS                           = 3;
    public static final int SEARCH_HS_HK                           = 4;

    /**
     * Removes in place, and returns the same list, every row whose type as text equals an entry of
     * types; null types removes nothing. Example: types {"3"} on rows typed 3, 5, 3. Index 0 is
     * removed and i drops to -1, so the shifted row 5 is checked at index 0 and kept. The last 3
     * is then removed, leaving [5].
     */
    @Override
    public ArrayList<OptionalBean> filter(ArrayList<OptionalBean> list , String[] types) {
        for (int i = 0; i < list.size(); i++) {
            if (types != null && Arrays.asList(types).contains("" + list.get(i).getType())) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    /**
     * 搜索
     * @param isAppend 是否追加到当前搜索结果
     */
    @SuppressLint("CheckResult")
    @Override
    public Observable<ArrayList<OptionalBean>> getSearchList(
            String searchKay,
            int    pageIndex ,
            int    pageSize ,final boolean isFilter, final String[] filterTypes , final boolean isAppend) {

        // Maps response column indexes to OptionalBean fields. The same map builds the field
        // parameter and drives the type adapter, which keeps request and decoding in step, and
        // LinkedHashMap keeps the insertion order.
        final LinkedHashMap<Integer, String> fieldHashMap = new LinkedHashMap<>();
        fieldHashMap.put(4, "stockName");
        fieldHashMap.put(1, "stockCode");
        fieldHashMap.put(2, "market");
        fieldHashMap.put(5, "type");
        fieldHashMap.put(6, "lrState");
        fieldHashMap.put(7, "gzfc");
        fieldHashMap.put(8, "transferType");
        fieldHashMap.put(14, "secondOptional");
        fieldHashMap.put(18, "cdrState");
        fieldHashMap.put(16, "issuspend");
        fieldHashMap.put(25, "subType");
        fieldHashMap.put(24, "oldNameFlag");
        Parameter mParameter = new Parameter();
        mParameter.addParameter("type" , searchStockType);
        mParameter.addParameter("q" , searchKay);
        mParameter.addParameter("is_start" , "0");
        mParameter.addParameter("curPage" , "" + pageIndex);
        mParameter.addParameter("rowOfPage" ,  "" + pageSize);
        mParameter.addParameter("field" , ObjectUtil.FieldTypeMapToString(fieldHashMap));
        // Every search goes to function 23017 on the HQ_URL_SOCKET endpoint, with is_start fixed
        // at 0.
        mParameter.addParameter("funcno" , "23017");
        mParameter.addParameter("urlName"  , "HQ_URL_SOCKET");


        Observable<ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>> observable = RequestObservableHelper.requestGson(false, false, null, mParameter,
                new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, fieldHashMap),
                new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {

                }.getType());
        // observeOn comes before flatMap, so the list changes below run on the ui scheduler and
        // not on the request thread.
        return observable.observeOn(SchedulerProvider.getInstance().ui()).flatMap(new Function<ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>, ObservableSource<ArrayList<OptionalBean>>>() {
            @Override
            public ObservableSource<ArrayList<OptionalBean>> apply(ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>> responseBean) throws Exception {
                // When isFilter is set, rows of the listed types are taken out of the page before
                // it reaches mSearchList.
                ArrayList<OptionalBean> optionalBeans = responseBean.getT().getResults();
                if (isFilter) {
                    StockCodeSearchModuleImpl.this.filter(optionalBeans ,filterTypes);
                }
                // A non-append search replaces the list; an append adds after it, on the main
                // thread. The returned list is mSearchList itself, so the view shares it with
                // later searches and history loads.
                if (!isAppend) {
                    mSearchList.clear();
                }
                mSearchList.addAll(optionalBeans);
                return Observable.just(mSearchList);
            }
        });
    }

    @Override
    public final ArrayList<OptionalBean> getHistoryList() {

        try {
            // The cast expects query to return an ArrayList. A failure here or in parsing is
            // printed and leaves mSearchList as it was, and that list is still returned.
            ArrayList<OptionalBean> historyList = (ArrayList<OptionalBean>) mHistoryDBManager.query();
            ArrayList<OptionalBean> filterDate = new ArrayList<>();
            //按类型过滤
            if (ConstantHelper.typeFilter != null) {
                // Each filter entry must parse as an integer, or the whole load ends in the catch.
                // A row is added once for each entry it matches: with "1:2" only types 1 and 2 are
                // kept, and with "1:1" a type 1 row appears twice.
                String[] typeFilters = ConstantHelper.typeFilter.split(":");
                for (OptionalBean optionalBean : historyList) {
                    for (String type : typeFilters) {
                        if (optionalBean.getType() == Integer.parseInt(type)) {
                            filterDate.add(optionalBean);
                        }
                    }
                }
                historyAddSearchList(filterDate);
            } else {
                historyAddSearchList(historyList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSearchList;
    }

    /**
     * Uses the same selection as getHistoryList but only counts it and leaves mSearchList alone;
     * any failure yields 0.
     */
    @Override
    public final int getHistoryListCount() {
        try {
            ArrayList<OptionalBean> historyList = (ArrayList<OptionalBean>) mHistoryDBManager.query();
            ArrayList<OptionalBean> filterDate = new ArrayList<>();
            //按类型过滤
            if (ConstantHelper.typeFilter != null) {
                String[] typeFilters = ConstantHelper.typeFilter.split(":");
                for (OptionalBean optionalBean : historyList) {
                    for (String type : typeFilters) {
                        if (optionalBean.getType() == Integer.parseInt(type)) {
                            filterDate.add(optionalBean);
                        }
                    }
                }
                return filterDate.size();
            } else {
                return historyList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final void insertHistory(int position) {
        // The index refers to mSearchList, which holds search results or history depending on
        // which was loaded last; an index past its end saves nothing.
        if (mSearchList != null && position < mSearchList.size()) {
            OptionalBean searchbean = mSearchList.get(position);
            OptionalBean optionalBean = mHistoryDBManager.query(searchbean.getMarket(), searchbean.getCode());
            if (optionalBean == null) {
                optionalBean = new OptionalBean();
            } else {
                // An existing row for the same market and code is deleted and its object reused,
                // so the stock is stored once and written again by the insert below.
                mHistoryDBManager.delete(optionalBean.getMarket(), optionalBean.getCode());
            }
            optionalBean.setCode(searchbean.getCode());
            optionalBean.setMarket(searchbean.getMarket());
            optionalBean.setName(searchbean.getName());
            optionalBean.setType(searchbean.getType());
            optionalBean.setFinancingState(searchbean.getFinancingState());
            optionalBean.setTransferType(searchbean.getTransferType());
            optionalBean.setGzfc(searchbean.getGzfc());
            optionalBean.setSecondOptional(searchbean.getSecondOptional());
            optionalBean.setCdrState(searchbean.getCdrState());
            optionalBean.setSubType(searchbean.getSubType());
            optionalBean.setIsSuspend(searchbean.getIsSuspend());
            optionalBean.setOldNameFlag(searchbean.getOldNameFlag());

            mHistoryDBManager.insert(optionalBean);
        }
    }

    @Override
    public final void clearHistoryAll() {
        mHistoryDBManager.deleteAll();
    }

    public final void pageAddSearchList(ArrayList<OptionalBean> list) {
        for (int i = 0; i < list.size(); i++) {
            mSearchList.add(list.get(i));
        }
    }

    @Override
    public void historyAddSearchList(ArrayList<OptionalBean> list) {
        // Clears first, then adds each item at its own index, which appends them in order. The
        // list object itself is kept, so holders of it see the new content.
        mSearchList.clear();
        for (int i = 0; i < list.size(); i++) {
            mSearchList.add(i, list.get(i));
        }
    }

    public int getmCurrentPage() {
        return mCurrentPage;
    }

    public final void addCurrentPage() {
        this.mCurrentPage ++;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public final void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public final int getPageSize() {
        return mPageSize;
    }

    @Override
    public final ArrayList<OptionalBean> getSearchList() {
        return mSearchList;
    }

    @Override
    public final void clearSearchList() {
        mSearchList.clear();
    }

    public void setSearchStockType(String searchStockType) {
        this.searchStockType = searchStockType;
    }


    /**
     * 回调方式搜索
     * @param searchKay 搜索的Key
     * @param isFilter 是否按类型过滤
     * @param filterTypes 需要过滤掉的类型
     * @param iCallBack 回调
     */
    public final void getSearchList(
            final String searchKay, int mPageIndex , int mPageSize , final  boolean isFilter, final String[] filterTypes, final int searchType, final ICallBack iCallBack) {
        // Arguments are passed on in a different order, with isFilter moved ahead of the page
        // index and size.
        getNetworkQuery(searchKay, isFilter, mPageIndex, mPageSize, filterTypes, searchType, iCallBack);
    }

    private void getNetworkQuery(
            String searchKay, final boolean isFilter, int pageIndex, int pageSize, final String[] filterTypeStr, final int searchType, final ICallBack callBack) {

        LinkedHashMap<Integer, String> fieldHashMap1 = new LinkedHashMap<>();
        fieldHashMap1.put(4, "stockName");
        fieldHashMap1.put(1, "stockCode");
        fieldHashMap1.put(2, "market");
        fieldHashMap1.put(5, "type");
        fieldHashMap1.put(6, "lrState");
        fieldHashMap1.put(7, "gzfc");
        fieldHashMap1.put(8, "transferType");
        fieldHashMap1.put(14, "secondOptional");
        fieldHashMap1.put(18, "cdrState");
        fieldHashMap1.put(16, "issuspend");
        fieldHashMap1.put(24, "oldNameFlag");
        fieldHashMap1.put(25, "subType");


        Parameter mParameter = new Parameter();
        mParameter.addParameter("type" , searchStockType);
        mParameter.addParameter("q" , searchKay);
        mParameter.addParameter("is_start" , "0");
        mParameter.addParameter("curPage" , "" + pageIndex);
        mParameter.addParameter("rowOfPage" ,  "" + pageSize);
        mParameter.addParameter("field" , ObjectUtil.FieldTypeMapToString(fieldHashMap1));
        mParameter.addParameter("funcno" , "23017");
        mParameter.addParameter("urlName"  , "HQ_URL_SOCKET");

        // Unlike the Observable search, this one never clears mSearchList: each success appends
        // the filtered page and passes the whole list to the callback. A failure forwards the
        // error code and text unchanged.
        RequestHelper.requestObjectDeserializationByGson(true, CacheType.DISK_W, false, false, mParameter,
                new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, fieldHashMap1),
                new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
                }.getType(), new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        HighEfficiencyAnalysisObjectBean<OptionalBean> analysisObjectBean = (HighEfficiencyAnalysisObjectBean<OptionalBean>) result;
                        ArrayList<OptionalBean> optionals = analysisObjectBean.getResults();

                        if (isFilter) {
                            optionals = filter(optionals, filterTypeStr);
                        }
                        mSearchList.addAll(optionals);
                        callBack.successCallBack(StockCodeSearchModuleImpl.this.mSearchList);
                    }

                    @Override
                    public void failCallBack(String errorCode, String resultInfo) {
                        callBack.failCallBack(errorCode, resultInfo);
                    }
                });
    }
}

/*
 * Loads and merges the plate list's groups for PlateListFragment, sharing its collections with
 * PlateListFragmentModuleImpl. The constructor lets the module fill allConfigMap, allDataMap and
 * checkedListType, registers an observer for data pushed later by the module, and builds the
 * default resultList. Requests, refreshes and pushed data all go through showObserveData, which
 * replaces one service type's items in allDataMap, caches them, has the module flatten the map
 * into resultList and hands it to the view. The same resultList instance is given to the view
 * every time, so the view shows what the presenter last built.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.PlateListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PlateListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.PlateListPresenter {

    private QuoteListFragmentContract.PlateListView mView = null;
    private PlateListFragmentModuleImpl module = null;
    private ArrayList<Integer> checkedListType;
    /**
     * One group head per service type, in insertion order; getListData iterates these keys to
     * decide which types to request.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap;
    /**
     * Config per service type, read when a response for that type is merged.
     */
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap;
    /**
     * Flat list built by the module from allDataMap and checkedListType; it is what the view
     * displays.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList;

    private boolean isClosedTimeTip = false;

    public final static int SORT_DOWN = 0;
    public final static int SORT_UP = 1;

    // 排序字段（流出价）
    public final static int SORT_BY_FLOW_OUT_PRICE = 0;
    // 排序字段（当前价）
    public final static int SORT_BY_NOW_PRICE = 2;
    public final static int SORT_BY_TURNOVER_PRICE = 14;
    // 排序字段（流入价）
    public final static int SORT_BY_FLOW_IN_PRICE = 1;
    // 排序字段（涨跌幅）
    public final static int SORT_BY_UP_PERCENT = 1;
    // 排序字段（换手率）
    public final static int SORT_BY_TURNOVER_TATE = 8;

    public PlateListFragmentPresenter(QuoteListFragmentContract.PlateListView view) {
        mView = view;
        // Calls back into the view during construction, so the view must already be able to build
        // its config.
        module = new PlateListFragmentModuleImpl(ListMoreServiceType.class, mView.getFragmentConfig());

        this.checkedListType = new ArrayList<>();
        this.allDataMap = new LinkedHashMap<>();
        this.allConfigMap = new LinkedHashMap<>();
        this.resultList = new ArrayList<>();

        // initConfig fills the three collections before the observer and parsingDefListData read
        // them.
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // Data pushed later by the module for a service type goes through the same merge path with
        // that type's config.
        module.addDataObserver((serverType, beans) -> showObserveData(serverType, allConfigMap.get(serverType), beans));

        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }

    @Override
    public void registerListener(int action, View targetView) {
        // Only action 8 is handled; any other action value is ignored.
        switch (action) {
            case 8:
                ((SmartRefreshLayout) targetView).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onVisible() {
        if (module != null) {
            module.onResume();
        }
    }

    @Override
    public void onHint() {
        if (module != null) {
            module.onStop();
        }
    }

    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition) {
        return module.getRGModuleConfigList(groupPosition);
    }

    @Override
    public void getCacheData() {
        // Loads cached rows under the same key that cacheToDb writes with, and shows the result on
        // success; failures leave the view unchanged.
        module.getCacheData("板块列表", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                mView.showData((ArrayList) result);
            }

            @Override
            public void failCallBack(String errorCode, String message) {

            }
        });
    }

    @Override
    public void getListData() {
        // Issues one request per service type in allDataMap, each paired with its config.
        for (int key : allDataMap.keySet()) {
            getListData(key, allConfigMap.get(key));
        }
    }

    @Override
    public void getListData(int serverType, QuoteListConfigBean config) {
        // Requests the first page of 8 rows with sortOrder "0" and sortField "1".
        module.addServiceType(serverType);
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serverType));
        parameter.setListServerType(serverType);
        parameter.setCurPage("1");
        parameter.setRowOfPage("8");
        parameter.setSortOrder("0");
        parameter.setSortField("1");
        Flowable<ArrayList<QuoteListItemBean>> listData = null;
        // Only 6001, 6002 and 6003 send a request, with type 1, 2 and 3; any other type gets
        // Flowable.empty, so showObserveData emits nothing and the view keeps its data.
        switch (serverType) {
            case 6001:
                parameter.setType("1");
                listData = module.getListData(serverType, parameter);
                break;
            case 6002:
                parameter.setType("2");
                listData = module.getListData(serverType, parameter);
                break;
            case 6003:
                parameter.setType("3");
                listData = module.getListData(serverType, parameter);
                break;
            default:
                listData = Flowable.empty();
                break;
        }
        showObserveData(serverType, config, listData);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int serverType, QuoteListConfigBean config, Flowable<ArrayList<QuoteListItemBean>> listData) {
        // The mapping step runs on the UI thread, so allDataMap and resultList are changed only
        // where the view reads them.
        listData
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((ArrayList<QuoteListItemBean> quoteListItemBeans) -> {
                    // An empty response emits nothing, so the group's previous items and the
                    // screen stay as they were.
                    if (quoteListItemBeans.size() == 0) {
                        return Flowable.empty();
                    }
                    // 缓存到数据库
                    module.cacheToDb(quoteListItemBeans, "板块列表", serverType);

                    // The old sub-items are cleared first so a new page replaces the group's rows
                    // instead of being appended to them.
                    if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                        allDataMap.get(serverType).getSubItems().clear();
                    }
                    if (quoteListItemBeans.size() > 0) {
                        for (QuoteListItemBean itemBean : quoteListItemBeans) {
                            // Layout type 1 for a grid config and 0 otherwise, matching the
                            // adapter's grid and list view types; the row also records its service
                            // type for the details click.
                            itemBean.setItemLayoutType(config.isGridList() ? 1 : 0);
                            itemBean.setListServerType(serverType);
                            if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                allDataMap.get(serverType).addSubItem(itemBean);
                            } else {
                                BaseQuoteListHeadBean headBean = null;
                                // A head is created only for the first item of a type with no head
                                // yet; later items find it in the map. A group position other than
                                // -1 gives an RG head with that position, and -1 gives a Def head
                                // titled with the config's description name.
                                if (config.getGroupPosition() != -1) {
                                    headBean = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBean).setGroupPosition(config.getGroupPosition());
                                } else {
                                    headBean = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBean).setHeadTitle(config.getDescriptionName());
                                }
                                headBean.setListServerType(serverType);
                                headBean.addSubItem(itemBean);
                                allDataMap.put(serverType, headBean);
                            }
                        }
                    } else {
                        QuoteListItemBean itemBean = new QuoteListItemBean(99, serverType);
                        if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                            allDataMap.get(serverType).addSubItem(itemBean);
                        } else {
                            BaseQuoteListHeadBean headBean = null;
                            if (config.getGroupPosition() != -1) {
                                headBean = new QuoteListHeadBeanRG();
                                ((QuoteListHeadBeanRG) headBean).setGroupPosition(config.getGroupPosition());
                            } else {
                                headBean = new QuoteListHeadBeanDef();
                                ((QuoteListHeadBeanDef) headBean).setHeadTitle(config.getDescriptionName());
                            }
                            headBean.setListServerType(serverType);
                            headBean.addSubItem(itemBean);
                            allDataMap.put(serverType, headBean);
                        }
                    }

                    // resultList is rebuilt from the whole map, so one type's update also carries
                    // every other group's current rows to the view.
                    module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe((ArrayList<BaseQuoteListHeadBean> results) -> mView.showData(results), (Throwable throwable) -> {
                });
    }

    @Override
    public void onRefresh() {
        // Every configured service type is reloaded with the module's refresh stream for that
        // type, through the same merge path as a normal request.
        for (int key : allConfigMap.keySet()) {
            if (allConfigMap.get(key).getGroupPosition() == -1 && checkedListType.contains(key)) {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            } else {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            }
        }

    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {

        if (this.allDataMap != null) {
            // Returns the live sub-item list of the type's head, the same list in which the row
            // click finds the tapped item's index.
            return (ArrayList) allDataMap.get(serverType).getSubItems();
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        onRefresh();
        // Ends the pull-to-refresh animation after a 360 ms delay, marked as a success, once the
        // reloads have been started.
        refreshlayout.finishRefresh(360, true);
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }
}

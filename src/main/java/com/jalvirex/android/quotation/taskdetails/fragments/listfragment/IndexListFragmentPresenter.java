/*
 * Holds the index list's data: configs and header groups per service type, plus the flat
 * resultList that the view displays. The constructor has the module fill both maps and the checked
 * types from the view's fragment config, subscribe the presenter to data the module pushes, and
 * build a default list before any fetch. getListData requests each known service type.
 * showObserveData merges each non-empty batch into that type's group, caches it, flattens all
 * groups into resultList and pushes the list to the view. Pull-to-refresh feeds every configured
 * type's refresh stream through the same merge, and onVisible and onHint resume and stop the
 * module.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.IndexListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements OnRefreshListener so that registerListener can attach this presenter directly to the
 * SmartRefreshLayout.
 */
public class IndexListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.IndexListPresenter {

    private QuoteListFragmentContract.IndexListView mView = null;

    private IndexListFragmentModuleImpl module = null;


    /**
     * Keyed by service type. Insertion order is kept, so getListData and onRefresh visit the types
     * in the order module.initConfig added them.
     */
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = null;
    /**
     * One header bean per service type, and that header's sub-items are the rows shown under it.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = null;

    private ArrayList<Integer> checkedListType = null;

    /**
     * The same list instance is refilled on each merge, and that instance is what reaches showData
     * and showEmptyData.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = null;

    private boolean isClosedTimeTip = false;

    public IndexListFragmentPresenter(QuoteListFragmentContract.IndexListView nIndexListView) {
        checkedListType = new ArrayList<>();
        allDataMap = new LinkedHashMap<>();
        allConfigMap = new LinkedHashMap<>();
        resultList = new ArrayList<>();

        mView = nIndexListView;
        // Calls back into the view during construction, so the view must be able to build its
        // config before it holds this presenter.
        module = new IndexListFragmentModuleImpl(ListMoreServiceType.class, mView.getFragmentConfig());
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // The config is looked up when the module pushes data, so the merge uses whatever config
        // is stored for that type at that moment.
        module.addDataObserver((serverType, flowable) -> showObserveData(serverType, allConfigMap.get(serverType), flowable));
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }

    @Override
    public void registerListener(int serverType, View refreshLayout) {
        // Only 8 attaches the listener, and the fragment passes exactly that value.
        if (serverType == 8) {
            ((SmartRefreshLayout) refreshLayout).setOnRefreshListener(this);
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
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int serverType) {
        return module.getRGModuleConfigList(serverType);
    }

    @Override
    public void getCacheData() {
        // The same key string is used by cacheToDb during the merge, so this reads what
        // showObserveData wrote. A failure is ignored and the view keeps its current rows.
        module.getCacheData("\u6307\u6570\u5217\u8868", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                mView.showData((ArrayList) data);
            }

            @Override
            public void failCallBack(String responseCode, String message) {

            }
        });
    }

    @Override
    public void getListData() {
        // Requests only the types that already have a group in allDataMap, and fetches each type's
        // config by the same key.
        for (Integer nKey : allDataMap.keySet()) {
            getListData(nKey, allConfigMap.get(nKey));
        }
    }

    @Override
    public void getListData(int serverType, QuoteListConfigBean configBean) {
        // Registers the type with the module before its request is built.
        module.addServiceType(serverType);
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serverType));
        parameter.setListServerType(serverType);
        // Asks for the first page of up to 20 rows.
        parameter.setCurPage("1");
        parameter.setRowOfPage("20");
        Flowable<ArrayList<QuoteListItemBean>> flowable;
        // Only 8004 builds a real request, sorted with order "0" and field "0". Every other type
        // gets Flowable.empty(), which completes without emitting, so its group stays unchanged.
        switch (serverType) {
            case 8004:
                parameter.setSortOrder("0");
                parameter.setSortField("0");
                flowable = module.getListData(serverType, parameter);
                break;
            default:
                flowable = Flowable.empty();
        }
        showObserveData(serverType, configBean, flowable);
    }

    @Override
    @SuppressLint("CheckResult")
    public void showObserveData(int serverType, QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // Merging runs on the UI scheduler, where the view reads the merged rows.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(itemBeans -> {
                    // An empty batch maps to Flowable.empty(), which leaves the cache, the groups
                    // and the view untouched. A non-empty batch is cached under the list key
                    // before it is merged.
                    if (itemBeans.size() > 0) {
                        module.cacheToDb(itemBeans, "\u6307\u6570\u5217\u8868", serverType);
                        if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                            // Clears the group's old rows, so a refresh replaces them rather than
                            // adding to them.
                            allDataMap.get(serverType).getSubItems().clear();
                        }

                        if (itemBeans.size() > 0) {
                            for (QuoteListItemBean tempBean : itemBeans) {
                                // 1 = grid item layout, 0 = list item layout
                                tempBean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                                // Each row is stamped with its server type, which the fragment's
                                // item click uses to find the row's group.
                                tempBean.setListServerType(serverType);
                                if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                    allDataMap.get(serverType).addSubItem(tempBean);
                                } else {
                                    BaseQuoteListHeadBean head;
                                    // A group position of -1 means a standalone group titled with
                                    // the config's description name. Any other value makes a
                                    // grouped RG header that stores that position.
                                    if (configBean.getGroupPosition() != -1) {
                                        head = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) head).setGroupPosition(configBean.getGroupPosition());
                                    } else {
                                        head = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) head).setHeadTitle(configBean.getDescriptionName());
                                    }
                                    head.setListServerType(serverType);
                                    head.addSubItem(tempBean);
                                    // The header is created on the first row of a new type. Later
                                    // rows in the same batch then find the key and are added to
                                    // this header.
                                    allDataMap.put(serverType, head);
                                }
                            }
                        } else {
                            QuoteListItemBean tempBean = new QuoteListItemBean(99, serverType);
                            if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                allDataMap.get(serverType).addSubItem(tempBean);
                            } else {
                                BaseQuoteListHeadBean head;
                                if (configBean.getGroupPosition() != -1) {
                                    head = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) head).setGroupPosition(configBean.getGroupPosition());
                                } else {
                                    head = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) head).setHeadTitle(configBean.getDescriptionName());
                                }
                                head.setListServerType(serverType);
                                head.addSubItem(tempBean);
                                allDataMap.put(serverType, head);
                            }
                        }
                        // Flattens all groups back into the shared resultList, which is emitted
                        // for the view.
                        module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                        return Flowable.just(resultList);
                    }
                    return Flowable.empty();
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(datas -> mView.showData(datas),
                        throwable -> {
                        });
    }

    @Override
    public void onRefresh() {
        // Every configured type gets the module's refresh stream, and each stream goes through the
        // same merge as a normal fetch.
        for (Integer key : allConfigMap.keySet()) {
            if (allConfigMap.get(key).getGroupPosition() == -1
                    && checkedListType.contains(key)) {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            } else {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {
        // Returns the group's own sub-item list, the same rows the adapter shows. The fragment
        // uses it both to find an item's index and to pass the rows to the detail screen.
        return allDataMap != null ? (ArrayList) allDataMap.get(serverType).getSubItems() : null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
        // Ends the refresh animation after 360 ms and marks it successful, without waiting for the
        // refresh streams to emit.
        refreshLayout.finishRefresh(360, true);
    }


    public static final int SORT_DOWN = 0x00;
    public static final int SORT_UP = 0x01;
    public static final int SORT_BY_UP_PERCENT = 0x01;

    public static final int SORT_BY_TURNOVER_PRICE = 14;
    public static final int SORT_BY_FLOW_IN_PRICE = 1;
    public static final int SORT_BY_FLOW_OUT_PRICE = 0;
    public static final int SORT_BY_NOW_PRICE = 2;

    public static final int SORT_BY_TURNOVER_TATE = 8;
}

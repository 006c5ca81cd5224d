/*
 * Builds and refreshes the grouped quote data behind KCBListFragment. Headers are kept in a map
 * keyed by server type, each holding its item rows. A config map and a list of checked types are
 * filled by KCBListFragmentModuleImpl, and resultList holds the flat rows for the adapter.
 * Fetches, module pushes and pull-to-refresh all pass through showObserveData, which refills one
 * group, rebuilds resultList and hands that same list object to the view on the UI thread. The
 * module must be told a server type with addServiceType before its list is requested.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.KCBListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class KCBListFragmentPresenter implements
        OnRefreshListener,
        QuoteListFragmentContract.KCBListPresenter {

    /**
     * Sort direction values.
     */
    public static final int SORT_UP = 1;
    public static final int SORT_DOWN = 0;

    public static final int SORT_BY_UP_PERCENT = 1;//涨跌幅排序
    public static final int SORT_BY_NOW_PRICE = 2;//现价排序

    private QuoteListFragmentContract.KCBListView mView = null;

    /**
     * Owns configuration, requests, the cache and the flattening of the map into resultList.
     */
    private KCBListFragmentModuleImpl module = null;

    /**
     * Filled by module.initConfig and read when the map is flattened into resultList.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();
    /**
     * Insertion order fixes the order in which getListData visits server types.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();
    /**
     * The same instance is rebuilt in place and passed to the view on every update, so the adapter
     * and this class share it.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();
    private boolean isClosedTimeTip = false;

    /**
     * mView must be set before the module is built, because the module takes the view's config.
     * initConfig fills the maps before the observer and the default parse read them, and the
     * view's getFragmentConfig and mContext must be ready at this point.
     */
    public KCBListFragmentPresenter(QuoteListFragmentContract.KCBListView view) {
        this.mView = view;
        this.module = new KCBListFragmentModuleImpl(ListMoreServiceType.class, mView.getFragmentConfig());
        this.module.initConfig(allConfigMap, allDataMap, checkedListType);

        // Data the module pushes for a server type is merged with that type's config through the
        // same path as fetched data.
        this.module.addDataObserver(((serverType, moduleItemData) -> {
            showObserveData(serverType, allConfigMap.get(serverType), moduleItemData);
        }));

        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    /**
     * Sends resultList as parsingDefListData left it, before any fetch.
     */
    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }

    @Override
    public void registerListener(final int viewId, View view) {
        // Only view id 8 is wired, and it must be a SmartRefreshLayout or the cast fails.
        if (viewId == 8) {
            ((SmartRefreshLayout) view).setOnRefreshListener(this);
        }
    }

    @Override
    public void onVisible() {
        // Visibility changes start or stop the module, with onHint stopping it.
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
        // The cache key must equal the one showObserveData passes to cacheToDb, or cached rows are
        // not found.
        module.getCacheData("科创版列表", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) result);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void getListData() {
        // Only server types already in allDataMap are requested here; onRefresh walks allConfigMap
        // instead.
        for (Integer serviceType : allDataMap.keySet()) {
            QuoteListConfigBean configBean = allConfigMap.get(serviceType);
            //获取模块数据
            getListData(serviceType, configBean);
        }
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    @Override
    public void getListData(final int serviceType, final QuoteListConfigBean configBean) {
        // Registers the type with the module before its request is built.
        module.addServiceType(serviceType);

        Flowable<ArrayList<QuoteListItemBean>> flowable = null;

        // Every request asks for page 1 with 25 rows.
        final QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serviceType));
        parameter.setListServerType(serviceType);
        parameter.setCurPage("1");
        parameter.setRowOfPage("25");
        // Only 8011 gets a real request, with sort order "0", sort field "1" and type "11". Any
        // other type gets an empty Flowable, so nothing is pushed to the view.
        switch (serviceType) {
            case 8011:
                //科创版
                parameter.setSortOrder("0");
                parameter.setSortField("1");
                parameter.setType("11");
                flowable = module.getListData(serviceType, parameter);
                break;
            default:
                flowable = Flowable.empty();
                break;
        }

        showObserveData(serviceType, configBean, flowable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(final int serviceType, final QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // Merging and showData run on the UI thread. The same resultList object is emitted on
        // every update.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(quoteListItemBeans -> {
                    // An empty batch emits nothing, so the view keeps its old rows. For example,
                    // 25 items for a type with no header yet: the first item creates the header
                    // and puts it in the map, and the other 24 join that header.
                    if (quoteListItemBeans.size() > 0) {
                        //新数据
                        module.cacheToDb(quoteListItemBeans, "科创版列表", serviceType);
                        if (allDataMap.containsKey(serviceType) && allDataMap.get(serviceType) != null) {
                            // Old rows are cleared so a new batch replaces the group instead of
                            // adding to it.
                            allDataMap.get(serviceType).getSubItems().clear();
                        }
                        if (quoteListItemBeans.size() > 0) {
                            for (QuoteListItemBean itemBean : quoteListItemBeans) {
                                // 1 and 0 are the grid and list view types the adapter maps to
                                // layouts.
                                itemBean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                                itemBean.setListServerType(serviceType);
                                if (allDataMap.containsKey(serviceType) && allDataMap.get(serviceType) != null) {
                                    allDataMap.get(serviceType).addSubItem(itemBean);
                                } else {
                                    BaseQuoteListHeadBean headBean;
                                    // A group position other than -1 makes a header that carries
                                    // that group position; otherwise the header gets the config's
                                    // description as its title.
                                    if (configBean.getGroupPosition() != -1) {
                                        headBean = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) headBean).setGroupPosition(configBean.getGroupPosition());
                                    } else {
                                        headBean = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) headBean).setHeadTitle(configBean.getDescriptionName());
                                    }
                                    headBean.setListServerType(serviceType);
                                    headBean.addSubItem(itemBean);
                                    allDataMap.put(serviceType, headBean);
                                }
                            }
                        } else {
                            //List 为空 制造一个空的Item 用于提示
                            QuoteListItemBean itemBean = new QuoteListItemBean(99, serviceType);
                            if (allDataMap.containsKey(serviceType) && allDataMap.get(serviceType) != null) {
                                allDataMap.get(serviceType).addSubItem(itemBean);
                            } else {
                                BaseQuoteListHeadBean headBean;
                                if (configBean.getGroupPosition() != -1) {
                                    headBean = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBean).setGroupPosition(configBean.getGroupPosition());
                                } else {
                                    headBean = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBean).setHeadTitle(configBean.getDescriptionName());
                                }
                                headBean.setListServerType(serviceType);
                                headBean.addSubItem(itemBean);
                                allDataMap.put(serviceType, headBean);
                            }
                        }
                        // Rebuilds the flat rows from every group in the map, not just the one
                        // updated.
                        module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                        return Flowable.just(resultList);
                    } else {
                        return Flowable.empty();
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(quoteListItemBeans -> {
                    //设置数据
                    mView.showData(quoteListItemBeans);
                }, throwable -> {
                });
    }

    @Override
    public void onRefresh() {
        //判断是否有打散模块
        for (Integer listType : allConfigMap.keySet()) {
            // Every configured type is refreshed with the module's refresh Flowable and merged
            // like a normal fetch.
            QuoteListConfigBean configBean = allConfigMap.get(listType);
            if (configBean.getGroupPosition() != -1 ||
                    !checkedListType.contains(listType)) {
                showObserveData(listType, allConfigMap.get(listType), module.getRefreshFlowAble(listType));
            } else {
                showObserveData(listType, allConfigMap.get(listType), module.getRefreshFlowAble(listType));
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
        // The indicator ends as a success after 360 ms without waiting for the requests.
        refreshLayout.finishRefresh(360, true);
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {
        // Returns the header's own sub-item list as a raw ArrayList, so the fragment can send it
        // as Parcelable extras and find an item's index in it.
        if (allDataMap != null) {
            return (ArrayList) allDataMap.get(serverType).getSubItems();
        }
        return null;
    }
}

/*
 * Loads, caches and assembles the sectioned quotation data for the fund list view. The constructor
 * builds the module from the view's config. The module fills allConfigMap, allDataMap and
 * checkedListType, takes showObserveData as its data observer, and parses placeholder sections
 * into resultList. Sections are keyed by server type: getListData builds a first-page request per
 * type, and showObserveData caches non-empty results, refills that section's head bean, rebuilds
 * resultList from the map and pushes it to the view. Pull-to-refresh and the module observer feed
 * the same path, so resultList and allDataMap are shared state rebuilt on each response.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.FundListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class FundListFragmentPresenter
        implements
        OnRefreshListener,
        QuoteListFragmentContract.BondListPresenter {


    /**
     * Sort order values are sent as strings; getListData always asks with SORT_DOWN, that is "0".
     */
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;
    private QuoteListFragmentContract.FundListView mView = null;
    private FundListFragmentModuleImpl module = null;
    /**
     * Filled by module.initConfig and passed into every parsing call that builds resultList.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();
    /**
     * LinkedHashMap keeps sections in insertion order, so getListData requests them in the order
     * the module put them.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();    //存储全部头部数据
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();    //存储全部展示配置
    /**
     * One list instance is rebuilt in place and handed to the view on each update.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();    //返回给适配器的数据
    private boolean isClosedTimeTip = false;

    /**
     * 构造方法.
     */
    public FundListFragmentPresenter(QuoteListFragmentContract.FundListView mView) {
        // mView must be set first because getFragmentConfig is called on it right away to
        // configure the module.
        this.mView = mView;
        this.module = new FundListFragmentModuleImpl(ListMoreServiceType.class,
                this.mView.getFragmentConfig());
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // Flowables the module pushes for a server type are routed with that type's config into
        // the same rebuild path as direct requests.
        module.addDataObserver((serverType, flowable) -> showObserveData(serverType, allConfigMap.get(serverType), flowable));
        // Placeholder sections go into resultList here, so showEmptyList has something to show
        // before any request answers.
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }


    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }


    @Override
    public void registerListener(int type, View view) {
        // Only type 8 is handled; any other type registers nothing.
        switch (type) {
            case 8:
                ((SmartRefreshLayout) view).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onVisible() {
        // Visibility changes start and stop the module's updates.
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
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupType) {
        return module.getRGModuleConfigList(groupType);
    }

    /**
     * 得到缓存的列表数据.
     */
    @Override
    public void getCacheData() {
        // The cache key string is the same one cacheToDb uses in showObserveData; the result is
        // cast to the head-bean list without a check.
        module.getCacheData("债券列表", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) obj);
            }

            @Override
            public void failCallBack(String error, String exceptionMsg) {

            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void getListData() {
        // Iterates the keys in allDataMap rather than allConfigMap, looking up each one's config.
        final Set<Integer> integers = allDataMap.keySet();
        for (Integer id : integers) {
            getListData(id, allConfigMap.get(id));
        }
    }


    /**
     * 加载数据
     */
    @Override
    public void getListData(int listServerType, QuoteListConfigBean bean) {
        // The server type is registered with the module before its request is built.
        module.addServiceType(listServerType);
        Flowable<ArrayList<QuoteListItemBean>> flowable;
        // Every request asks for page 1, with 8 rows, sorted down by field "1".
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(listServerType));
        parameter.setListServerType(listServerType);
        parameter.setCurPage("1");
        parameter.setRowOfPage("8");
        parameter.setSortOrder(SORT_DOWN + "");
        parameter.setSortField("1");
        // Server type picks the request type string, matching the fragment's "more" mapping; an
        // unknown type gets Flowable.empty, so showObserveData emits nothing and that section is
        // left as it is.
        switch (listServerType) {
            case 40001:
                parameter.setType("3");
                flowable = module.getListData(listServerType, parameter);
                break;
            case 40002:
                parameter.setType("4");
                flowable = module.getListData(listServerType, parameter);
                break;
            case 40003:
                parameter.setType("19");
                flowable = module.getListData(listServerType, parameter);
                break;
            case 40004:
                parameter.setType("11");
                flowable = module.getListData(listServerType, parameter);
                break;
            case 40005:
                parameter.setType("12");
                flowable = module.getListData(listServerType, parameter);
                break;
            case 40006:
                parameter.setType("20");
                flowable = module.getListData(listServerType, parameter);
                break;
            default:
                flowable = Flowable.empty();
                break;
        }
        showObserveData(listServerType, bean, flowable);
    }


    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void showObserveData(int serverType, QuoteListConfigBean bean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // The rebuild runs on the UI thread, the same thread that reads the map and list, so
        // sections never change them concurrently.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>)
                        listHttpResponseMulti -> {
                            // A non-empty result is cached under its server type; an empty one
                            // ends this emission with Flowable.empty, so the view is not updated
                            // and the section keeps its old items.
                            if (listHttpResponseMulti.size() > 0) {
                                module.cacheToDb(listHttpResponseMulti, "债券列表", serverType);
                            } else {
                                return Flowable.empty();
                            }

                            // Existing items are cleared so the section is replaced by the new
                            // result rather than appended to.
                            if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                allDataMap.get(serverType).getSubItems().clear();
                            }

                            BaseQuoteListHeadBean listHeadBean;
                            if (listHttpResponseMulti.size() > 0) {
                                for (QuoteListItemBean itemBean : listHttpResponseMulti) {
                                    // Grid configs give layout type 1 and others give 0, matching
                                    // the adapter's grid and list row types.
                                    itemBean.setItemLayoutType(bean.isGridList() ? 1 : 0);
                                    itemBean.setListServerType(serverType);
                                    // The first item for a server type with no head creates one: a
                                    // QuoteListHeadBeanRG carrying the group position when the
                                    // config has one other than -1, else a QuoteListHeadBeanDef
                                    // titled with the description name. For example, with 8 items
                                    // the first creates and stores the head, and the remaining 7
                                    // take the existing-head branch.
                                    if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                        allDataMap.get(serverType).addSubItem(itemBean);
                                    } else {
                                        if (bean.getGroupPosition() != -1) {
                                            QuoteListHeadBeanRG listHeadBeanRG = new QuoteListHeadBeanRG();
                                            listHeadBeanRG.setGroupPosition(bean.getGroupPosition());
                                            listHeadBean = listHeadBeanRG;
                                        } else {
                                            QuoteListHeadBeanDef listHeadBeanDef = new QuoteListHeadBeanDef();
                                            listHeadBeanDef.setHeadTitle(bean.getDescriptionName());
                                            listHeadBean = listHeadBeanDef;
                                        }
                                        listHeadBean.setListServerType(serverType);
                                        listHeadBean.addSubItem(itemBean);
                                        allDataMap.put(serverType, listHeadBean);
                                    }
                                }
                            } else {
                                QuoteListItemBean itemBean = new QuoteListItemBean(99, serverType);
                                if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                    allDataMap.get(serverType).addSubItem(itemBean);
                                } else {
                                    if (bean.getGroupPosition() != -1) {
                                        QuoteListHeadBeanRG listHeadBeanRG = new QuoteListHeadBeanRG();
                                        listHeadBeanRG.setGroupPosition(bean.getGroupPosition());
                                        listHeadBean = listHeadBeanRG;
                                    } else {
                                        QuoteListHeadBeanDef listHeadBeanDef = new QuoteListHeadBeanDef();
                                        listHeadBeanDef.setHeadTitle(bean.getDescriptionName());
                                        listHeadBean = listHeadBeanDef;
                                    }
                                    listHeadBean.setListServerType(serverType);
                                    listHeadBean.addSubItem(itemBean);
                                    allDataMap.put(serverType, listHeadBean);
                                }
                            }

                            // Rebuilds resultList from every section in the map, not just the one
                            // that changed.
                            module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                            return Flowable.just(resultList);
                        })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(listHttpResponseMulti -> mView.showData(listHttpResponseMulti),
                        e -> {

                        });
    }


    @Override
    public void onRefresh() {
        // Each configured server type is re-requested through the module's refresh flowable and
        // fed through showObserveData.
        final Set<Integer> integers = allConfigMap.keySet();
        for (Integer id : integers) {
            if (allConfigMap.get(id).getGroupPosition() == -1 && checkedListType.contains(id)) {
                showObserveData(id, allConfigMap.get(id), module.getRefreshFlowAble(id));
            } else {
                showObserveData(id, allConfigMap.get(id), module.getRefreshFlowAble(id));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {
        // Returns the section's item list itself; the fragment both searches it with indexOf and
        // passes it as the StockList extra.
        return allDataMap != null ? (ArrayList)
                allDataMap.get(serverType).getSubItems() : null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        onRefresh();
        // The refresh indicator closes after 360 ms, marked successful, without waiting for the
        // responses.
        refreshlayout.finishRefresh(360, true);
    }
}

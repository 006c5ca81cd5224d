/*
 * Loads bond quote lists for each configured server type, groups each type's rows under a header
 * bean and hands the flattened list to the view. The constructor builds the module from the view's
 * config, lets it fill allConfigMap, allDataMap and checkedListType, routes data the module pushes
 * into showObserveData and parses a default list into resultList. getListData and onRefresh fetch
 * one Flowable per type and send it through showObserveData. That method caches non-empty results,
 * rebuilds that type's group in allDataMap, re-flattens into resultList and calls mView.showData.
 * getResultListByServerType lets the view's click handler read a group's rows.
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
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.BondListFragmentModuleImpl;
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

public class BondListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.BondListPresenter {
    private QuoteListFragmentContract.BondListView mView = null;
    private BondListFragmentModuleImpl module = null;


    /**
     * Filled by module.initConfig and used again each time the module flattens allDataMap into
     * resultList.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();

    /**
     * Keyed by server type. Insertion order fixes the order in which getListData walks the types.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();
    /**
     * The same list instance is refilled and handed to the view on every update.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();

    private boolean isClosedTimeTip = false;
    public static final int SORT_UP = 0x1;//列排序向上
    public static final int SORT_DOWN = 0x0;//列排序向下

    public BondListFragmentPresenter(QuoteListFragmentContract.BondListView mView) {
        this.mView = mView;

        // Calls back into the view during construction, so the view must already be able to supply
        // its config; BondListFragment creates the presenter in initObject.
        module = new BondListFragmentModuleImpl(ListMoreServiceType.class, this.mView.getFragmentConfig());
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // Data the module pushes later goes through the same pipeline, paired with that type's
        // config.
        module.addDataObserver((serverType, dataFlowable) -> showObserveData(serverType, allConfigMap.get(serverType), dataFlowable));
        // Fills resultList before any request, so showEmptyList has a default list to show.
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    /**
     * 展示默认提示的空界面（无数据的）
     */
    public void showEmptyList() {
        // Shows whatever parsingDefListData placed in resultList.
        mView.showEmptyData(resultList);
    }


    public void registerListener(int id, View view) {
        switch (id) {
            // Matches the id BondListFragment passes from setListeners; other ids are ignored.
            case 8:
                ((SmartRefreshLayout) view).setOnRefreshListener(this);
                break;
        }
    }

    public void onVisible() {
        if (module != null) {
            module.onResume();
        }
    }


    public void onHint() {
        if (module != null) {
            module.onStop();
        }
    }


    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition) {
        return module.getRGModuleConfigList(groupPosition);
    }


    public void getCacheData() {
        // Reads cached rows under the same key that showObserveData writes with; on success the
        // result is cast to the header list and shown.
        module.getCacheData("债券列表", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) data);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {

            }
        });
    }


    public void getListData() {
        // Requests only the types that already have an entry in allDataMap.
        Set<Integer> typeSet = allDataMap.keySet();
        for (Integer type : typeSet) {
            getListData(type, allConfigMap.get(type));
        }
    }


    public void getListData(final int serverType, QuoteListConfigBean configBean) {
        // Registers the type with the module before the request is built.
        module.addServiceType(serverType);

        final QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serverType));
        parameter.setListServerType(serverType);
        // Every request asks for the first page of eight rows with the same sort order and field.
        parameter.setCurPage("1");
        parameter.setRowOfPage("8");
        parameter.setSortOrder("0");
        parameter.setSortField("1");

        // A server type not listed below keeps this empty Flowable, so showObserveData emits
        // nothing and the view is left as it was.
        Flowable<ArrayList<QuoteListItemBean>> observable = Flowable.empty();
        switch (serverType) {
            case 30001:

                // Each known server type sends its own fixed type string with an otherwise
                // identical request.
                parameter.setType("23:27");
                observable = module.getListData(serverType, parameter);
                break;
            case 30002:

                parameter.setType("21:25");
                observable = module.getListData(serverType, parameter);

                break;
            case 30003:

                parameter.setType("22:26");
                observable = module.getListData(serverType, parameter);

                break;
            case 30004:

                parameter.setType("24:30");
                observable = module.getListData(serverType, parameter);
                break;
        }
        showObserveData(serverType, configBean, observable);


    }


    @SuppressLint("CheckResult")
    public void showObserveData(final int serverType, final QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> dataFlowable) {

        // The cache write runs on the computation scheduler. allDataMap and resultList are rebuilt
        // on the UI scheduler, where the view reads them.
        dataFlowable.observeOn(SchedulerProvider.getInstance().computation())
                .doOnNext(quoteListItemBeans -> {
                    // Only batches with rows are written to the cache.
                    if (quoteListItemBeans.size() > 0) {
                        module.cacheToDb(quoteListItemBeans, "债券列表", serverType);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) quoteListItemBeans -> {

                    // An empty batch ends here, leaving the type's existing rows on screen.
                    if (quoteListItemBeans.size() == 0) {
                        return Flowable.empty();
                    }

                    // Clears the old rows of an existing group so the new batch replaces them
                    // instead of being appended.
                    if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                        allDataMap.get(serverType).getSubItems().clear();
                    }

                    if (quoteListItemBeans.size() > 0) {
                        for (QuoteListItemBean itemBean : quoteListItemBeans) {
                            // Layout type 1 selects the grid row and 0 the list row registered in
                            // the adapter.
                            itemBean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                            itemBean.setListServerType(serverType);

                            /*判断是否之前已经添加过相同类型的的数据 如果有 直接添加*/
                            if (!allDataMap.containsKey(serverType) || allDataMap.get(serverType) == null) {
                                // The first row of a new type creates the group header: an RG
                                // header holding the group position when the config has one (not
                                // -1), otherwise a Def header titled with the config's
                                // description.
                                BaseQuoteListHeadBean headBean = null;
                                if (configBean.getGroupPosition() != -1) {
                                    headBean = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBean).setGroupPosition(configBean.getGroupPosition());
                                } else {
                                    headBean = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBean).setHeadTitle(configBean.getDescriptionName());
                                }
                                headBean.setListServerType(serverType);
                                headBean.addSubItem(itemBean);
                                allDataMap.put(serverType, headBean);
                            } else {
                                // Later rows of the same batch find the header already in the map
                                // and are appended to it.
                                allDataMap.get(serverType).addSubItem(itemBean);
                            }
                        }
                    } else {
                        QuoteListItemBean itemBean = new QuoteListItemBean(99, serverType);
                   /*判断是否之前已经添加过相同类型的的数据 如果有 直接添加*/
                        if (!allDataMap.containsKey(serverType) || allDataMap.get(serverType) == null) {
                            BaseQuoteListHeadBean headBean = null;
                            if (configBean.getGroupPosition() != -1) {
                                headBean = new QuoteListHeadBeanRG();
                                ((QuoteListHeadBeanRG) headBean).setGroupPosition(configBean.getGroupPosition());
                            } else {
                                headBean = new QuoteListHeadBeanDef();
                                ((QuoteListHeadBeanDef) headBean).setHeadTitle(configBean.getDescriptionName());
                            }

                            headBean.setListServerType(serverType);
                            headBean.addSubItem(itemBean);
                            allDataMap.put(serverType, headBean);
                        } else {
                            allDataMap.get(serverType).addSubItem(itemBean);
                        }

                    }

                    // The module rebuilds resultList from every group in allDataMap, using
                    // checkedListType.
                    module.parsingMapDataToArray(resultList, allDataMap, checkedListType);

                    // Emits the shared resultList, which the view receives by reference.
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(
                        baseQuoteListHeadBeans -> mView.showData(baseQuoteListHeadBeans),
                        throwable -> {}
                );

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Each configured type, grouped or not, is re-requested through the module's refresh
        // Flowable and runs through the same pipeline.
        Set<Integer> typeSet = allConfigMap.keySet();
        for (Integer type : typeSet) {
            if (allConfigMap.get(type).getGroupPosition() == -1) {
                if (checkedListType.contains(type)) {
                    showObserveData(type, allConfigMap.get(type), module.getRefreshFlowAble(type));
                } else {
                    showObserveData(type, allConfigMap.get(type), module.getRefreshFlowAble(type));
                }
            } else {
                showObserveData(type, allConfigMap.get(type), module.getRefreshFlowAble(type));
            }
        }
    }


    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int listServerType) {
        if (allDataMap != null) {
            // Returns the live sub-item list of that type's group, which the detail screen
            // receives as its parcelable stock list.
            return (ArrayList) allDataMap.get(listServerType).getSubItems();
        }
        return null;
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
        // The data arrives asynchronously, so the refresh header is closed as successful after a
        // 360 ms delay whether or not the new rows have come in yet.
        refreshLayout.finishRefresh(360, true);
    }
}

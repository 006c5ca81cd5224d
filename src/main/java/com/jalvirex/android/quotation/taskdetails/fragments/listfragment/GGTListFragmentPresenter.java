/*
 * Keeps one list section per server type, fills each from module data streams and hands the view
 * an ordered, filtered list of section heads. The constructor lets the module fill the config map,
 * the data map and the checked types. It then routes module data pushes to showQuotaData for type
 * 4001 and to showObserveData for every other type, and seeds the defaults. Both show methods
 * rewrite one type's section, rebuild resultList from allDataMap in map order, collapse every
 * section and push the list to the view. Fetch, refresh and selection paths all read and write the
 * same three collections, so a change to one path affects the others.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.GGTQuotaBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.GGTListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GGTListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.GGTListPresenter {
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_BY_NOW_PRICE = 2;
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;
    private QuoteListFragmentContract.GGTListView mView = null;
    private GGTListFragmentModuleImpl module = null;
    /**
     * Indexed by group position, each entry holds the server type currently selected for that
     * group; setChecked overwrites an entry, and the rebuild loops show a grouped head only if its
     * type appears here.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();
    /**
     * Insertion order decides section order on screen; putting an existing key again keeps its
     * original position, so refreshed sections do not move.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();
    private SparseArray<BaseQuoteListHeadBean> resultMap = new SparseArray<>();
    /**
     * The same list instance is cleared, refilled and passed to the view on every rebuild, so
     * whatever the view keeps changes with the next update.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();

    /**
     * initConfig runs first because addCustomData acts only if key 4001 is already in allDataMap,
     * and the observer reads allConfigMap when a push arrives.
     */
    public GGTListFragmentPresenter(QuoteListFragmentContract.GGTListView view) {
        mView = view;
        module = new GGTListFragmentModuleImpl(ListMoreServiceType.class, mView.getFragmentConfig());
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        module.addDataObserver((listServerType, fLowable) -> {
            // Type 4001 carries quota beans and is drawn as one custom item; every other type is
            // drawn as a list of item beans.
            if (listServerType != 4001) {
                showObserveData(listServerType, allConfigMap.get(listServerType), fLowable);
            } else {
                showQuotaData(listServerType, allConfigMap.get(listServerType), fLowable);
            }
        });
        addCustomData();
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    /**
     * 设置自定义 Item
     */
    private void addCustomData() {
        // Swaps the 4001 section for a default head holding one custom item around an empty
        // GGTQuotaBean; because the key already exists, the section keeps its place in the map
        // order.
        if (allDataMap.containsKey(4001)) {
            allDataMap.get(4001).getSubItems().clear();
            GGTQuotaBean bean = new GGTQuotaBean();
            QuoteCustomItemBean oneLevel = new QuoteCustomItemBean(bean);
            oneLevel.setListServerType(4001);
            QuoteListHeadBeanDef twoLevel = new QuoteListHeadBeanDef();
            twoLevel.addListItemBean(oneLevel);
            allDataMap.put(4001, twoLevel);
        }
    }

    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }

    @Override
    public void registerListener(int listenerType, View view) {
        // Only listener type 8 is wired; for it the view must be a SmartRefreshLayout, or the cast
        // throws ClassCastException.
        if (listenerType == 8) {
            ((SmartRefreshLayout) view).setOnRefreshListener(this);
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
        // setChecked indexes this list by item position, so it must be ordered the same way the
        // view lists the group's choices.
        return module.getRGModuleConfigList(groupPosition);
    }

    @Override
    public void getCacheData() {
        // Reads the cache under the same key string that showObserveData passes to cacheToDb, and
        // casts the success result to a list of heads; a failure leaves the view unchanged.
        module.getCacheData("港股通列表", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) data);
            }

            @Override
            public void failCallBack(String resultCode, String resultMsg) {

            }
        });
    }

    @Override
    public void getListData() {
        // Requests every type already present in the data map, pairing each with its entry from
        // the config map.
        for (Integer serverType : allDataMap.keySet()) {
            getListData(serverType, allConfigMap.get(serverType));
        }
    }

    /**
     * The chosen item's value is mapped to a server type, stored as the group's selection, and
     * then only that type is fetched. Example: with checkedListType [4002, 4003] and groupPosition
     * 1, index 1 becomes the new type; with groupPosition 2 nothing is stored or fetched.
     */
    public void setChecked(int groupPosition, int itemPosition) {
        QuoteListConfigBean config = getSubModuleConfigBeans(groupPosition).get(itemPosition);
        int serverType = module.getServerType(config.getValue());
        if (checkedListType.size() > groupPosition) {
            checkedListType.set(groupPosition, serverType);
            getListData(serverType, config);
        }
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    @Override
    public synchronized void getListData(int listServerType, QuoteListConfigBean config) {
        module.addServiceType(listServerType);
        QuoteListParameter quoteListParameter = new QuoteListParameter();
        quoteListParameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(listServerType));
        quoteListParameter.setListServerType(listServerType);
        quoteListParameter.setCurPage("1");
        quoteListParameter.setRowOfPage("6");
        quoteListParameter.setSortOrder("0");
        quoteListParameter.setSortField("1");
        // Only these three types start a stream; any other type is registered but nothing is
        // subscribed, and the view is not updated for it.
        switch (listServerType) {
            case 4001:
                // The raw cast lets the module's item-bean stream be handed on as a quota-bean
                // stream.
                Flowable<ArrayList<GGTQuotaBean>> mFlowable = (Flowable) module.getListData(listServerType, quoteListParameter);
                showQuotaData(listServerType, config, mFlowable);
                break;
            case 4002:
                quoteListParameter.setType("99");
                Flowable<ArrayList<QuoteListItemBean>> mineFlowable = module.getListData(listServerType, quoteListParameter);
                showObserveData(listServerType, config, mineFlowable);
                break;
            case 4003:
                quoteListParameter.setType("98");
                Flowable<ArrayList<QuoteListItemBean>> indexFlowable = module.getListData(listServerType, quoteListParameter);
                showObserveData(listServerType, config, indexFlowable);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int serverType, final QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // The mapping runs on the UI thread, where the view reads allDataMap and resultList, so
        // sections never change them concurrently.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(result -> {
                    module.cacheToDb(result, "港股通列表", serverType);
                    // On the first data for a type a head is created: group position -1 gives a
                    // titled default head, any other position gives a grouped head bound to that
                    // group.
                    if (!allDataMap.containsKey(serverType) || allDataMap.get(serverType) == null) {
                        BaseQuoteListHeadBean headBean;
                        if (configBean.getGroupPosition() == -1) {
                            headBean = new QuoteListHeadBeanDef();
                            ((QuoteListHeadBeanDef) headBean).setHeadTitle(configBean.getDescriptionName());
                        } else {
                            headBean = new QuoteListHeadBeanRG();
                            ((QuoteListHeadBeanRG) headBean).setGroupPosition(configBean.getGroupPosition());
                        }
                        headBean.setListServerType(serverType);
                        for (QuoteListItemBean itemBean : result) {
                            // Grid configs get item layout 1, all others 0; the type is stamped on
                            // each item so the view can tell which section it belongs to.
                            itemBean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                            itemBean.setListServerType(serverType);
                            headBean.addSubItem(itemBean);
                        }
                        // 无数据时添加占位项
                        if (result.size() == 0) {
                            headBean.addSubItem(new QuoteListItemBean(99, serverType));
                        }
                        allDataMap.put(serverType, headBean);
                    } else {
                        // An existing head is reused and only its items are replaced, so the head
                        // object and its map position stay the same.
                        allDataMap.get(serverType).getSubItems().clear();
                        for (QuoteListItemBean itemBean : result) {
                            itemBean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                            itemBean.setListServerType(serverType);
                            allDataMap.get(serverType).addSubItem(itemBean);
                        }
                        // 无数据时添加占位项
                        if (result.size() == 0) {
                            allDataMap.get(serverType).addSubItem(new QuoteListItemBean(99, serverType));
                        }
                    }
                    // Rebuild: a grouped head is listed only if its type is currently checked, a
                    // default head always, and any other head kind never. Example: {4002: grouped,
                    // 4003: default} with checked [4001] yields only the 4003 head.
                    resultList.clear();
                    for (Integer key : allDataMap.keySet()) {
                        if (allDataMap.get(key) != null) {
                            if (allDataMap.get(key) instanceof QuoteListHeadBeanRG && checkedListType.contains(key)) {
                                resultList.add(allDataMap.get(key));
                            } else if (allDataMap.get(key) instanceof QuoteListHeadBeanDef) {
                                resultList.add(allDataMap.get(key));
                            }
                            // Every head is collapsed, including grouped heads left off the list.
                            allDataMap.get(key).setExpanded(false);
                        }
                    }
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui()).subscribe(resultList -> mView.showData(resultList), Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showQuotaData(int serverType, QuoteListConfigBean configBean, Flowable<ArrayList<GGTQuotaBean>> flowable) {
        // Only the first quota bean is used; on an empty result the map is left as it is, but the
        // current resultList is still sent to the view.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(result -> {
                    if (result.size() > 0) {
                        GGTQuotaBean bean = result.get(0);
                        BaseQuoteListHeadBean baseQuoteListHeadBean;
                        QuoteCustomItemBean oneLevel = new QuoteCustomItemBean(bean);
                        oneLevel.setListServerType(serverType);
                        if (!allDataMap.containsKey(serverType) || allDataMap.get(serverType) == null) {
                            QuoteListHeadBeanDef twoLevel = new QuoteListHeadBeanDef();
                            twoLevel.addListItemBean(oneLevel);
                            baseQuoteListHeadBean = twoLevel;
                        } else {
                            // The existing head is kept, so the put below only stores the same
                            // object again under its key.
                            baseQuoteListHeadBean = allDataMap.get(serverType);
                            allDataMap.get(serverType).getSubItems().clear();
                            allDataMap.get(serverType).addListItemBean(oneLevel);
                        }
                        allDataMap.put(serverType, baseQuoteListHeadBean);
                        resultList.clear();
                        for (Integer key : allDataMap.keySet()) {
                            if (allDataMap.get(key) != null) {
                                if (allDataMap.get(key) instanceof QuoteListHeadBeanRG && checkedListType.contains(key)) {
                                    resultList.add(allDataMap.get(key));
                                } else if (allDataMap.get(key) instanceof QuoteListHeadBeanDef) {
                                    resultList.add(allDataMap.get(key));
                                }
                                allDataMap.get(key).setExpanded(false);
                            }
                        }
                    }
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui()).subscribe(resultList -> mView.showData(resultList), Throwable::printStackTrace);
    }

    @Override
    public void onRefresh() {
        // Every configured type is refreshed, not only the visible ones. The branches are tested
        // in order: a checked type with group position -1 goes to showObserveData even if it is
        // 4001; otherwise 4001 goes to showQuotaData and any other type to showObserveData.
        for (Integer serverType : allConfigMap.keySet()) {
            if (allConfigMap.get(serverType).getGroupPosition() == -1 && checkedListType.contains(serverType)) {
                showObserveData(serverType, allConfigMap.get(serverType), module.getRefreshFlowAble(serverType));
            } else if (serverType == 4001) {
                showQuotaData(serverType, allConfigMap.get(serverType), module.getRefreshFlowAble(serverType));
            } else {
                showObserveData(serverType, allConfigMap.get(serverType), module.getRefreshFlowAble(serverType));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {
        // Returns that type's item list from the data map, cast to a list of Parcelable items.
        return allDataMap != null ? (ArrayList) allDataMap.get(serverType).getSubItems() : null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
        // Ends the pull animation as a success after 360 ms, whether or not the refresh streams
        // have emitted yet.
        refreshLayout.finishRefresh(360, true);
    }
}

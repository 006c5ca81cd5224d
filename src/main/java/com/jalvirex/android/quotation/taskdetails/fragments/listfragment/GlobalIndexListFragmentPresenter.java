/*
 * Presents a grouped quote list. It keeps one head bean per service type in an insertion-ordered
 * map, the config used to request each type, and the type currently chosen for each radio-group
 * section. The constructor lets the module fill these maps, routes the module's pushed streams
 * into showObserveData, and flattens the defaults into resultList. Requests are built in
 * getListData(int, ...) and every result stream ends in showObserveData, which replaces that
 * type's rows, rebuilds resultList from the map and hands it to the view.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.GlobalIndexListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class GlobalIndexListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.GlobalIndexListPresenter {

    /**
     * Requests send SORT_DOWN as the sort order and SORT_BY_UP_PERCENT as the sort field, both
     * turned into strings, so every request carries order "0" and field "1"; SORT_UP shares the
     * value 1 with SORT_BY_UP_PERCENT.
     */
    public static final int SORT_DOWN  = 0;
    public static final int SORT_UP                = 1;
    public static final int SORT_BY_UP_PERCENT     = 1;
    public static final int SORT_BY_NOW_PRICE      = 2;

    private QuoteListFragmentContract.GlobalIndexListView mView = null;
    private GlobalIndexListFragmentModuleImpl module = null;
    /**
     * 使用checkedListType记录各组列表当前选中的服务类型,下标为组的位置。
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();
    /**
     * Keyed by service type. Insertion order fixes the order of groups in resultList, and the 3099
     * tip entry is inserted before module.initConfig runs.
     */
    private LinkedHashMap<Integer,BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();
    /**
     * Config per service type, overwritten by each getListData(int, ...) call so that refresh and
     * pushed data use the latest config.
     */
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();

    private SparseArray<BaseQuoteListHeadBean> resultMap = new SparseArray<>();
    /**
     * Flat list handed to the view; the same instance is cleared and refilled on every rebuild, so
     * the view always receives this one object.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();
    /**
     * Only closeTimeTipView sets this to true, and nothing resets it; addCustomBean checks it.
     */
    private boolean isClosedTimeTip = false;

    /**
     * The tip entry is placed before the module initialises the maps. The observer lambda looks up
     * allConfigMap when data arrives, so it sees configs recorded after construction.
     */
    public GlobalIndexListFragmentPresenter(QuoteListFragmentContract.GlobalIndexListView mView){
        this.mView = mView;
        module = new GlobalIndexListFragmentModuleImpl(ListMoreServiceType.class,this.mView.getFragmentConfig());
        addCustomBean();
        module.initConfig(allConfigMap,allDataMap,checkedListType);
        module.addDataObserver( (serverType, listFlowable) -> showObserveData(serverType,allConfigMap.get(serverType),listFlowable) );
        module.parsingDefListData(resultList,allDataMap,checkedListType);
    }

    /**
     * 增加自定义bean(服务类型3099的时间提示项)
     */
    private void addCustomBean(){
        // A closed tip is not re-added. The item carries the flag, false at this point, as its
        // result bean, and closeTimeTipView later reads that bean.
        if (!isClosedTimeTip){
            QuoteListHeadBeanDef headBeanDef = new QuoteListHeadBeanDef();
            QuoteCustomItemBean itemBean = new QuoteCustomItemBean().setListServerType(3099);
            itemBean.setResultBean(isClosedTimeTip);
            headBeanDef.addListItemBean(itemBean);
            allDataMap.put(3099,headBeanDef);
        }
    }

    /**
     * Shows resultList as it stands, which after construction holds what parsingDefListData put
     * there.
     */
    public void showEmptyList(){
        mView.showEmptyData(resultList);
    }

    /**
     * Only the refresh header view is wired, so pulls arrive in onRefresh(RefreshLayout); any
     * other type is ignored.
     */
    @Override
    public void registerListener(int type, View view) {
        // 8 为下拉刷新头
        if (type == 8){
            ((SmartRefreshLayout)view).setOnRefreshListener(this);
        }
    }

    /**
     * Visibility changes are forwarded to the module's resume and stop.
     */
    @Override
    public void onVisible() {
        if (null != module){
            module.onResume();
        }
    }

    @Override
    public void onHint() {
        if (null != module){
            module.onStop();
        }
    }

    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition) {
        return module.getRGModuleConfigList(groupPosition);
    }

    /**
     * Reads rows cached under the same label that showObserveData passes to cacheToDb. Failures
     * are ignored and the view keeps its current list.
     */
    @Override
    public void getCacheData() {
        module.getCacheData("全球指数", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) obj);
            }
            @Override
            public void failCallBack(String errorNo, String errorMsg) {

            }
        });
    }

    /**
     * Requests every type currently in allDataMap, including 3099. That type falls to the default
     * branch, gets an empty stream, and leaves the view unchanged.
     */
    @Override
    public void getListData() {
        Iterator<Integer> integerIterator = allDataMap.keySet().iterator();
        while (integerIterator.hasNext()){
            int serverType = integerIterator.next();
            getListData(serverType,allConfigMap.get(serverType));
        }
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    /**
     * 更新当前选中状态的请求
     * @param groupPosition
     * @param childPosition
     */
    public void setChecked(int groupPosition,int childPosition){

        // The child tab's config value is mapped to a service type, which becomes the group's
        // selection and is requested. A groupPosition past the end of checkedListType stores
        // nothing and makes no request, but childPosition must still be valid.
        ArrayList<QuoteListConfigBean> subModuleConfigList = getSubModuleConfigBeans(groupPosition);
        QuoteListConfigBean configBean = subModuleConfigList.get(childPosition);
        // 重新获取选择项的服务类型
        int selectType = module.getServerType(configBean.getValue());

        if (checkedListType.size() > groupPosition){
            checkedListType.set(groupPosition,selectType);

            getListData(selectType,configBean);
        }
    }

    /**
     * Only one call to this method runs at a time. Each request asks for page 1 with 6 rows. Types
     * 3001 to 3009 each set their own type string before the module builds the stream.
     */
    @Override
    public synchronized void getListData(int serverType, QuoteListConfigBean configBean) {
        // The config is recorded before the request so that onRefresh and the module's pushed data
        // can find it.
        this.allConfigMap.put(serverType, configBean);
        this.module.addServiceType(serverType);

        Flowable<ArrayList<QuoteListItemBean>> flowable;

        QuoteListParameter quoteListParameter = new QuoteListParameter();
        quoteListParameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serverType));
        quoteListParameter.setListServerType(serverType);
        quoteListParameter.setCurPage("1");
        quoteListParameter.setRowOfPage("6");
        quoteListParameter.setSortOrder(SORT_DOWN + "");
        quoteListParameter.setSortField(SORT_BY_UP_PERCENT + "");

        switch (serverType) {
            case 3001:
                quoteListParameter.setType("110");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3002:
                quoteListParameter.setType("111");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3003:
                quoteListParameter.setType("112");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3004:
                quoteListParameter.setType("113");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3005:
                quoteListParameter.setType("114:115");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3006:
                quoteListParameter.setType("114");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3007:
                quoteListParameter.setType("115");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3008:
                quoteListParameter.setType("117");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            case 3009:
                quoteListParameter.setType("119");
                flowable = this.module.getListData(serverType, quoteListParameter);
                break;
            default:
                // Unknown types get an empty stream, so flatMap never runs and the map and view
                // stay unchanged.
                flowable = Flowable.empty();
                break;
        }

        showObserveData(serverType,configBean,flowable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int serverType, QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // The rebuild runs on the UI scheduler, so map and list changes happen on the same thread
        // as the view update. The returned Disposable is not kept, hence the CheckResult
        // suppression.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(quoteListItemBeans -> {

                    // An empty batch returns Flowable.empty, so the old rows stay on screen
                    // instead of being cleared.
                    if (quoteListItemBeans.size() > 0) {
                        // The batch is cached before the type's old items are cleared.
                        module.cacheToDb(quoteListItemBeans, "全球指数", serverType);

                        // 先清除之前的数据
                        if (allDataMap.containsKey(serverType) && null != allDataMap.get(serverType)){
                            // Clearing first makes each batch replace the type's rows rather than
                            // append to them.
                            allDataMap.get(serverType).getSubItems().clear();
                        }

                        // 重新缓存新获得的数据
                        if (quoteListItemBeans.size() > 0){
                            for (QuoteListItemBean item:quoteListItemBeans){
                                // Grid configs give layout 1 and others 0, so configBean must be
                                // non-null here.
                                item.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                                item.setListServerType(serverType);
                                if (allDataMap.containsKey(serverType) && null != allDataMap.get(serverType)){
                                    allDataMap.get(serverType).addListItemBean(item);
                                }else {
                                    BaseQuoteListHeadBean headBeanRG;
                                    // A group position of -1 means a standalone section with a
                                    // titled Def head; any other value makes an RG head tied to
                                    // that radio group. Only the first item creates the head, and
                                    // later items find it in the map.
                                    if (configBean.getGroupPosition() != -1){
                                        headBeanRG = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) headBeanRG).setGroupPosition(configBean.getGroupPosition());
                                    }else {
                                        headBeanRG = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) headBeanRG).setHeadTitle(configBean.getDescriptionName());

                                    }
                                    headBeanRG.addListItemBean(item);
                                    headBeanRG.setListServerType(serverType);
                                    allDataMap.put(serverType,headBeanRG);
                                }
                            }
                        }else {
                            // 99 为占位项
                            QuoteListItemBean itemBean = new QuoteListItemBean(99,serverType);
                            if (allDataMap.containsKey(serverType) && null != allDataMap.get(serverType)){
                                allDataMap.get(serverType).addListItemBean(itemBean);
                            }else {
                                BaseQuoteListHeadBean headBeanRG;
                                if (configBean.getGroupPosition() != -1){
                                    headBeanRG = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBeanRG).setGroupPosition(configBean.getGroupPosition());
                                }else {
                                    headBeanRG = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBeanRG).setHeadTitle(configBean.getDescriptionName());

                                }
                                headBeanRG.addListItemBean(itemBean);
                                headBeanRG.setListServerType(serverType);
                                allDataMap.put(serverType,headBeanRG);
                            }

                        }

                        // resultList is rebuilt from the whole map, not just the type that
                        // changed.
                        resultList.clear();

                        Iterator<Integer> integerIterator = allDataMap.keySet().iterator();
                        while (integerIterator.hasNext()){
                            int type = integerIterator.next();
                            if (allDataMap.get(type) != null){
                                // RG heads appear only when their type is the checked tab of a
                                // group, so unchosen tabs stay in the map but off screen, while
                                // Def heads always appear. Example: if types 3001 and 3002 are RG
                                // heads and checkedListType is [3001], only 3001's head enters
                                // resultList.
                                if (allDataMap.get(type) instanceof QuoteListHeadBeanRG && checkedListType.contains(type)){
                                    resultList.add(allDataMap.get(type));
                                }else if (allDataMap.get(type) instanceof QuoteListHeadBeanDef){
                                    resultList.add(allDataMap.get(type));
                                }

                                // Every head, shown or not, is collapsed after each rebuild.
                                allDataMap.get(type).setExpanded(false);
                            }
                        }

                        return Flowable.just(resultList);
                    }else {
                        return Flowable.empty();
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(beanArrayList -> mView.showData(beanArrayList), throwable -> {
                    // Errors are only logged, and the view keeps the previous list.
                    Log.e("GlobalIndexList", "list data failed for type " + serverType, throwable);
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload is started first. The layout then ends its refresh animation after 360 ms and
        // marks it a success, whether or not data arrives.
        onRefresh();
        refreshLayout.finishRefresh(360, true);
    }

    @Override
    public void closeTimeTipView(){
        // Without a 3099 entry nothing changes. The tip item is expected at sub item 0 of the 3099
        // Def head, and resultList is rebuilt through the module instead of showObserveData.
        if (allDataMap.containsKey(3099)){
            isClosedTimeTip = true;
            ((QuoteCustomItemBean)((QuoteListHeadBeanDef)allDataMap.get(3099)).getSubItem(0)).setResultBean(isClosedTimeTip);
            module.parsingMapDataToArray(resultList,allDataMap,checkedListType);
            mView.showData(resultList);
        }
    }

    @Override
    public void onRefresh() {
        // For each recorded config, the module supplies a refresh stream that goes through
        // showObserveData. Null configs are skipped because the rebuild reads configBean.
        Iterator<Integer> iterator = allConfigMap.keySet().iterator();
        while (iterator.hasNext()){
            int serverType = iterator.next();
            QuoteListConfigBean bean = allConfigMap.get(serverType);
            if (null == bean){
                continue;
            }

            if (bean.getGroupPosition() == -1 && checkedListType.contains(serverType)){
                showObserveData(serverType,allConfigMap.get(serverType),module.getRefreshFlowAble(serverType));
            } else {
                showObserveData(serverType,allConfigMap.get(serverType),module.getRefreshFlowAble(serverType));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int type) {
        // Returns the head's sub items for the given type as a raw list, so the type must be
        // present in allDataMap.
        if (null != allDataMap){
            return (ArrayList) allDataMap.get(type).getSubItems();
        }else {
            return null;
        }
    }
}

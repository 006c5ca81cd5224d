/*
 * Builds and refreshes a sectioned quote list: the constructor fills allConfigMap, allDataMap and
 * checkedListType through the module, adds a tip section under 2099 and seeds three fixed index
 * rows under 2001. Each list request builds a QuoteListParameter for one server type and gets a
 * Flowable from the module. showObserveData merges the emitted rows into allDataMap, flattens the
 * map into resultList and hands that list to the view. Live index prices arrive separately through
 * one of two push services, picked by DataSource's source type, and update single rows. onVisible
 * and onHint start and stop the module and the index subscription, and pull-to-refresh reruns
 * every configured request.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.push.PushRequestService;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.push.OnSzyPushCallback;
import com.jalvirex.android.aqf.requests.push.SzyPushRequestService;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.HKListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.IQuoteListItemEntity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.view.quotationchartviews.util.PushUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class HKListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.HKListPresenter{

    private QuoteListFragmentContract.HKListView mView = null;
    private HKListFragmentModuleImpl module = null;
    private ArrayList<Integer> checkedListType = new ArrayList<>();//存放当前展开显示的列表
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();//存放标题bean对应服务类型
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();//存放配置容器bean对应服务类型
    /**
     * Flattened rows rebuilt from allDataMap by the module; this same instance is what the view
     * receives on each update.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();
    /**
     * Read when the 2099 tip item is created and set true by closeTimeTipView; no shown code sets
     * it back to false.
     */
    private boolean isClosedTimeTip = false;
    /**
     * Both push services are created only in initCustomDate, and only when allDataMap holds a
     * non-null 2001 entry; sendIndexSubRequest and cancelSubscribeRequest use them.
     */
    private PushRequestService pushRequestService;
    private SzyPushRequestService szyPushRequestService;
    /**
     * Time of the last pushed index row update; showObserveData drops list results for type 2001
     * that are requested within 3000 ms of it. Starting at 0 lets the first request through.
     */
    long preTime = 0;

    /**
     * SORT_BY_FLOW_IN_PRICE and SORT_BY_UP_PERCENT share the value 1.
     */
    public final static int SORT_BY_FLOW_IN_PRICE = 1;
    public final static int SORT_BY_FLOW_OUT_PRICE = 0;
    public final static int SORT_BY_NOW_PRICE = 2;

    public final static int SORT_BY_TURNOVER_PRICE = 14;
    public final static int SORT_BY_TURNOVER_TATE = 8;

    public final static int SORT_BY_UP_PERCENT = 1;

    private BaseQuoteListHeadBean headBean;

    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;

    public HKListFragmentPresenter(QuoteListFragmentContract.HKListView mView) {
        this.mView = mView;
        module = new HKListFragmentModuleImpl(ListMoreServiceType.class, mView.getFragmentConfig());
        // The tip section is put into the LinkedHashMap before initConfig runs, so it comes ahead
        // of anything initConfig adds.
        addCustomBean();
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // Data the module delivers for a server type goes through the same merge as a direct
        // request, using that type's config from allConfigMap.
        module.addDataObserver((listServerType, data) -> {
            showObserveData(listServerType, allConfigMap.get(listServerType), data);
        });
        // Must follow initConfig, because initCustomDate only seeds the index rows and creates the
        // push services when a 2001 entry is already in allDataMap.
        initCustomDate();
        // Builds the first resultList from the map before any network data arrives.
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    /**
     * Adds a one-row section under type 2099 whose QuoteCustomItemBean carries isClosedTimeTip as
     * its result flag. The constructor is the only caller and the flag starts false, so the
     * section is always added.
     */
    private void addCustomBean() {
        if (!isClosedTimeTip) {
            QuoteListHeadBeanDef bean =  new QuoteListHeadBeanDef();
            QuoteCustomItemBean itemBean = new QuoteCustomItemBean().setListServerType(2099);
            itemBean.setResultBean(isClosedTimeTip);
            bean.addListItemBean(itemBean);
            allDataMap.put(2099, bean);
        }

    }

    /**
     * Replaces the items of the 2001 section with three fixed rows of market HKIX and type 106.
     * Their order matters, since the push callback reads these rows by index k and maps them to
     * positions 3 to 5.
     */
    private void initCustomDate() {
        if (allDataMap.containsKey(2001)&&allDataMap.containsKey(2001)&&allDataMap.get(2001)!=null) {
            headBean = allDataMap.get(2001);
            headBean.getSubItems().clear();
            QuoteListItemBean hsI = new QuoteListItemBean(1, 2001);
            hsI.setStockInfo("\u6052\u751f\u6307\u6570","HKIX","0000100",106);
            headBean.addListItemBean(hsI);
            QuoteListItemBean hsE = new QuoteListItemBean(1, 2001);
            hsE.setStockInfo("\u56fd\u4f01\u6307\u6570","HKIX","0001400",106);
            headBean.addListItemBean(hsE);
            QuoteListItemBean hsC = new QuoteListItemBean(1, 2001);
            hsC.setStockInfo("\u7ea2\u7b79\u6307\u6570","HKIX","0001500",106);
            headBean.addListItemBean(hsC);
            pushRequestService = new PushRequestService();
            szyPushRequestService = new SzyPushRequestService();
        }
    }

    /**
     * 发送请求指数数据
     */
    public void sendIndexSubRequest(){
        if(null == mView){
            return;
        }
        // Subscription keys come from the rows of the 2001 section.
        ArrayList<String> marketArray = getIndexSubscribersParams(headBean);
        // Source type 2 uses the Szy service, whose callbacks do nothing here; source type 1 uses
        // the Tk service; any other value sends no request.
        int sourType = DataSource.getInstance().getSourceType();
        if(sourType == 2){
            szyPushRequestService.sendSubRequest(marketArray, new OnSzyPushCallback() {
                @Override
                public void pushHttp(QuoteResponse response) {

                }

                @Override
                public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> arrayList, ArrayList<OrderQuantityItem> arrayList1) {


                }
            });
        }else if(sourType == 1){
            pushRequestService.sendSubRequest(marketArray, new OnTkPushCallback() {
                @Override
                public void pushQuotationData(int pkgId, @NonNull JSONObject jsonObject) {
                    if(pkgId == 1001 || pkgId == 10000){
                        int k = 0;
                        // Row k of resultList entry 1 goes to view position 3 + k, so k = 0
                        // updates position 3. Any exception, such as a missing row or a failed
                        // cast, ends the whole loop for this package.
                        for (k=0; k<3; k++){
                            try{
                                final QuoteListItemBean bean = (QuoteListItemBean) resultList.get(1).getListItemBeans().get(k);
                                final int position = 3 + k;
                                // Fields are copied only when checkPushDataLegal returns false for
                                // this row's market, code and type.
                                if(!PushUtils.checkPushDataLegal(jsonObject, bean.getMarket(), bean.getCode(), bean.getType())) {
                                    String nowPriceStr = null;
                                    // The price key depends on the row type: "now" for SZ indexes
                                    // and "nowPrice" for HK indexes; any other type stores null.
                                    if (StockTypeUtils.isSZIndex(bean.getType())) {
                                        nowPriceStr = jsonObject.optString("now");
                                    } else if (StockTypeUtils.isHKIndex(bean.getType())) {
                                        nowPriceStr = jsonObject.optString("nowPrice");
                                    }
                                    bean.setCacheCol1(nowPriceStr);
                                    String changeValueStr = jsonObject.optString("changeValue");
                                    // Change value and change rate are each kept both as the raw
                                    // string and as a float parsed by NumberUtils.
                                    bean.setChangeValue(NumberUtils.parseFloat(changeValueStr));
                                    bean.setChangeValueStr(changeValueStr);
                                    String changeRate = jsonObject.optString("changeRate");
                                    bean.setChangeRateStr(changeRate);
                                    bean.setChangeRate(NumberUtils.parseFloat(changeRate));
                                    // The row update is posted to the handler from
                                    // JalvirexInitializer, and mView must be an HKListFragment for
                                    // the cast. preTime is stamped after the row is updated, which
                                    // opens the 3000 ms window checked in showObserveData.
                                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((HKListFragment)mView).updatePositionData(bean, position);
                                            preTime = System.currentTimeMillis();
                                        }
                                    });
                                }
                            }catch (Exception e){
                                return;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消所有指数请求
     */
    public void cancelSubscribeRequest(){
        // Both services are cancelled whichever one sendIndexSubRequest used.
        pushRequestService.cancelSubscribe();
        szyPushRequestService.cancelSubscribe();
    }

    /**
     * 获取指数订阅参数
     */
    private ArrayList<String> getIndexSubscribersParams(BaseQuoteListHeadBean bean) {
        ArrayList<String> param = new ArrayList<>();
        // A null head bean gives an empty key list.
        if(null != bean){
            List<IQuoteListItemEntity> dataList = bean.getSubItems();
            for (int i = 0; i < dataList.size(); i++) {
                // Every sub-item is cast to QuoteListItemBean, so the section must hold only that
                // type.
                QuoteListItemBean itemBean = (QuoteListItemBean) dataList.get(i);
                // HK index rows use the code alone, padded with NUL characters to 8; other rows
                // use market followed by code. For code "0000100" (7 characters) one NUL is
                // appended.
                if (StockTypeUtils.isHKIndex(itemBean.getType())) {
                    // 港股指数代码补足到8位
                    StringBuilder sb = new StringBuilder(itemBean.getCode());
                    while (sb.length()<8){
                        sb.append("\0");
                    }
                    param.add(sb.toString());
                }
                else
                    param.add(itemBean.getMarket() + itemBean.getCode());
            }
        }
        return param;
    }

    /**
     * 显示空列表
     */
    public void showEmptyList(){
        // Hands the current resultList, whatever it holds, to the view's empty-state display.
        mView.showEmptyData(resultList);
    }

    @Override
    public void registerListener(int listServerType, View itemView) {
        // Only the view for server type 8 is cast to SmartRefreshLayout and wired to
        // onRefresh(RefreshLayout); the cast throws for a view of any other class.
        if (listServerType == 8) {
            ((SmartRefreshLayout) itemView).setOnRefreshListener(this);
        }
    }

    @Override
    public void onVisible() {
        if (module != null)
            module.onResume();
        // Any existing subscription is cancelled before a new one is sent, each time the screen
        // becomes visible.
        cancelSubscribeRequest();
        sendIndexSubRequest();
    }

    @Override
    public void onHint() {
        if (module != null)
            module.onStop();
        // Stops the index subscription while the screen is hidden; onVisible starts it again.
        cancelSubscribeRequest();
    }

    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition) {
        return module.getRGModuleConfigList(groupPosition);
    }

    @Override
    public void getCacheData() {
        // Reads cached rows under the same key string that showObserveData writes with, and casts
        // the module's result to a list of head beans. A failure is ignored, so the current list
        // stays on screen.
        module.getCacheData("\u6e2f\u80a1\u5217\u8868", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object responseString) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) responseString);
            }

            @Override
            public void failCallBack(String errorNo, String message) {

            }
        });
    }

    @Override
    public void getListData() {
        // Requests every section in allDataMap, including 2099, which gets an empty Flowable.
        Set<Integer> typeSet = allDataMap.keySet();
        for (Integer serverType:typeSet){
            getListData(serverType, allConfigMap.get(serverType));
        }
    }

    @Override
    public void getListData(int listType, QuoteListConfigBean configBean) {
        // Registers the type with the module, then asks for page 1 with 6 rows, using the field
        // map built for this type.
        module.addServiceType(listType);
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(listType));
        parameter.setListServerType(listType);
        parameter.setCurPage("1");
        parameter.setRowOfPage("6");
        Flowable<ArrayList<QuoteListItemBean>> flowable;
        // Types 2001 to 2010 call the module: 2001 sets no type or sort values, while 2002 to 2010
        // set a type code, sort order and sort field. For example, 2005 sends type 102, order 0,
        // field 14. Types 2011, 2012, 2099 and unknown types get an empty Flowable, so
        // showObserveData emits nothing for them.
        switch (listType) {
            case 2001:
                flowable = module.getListData(listType, parameter);
                break;
            case 2002:
                parameter.setType("1");
                parameter.setSortOrder("0");
                parameter.setSortField("1");
                flowable = module.getListData(listType, parameter);
                break;
            case 2003:
                parameter.setType("102");
                parameter.setSortOrder("0");
                parameter.setSortField("1");
                flowable = module.getListData(listType, parameter);
                break;
            case 2004:
                parameter.setType("102");
                parameter.setSortOrder("1");
                parameter.setSortField("1");
                flowable = module.getListData(listType, parameter);
                break;
            case 2005:
                parameter.setType("102");
                parameter.setSortOrder("0");
                parameter.setSortField("14");
                flowable = module.getListData(listType, parameter);
                break;
            case 2006:
                parameter.setType("104");
                parameter.setSortOrder("0");
                parameter.setSortField("1");
                flowable = module.getListData(listType, parameter);
                break;
            case 2007:
                parameter.setType("104");
                parameter.setSortOrder("1");
                parameter.setSortField("1");
                flowable = module.getListData(listType, parameter);
                break;
            case 2008:
                parameter.setType("104");
                parameter.setSortOrder("0");
                parameter.setSortField("14");
                flowable = module.getListData(listType, parameter);
                break;
            case 2009:
                parameter.setType("101");
                parameter.setSortOrder("0");
                parameter.setSortField("14");
                flowable = module.getListData(listType, parameter);
                break;
            case 2010:
                parameter.setType("105");
                parameter.setSortOrder("0");
                parameter.setSortField("14");
                flowable = module.getListData(listType, parameter);
                break;
            case 2011:
                flowable = Flowable.empty();
                break;
            case 2012:
                flowable = Flowable.empty();
                break;
            case 2099:
                flowable = Flowable.empty();
                break;
            default:
                flowable = Flowable.empty();
                break;
        }
        showObserveData(listType, configBean, flowable);
    }

    @Override
    public void getListData(BasicServiceParameter parameter) {

    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int listType, QuoteListConfigBean configBean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // The check runs when the Flowable is wired up, not when its data arrives. With preTime at
        // 10000 ms, a call at 12500 ms is skipped (2500 < 3000), while a call at 13000 ms goes
        // ahead.
        if (listType == 2001 &&
                System.currentTimeMillis() - preTime < 3000) {
            return;
        }
        // Mapping runs on the UI scheduler, so the shared map and list are only changed there.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) listItemBeans -> {
                    // An empty batch leaves the section unchanged and emits nothing, so the view
                    // keeps its previous rows.
                    if (listItemBeans.size() > 0) {
                        //数据缓存到数据库
                        module.cacheToDb(listItemBeans, "\u6e2f\u80a1\u5217\u8868", listType);
                        //是否存在当前已缓存的相同类型bean，如果有则进行数据更新操作
                        if (allDataMap.containsKey(listType) && allDataMap.get(listType) != null) {
                            // Old rows are cleared before the new ones are appended, so the
                            // section ends up holding exactly this batch.
                            allDataMap.get(listType).getSubItems().clear();
                        }
                        if (listItemBeans.size() > 0) {
                            for (QuoteListItemBean bean : listItemBeans) {
                                // Grid configs get layout type 1 and all others 0. A null
                                // configBean throws here, and the error consumer logs it, so
                                // the view is not updated.
                                bean.setItemLayoutType(configBean.isGridList() ? 1 : 0);
                                bean.setListServerType(listType);

                                //是否存在当前已缓存的相同类型bean，如果有则进行数据更新操作
                                if (allDataMap.containsKey(listType) && allDataMap.get(listType) != null) {
                                    allDataMap.get(listType).addSubItem(bean);
                                } else {
                                    BaseQuoteListHeadBean entity;
                                    // A groupPosition other than -1 gives an RG head carrying that
                                    // position; -1 gives a Def head titled with the config's
                                    // description name.
                                    if (configBean.getGroupPosition() != -1) {
                                        entity = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) entity).setGroupPosition(configBean.getGroupPosition());
                                    } else {
                                        entity = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) entity).setHeadTitle(configBean.getDescriptionName());
                                    }
                                    entity.setListServerType(listType);
                                    entity.addSubItem(bean);
                                    // Storing the new head means the remaining beans of this batch
                                    // take the append branch above.
                                    allDataMap.put(listType, entity);
                                }
                            }
                        } else {
                            QuoteListItemBean bean = new QuoteListItemBean(99, listType);
                            if (allDataMap.containsKey(listType) && allDataMap.get(listType) != null) {
                                allDataMap.get(listType).addSubItem(bean);
                            } else {
                                BaseQuoteListHeadBean entity;
                                if (configBean.getGroupPosition() != -1) {
                                    entity = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) entity).setGroupPosition(configBean.getGroupPosition());
                                } else {
                                    entity = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) entity).setHeadTitle(configBean.getDescriptionName());
                                }
                                entity.setListServerType(listType);
                                entity.addSubItem(bean);
                                allDataMap.put(listType, entity);
                            }
                        }
                        // resultList is rebuilt from the map on the UI thread, and this
                        // same instance is emitted to the view.
                        module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                        return Flowable.just(resultList);
                    }
                    return Flowable.empty();
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(modules -> {
                    mView.showData(modules);
                }, throwable -> {
                    Log.e("HKListFragmentPresenter", "list request failed for type " + listType, throwable);
                });
    }

    @Override
    public void closeTimeTipView() {
        // Sets the flag on the item that addCustomBean created, then rebuilds resultList and
        // redraws. The casts require the 2099 entry to be a Def head with the custom item at index
        // 0.
        if (allDataMap.containsKey(2099)) {
            isClosedTimeTip = true;
            ((QuoteCustomItemBean) ((QuoteListHeadBeanDef) allDataMap.get(2099)).getSubItem(0)).setResultBean(isClosedTimeTip);
            module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
            mView.showData(resultList);
        }
    }

    @Override
    public void onRefresh() {
        // Every configured type is reloaded from the module's refresh Flowable, whether or not it
        // is in checkedListType, and each result goes through the same merge as a first load.
        Set<Integer> typeSet = allConfigMap.keySet();
        for (Integer serverType:typeSet){
            if (allConfigMap.get(serverType).getGroupPosition() == -1 && checkedListType.contains(serverType)) {
                showObserveData(serverType, allConfigMap.get(serverType), module.getRefreshFlowAble(serverType));
            } else {
                showObserveData(serverType, allConfigMap.get(serverType), module.getRefreshFlowAble(serverType));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int listServerType){
        // The section for listServerType must be present in allDataMap, because its head is
        // dereferenced directly.
        if(allDataMap != null) {
            return (ArrayList) allDataMap.get(listServerType).getSubItems();
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // This only starts the requests. The layout's refresh indicator is finished after a fixed
        // 360 ms delay and marked as successful, whether or not any data has arrived.
        onRefresh();
        refreshlayout.finishRefresh(360, true);
    }
}

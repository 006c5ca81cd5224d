package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.push.PushRequestService;
import com.android.jalvirex.framework.util.PreferencesUtil;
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
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.HSListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteHorItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.UpDownAmountBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder2;
import com.jalvirex.android.quotation.utils.ToastUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Description :沪深行情列表界面的逻辑控制类
 */

public class HSListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.HSListPresenter {

    /**
     * 按涨速排序
     */
    public static final int SORT_BY_UP_PACE       = 7;
    /**
     * 按现价
     */
    public static final int SORT_BY_NOW_PRICE     = 2;
    /**
     * 按涨跌幅
     */
    public static final int SORT_BY_UP_PERCENT    = 1;
    /**
     * 按成交额
     */
    public static final int SORT_BY_UP_TURNOVER   = 14;
    /**
     * 按量比
     */
    public static final int SORT_BY_UP_LB         = 15;
    /**
     * 按换手率
     */
    public static final int SORT_BY_UP_HSL        = 8;
    /**
     * 按净流入*
     */
    public static final int SORT_BY_FLOW_IN_PRICE = 63;
    /**
     * 按板块涨速*
     */
    public static final int SORT_BK_BY_UP_SPEED   = 7;
    /**
     * 按净流出*
     */
    public static final int SORT_BY_FLOW_OUT_PRICE= 64;
    /**
     * 排序字段-降序
     */
    public static final int SORT_DOWN             = 0;
    /**
     * 排序字段-升序
     */
    public static final int SORT_UP               = 1;

    private QuoteListFragmentContract.HSListView        mView                 = null;
    private HSListFragmentModuleImpl                    module                = null;
    private ArrayList<Integer>                          checkedListType      = new ArrayList<>();
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap           = new LinkedHashMap<>();
    private LinkedHashMap<Integer, QuoteListConfigBean>  allConfigMap         = new LinkedHashMap<>();
    private ArrayList<BaseQuoteListHeadBean>             resultList           = new ArrayList<>();
    private HashMap<String, Double>                     yesterDayCloseMap;   //昨收价集合
    private BaseQuoteListHeadBean headBean;
    private PushRequestService pushRequestService;
    private SzyPushRequestService szyPushRequestService;
    private boolean                                     isGetCheckData       = false;//切换排序的时候是否修改了checklist数据


    public HSListFragmentPresenter(QuoteListFragmentContract.HSListView mView) {
        this.mView = mView;
        module = new HSListFragmentModuleImpl(ListMoreServiceType.class, this.mView.getFragmentConfig());
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        module.addDataObserver((serverType, flowable) -> {
            if (serverType != 1920) {
                showObserveData(serverType, allConfigMap.get(serverType), flowable);
            } else {
                showHsUpDownData(serverType, allConfigMap.get(serverType), flowable);
            }
        });
        initHSIndexList();
        initZdpData();
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    public void showEmptyList() {
        mView.showEmptyData(resultList);
    }

    /**
     * 初始化涨跌平的自定义视图
     */
    private void initZdpData() {
        if (allDataMap.containsKey(1920)) {
            allDataMap.get(1920).getSubItems().clear();
            UpDownAmountBean bean = new UpDownAmountBean();
            QuoteCustomItemBean customItemBean = new QuoteCustomItemBean(bean);
            customItemBean.setItemLayoutType(96);
            customItemBean.setListServerType(1920);

            QuoteListHeadBeanDef headBeanDef = new QuoteListHeadBeanDef();
            headBeanDef.addListItemBean(customItemBean);
            QuoteListConfigBean config = allConfigMap.get(1920);
            if (config != null) {
                headBeanDef.setHeadTitle(config.getDescriptionName() + "");
            }
            allDataMap.put(1920, headBeanDef);
        }
    }

    @Override
    public void initHSIndexList() {
        if (allDataMap.containsKey(1001)) {
            headBean = allDataMap.get(1001);
            headBean.getSubItems().clear();
            ArrayList<QuoteListItemBean> subItems  = new ArrayList<>();
            String                       codeArray = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY");
            String[]                     codes;
            try {
                if (VerifyUtils.isEmptyStr(codeArray)) {
                    codes = "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7".split("-");
                } else {
                    codes = codeArray.split("-");
                }
            } catch (Exception e) {
                codes = "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7".split("-");
                PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_HS_LIST_INDEX_SETTING_ORDER_CODES_KEY", "上证指数:SH:000001:15-深证成指:SZ:399001:7-创业板指:SZ:399006:7-沪深300:SH:000300:7");
            }
            StringBuilder sb = new StringBuilder();
            for (String code : codes) {
                String[] fieldArr = code.split(":");
                QuoteListItemBean indexBean = new QuoteListItemBean(4, 1001);
                indexBean.setStockInfo(fieldArr[0], fieldArr[1], fieldArr[2], NumberUtils.String2Int(fieldArr[3]));
                subItems.add(indexBean);
                sb.append(indexBean.getMarket()).append(":").append(indexBean.getCode()).append("|");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                module.setIndexCodes(sb.toString());
            }

            QuoteHorItemBean horItemBean = new QuoteHorItemBean();
            horItemBean.setItemLayoutType(4);
            horItemBean.setListServierType(1001);
            horItemBean.setDataArray(subItems);
            if (allDataMap.containsKey(1001) && allDataMap.get(1001) != null) {
                headBean =allDataMap.get(1001);
                headBean.addListItemBean(horItemBean);
            }
        }
        pushRequestService=new PushRequestService();
        szyPushRequestService=new SzyPushRequestService();
        if (yesterDayCloseMap==null){
            yesterDayCloseMap=new HashMap<>();
        }
    }

    public void sendIndexSubRequest() {
        if (mView!=null){
            ArrayList<String> subscribersParams = getIndexSubscribersParams(headBean);
            int sourceType = DataSource.getInstance().getSourceType();
            if (sourceType==2){
                szyPushRequestService.sendSubRequest(subscribersParams, new OnSzyPushCallback() {
                    @Override
                    public void push(QuoteItem item, ArrayList<OrderQuantityItem> bot, ArrayList<OrderQuantityItem> sell) {

                    }

                    @Override
                    public void pushHttp(QuoteResponse quoteResponse) {

                    }
                });
            }else if (sourceType==1){
                pushRequestService.sendSubRequest(subscribersParams, new OnTkPushCallback() {
                    @Override
                    public void pushQuotationData(int pkgId, @NonNull JSONObject jsonObject) {
                        switch (pkgId){
                            case 1001:
                                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (yesterDayCloseMap) {
                                            ((HSListFragment)mView).updatePositionData(jsonObject,yesterDayCloseMap);
                                        }
                                    }
                                });
                                break;
                            case 10000:
                                break;
                            case 10001:
                                String stockCode = jsonObject.optString("mStockCode");
                                double preClosePrice = jsonObject.optDouble("preClosePrice");
                                synchronized (yesterDayCloseMap) {
                                    if (yesterDayCloseMap.containsKey(stockCode)&&!Double.isNaN(yesterDayCloseMap.get(stockCode))){
                                        return;
                                    }
                                    yesterDayCloseMap.put(stockCode, preClosePrice);
                                }
                                break;
                        }
                    }
                });
            }
        }

    }

    public void cancelSubscribeRequest() {
        pushRequestService.cancelSubscribe();
        szyPushRequestService.cancelSubscribe();
    }

    /**
     * 获取指数订阅参数
     */
    private ArrayList<String> getIndexSubscribersParams(BaseQuoteListHeadBean headBean) {
        ArrayList<String> indexSubscribers = new ArrayList<>();
        if (headBean != null) {
            try {
                QuoteHorItemBean       topBean1 = (QuoteHorItemBean) headBean.getSubItems().get(0);
                ArrayList<QuoteListItemBean> indexList = topBean1.getDataArray();
                for (int i = 0; i < indexList.size(); i++) {
                    QuoteListItemBean item = indexList.get(i);
                    if (StockTypeUtils.isHKIndex(item.getType())) {
                        //港股代码需要补齐8位
                        StringBuilder builder = new StringBuilder(item.getCode());
                        while (builder.length() < 8) {
                            builder.append("\u0000");
                        }
                        indexSubscribers.add(builder.toString());
                    } else {
                        indexSubscribers.add(item.getMarket() + item.getCode());
                    }
                }
            } catch (Exception e) {

            }
        }
        return indexSubscribers;
    }

    @Override
    public void registerListener(int state, View view) {
        if (state == 8) {
            ((SmartRefreshLayout) view).setOnRefreshListener(this);
        }
    }

    @Override
    public void onVisible() {
        if (module!=null){
            module.onResume();
        }
        cancelSubscribeRequest();
        sendIndexSubRequest();
    }

    @Override
    public void onHint() {
        if (module!=null){
            module.onStop();
        }
        cancelSubscribeRequest();
    }

    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition) {
        return module.getRGModuleConfigList(groupPosition);
    }

    @Override
    public void getCacheData() {
        module.getCacheData("沪深列表", allDataMap, checkedListType, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                mView.showData((ArrayList<BaseQuoteListHeadBean>) obj);
            }

            @Override
            public void failCallBack(String errCode, String errMsg) {

            }
        });
    }

    @Override
    public void getListData() {
        for (Integer integer : allDataMap.keySet()) {
            if(integer == 1912 || integer == 1913 || integer == 1911 || integer == 1910 || integer == 1914){
                continue;
            }
            if (integer == 1001 || integer == 1002 || integer == 1003 || integer == 1004 || integer == 1920) {
                getListData(integer, allConfigMap.get(integer));
            } else {
                if (checkedListType.contains(integer)) {
                    getListData(integer, allConfigMap.get(integer));
                }
            }
        }
    }

    @Override
    public void setChecked(int groupPosition, QuoteListRGHeadHolder headViewHolder, int position) {
        QuoteListConfigBean bean = getSubModuleConfigBeans(groupPosition).get(position);
        int                 type = module.getServerType(bean.getValue());
        //换位置
        if (checkedListType.size() >= groupPosition) {
            switch (type) {
                case 1005:
                case 1008:
                case 1017:
                    headViewHolder.setText3("涨幅");
                    break;
                case 1006:
                case 1018:
                case 1019:
                    headViewHolder.setText3("涨速");
                    break;
                case 1007:
                    headViewHolder.setText3("成交额");
                    break;
                case 1011:
                    headViewHolder.setText3("换手");
                    break;
                case 1012:
                    headViewHolder.setText3("量比");
                    break;
                case 1016:
                    headViewHolder.setText3("净流入");
                    break;
                case 1020:
                    headViewHolder.setText3("振幅");
                    break;
            }
            if (module != null) {
                module.reMoveServiceType(checkedListType.get(groupPosition));
                module.addServiceType(type);
            }
            checkedListType.set(groupPosition, type);
            isGetCheckData = true;
            getListData(true, type, bean);
        }
    }

    @Override
    public void setChecked(int groupPosition, QuoteListRGHeadHolder2 headViewHolder, int position) {
        QuoteListConfigBean bean = getSubModuleConfigBeans(groupPosition).get(position);
        int                 type = module.getServerType(bean.getValue());
        //换位置
        if (checkedListType.size() >= groupPosition) {
            switch (type) {
                case 1005:
                case 1008:
                case 1017:
                    headViewHolder.setText3("涨幅");
                    break;
                case 1006:
                case 1018:
                case 1019:
                    headViewHolder.setText3("涨速");
                    break;
                case 1007:
                    headViewHolder.setText3("成交额");
                    break;
                case 1011:
                    headViewHolder.setText3("换手");
                    break;
                case 1012:
                    headViewHolder.setText3("量比");
                    break;
                case 1016:
                    headViewHolder.setText3("净流入");
                    break;
            }
            if (module != null) {
                module.reMoveServiceType(checkedListType.get(groupPosition));
                module.addServiceType(type);
            }
            checkedListType.set(groupPosition, type);
            isGetCheckData = true;
            getListData(true, type, bean);
        }
    }

    @Override
    public void getListData(BasicServiceParameter basicServiceParameter) {

    }

    @Override
    public void getListData(boolean isIgnoreEmpty, int listServerType, QuoteListConfigBean bean) {
        Flowable<ArrayList<QuoteListItemBean>> flowable                   = null;
        QuoteListParameter                     quoteListParameter         = new QuoteListParameter();
        quoteListParameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(listServerType));
        quoteListParameter.setListServerType(listServerType);
        quoteListParameter.setSortOrder("0");
        quoteListParameter.setCurPage("1");
        quoteListParameter.setRowOfPage("8");
        quoteListParameter.setType("0:2:9:18");
        if (listServerType != 1920) {
            switch (listServerType) {
                case 1001:
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1002:
                    quoteListParameter.setSortField("1");
                    quoteListParameter.setType("1");
                    quoteListParameter.setRowOfPage("3");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1003:
                    quoteListParameter.setSortField("1");
                    quoteListParameter.setType("2");
                    quoteListParameter.setRowOfPage("3");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1005://涨跌幅
                    quoteListParameter.setSortField("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1006://涨速
                    quoteListParameter.setSortField("7");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1007://成交额
                    quoteListParameter.setSortField("14");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1008:
                    quoteListParameter.setSortField("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1009:
                    quoteListParameter.setSortField("63");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1010:
                    quoteListParameter.setSortField("64");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1011://换手率
                    quoteListParameter.setSortField("8");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1012://量比
                    quoteListParameter.setSortField("15");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1013:
                    quoteListParameter.setSortField("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1016://净流入
                    quoteListParameter.setSortField("110");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1017:
                    quoteListParameter.setSortField("1");
                    quoteListParameter.setSortOrder("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1018:
                    quoteListParameter.setSortField("7");
                    quoteListParameter.setSortOrder("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1019:
                    quoteListParameter.setSortOrder("0");
                    quoteListParameter.setSortField("7");
                    quoteListParameter.setType("0");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    break;
                case 1020:
                    quoteListParameter.setSortField("16");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    module.addServiceType(listServerType);
                    break;
                case 1999:
                    quoteListParameter.setSortField("1");
                    flowable = module.getListData(listServerType, quoteListParameter);
                    break;
                default:
                    flowable = Flowable.empty();
            }
            showObserveData(isIgnoreEmpty, listServerType, bean, flowable);
        } else {
            Flowable<ArrayList<UpDownAmountBean>> upDownFlowable = module.getHsUpDownData();
            module.addServiceType(listServerType);
            showHsUpDownData(listServerType, bean, upDownFlowable);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(boolean isIgnoreEmpty, int listServerType, QuoteListConfigBean bean, Flowable<ArrayList<QuoteListItemBean>> singleObserver) {
        singleObserver.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(quoteListItemBeans -> {
                    if (quoteListItemBeans.size() > 0) {
                        module.cacheToDb(quoteListItemBeans, "沪深列表", listServerType);
                    } else if (!isIgnoreEmpty) {
                        return Flowable.empty();
                    }
                    for (int i = 0; i < quoteListItemBeans.size(); i++) {
                        stockPriceValueFormant(listServerType, quoteListItemBeans.get(i));
                    }
                    if (allDataMap.containsKey(listServerType) && allDataMap.get(listServerType) != null) {
                        allDataMap.get(listServerType).getSubItems().clear();
                    }
                    if (module.getServerType(bean.getValue()) == 1001) {
                        for (QuoteListItemBean quoteListItemBean : quoteListItemBeans) {
                            quoteListItemBean.setItemLayoutType(4);
                            quoteListItemBean.setListServerType(listServerType);
                        }
                        QuoteHorItemBean horItemBean = new QuoteHorItemBean();
                        horItemBean.setItemLayoutType(4);
                        horItemBean.setListServierType(listServerType);
                        horItemBean.setDataArray(quoteListItemBeans);
                        if (allDataMap.containsKey(listServerType) && allDataMap.get(listServerType) != null) {
                            allDataMap.get(listServerType).addListItemBean(horItemBean);
                        } else {
                            BaseQuoteListHeadBean headBean;
                            if (bean.getGroupPosition() != -1) {
                                headBean = new QuoteListHeadBeanRG();
                                ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                            } else {
                                headBean = new QuoteListHeadBeanDef();
                                ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                            }
                            headBean.setListServerType(listServerType);
                            headBean.addListItemBean(horItemBean);
                            allDataMap.put(listServerType, headBean);
                        }
                    } else {
                        if (quoteListItemBeans.size() > 0) {
                            for (QuoteListItemBean quoteListItemBean : quoteListItemBeans) {
                                quoteListItemBean.setItemLayoutType(bean.isGridList() ? 1 : 0);
                                quoteListItemBean.setListServerType(listServerType);
                                if (allDataMap.containsKey(listServerType) && allDataMap.get(listServerType) != null) {
                                    allDataMap.get(listServerType).addListItemBean(quoteListItemBean);
                                } else {
                                    BaseQuoteListHeadBean headBean;
                                    if (bean.getGroupPosition() != -1) {
                                        headBean = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                                    } else {
                                        headBean = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                                    }
                                    headBean.setListServerType(listServerType);
                                    headBean.addListItemBean(quoteListItemBean);
                                    allDataMap.put(listServerType, headBean);
                                }
                            }
                        } else {
                            QuoteListItemBean quoteListItemBean = new QuoteListItemBean(99, listServerType);
                            if (allDataMap.containsKey(listServerType) && allDataMap.get(listServerType) != null) {
                                allDataMap.get(listServerType).addListItemBean(quoteListItemBean);
                            } else {
                                BaseQuoteListHeadBean headBean;
                                if (bean.getGroupPosition() != -1) {
                                    headBean = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                                } else {
                                    headBean = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                                }
                                headBean.setListServerType(listServerType);
                                headBean.addListItemBean(quoteListItemBean);
                                allDataMap.put(listServerType, headBean);
                            }
                        }
                    }
                    module.parsingMapDataToArray(resultList, allDataMap, checkedListType);
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(arrayList -> {
                            if (isGetCheckData && checkedListType.contains(listServerType)) {
                                isGetCheckData = false;
                                mView.showData(arrayList, true);
                            } else {
                                mView.showData(arrayList);
                            }
                        },
                        throwable -> ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), listServerType + "获取数据失败回调"));
    }

    @Override
    public synchronized void getListData(int listServerType, QuoteListConfigBean bean) {
        getListData(false, listServerType, bean);
    }

    /**
     * 更新自定义视图
     */
    @SuppressLint("CheckResult")
    private void showHsUpDownData(int listServerType, QuoteListConfigBean bean, Flowable<ArrayList<UpDownAmountBean>> singleObserver) {
        singleObserver.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(quoteListItemBeans -> {
                    BaseQuoteListHeadBean headBean;
                    if (quoteListItemBeans.size() > 0) {
                        UpDownAmountBean bean1 = quoteListItemBeans.get(0);
                        QuoteCustomItemBean customItemBean = new QuoteCustomItemBean(bean1);
                        customItemBean.setItemLayoutType(96);
                        customItemBean.setListServerType(listServerType);
                        if (allDataMap.containsKey(listServerType) && allDataMap.get(listServerType) != null) {
                            headBean = allDataMap.get(listServerType);
                            headBean.getSubItems().clear();
                            headBean.addListItemBean(customItemBean);
                        } else {
                            headBean = new QuoteListHeadBeanDef();
                            headBean.addListItemBean(customItemBean);
                        }
                        allDataMap.put(listServerType, headBean);
                        resultList.clear();
                        for (Integer x : allDataMap.keySet()) {
                            if (allDataMap.get(x) == null) {
                                continue;
                            }
                            if (allDataMap.get(x) instanceof QuoteListHeadBeanRG && checkedListType.contains(x)) {
                                resultList.add(allDataMap.get(x));
                                QuoteListHeadBeanDef footer = new QuoteListHeadBeanDef();
                                footer.setListServerType(x);
                                footer.addListItemBean(new QuoteCustomItemBean().setListServerType(x));
                                resultList.add(footer);//增加header下面的查看更多
                            } else if (allDataMap.get(x) instanceof QuoteListHeadBeanDef) {
                                resultList.add(allDataMap.get(x));
                            }
                            allDataMap.get(x).setExpanded(false);
                        }
                    }
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(arrayList -> mView.showData(arrayList), throwable -> {
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int listServerType, QuoteListConfigBean bean, Flowable<ArrayList<QuoteListItemBean>> singleObserver) {
        showObserveData(false, listServerType, bean, singleObserver);
    }

    private void stockPriceValueFormant(int listServerType, QuoteListItemBean bean) {
        double changeRate2;
        double upsDowns2;
        double changeRate  = bean.getChangeRate();
        double upsDowns    = bean.getChangeValue();
        String now         = bean.getCacheCol1();
        String cacheCol4Str;
        String changeRate2Str;
        String changeRateStr;
        String upsDownStr;
        String upsDowns2Str;
        switch (listServerType) {
            case 1002:
            case 1003:
            case 1004:
                cacheCol4Str = bean.getCacheCol4();
                changeRate2  = NumberUtils.parseFloat(now);
                upsDowns2    = NumberUtils.parseFloat(cacheCol4Str);

                if (changeRate2 > 0) {
                    changeRate2Str = NumberUtils.format(changeRate2 * 100, 2, true) + "%";
                } else if (changeRate2 < 0) {
                    changeRate2Str = NumberUtils.format(changeRate2 * 100, 2, true) + "%";
                } else {
                    changeRate2Str = NumberUtils.format(changeRate2 * 100, 2, true) + "%";
                }

                if (upsDowns2 > 0) {
                    upsDowns2Str = NumberUtils.format(upsDowns2 * 100, 2, true) + "%";
                } else if (upsDowns2 < 0) {
                    upsDowns2Str = NumberUtils.format(upsDowns2 * 100, 2, true) + "%";
                } else {
                    upsDowns2Str = NumberUtils.format(upsDowns2 * 100, 2, true) + "%";
                }
                bean.setCacheCol14(bean.getCacheCol1());
                bean.setCacheCol15(bean.getCacheCol4());

                bean.setCacheCol1(changeRate2Str);
                bean.setCacheCol4(upsDowns2Str);
                break;
            default:
                if (changeRate > 0) {
                    changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    now = NumberUtils.format(now, bean.getType());
                    upsDownStr = NumberUtils.format(upsDowns, bean.getType());
                } else if (changeRate < 0) {
                    changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    now = NumberUtils.format(now, bean.getType());
                    upsDownStr = NumberUtils.format(upsDowns, bean.getType());
                } else {
                    changeRateStr = NumberUtils.format(changeRate * 100, 2, true) + "%";
                    now = NumberUtils.format(now, bean.getType());
                    upsDownStr = NumberUtils.format(upsDowns, bean.getType());
                }
                bean.setCacheCol1(now);
                bean.setChangeRateStr(changeRateStr);
                bean.setChangeValueStr(upsDownStr);
                switch (listServerType) {
                    case 1001:
                    case 1005:
                    case 1008:
                    case 1009:
                    case 1010:
                        break;
                    case 1011:
                        bean.setCacheCol2(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol2()) * 100, 2, true) + "%");
                        break;
                    case 1012:
                        bean.setCacheCol2(NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol2()), 2, true));
                        break;
                    case 1016:
                    case 1017:
                    case 1020:
                        break;
                    case 1007:
                        bean.setCacheCol2(NumberUtils.formatToChineseTurnover(NumberUtils.parseDouble(bean.getCacheCol2())));
                        break;
                    case 1006:
                        float changePace = NumberUtils.parseFloat(bean.getCacheCol2());
                        if (changePace > 0) {
                            bean.setCacheCol2(NumberUtils.format(changePace, 2, true));
                        } else if (changePace < 0) {
                            bean.setCacheCol2(NumberUtils.format(changePace, 2, true));
                        } else {
                            bean.setCacheCol2(NumberUtils.format(changePace, 2, true));
                        }
                        break;
                    case 1018:
                    case 1019:
                        float rate = NumberUtils.parseFloat(bean.getCacheCol2());
                        if (rate > 0) {
                            bean.setCacheCol2(NumberUtils.format(rate, 2, true));
                        } else if (rate < 0) {
                            bean.setCacheCol2(NumberUtils.format(rate, 2, true));
                        } else {
                            bean.setCacheCol2(NumberUtils.format(rate, 2, true));
                        }
                        break;
                    default:
                        bean.setCacheCol2("--");
                        break;
                }
        }
    }

    @Override
    public void onRefresh() {//获取开启的模块数据进行刷新
        for (Integer integer : allConfigMap.keySet()) {
            if (allConfigMap.get(integer).getGroupPosition() == -1 && checkedListType.contains(integer)) {
                showObserveData(integer, allConfigMap.get(integer), module.getRefreshFlowAble(integer));
            } else if (integer == 1920) {
                showHsUpDownData(integer, allConfigMap.get(integer), module.getRefreshFlowAble(integer));
            } else {
                showObserveData(integer, allConfigMap.get(integer), module.getRefreshFlowAble(integer));
            }
        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int ListServerType) {
        return allDataMap != null ? (ArrayList) allDataMap.get(ListServerType).getSubItems() : null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        onRefresh();
        refreshlayout.finishRefresh(360, true);
    }
}

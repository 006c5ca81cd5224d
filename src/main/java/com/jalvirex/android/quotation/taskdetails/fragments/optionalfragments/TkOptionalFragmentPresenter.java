package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.push.PushRequestService;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.requests.push.OnSzyPushCallback;
import com.jalvirex.android.aqf.requests.push.SzyPushRequestService;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalSdIndexModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalSzyIndexModule;
import com.jalvirex.android.view.quotationchartviews.util.PushUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TkOptionalFragmentPresenter extends TkMvpPresenter<ITkOptionalTaskContract.IOptionalView> implements
        ITkOptionalTaskContract.IOptionalAction {
    private ArrayList<OptionalBean> beans;
    private TimerRefreshTask mTimerRefreshTask;
    private LimitCompositeDisposable disposables = new LimitCompositeDisposable();
    private PushRequestService pushRequestService = new PushRequestService();
    private SzyPushRequestService szyPushRequestService = new SzyPushRequestService();
    private HashMap<String, Double> yesterDayCloseMap;

    public TkOptionalFragmentPresenter() {
        mTimerRefreshTask = new TimerRefreshTask();
        mTimerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean onInterceptAutoRefresh(long count) {
                return false;
            }

            @Override
            public boolean isForceRefresh() {
                return false;
            }

            @Override
            public boolean isAutoRefresh(long count) {
                return DateUtils.isRefreshTime(count, hasViewSubscribers()
                        && getView().getOptionalType() == OptionalType.HK ? "HK" : "AB");
            }

            @Override
            public void onAutoRefresh(long count) {
                sendIndexNetRequest();
            }

        });
    }

    @Override
    public void onResume() {
        if (mTimerRefreshTask != null) {
            mTimerRefreshTask.start();
        }
    }

    @Override
    public void onPause() {
        if (mTimerRefreshTask != null) {
            mTimerRefreshTask.pause();
        }

    }

    @Override
    public void onDestroy() {
        unSubscribe();
        if (mTimerRefreshTask != null) {
            mTimerRefreshTask.destroy();
        }
        mTimerRefreshTask = null;
        disposables.clear();
        pushRequestService = null;
        szyPushRequestService = null;
    }

    /**
     * 获取沪深指数代码，用|拼串
     */
    private String getHSParamStr() {
        StringBuilder builder = new StringBuilder();
        for (OptionalBean bean : beans) {
            if (StockTypeUtils.isSZIndex(bean.getType())) {
                builder.append(bean.getMarket());
                builder.append(":");
                builder.append(bean.getCode());
                builder.append("|");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 获取港股指数代码，用|拼串
     */
    private String getHKParamStr() {
        StringBuilder builder = new StringBuilder();
        for (OptionalBean bean : beans) {
            if (StockTypeUtils.isHKIndex(bean.getType())) {
                builder.append(bean.getCode());
                builder.append("|");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 获取顶部指数订阅的代码参数
     */
    private ArrayList<String> getSDIndexSubscribersParams() {
        ArrayList<String> codeList = new ArrayList<>();
        if (beans != null && beans.size() == 3) {
            for (OptionalBean bean : beans) {
                if (StockTypeUtils.isHKIndex(bean.getType())) {
                    StringBuilder builder = new StringBuilder(bean.getCode());
                    while (builder.length() < 8) {
                        builder.append("\u0000");
                    }
                    codeList.add(builder.toString());

                } else {

                    codeList.add(bean.getMarket() + bean.getCode());
                }
            }
        }
        return codeList;
    }

    /**
     * 获取顶部指数订阅的代码参数
     */
    private ArrayList<String> getSzyIndexSubscribersParams() {
        ArrayList<String> codeList = new ArrayList<>();
        if (beans != null && beans.size() == 3) {
            for (OptionalBean bean : beans) {
                if (StockTypeUtils.isHKIndex(bean.getType())) {
                    StringBuilder builder = new StringBuilder(bean.getCode());
                    while (builder.length() < 8) {
                        builder.append("\u0000");
                    }
                    codeList.add(builder.toString());

                } else {
                    codeList.add(bean.getCode() + "." + bean.getMarket().toLowerCase());
                }
            }
        }
        return codeList;
    }

    private String[] getIndexStr() {
        String[] params = new String[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            OptionalBean optionalBean = beans.get(i);
            if (StockTypeUtils.isHK(optionalBean.getType())) {
                params[i] = optionalBean.getCode() + ".hk";
            } else {
                params[i] = optionalBean.getCode() + "." + optionalBean.getMarket().toLowerCase();
            }
        }
        return params;
    }

    /**
     * 获取指数数据
     */
    @Override
    public void sendIndexNetRequest() {
        String[] netParams = null;
        if (DataSource.getInstance().getSourceType() == 2) {
            netParams = getIndexStr();
        } else if (DataSource.getInstance().getSourceType() == 1) {
            netParams = new String[2];
            netParams[0] = getHSParamStr();
            netParams[1] = getHKParamStr();
        }
        disposables.add(getIndexListData(netParams)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(list -> updateIndexData(list)));
    }

    /**
     * 按数据源获取指数数据
     */
    private Flowable<List<OptionalBean>> getIndexListData(String[] netParams) {
        if (ObjectUtil.isEmpty(netParams)) {
            return Flowable.empty();
        } else {
            if (DataSource.getInstance().getSourceType() == 2) {
                return OptionalSzyIndexModule.getInstance().getIndexListData(netParams);
            } else if (DataSource.getInstance().getSourceType() == 1) {
                return OptionalSdIndexModule.getInstance().getIndexListData(netParams);
            } else {
                return OptionalSdIndexModule.getInstance().getIndexListData(netParams);
            }
        }
    }

    /**
     * 取消所有订阅主推
     */
    @Override
    public void cancelSubscribeRequest() {
        if (DataSource.getInstance().getSourceType() == 2) {
            if (szyPushRequestService != null) {
                szyPushRequestService.cancelSubscribe();
            }
        } else {
            if (pushRequestService != null) {
                pushRequestService.cancelSubscribe();
            }
        }
    }

    /**
     * 顶部指数 主推订阅
     */
    @Override
    public void sendIndexSubRequest() {
        if (!hasViewSubscribers()) {
            return;
        }
        if (DataSource.getInstance().getSourceType() == 2) {
            ArrayList<String> codeList = getSzyIndexSubscribersParams();
            szyPushRequestService.sendSubRequest(codeList, new OnSzyPushCallback() {
                @Override
                public void push(QuoteItem item, ArrayList<OrderQuantityItem> bidOrderQuantityItems,
                                 ArrayList<OrderQuantityItem> offerOrderQuantityItems) {
                    pushSZQuoteData(item);
                }

                @Override
                public void pushHttp(QuoteResponse quoteResponse) {

                }
            });
        } else if (DataSource.getInstance().getSourceType() == 1) {
            ArrayList<String> codeList = getSDIndexSubscribersParams();
            pushRequestService.sendSubRequest(codeList, new OnTkPushCallback() {
                @Override
                public void pushQuotationData(int jsonType, @NonNull JSONObject jsonObject) {
                    switch (jsonType) {
                        case 1001:
                        case 10000:
                            if (hasViewSubscribers()) {
                                refreshIndexView(jsonObject);
                            }
                            // 继续刷新分时图
                        case 1008:
                        case 10003:
                        case 10025:
                            refreshChartView(jsonType, jsonObject);
                            break;
                        case 10001:
                            String jsonCode = jsonObject.optString("mStockCode");
                            double preClosePrice = jsonObject.optDouble("preClosePrice");//昨日收盘价
                            if (yesterDayCloseMap.containsKey(jsonCode)) {
                                Double preClose = yesterDayCloseMap.get(jsonCode);
                                if (!Double.isNaN(preClose)) {
                                    break;
                                }
                            }
                            yesterDayCloseMap.put(jsonCode, preClosePrice);
                            break;
                        default:
                            break;

                    }
                }
            });
        }
    }

    /**
     * 刷新指数数据
     */
    private void refreshIndexView(JSONObject jsonObject) {
        if (jsonObject == null) return;
        synchronized (this) {
            for (int index = 0; index < beans.size(); index++) {
                OptionalBean bean = beans.get(index);
                if (!PushUtils.checkPushDataLegal(jsonObject, bean.getMarket(), bean.getCode(),
                        bean.getType())) { //判断本条数据是否是当前的订阅的
                    double mNowValue = 0;
                    if (StockTypeUtils.isSZIndex(bean.getType())) { //沪深指数
                        mNowValue = NumberUtils.parseDouble(jsonObject.optString("now"));
                    } else if (StockTypeUtils.isHKIndex(bean.getType())) { //港股指数
                        mNowValue = NumberUtils.parseDouble(jsonObject.optString("nowPrice"));
                    }
                    if (bean.getLastClosePrice() <= 0) { //昨日收盘价取自预先存住的主推数据
                        bean.setLastClosePrice(NumberUtils.parseDouble(String.valueOf(yesterDayCloseMap.get(bean.getMarket()
                                + bean.getCode()))));
                    }
                    if (bean.getLastClosePrice() > 0 && mNowValue > 0) {
                        bean.setNow(mNowValue);
                        bean.setChangeRatio((mNowValue - bean.getLastClosePrice()) / bean.getLastClosePrice());
                    }
                    if (hasViewSubscribers()) {
                        getView().onRefreshIndexView(bean, index);
                    }
                }
            }
        }
    }

    /**
     * 刷新chart数据
     */
    private void refreshChartView(int jsonType, JSONObject jsonObject) {
        if (jsonObject == null) return;
        synchronized (this) {
            for (int index = 0; index < beans.size(); index++) {
                OptionalBean bean = beans.get(index);
                if (!PushUtils.checkPushDataLegal(jsonObject, bean.getMarket(), bean.getCode(),
                        bean.getType())) { //判断本条数据是否是当前订阅的数据
                    if (hasViewSubscribers()) {
                        getView().onRefreshIndexTimeSharingChart(index, jsonType, jsonObject);
                    }
                }
            }
        }
    }
    /**
     * Parses one stored optional_index entry "name:market:code:type". Market, code and type are
     * the last three fields; the name may hold ":". Returns null when there are fewer than four
     * fields.
     */
    static OptionalBean parseIndexEntry(String entry) {
        String[] params = entry.split(":");
        int n = params.length;
        if (n < 4) {
            return null;
        }
        return new OptionalBean(TextUtils.join(":", Arrays.copyOfRange(params, 0, n - 3)), params[n - 3], params[n - 2], NumberUtils.parseInt(params[n - 1]));
    }

    @Override
    public void chanageTopIndexBean(OptionalType optionalType) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        if (yesterDayCloseMap == null) {
            yesterDayCloseMap = new HashMap<>();
        }
        String index = null;
        switch (optionalType) {
            case HS:
                index = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "optional_index_load_kay_HS", "");
                break;
            case HK:
                index = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "optional_index_load_kay_HK", "");
                break;
            case OTHER:
                index = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "optional_index_load_kay", "");
                break;
            case CC:
                index = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "optional_index_load_kay_CC", "");
                break;
            case ALL:
                index = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), "optional_index_load_kay_ALL", "");
                break;
        }
        if (TextUtils.isEmpty(index)) {
            beans.clear();
            if (optionalType == OptionalType.HK) {
                beans.add(new OptionalBean("恒生指数", "HKIX", "0000100", 106));
                beans.add(new OptionalBean("国企指数", "HKIX", "0001400", 106));
                beans.add(new OptionalBean("红筹指数", "HKIX", "0001500", 106));
            } else {
                beans.add(new OptionalBean("上证指数", "SH", "000001", 15));
                beans.add(new OptionalBean("深证成指", "SZ", "399001", 7));
                beans.add(new OptionalBean("创业板指", "SZ", "399006", 7));
            }
        } else {
            boolean isEquals = false;
            String[] oldIndex = index.split("\\|");
            if (beans.size() == oldIndex.length) {
                isEquals = true;
                for (int i = 0; i < oldIndex.length; i++) {
                    String[] oldIndexs = oldIndex[i].split(":");
                    String oldCode = oldIndexs[oldIndexs.length - 3] + oldIndexs[oldIndexs.length - 2];
                    if (!oldCode.equalsIgnoreCase(beans.get(i).getMarket()
                            + beans.get(i).getCode())) {
                        isEquals = false;
                        break;
                    }
                }
            }
            if (!isEquals) {
                beans.clear();
                for (int i = 0; i < oldIndex.length; i++) {
                    OptionalBean bean = parseIndexEntry(oldIndex[i]);
                    if (bean != null) {
                        beans.add(bean);
                    }
                }
            }
        }
        if (hasViewSubscribers()) {
            getView().onRefreshIndexView(beans);
        }
    }

    private <T> void updateIndexData(T object) {
        synchronized (this) {
            ArrayList<OptionalBean> list = (ArrayList<OptionalBean>) object;
            for (int i = 0; i < beans.size(); i++) {
                OptionalBean oldBean = beans.get(i);
                String oldBeanMarketAndCode = oldBean.getMarket() + oldBean.getCode();
                for (OptionalBean newBean : list) {
                    String newBeanMarketAndCode = newBean.getMarket() + newBean.getCode();
                    if (newBeanMarketAndCode.equals(oldBeanMarketAndCode)) {
                        beans.remove(i);
                        beans.add(i, newBean);
                        if (!OptionMemoryCacheMgr.getInstance().containsKey(oldBeanMarketAndCode)) {
                            OptionMemoryCache optionMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(oldBeanMarketAndCode);
                            optionMemoryCache.optionalBean = newBean;
                            OptionMemoryCacheMgr.getInstance().addCache(oldBeanMarketAndCode, optionMemoryCache);
                        } else {
                            OptionMemoryCacheMgr.getInstance().updateCache(oldBeanMarketAndCode, newBean);
                        }
                    }
                }
            }
            if (hasViewSubscribers()) {
                getView().onRefreshIndexView(beans);
            }
        }
    }


    /**
     * 获取顶部指数数据
     */
    @Override
    public ArrayList<OptionalBean> getTopIndexBean() {
        return beans;
    }

    /**
     * 深圳云主推数据回调处理
     */
    private void pushSZQuoteData(QuoteItem item) {
        if (ObjectUtil.isNUll(item)) return;
        synchronized (this) {
            disposables.add(
                    Observable.just(item)
                            .observeOn(SchedulerProvider.getInstance().computation())
                            .flatMap(quoteItem -> {
                                Integer index = null;
                                synchronized (this) {
                                for (int i = 0; i < beans.size(); i++) {
                                    OptionalBean bean = beans.get(i);
                                    String[] codeNames = quoteItem.symbol.split("\\.");
                                    String fullCode = bean.getMarket() + bean.getCode();
                                    if (codeNames.length == 2) {
                                        if (fullCode.equals((codeNames[1].toUpperCase() + codeNames[0]))) {
                                            index = i;
                                            bean.setNow(NumberUtils.parseFloat(quoteItem.lastPriceFormatted));
                                            bean.setChangeRatio(
                                                    NumberUtils.parseFloat(quoteItem.changeRate) / 100
                                                            * NumberUtils.determineSZSign(item.changeSign));
                                        }
                                    }
                                }
                                }
                                return Observable.just(index == null ? -1 : index);
                            })
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(index -> {
                                if (hasViewSubscribers() && index != -1) {
                                    getView().onRefreshIndexView(beans.get(index), index);
                                }
                            }, e -> {}));
        }
    }

}

/*
 * Builds the smart-watch requests, each returned as an RxJava Flowable: registering, querying,
 * deleting and editing alerts, fetching an info score, and loading quotes. Most alert calls copy
 * the caller's map into a Parameter, add a fixed function number and the HQ_SMART_WATCH_URL
 * address name, then go through RequestObservableHelper; quote calls use HQ_URL_SOCKET instead.
 * querySmartWatch chains the alert list into getStockData(String) and copies name, code, market,
 * type, price and change rate onto matching alerts. The four-argument onResume stores the stock
 * that getRefreshFlowAble reloads, so it has to run before any refresh.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.reactivestreams.Publisher;

/**
 * 智能盯盘编辑model的实现类
 */

public class SmartWatchModuleImpl extends BaseModuleImpl implements ISmartWatchModule<SmartWatchListItemBean> {
    /**
     * Set by the four-argument onResume and read by getRefreshFlowAble; all four stay null until
     * that call.
     */
    private String stockMarket;
    private String stockCode;
    private String stockType;
    private int[] stockFields;
    /**
     * Service type that getStockData registers through addServiceType for every single-stock
     * request with a non-empty market and code.
     */
    public static final int REFRESH_TYPE_STOCK_INFO = 1;

    public SmartWatchModuleImpl() {
        super();
        // Tells isRefresh to judge refresh windows by the HK schedule.
        this.refreshType = "HK";
    }

    /**
     * Only calls super, so the stored stock is left as it was; the four-argument overload is the
     * one that sets what getRefreshFlowAble reloads.
     */
    @Deprecated
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the base resume first, then saves the stock and field ids that later refreshes reload.
     */
    public void onResume(String market, String code, String type, int[] fields) {
        super.onResume();
        stockMarket = market;
        stockCode = code;
        stockType = type;
        stockFields = fields;
    }

    @Override
    public Flowable registerSmartWatch(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        // A null map is allowed; only the fixed function number and address name are then sent.
        if (map != null) {
            parameter.addFromMap(map);
        }
        parameter.addParameter("funcNo", "1112201");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        // The request result is converted to a Flowable that buffers items when the consumer falls
        // behind.
        return RequestObservableHelper.requestStr(false, CacheType.DISK_W, false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable registerInfoSmartWatch(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        if (map != null) {
            parameter.addFromMap(map);
        }
        // Same request shape as registerSmartWatch; only the function number differs.
        parameter.addParameter("funcNo", "1112205");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        return RequestObservableHelper.requestStr(false, CacheType.DISK_W, false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<List<SmartWatchListItemBean>> querySmartWatch(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        if (map != null) {
            parameter.addFromMap(map);
        }
        parameter.addParameter("funcNo", "1112202");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        // Gson parses the response into a results bean, and all merging below runs on the
        // computation scheduler.
        return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new TypeToken<HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean>>() {
                }.getType())
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(o -> {
                            SmartWatchModuleImpl smartWatchModule = SmartWatchModuleImpl.this;
                            HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean> objectBean = (HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean>) ((ResponseBean) o).getT();
                            // A null parsed body ends the stream without emitting any list.
                            if (objectBean == null) {
                                return Flowable.empty();
                            }
                            ArrayList<SmartWatchListItemBean> resultsBean = objectBean.getResults();
                            // Collects each stock code once, in first-seen order, joined by "|".
                            // For example, alerts for A, B, A build "A|B|", and the trailing pipe
                            // is removed below to give "A|B".
                            Set<String> set = new HashSet(resultsBean.size());
                            StringBuilder builder = new StringBuilder();
                            for (SmartWatchListItemBean smartWatchListItemBean : resultsBean) {
                                if (!set.contains(smartWatchListItemBean.getStockCode())) {
                                    set.add(smartWatchListItemBean.getStockCode());
                                    builder.append(smartWatchListItemBean.getStockCode());
                                    builder.append("|");
                                }
                            }
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            // With no codes the builder is empty, getStockData returns null, and
                            // the alert list is emitted as is, without quotes.
                            Flowable<List<SmartWatchListItemBean>> listObservable = smartWatchModule.getStockData(builder.toString());
                            if (listObservable == null) {
                                return Flowable.just(resultsBean);
                            }
                            return listObservable.flatMap((Function<List<SmartWatchListItemBean>, Publisher<List<SmartWatchListItemBean>>>) smartWatchListItemBeans -> {
                                // Quotes are keyed as "market:code" and looked up by each alert's
                                // stockCode; an alert with no matching quote keeps its existing
                                // fields.
                                HashMap<String, SmartWatchListItemBean> basicStockBeanHashMap = new HashMap<>();

                                for (SmartWatchListItemBean smartWatchListItemBean : smartWatchListItemBeans) {
                                    basicStockBeanHashMap.put(smartWatchListItemBean.getMarket() + ":" + smartWatchListItemBean.getCode(), smartWatchListItemBean);
                                }
                                for (SmartWatchListItemBean smartWatchListItemBean : resultsBean) {
                                    SmartWatchListItemBean basicStockBean = basicStockBeanHashMap.get(smartWatchListItemBean.getStockCode());
                                    if (basicStockBean == null) {
                                        continue;
                                    }
                                    smartWatchListItemBean.setName(basicStockBean.getName());
                                    smartWatchListItemBean.setCode(basicStockBean.getCode());
                                    smartWatchListItemBean.setMarket(basicStockBean.getMarket());
                                    smartWatchListItemBean.setType(basicStockBean.getType());
                                    smartWatchListItemBean.setNowPrice(basicStockBean.getNowPrice());
                                    smartWatchListItemBean.setChangeRate(basicStockBean.getChangeRate());
                                }
                                // Emits the same alert objects, now updated in place, once for
                                // each list the quote stream emits.
                                return Flowable.just(resultsBean);
                            });
                        }
                );
    }

    @Override
    public Flowable<String> queryInfoFraction(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        if (map != null) {
            parameter.addFromMap(map);
        }
        parameter.addParameter("funcNo", "803602");
        // The info address comes from configuration rather than an urlName parameter. A base
        // address without a trailing "?" gets one appended, so the query string can follow
        // directly.
        String infoHmacStr = ConfigManager.getInstance().getAddressConfigBean("HQ_SMART_INFO_URL_HTTP").getPriorityValue();

        if (!infoHmacStr.endsWith("?")) {
            infoHmacStr = infoHmacStr + "?";
        }
        return RequestObservableHelper.requestCustomHttpStr(false, CacheType.DISK_W, false, false, infoHmacStr, parameter)
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .flatMap(objectResponseBean -> {
                    try {
                        ResponseBean responseBean = (ResponseBean) objectResponseBean;
                        // Takes composite_score from the first result. A missing or empty results
                        // array makes the chained call throw; the catch logs it and emits nothing.
                        JSONArray jsonArray = responseBean.getResponseJson().optJSONArray("results");
                        return Flowable.just(jsonArray.optJSONObject(0).optString("composite_score"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Flowable.empty();
                    }
                });
    }

    @Override
    public Flowable deleteSmartWatch(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        parameter.addFromMap(map);
        parameter.addParameter("funcNo", "1112203");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        return RequestObservableHelper.requestStr(false, CacheType.DISK_W, false, false, parameter)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable editSmartWatch(Map<String, Object> map) {
        Parameter parameter = new Parameter();
        if (map != null) {
            parameter.addFromMap(map);
        }
        parameter.addParameter("funcNo", "1112204");
        parameter.addParameter("urlName", "HQ_SMART_WATCH_URL");
        return null;
    }


    @Override
    public Flowable<StockFieldBean[]> getStockData(String market, String code, String type, int[] fields) {
        // Returns null when code or market is empty. Otherwise the service type is registered
        // first, and HK, QH and NDO types then return null without a request.
        if (!VerifyUtils.isEmptyStr(code) && !VerifyUtils.isEmptyStr(market)) {
            addServiceType(REFRESH_TYPE_STOCK_INFO);
            if (StockTypeUtils.isHK(type)) {
                return null;
            }
            if (StockTypeUtils.isQH(type)) {
                return null;
            }
            if (StockTypeUtils.isNDO(type)) {
                return null;
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
            parameter.addParameter("funcno", "26000");
            // Asks for two stocks, the given one followed by "SH000001"; for example, market "SZ"
            // and code "000002" give "SZ000002|SH000001". The mapped array takes the first two
            // results in response order.
            parameter.addParameter("stock_list", market + code + "|SH000001");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");
            // Each parsed response becomes a two-element array, and firstElement passes on only
            // the first one, so this stream emits at most one array and does not follow later
            // updates.
            return RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                            new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A),
                            new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                            }.getType())
                    .map(o -> {

                        HighEfficiencyAnalysisObjectBean<StockFieldBean> object = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) ((ResponseBean) o).getT();
                        if (object == null) {
                            // A null body or fewer than two results still yields two blank beans,
                            // so callers can always read index 0 and 1.
                            return new StockFieldBean[]{new StockFieldBean(), new StockFieldBean()};
                        }
                        if (object.getResults() == null || object.getResults().size() < 2) {
                            return new StockFieldBean[]{new StockFieldBean(), new StockFieldBean()};
                        }

                        return new StockFieldBean[]{object.getResults().get(0), object.getResults().get(1)};
                    })
                    .firstElement()
                    .toFlowable();

        }
        return null;
    }

    @Override
    public Flowable<List<SmartWatchListItemBean>> getStockData(String stocklist) {
        // An empty list returns null, which querySmartWatch takes to mean there are no quotes to
        // merge.
        if (VerifyUtils.isEmptyStr(stocklist)) {
            return null;
        }
        // The one ordered map feeds both the field string of the request and the type adapter that
        // parses the reply. Field ids and property names therefore stay paired in the order 22,
        // 23, 24, 21, 2, 1.
        LinkedHashMap<Integer, String> mFieldMap = new LinkedHashMap<>();

        mFieldMap.put(22, "name");
        mFieldMap.put(23, "market");
        mFieldMap.put(24, "code");
        mFieldMap.put(21, "type");
        mFieldMap.put(2, "nowPrice");
        mFieldMap.put(1, "changeRate");

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list", stocklist);
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(mFieldMap));

        parameter.addParameter("funcno", "26000");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestGson(true, CacheType.DISKANDUPDATE, false, false,
                parameter, new HighEfficiencyAnalysisTypeAdapter(SmartWatchListItemBean.class, mFieldMap),
                new TypeToken<HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean>>() {
                }.getType())
                .toFlowable(BackpressureStrategy.BUFFER)
                .flatMap(o -> {
                    HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean> objectBean = (HighEfficiencyAnalysisObjectBean<SmartWatchListItemBean>) ((ResponseBean) o).getT();
                    // A null parsed body ends the stream empty, so querySmartWatch then emits
                    // nothing for that response.
                    if (objectBean == null) {
                        return Flowable.empty();
                    }
                    return Flowable.just(objectBean.getResults());
                });
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Delegates the timing check to DateUtils with the "HK" refresh type set in the
        // constructor.
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }

    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        // Ignores serviceType and reloads the stock stored by onResume, returning whatever
        // getStockData returns, including null for HK, QH and NDO types.
        return getStockData(stockMarket, stockCode, stockType, stockFields);
    }


    @Override
    public boolean isForceRefresh() {
        return false;
    }
}

/*
 * Manages the user's watchlist and held positions by pairing local storage with server requests.
 * Local calls go through one shared OptionalCatchDataSource: OptionalType.CC selects table
 * t_position and other types select t_optional, and the fixed label "我的自选" is passed wherever the
 * data source takes one. Server calls build a Parameter carrying the login phone as UserID and
 * report through ICallBack via RequestHelper. After local adds, deletes or sort changes, the full
 * local list is read once and uploaded. A sync query sends an MD5 digest of the local list, and
 * when the reply flags a difference the server list is stored and uploaded again.
 */
package com.jalvirex.android.quotation.utils.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataRepository;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataSource;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * @description: 自选股代理 主要用于关系型数据库的操作
 * 1，添加
 * 2，查询
 * 3，更新
 * 4，排序
 * 5，删除
 * 6，与服务器同步自选
 * 7，验证自选
 * 8，预警设置
 * 9，预警删除
 */

public class OptionalAgent implements IOptionalAgent<OptionalBean> {

    /**
     * Read from QuotationConfigUtils once, when the singleton is built; it gates every debug log
     * below.
     */
    boolean DEBUG = QuotationConfigUtils.DEBUG;

    /**
     * Lazily created by get(); one instance is shared by all callers.
     */
    private static OptionalAgent mAgent;

    private Context mContext;

    /**
     * Single store behind every local read and write; the methods here only choose the table and
     * the label.
     */
    private OptionalCatchDataSource<OptionalBean> catchDataSource;

    /**
     * Holds the subscription made by optionalDbUpdateSort(List) so its own callback can dispose
     * it; a later call replaces the value.
     */
    private Disposable disposable;

    /**
     * Takes the context and the data source from process-wide singletons, so JalvirexInitializer
     * must be set up before the first get().
     */
    private OptionalAgent() {
        mContext = JalvirexInitializer.getInstance().getContext();
        catchDataSource = OptionalCatchDataRepository.getInstance();
    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static OptionalAgent get() {
        if (mAgent == null) {
            mAgent = new OptionalAgent();
        }
        return mAgent;

    }

    @Override
    public Flowable<Boolean> isAddedOptional(final String market, final String code) {
        // Emits true only when the stored row has both a non-empty market and a non-empty code;
        // firstElement keeps just the first answer, so a query that keeps emitting yields one
        // value, and one that emits nothing completes empty.
        return optionalDbQuery(market, code)
                .flatMap(new Function<OptionalBean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull OptionalBean optionalBean) throws Exception {
                        return Flowable.just(!(TextUtils.isEmpty(optionalBean.getMarket()) ||
                                TextUtils.isEmpty(optionalBean.getCode())));
                    }
                })
                .firstElement()
                .toFlowable();
    }

    /**
     * @description: 添加默认的自选股
     */
    @Override
    public void addDefaultOptional() {
        // Expected format is entries joined by "_", each "market:code:name:type"; for example
        // "SH:600000:A:1_SZ:000001:B:1" gives two addOptional calls with insert false, so no
        // server add is requested.
        String stocksStr = QuotationConfigUtils.getConfigValue("OPTION_DEFAULT_ADD_STOCK");
        if (StringUtils.isNotEmptyAsString(stocksStr)) {   //解析多只股
            String[] stock = stocksStr.split("_");
            for (String item : stock) {
                String[] split = item.split(":");
                addOptional(split[0], split[1], split[2], split[3], false);
            }
        }
    }


    @Override
    public Flowable<OptionalBean> optionalDbQuery(String market, String code) {
        // Looks up one stock by market and code under the watchlist label.
        return catchDataSource.query(market, code, "我的自选");
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuery(OptionalType optionalType) {
        // Default ordering for a type: sort column "_stock_sort", descending.
        return optionalDbQuerySort(optionalType, "_stock_sort", "desc");
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuerySort(String type, String code) {
        return catchDataSource.querySort(code, type, "我的自选");
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuerySort(OptionalType type, String orderColumn, String orderRule) {
        // Ordered query within the given type; the column and direction are passed straight
        // through.
        return catchDataSource.querySort(type, orderColumn, orderRule, "我的自选");
    }

    @Override
    public Flowable<Integer> optionalDbQueryCount() {
        // ALL counts the whole list.
        return optionalDbQueryCount(OptionalType.ALL);
    }

    @Override
    public Flowable<Integer> optionalDbQueryCount(OptionalType optionalType) {
        return catchDataSource.count(optionalType, "我的自选");
    }


    @Override
    public Flowable<Boolean> optionalDbInsert(String table, OptionalBean bean) {
        // The int type is turned into text by concatenation, e.g. type 1 becomes "1", because this
        // insert takes string fields.
        return catchDataSource.insert(table, bean.getName(), "" + bean.getType(),
                bean.getMarket(), bean.getCode(), "我的自选");
    }

    @Override
    public Flowable<Boolean> optionalDbInsert(String table, List<OptionalBean> optionalBean) {
        return catchDataSource.insert(table, optionalBean, "我的自选");
    }

    @Override
    public Flowable<Boolean> optionalDbInsertByServer(String table, List<OptionalBean> optionalBean) {
        // Server variant of the bulk insert, used when the rows come from the server sync in
        // writeIntoDataBase.
        return catchDataSource.insertByServer(table, optionalBean, "我的自选");
    }

    @Override
    public Flowable<Boolean> optionalDbInsert(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        // CC rows go to t_position, every other type to t_optional.
        return optionalDbInsert(optionalType == OptionalType.CC
                ? "t_position" : "t_optional", optionalBeans);
    }

    @Override
    public Flowable<Boolean> optionalDbInsertByServer(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        return optionalDbInsertByServer(optionalType == OptionalType.CC
                ? "t_position" : "t_optional", optionalBeans);
    }

    @Override
    public Flowable<Boolean> optionalDbInsert(OptionalType optionalType, String market, String code, String name, String type) {
        // Same table rule as the list overloads: only CC writes to t_position.
        String tableName = "t_optional";
        if (optionalType == OptionalType.CC) {
            tableName = "t_position";
        }
        return catchDataSource.insert(tableName, name, type, market, code, "我的自选");
    }

    @Override
    public void optionalDbDelete(OptionalBean bean) {
        // Always removes from t_optional, never from t_position.
        String tableName = "t_optional";
        catchDataSource.delete(tableName, bean.getMarket(), bean.getCode(), "我的自选");
    }


    @Override
    public Flowable<Boolean> optionalDbDelete(OptionalType type) {
        String tableName = "t_optional";

        // Clears the whole table for the type: CC clears positions, anything else clears the
        // watchlist.
        if (type == OptionalType.CC)
            tableName = "t_position";
        return catchDataSource.deleteAll(tableName);
    }

    @Override
    public void optionalDbDelete(List<OptionalBean> data) {
        // Batch delete, always against t_optional.
        String tableName = "t_optional";
        catchDataSource.deleteArray(tableName, data);
    }


    @Override
    public void optionalDbUpdate(List<OptionalBean> data) {
        // ALL resolves to t_optional in the table rule of the two-argument overload.
        optionalDbUpdate(OptionalType.ALL, data);
    }

    @Override
    public void optionalDbUpdateSort(OptionalBean stock, int sort) {
        // Sets the sort value of one watchlist row, located by its code and market.
        String table = "t_optional";
        catchDataSource.updateSort(table, stock.getCode(), stock.getMarket(), sort, "我的自选");
    }

    @Override
    public void optionalDbUpdateSort(OptionalType type, List<OptionalBean> data) {
        // Batch sort update in the table chosen by type.
        String table = type == OptionalType.CC ? "t_position" : "t_optional";
        catchDataSource.updateSort(table, data);
    }

    @Override
    public void optionalDbUpdateWarn(OptionalBean stock, int warn) {
        // Stores the warning value for one row under the watchlist label.
        catchDataSource.updateWarn(stock.getCode(), stock.getMarket(), warn, "我的自选");
    }

    @Override
    public void optionalDbUpdate(OptionalBean stock) {
        catchDataSource.updateData(stock);
    }

    @Override
    public void optionalDbUpdateSort(List<OptionalBean> list) {
        // Writes the new order locally first, so the list read next carries it; that list is then
        // uploaded in full through optionalSynUpdate without a callback.
        catchDataSource.updateSort(list);
        disposable = optionalDbQuery(OptionalType.ALL)
                .observeOn(SchedulerProvider.getInstance().io())
                .subscribe(optionalBeans -> {
                    optionalSynUpdate(optionalBeans, null);
                    // Ends the subscription after the first emission, so later database changes do
                    // not trigger more uploads.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                });
    }

    @Override
    public void optionalDbUpdateWarn(List<OptionalBean> list) {
        catchDataSource.updateWarn(list);
    }


    @Override
    public void optionalDbUpdate(OptionalType optionalType, List<OptionalBean> data) {
        // Bulk data update in the table chosen by type.
        String table = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        catchDataSource.updateData(table, data);
    }

    @Override
    public void optionalDbUpdate(OptionalType optionalType, OptionalBean bean, @NonNull String[] columns, @NonNull String[] columnsValue) {
        String table = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Updates the named columns of the bean's row with the given values; both arrays are
        // passed through unchanged.
        catchDataSource.updateData(table, bean, columns, columnsValue);
    }

    @Override
    public void earlyNetSetUp(String code, String market, String warnType, final ICallBack callBack) {
        // Warnings need a logged-in user; without a login phone the callback fails at once with
        // the not-logged-in message and no request is made.
        String userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (VerifyUtils.isEmptyStr(userId)) {
            callBack.failCallBack("", "用户未登录");
            return;
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userId);
        // Hong Kong codes get a "0" before the market, e.g. code 00700 in HK is sent as
        // "00700:0HK", while 600000 in SH is sent as "600000:SH".
        if ("HK".equals(market)) {
            parameter.addParameter("StockCode", code + ":" + "0" + market);
        } else {
            parameter.addParameter("StockCode", code + ":" + market);
        }
        parameter.addParameter("WarnInfo", warnType);
        parameter.addParameter("funcNo", "1112201");
        parameter.addParameter("urlName", "HQ_WARN_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestHelper.requestString(true, false, false, CacheType.DISK_W,
                parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                try {
                    // Success requires error_no in the reply: "0" reports success with null and
                    // any other value reports failure "-999"; a reply without error_no, or text
                    // that is not JSON, reaches neither callback.
                    JSONObject jsonObject = new JSONObject(String.valueOf(o));
                    if (jsonObject.has("error_no")) {
                        if ("0".equals(jsonObject.optString("error_no"))) {
                            callBack.successCallBack(null);
                        } else {
                            callBack.failCallBack("-999", "提交失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                // Transport failures are passed through unchanged.
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void earlyNetDelete(String warnId, String market, final ICallBack callBack) {
        // Same login check as earlyNetSetUp, failing the callback when no user is logged in.
        String userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        if (VerifyUtils.isEmptyStr(userId)) {
            callBack.failCallBack("", "用户未登录");
            return;
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userId);
        // The warning id and the market are joined as "warnId:market".
        parameter.addParameter("StockCodeList", warnId + ":" + market);
        parameter.addParameter("funcNo", "1112203");
        parameter.addParameter("urlName", "HQ_WARN_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestHelper.requestString(true, true, false, CacheType.DISK_W,
                parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // Passes the raw reply through without checking error_no, unlike earlyNetSetUp.
                callBack.successCallBack(o);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    @Override
    public void earlyNetQuery(final ICallBack callBack) {
    }

    @Override
    public void earlyNetQuery(String code, String market, final ICallBack callBack) {

    }

    /**
     * @description: 获取最近的自选
     */
    @Override
    public void optionalSynQuery(final ICallBack back) {
        // Reads the local list once, then on the io scheduler builds the digest sent with the sync
        // request.
        optionalDbQuery(OptionalType.ALL).take(1)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(optionalBeans -> {
                    String userId = null;
                    try {
                        // A failure here is only printed; an empty user id then ends the sync with
                        // no request and no callback.
                        userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (StringUtils.isEmptyAsString(userId)) return;
                    StringBuilder sb = new StringBuilder();
                    String md5 = "";
                    // Entries are "market:code" joined by "|", e.g. SH 600000 and SZ 000001 give
                    // "SH:600000|SZ:000001", which is then hashed; an empty list sends an empty
                    // md5Str.
                    if (optionalBeans.size() > 0) {
                        for (OptionalBean item : optionalBeans) {
                            sb.append(item.getMarket());
                            sb.append(":");
                            sb.append(item.getCode());
                            sb.append("|");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        md5 = EncryptUtil.encryptToMD5(sb.toString());
                    }
                    // Maps bean field names to the keys of each server result row, for
                    // BeanUtils.createBeanList below.
                    final Map<String, Object> map = new HashMap<>();
                    map.put("marketCodeName", "StockCode");
                    map.put("stockIndex", "StockIndex");
                    map.put("warnCount", "WarnCount");
                    map.put("name", "StockName");
                    map.put("userId", "UserId");
                    map.put("optionType", "OptionType");
                    map.put("type", "StockType");

                    Parameter parameter = new Parameter();
                    parameter.addParameter("UserID", userId);
                    parameter.addParameter("md5Str", md5);
                    parameter.addParameter("funcNo", "1112107");
                    parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
                    parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
                    RequestHelper.requestString(false, false, false, CacheType.DISK_W,
                            parameter, new ICallBack() {
                        @Override
                        public void successCallBack(Object o) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(String.valueOf(o));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A reply that could not be parsed ends here with no callback.
                            if (jsonObject == null) return;
                            JSONArray differData = jsonObject.optJSONArray("ifDiffer");
                            if (differData != null) {
                                JSONObject differObj = differData.optJSONObject(0);
                                if (differObj == null) return;
                                String if_differ = differObj.optString("ifDiffer");
                                // Only "1" leads to any work or callback; any other value, or a
                                // missing ifDiffer array, ends silently.
                                if ("1".equals(if_differ)) {
                                    JSONArray jsonArray = jsonObject.optJSONArray("resultList");
                                    ArrayList<OptionalBean> beans =
                                            BeanUtils.createBeanList(map, OptionalBean.class, jsonArray);
                                    // A non-empty server list is stored locally, and the stored
                                    // list is then returned through back.
                                    if (beans.size() > 0) {
                                        writeIntoDataBase(beans, back);
                                    } else {
                                        // An empty server list leaves the local rows in place,
                                        // uploads them to the server and reports an empty list.
                                        optionalDbQuery(OptionalType.ALL).take(1)
                                                .subscribe(optionalBeans -> {
                                                    optionalSynUpdate(optionalBeans, null);
                                                    back.successCallBack(new ArrayList());
                                                });
                                    }
                                    if (DEBUG)
                                        Log.d("zk_新版_自选股_查询成功:获取到：" + beans.size() + "条自选");
                                }
                            }
                        }

                        @Override
                        public void failCallBack(String errorCode, String errorInfo) {
                            // Failures reach back only when it is non-null.
                            if (back != null)
                                back.failCallBack(errorCode, errorInfo);
                            if (DEBUG)
                                Log.d("zk_新版_服务器自选股查询失败 errorCode =" + errorCode + " errorInfo =" + errorInfo);
                        }
                    });
                });


    }

    /**
     * @description: 更新自选到主服务　批量提交
     */
    @Override
    public void optionalSynUpdate(List<OptionalBean> list, final ICallBack callBack) {
        String userId = null;
        try {
            userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is uploaded when there is no user or when QuotationConfigUtils.sDBUpdateSuccess
        // is false, and no callback is made in either case.
        if (StringUtils.isEmptyAsString(userId) || !QuotationConfigUtils.sDBUpdateSuccess) return;

        StringBuilder sb = new StringBuilder();
        // Each entry is "market:code-type-0", joined by "|", e.g. "SH:600000-1-0|SZ:000001-1-0";
        // an empty list sends an empty StockInfoList.
        for (int i = 0, len = list.size(); i < len; i++) {
            sb.append(list.get(i).getMarket());
            sb.append(":");
            sb.append(list.get(i).getCode());
            sb.append("-");
            sb.append(list.get(i).getType());
            sb.append("-");
            sb.append("0");
            sb.append("|");
        }
        // Drops the trailing "|" left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userId);
        parameter.addParameter("StockInfoList", sb.toString());
        parameter.addParameter("funcNo", "1112111");
        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestHelper.requestString(false, false, false, CacheType.DISK_W,
                parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                if (callBack != null) {
                    callBack.successCallBack(o);
                }
                // sb is never reassigned, so the callback can capture it and log the exact list
                // that was sent.
                if (DEBUG) Log.d("zk_新版_服务器自选股更新成功" + o + "------------" + String.valueOf(sb));
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
                if (DEBUG)
                    Log.d("zk_新版_服务器自选股查询失败  errorCode = " + errorCode + " errorInfo =" + errorInfo);
            }
        });
    }

    /**
     * @description: 添加自选到主服务器
     */
    @Override
    public void optionalSynAdd(final String stockCodeStr, final ICallBack callBack) {
        String userId = null;
        try {
            userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs both a user and a non-empty stock string; otherwise nothing is sent and the
        // callback is not called.
        if (!StringUtils.isNotEmptyAsString(userId) || !StringUtils.isNotEmptyAsString(stockCodeStr))
            return;
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userId);
        // stockCodeStr is sent as is; addOptional builds it as "market:code-type-0".
        parameter.addParameter("StockInfoList", stockCodeStr);
        parameter.addParameter("funcNo", "1112103");
        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestHelper.requestString(false, false, false, CacheType.DISK_W,
                parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                if (callBack != null) {
                    callBack.successCallBack(o);
                }
                if (DEBUG) Log.d("新版_服务器自选股添加成功" + o + "------------" + stockCodeStr);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
                if (DEBUG)
                    Log.d("新版_服务器添加自选股失败  errorCode = " + errorCode + " errorInfo =" + errorInfo);
            }
        });
    }

    /**
     * @description: 从主服务器删除自选股
     */
    @Override
    public void optionalSynDel(final String stockCodeStr, final ICallBack callBack) {
        String userId = null;
        try {
            userId = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same checks as optionalSynAdd: a user and a non-empty stock string are both required.
        if (!StringUtils.isNotEmptyAsString(userId) || !StringUtils.isNotEmptyAsString(stockCodeStr))
            return;
        Parameter parameter = new Parameter();
        parameter.addParameter("UserID", userId);
        // Sent under the key stockcodeStr; deleteOptional builds it as "market:code-0".
        parameter.addParameter("stockcodeStr", stockCodeStr);
        parameter.addParameter("funcNo", "1112106");
        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
        RequestHelper.requestString(false, false, false, CacheType.DISK_W,
                parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                if (callBack != null) {
                    callBack.successCallBack(o);
                }
                if (DEBUG) Log.d("新版_服务器自选股删除成功" + o + "------------" + stockCodeStr);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
                if (DEBUG)
                    Log.d("新版_服务器自选股删除失败  errorCode = " + errorCode + " errorInfo =" + errorInfo);
            }
        });
    }

    @Override
    public void earlyNetDelete(ICallBack callBack) {

    }

    /**
     * @description: 全部删除自选股并同步到主服务器
     */
    @Override
    public void optionalSynDelete(ICallBack back) {
        // Clears the whole local list and uploads what remains, reporting through back.
        deleteOptionalAll(true, back);
    }

    /**
     * @param insert 是否需要数据添加到主服务器
     * @description: 添加自选
     */
    @Override
    public Flowable<Boolean> addOptional(String market, String code, String name, String type, boolean insert) {
        // OptionalType.ALL makes the insert target t_optional.
        return optionalDbInsert(OptionalType.ALL, market, code, name, type)
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                        // The server add happens only when the local insert reported true and
                        // insert was requested; e.g. market SH, code 600000, type 1 sends
                        // "SH:600000-1-0".
                        if (aBoolean && insert) {
                            optionalSynAdd(market + ":" + code + "-" + type + "-0", null);
                        }
                        // The tracking event is posted whatever the insert result.
                        EventHelper.getInstance()
                                .setObjID("tk.hq.app.1.100006")
                                .setActionID("tk.hq.app.1.10005")
                                .addEventParamValue("i_stock_info", market + code)
                                .addEventParamValue("i_focus_type", "添加")
                                .putEvent(1);
                        return Flowable.just(aBoolean);
                    }
                });
    }

    /**
     * @description: 删除自选
     */
    @Override
    public void deleteOptional(BasicStockBean stock, boolean delete) {
        // Deletes locally first, so the list read next no longer holds the stock.
        catchDataSource.delete("t_optional", stock.getMarket(), stock.getCode(), "我的自选");
        if (delete) {
            // This overload uploads the whole remaining list instead of sending a single delete.
            optionalDbQuery(OptionalType.ALL).take(1)
                    .subscribe(optionalBeans -> optionalSynUpdate(optionalBeans, null));
        }
        EventHelper.getInstance()
                .setObjID("tk.hq.app.1.100006")
                .setActionID("tk.hq.app.1.10005")
                .addEventParamValue("i_stock_info", stock.getMarket() + stock.getCode())
                .addEventParamValue("i_focus_type", "删除")
                .putEvent(1);
    }

    @Override
    public void deleteOptional(String market, String code, boolean delete) {
        // This overload sends only the removed stock, as "market:code-0", e.g. "SH:600000-0".
        catchDataSource.delete("t_optional", market, code, "我的自选");
        if (delete)
            optionalSynDel(market + ":" + code + "-0", null);
        EventHelper.getInstance()
                .setObjID("tk.hq.app.1.100006")
                .setActionID("tk.hq.app.1.10005")
                .addEventParamValue("i_stock_info", market + code)
                .addEventParamValue("i_focus_type", "删除")
                .putEvent(1);
    }

    @Override
    public void deleteOptionalAll(boolean delete) {
        deleteOptionalAll(delete, null);
    }

    /**
     * Clears the local list; when delete is true the list queried afterwards is re-uploaded
     * through optionalSynUpdate, with back as its callback.
     */
    private void deleteOptionalAll(boolean delete, ICallBack back) {
        // The local clear comes first; when delete is true, the list read afterwards is uploaded
        // with back as its callback.
        optionalDbDelete(OptionalType.ALL);
        if (delete) {
            optionalDbQuery(OptionalType.ALL).take(1)
                    .subscribe(optionalBeans -> optionalSynUpdate(optionalBeans, back));
        }
    }

    @Override
    public Flowable<Map<String, Object>> superQuery(OptionalType optionalType, String code, String conOne, String conTwo, String order) {
        // Passed straight to the data source.
        return catchDataSource.superQuery(optionalType, code, conOne, conTwo, order);
    }


    @Override
    @Deprecated
    public void queryQuotation(final String market, final String code, final ICallBack back) {


    }

    /**
     * 获取自选行情列表
     *
     * @param stockList
     * @param callBack
     */
    @Override
    public void searchOptionalListOnServer(final ICallBack callBack, String stockList) {

        // LinkedHashMap keeps insertion order, so the requested fields follow this order (22, 24,
        // 23, 21, 2, 3, 1, 120, 12), not numeric order.
        LinkedHashMap<Integer, String> fieldMap = new LinkedHashMap<>();
        fieldMap.put(22, "stockName");
        fieldMap.put(24, "stockCode");
        fieldMap.put(23, "market");
        fieldMap.put(21, "type");
        fieldMap.put(2, "curPri");
        fieldMap.put(3, "change");
        fieldMap.put(1, "changePer");
        fieldMap.put(120, "subType");
        fieldMap.put(12, "prec");

        Parameter paramer = new Parameter();
        paramer.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
        paramer.addParameter("stock_list", stockList);
        paramer.addParameter("funcno", "26000");
        paramer.addParameter("urlName", "HQ_URL_SOCKET");
        // Full generic type of the reply, captured through a TypeToken subclass so Gson keeps the
        // OptionalBean element type.
        Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
        }.getType();
        // The same fieldMap is given to the adapter, pairing each requested field id with the bean
        // property named here, e.g. 2 with curPri.
        HighEfficiencyAnalysisTypeAdapter<OptionalBean> adapter = new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, fieldMap);
        RequestHelper.requestObjectDeserializationByGson(false, CacheType.DISK_W, false, false, paramer, adapter, type, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // The reply is cast to the wrapper described by type; the callback receives only
                // its results.
                HighEfficiencyAnalysisObjectBean<OptionalBean> objectBean = (HighEfficiencyAnalysisObjectBean<OptionalBean>) o;
                if (callBack != null)
                    callBack.successCallBack(objectBean.getResults());
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null)
                    callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * 批量添加到自选股到数据库
     *
     * @param optionalList
     * @param back
     */
    @SuppressLint("StaticFieldLeak")
    final void writeIntoDataBase(ArrayList<OptionalBean> optionalList, final ICallBack back) {

        // Server rows go into t_optional; the stored list is then read once, whatever the insert
        // result.
        optionalDbInsertByServer(OptionalType.ALL, optionalList)
                .flatMap(new Function<Boolean, Publisher<List<OptionalBean>>>() {
                    @Override
                    public Publisher<List<OptionalBean>> apply(@NonNull Boolean aBoolean) throws Exception {
                        return optionalDbQuery(OptionalType.ALL).take(1);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(optionalBeans -> {
                    // back is called without a null check, so this path needs a non-null back; it
                    // receives the list on the UI scheduler before the upload starts.
                    back.successCallBack(optionalBeans);
                    optionalSynUpdate(optionalBeans, null);
                });
    }

    @Override
    public void sysCCDataList(String data, final ICallBack back) {
        // Empty input returns at once with no callback.
        if (TextUtils.isEmpty(data)) return;
        final ArrayList<OptionalBean> optionalList = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(data);
            if (response.has("results")) {
                JSONArray resultArray = response.optJSONArray("results");
                // Walks the results from last to first, so the stored order is reversed, e.g.
                // server A, B, C becomes C, B, A.
                for (int i = resultArray.length() - 1; i >= 0; i--) {
                    OptionalBean synBean = new OptionalBean();
                    JSONObject resultObject = resultArray.optJSONObject(i);
                    synBean.setMarket(resultObject.optString("market"));
                    synBean.setCode(resultObject.optString("stock_code"));
                    synBean.setName(resultObject.optString("stock_name"));
                    // The stock type text is converted to an int with StockTypeUtils.type2int.
                    int type = StockTypeUtils.type2int(resultObject.optString("stock_type"));
                    synBean.setType(type);
                    optionalList.add(synBean);
                }
            }
        } catch (JSONException e) {
            // A parse error is only printed, and the rows collected so far are still used; a reply
            // without results gives an empty list, which still clears t_position.
            e.printStackTrace();
        }
        // A one-element array lets the lambdas reach the subscription once it is assigned.
        final Disposable[] sysDisposable = new Disposable[1];
        DisposableUtils.disposableClear(sysDisposable[0]);
        sysDisposable[0] = Flowable.just(optionalList)
                .concatMap((Function<List<OptionalBean>, Flowable<Boolean>>) optionalBeans -> {
                    /** 先删除原有数据, 在执行插入操作 */
                    return optionalDbDelete(OptionalType.CC).take(1)
                            .flatMap(aBoolean -> {
                                // The insert runs only after the delete reports true; otherwise
                                // false flows on to the next step.
                                if (aBoolean) {
                                    return optionalDbInsert(OptionalType.CC, optionalList).take(1);
                                } else {
                                    return Flowable.just(false);
                                }
                            });
                })
                .concatMap((Function<Boolean, Flowable<List<OptionalBean>>>) aBoolean -> optionalDbQuery(OptionalType.CC).take(1))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(optionalBeans -> {
                            // Receives the t_position rows read after the replace, whatever
                            // boolean came before; both the success and the error path dispose the
                            // subscription, and an error reaches no callback.
                            if (back != null) back.successCallBack(optionalBeans);
                            DisposableUtils.disposableClear(sysDisposable[0]);
                        },
                        throwable -> DisposableUtils.disposableClear(sysDisposable[0]));


    }
}

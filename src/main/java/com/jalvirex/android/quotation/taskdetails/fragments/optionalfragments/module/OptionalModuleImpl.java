/*
 * Keeps a local stock watchlist cache and keeps it in step with a remote sync service. A single
 * lazily created instance wraps a shared cache data source. Local operations choose a table from
 * the OptionalType argument, passing CC to "t_position" and any other type to "t_optional", and
 * most of them then cut the data source stream to its first emission. The add and delete
 * operations write locally first and, when asked, post a grouped stock string to the server.
 * optionalSynQuery chains these steps in a fixed order: load groups, build a string, run an MD5
 * comparison request, parse the server lists, insert them locally and upload everything.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataRepository;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataSource;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.SynchronizeOptionalBean;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionalModuleImpl extends BaseModuleImpl implements OptionalModule<OptionalBean> {

    /**
     * The one shared instance. It is volatile so the unlocked null check in getInstance never sees
     * a partly built object.
     */
    private volatile static OptionalModuleImpl optionalModule = null;
    /**
     * The cache data source used by every method. It is assigned only inside getInstance, before
     * the instance is published, so any caller holding the instance also sees this field assigned.
     */
    private static OptionalCatchDataSource<OptionalBean> catchDataSource;

    /**
     * Private, so getInstance is the only way to create the object, and therefore the only path
     * that assigns catchDataSource.
     */
    private OptionalModuleImpl() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each building an instance. catchDataSource
     * is written before the volatile write of optionalModule, which makes the data source visible
     * to any thread that reads the instance.
     */
    public static OptionalModuleImpl getInstance() {
        if (optionalModule == null) {
            synchronized (OptionalModuleImpl.class) {
                if (optionalModule == null) {
                    catchDataSource = OptionalCatchDataRepository.getInstance();
                    optionalModule = new OptionalModuleImpl();
                }
            }
        }
        return optionalModule;
    }

    @Override
    public Flowable<Map<String, Object>> superQuery(OptionalType optionalType, String market, String code, String customizeName) {
        return null;
    }

    @Override
    public Boolean isAddedOptional(String market, String code, String optionalType) {
        // Runs a blocking query on the caller's thread. Any non-null row means this market and
        // code already exist in the given list. optionalType is passed through as a string.
        return catchDataSource.querySynchronized(market, code, optionalType) != null;
    }

    @Override
    public Flowable<OptionalBean> optionalDbQuery(String market, String code, String customizeName) {
        // firstElement().toFlowable() turns the data source stream into one that emits at most one
        // value and then completes. Subscribers get a single result however many the data source
        // produces, and most methods below use the same conversion.
        return catchDataSource.query(market, code, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuery(String tableType, String customizeName) {
        return catchDataSource.query(tableType, customizeName);
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuery(OptionalType optionalType, String customizeName) {
        // Passes empty strings for market and code to the sorted query, which is keyed by the enum
        // rather than a table name.
        return catchDataSource.querySort(optionalType, "", "", customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuerySort(OptionalType optionalType, String market, String code, String customizeName, int sort) {
        // Same as the next overload, but also hands the sort argument to the data source.
        return this.catchDataSource.querySort(optionalType, market, code, customizeName, sort).firstElement().toFlowable();
    }

    @Override
    public Flowable<List<OptionalBean>> optionalDbQuerySort(OptionalType optionalType, String market, String code, String customizeName) {
        return this.catchDataSource.querySort(optionalType, market, code, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<Integer> optionalDbQueryCount(OptionalType optionalType, String customizeName) {
        // Count of rows for the given type and group, cut to the first value.
        return this.catchDataSource.count(optionalType, customizeName).firstElement().toFlowable();
    }


    @Override
    public Flowable<Boolean> optionalDbInsert(OptionalType optionalType, OptionalBean optionalBean) {
        // A CC entry lives in "t_position" and every other OptionalType in "t_optional". This same
        // choice is repeated in each table-based method below, so a type that needs its own table
        // has to be handled in all of them.
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // The numeric type is turned into text by string concatenation because this insert
        // overload takes the stock type as a string. Note that the data source takes name and type
        // before market and code.
        return catchDataSource.insert(tableName, optionalBean.getName(), optionalBean.getType() + "", optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getCustomizeName())
                .firstElement().toFlowable();
    }


    /**
     * Seeds the default group from configuration. Each entry is inserted locally with isSyn false,
     * so none of these defaults is posted to the server.
     */
    @Override
    public void addDefaultOptional() {

        String defaultOptionalStr = QuotationConfigUtils.getConfigValue("OPTION_DEFAULT_ADD_STOCK");
        if (StringUtils.isNotEmptyAsString(defaultOptionalStr)) {
            // The config value is a "_"-separated list of "market:code:name:stockType" items. For
            // example, "SH:600000:NameA:1_SZ:000001:NameB:2" gives two addOptional calls.
            String[] optionalArray = defaultOptionalStr.split("_");

            // One Disposable slot per item, so that each subscription can clear its own handle
            // when it finishes, on success or on error.
            Disposable[] disposables = new Disposable[optionalArray.length];
            int index = 0;
            for (String item : optionalArray) {
                String[] itemArray = item.split(":");
                // The lambdas need an effectively final copy of the index, because index keeps
                // changing in the loop.
                int finalIndex = index;
                // The item parts map in order to market, code, name and stockType. An item with
                // fewer than four colon-separated parts throws ArrayIndexOutOfBoundsException
                // here, which ends the loop for the remaining items.
                disposables[index] = this.addOptional(OptionalType.ALL, itemArray[0], itemArray[1], itemArray[2], itemArray[3], "我的自选", false)
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .subscribe(responseBean -> {
                            DisposableUtils.disposableClear(disposables[finalIndex]);
                        }, throwable -> {
                            DisposableUtils.disposableClear(disposables[finalIndex]);
                        });
                index++;
            }
        }

    }


    @Override
    public Flowable<Boolean> optionalDbInsert(String optionalType, List<OptionalBean> optionalBeans, String customizeName) {
        // A batch insert keyed by a caller-supplied string that goes to the data source unchanged.
        return this.catchDataSource.insert(optionalType, optionalBeans, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbInsertByServer(String optionalType, List<OptionalBean> optionalBeans, String customizeName) {
        // The server-origin batch insert, cut to its first result.
        return this.catchDataSource.insertByServer(optionalType, optionalBeans, customizeName).firstElement().toFlowable();
    }

    /**
     * synchronized guards only the building of the stream. The insert itself runs when the stream
     * is subscribed, outside this lock.
     */
    @Override
    public synchronized Flowable<Boolean> optionalDbInsert(OptionalType optionalType, List<OptionalBean> optionalBeans, String customizeName) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        return catchDataSource.insert(tableName, optionalBeans, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbInsert(OptionalType optionalType, List<OptionalBean> optionalBeans) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        // There is no firstElement here, so every value the data source emits is passed on to the
        // subscriber.
        return this.catchDataSource.insert(tableName, optionalBeans);
    }


    @Override
    public Flowable<Boolean> optionalDbInsertByServer(OptionalType optionalType, List<OptionalBean> optionalBeans, String customizeName) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        // Maps the enum to a table name and delegates to the String overload, which already limits
        // the result to one value.
        return optionalDbInsertByServer(tableName, optionalBeans, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbInsert(OptionalType optionalType, String customizeName, String market, String code, String name, String stockType) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        // Arguments are reordered for the data source, which takes name and stockType before
        // market and code.
        return catchDataSource.insert(tableName, name, stockType, market, code, customizeName).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbDelete(OptionalType optionalType, OptionalBean optionalBean) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // A row is identified by market, code and group name, all read from the bean.
        return this.catchDataSource.delete(tableName, optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getCustomizeName()).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbDelete(OptionalType optionalType, String customizeName) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Removes every row of the given group from the chosen table.
        return this.catchDataSource.deleteAll(tableName, customizeName).firstElement().toFlowable();
    }


    @Override
    public Flowable<Boolean> optionalDbDelete(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Batch delete of the given beans from the chosen table.
        return this.catchDataSource.deleteArray(tableName, optionalBeans).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbUpdate(OptionalType optionalType, List<OptionalBean> optionalBeans) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        // Batch update; only the first result is delivered.
        return catchDataSource.updateData(tableName, optionalBeans).firstElement().toFlowable();

    }


    @Override
    public Flowable<Boolean> optionalDbUpdate(OptionalType optionalType, CustomizeBean customizeBean) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Updates by group bean and returns the data source stream without cutting it.
        return catchDataSource.updateData(tableName, customizeBean);
    }


    @Override
    public Flowable<Boolean> optionalDbUpdate(OptionalType optionalType, OptionalBean optionalBean, @NonNull String[] options, @NonNull String[] args) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // options and args are handed over as parallel arrays. Both are marked NonNull.
        return catchDataSource.updateData(tableName, optionalBean, options, args).firstElement().toFlowable();
    }


    @Override
    public Flowable<Boolean> optionalDbUpdateSort(OptionalType optionalType, OptionalBean optionalBean, int sort) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // The data source takes code before market here, the reverse of the delete calls.
        return this.catchDataSource.updateSort(tableName, optionalBean.getCode(), optionalBean.getMarket(), sort, optionalBean.getCustomizeName()).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbUpdateSort(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Batch sort update within the chosen table.
        return this.catchDataSource.updateSort(tableName, optionalBeans).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbUpdateSort(List<OptionalBean> optionalBeans) {
        // Sort update with no table chosen by this class.
        return this.catchDataSource.updateSort(optionalBeans).firstElement().toFlowable();
    }

    @Override
    public Flowable<Boolean> optionalDbUpdate(OptionalType optionalType, OptionalBean optionalBean) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        // Single-bean update in the chosen table.
        return this.catchDataSource.updateData(tableName, optionalBean).firstElement().toFlowable();
    }


    /**
     * Inserts locally first, then optionally tells the server. The returned response reflects only
     * the local insert.
     */
    @Override
    public Flowable<ResponseBean<String>> addOptional(OptionalType optionalType, String market, String code, String optionalName, String stockType, String customizeName, boolean isSyn) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";
        return this.catchDataSource.insert(tableName, optionalName, stockType, market, code, customizeName)
                .flatMap(aBoolean -> {
                    if (aBoolean && isSyn) {
                        optionalSynAdd(((!"我的自选".equals(customizeName) ? customizeName : "Main") + "@" + market + ":" + code + "-" + stockType), null);
                    }
                    // The error code is "0" when the local write succeeded and "-1" otherwise. The
                    // message is a fixed Chinese text literal.
                    return Flowable.just(new ResponseBean<String>((aBoolean ? "添加自选成功" : "添加自选失败"), (aBoolean ? "0" : "-1"), ""));
                });
    }

    /**
     * Same flow as addOptional, but deletes by the bean's market, code and group. The part after
     * "-" in the sync string is the bean's type.
     */
    @Override
    public Flowable<ResponseBean<String>> deleteOptional(OptionalType optionalType,OptionalBean optionalBean, boolean isSyn) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        return this.catchDataSource.delete(tableName, optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getCustomizeName())
                .flatMap(aBoolean -> {
                    if (aBoolean && isSyn) {
                        optionalSynDel(((!"我的自选".equals(optionalBean.getCustomizeName()) ? optionalBean.getCustomizeName() : "Main") + "@" + optionalBean.getMarket() + ":" + optionalBean.getCode() + "-" + optionalBean.getType()), null);
                    }
                    return Flowable.just(new ResponseBean<String>((aBoolean ? "删除自选成功" : "删除自选失败"), (aBoolean ? "0" : "-1"), ""));
                });
    }

    /**
     * synchronized covers only assembling the stream. In the sync string, the value placed after
     * "-" is optionalName.
     */
    @Override
    public synchronized Flowable<ResponseBean<String>> deleteOptional(OptionalType optionalType,String market, String code, String optionalName, String customizeName, boolean isSyn) {
        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        return this.catchDataSource.delete(tableName, market, code, customizeName)
                .firstElement().toFlowable().flatMap(new Function<Boolean, Flowable<ResponseBean<String>>>() {
                    @Override
                    public Flowable<ResponseBean<String>> apply(Boolean aBoolean) throws Exception {
                        if (aBoolean && isSyn) {
                            optionalSynDel(((!"我的自选".equals(customizeName) ? customizeName : "Main") + "@" + market + ":" + code + "-" + optionalName), null);
                        }
                        return Flowable.just(new ResponseBean<String>((aBoolean ? "删除自选成功" : "删除自选失败"), (aBoolean ? "0" : "-1"), ""));
                    }
                });
    }

    /**
     * The server deletion comes first when isSyn is true. Local rows are removed only if the
     * server step reports "0".
     */
    @Override
    public Flowable<ResponseBean<String>> deleteOptionalAll(OptionalType optionalType, String customizeName, boolean isSyn) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        final String finalTableName = tableName;
        // Reads the group's current rows once, then switches to the computation scheduler to build
        // the string.
        return this.catchDataSource.querySort(finalTableName, "", "", customizeName).firstElement()
                .toFlowable().observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<List<OptionalBean>, Flowable<ResponseBean<String>>>() {
                    @Override
                    public Flowable<ResponseBean<String>> apply(List<OptionalBean> optionalBeans) throws Exception {

                        if (isSyn) {
                            StringBuilder mainStrBuilder = new StringBuilder();
                            for (OptionalBean item : optionalBeans) {
                                // The "|" separator is written before every item except the first.
                                // For example, two rows give "Main@SH:600000-1|SZ:000001-2", and
                                // an empty group sends just "Main@".
                                mainStrBuilder.append(mainStrBuilder.length() == 0 ? "" : "|")
                                        .append(item.getMarket())
                                        .append(":")
                                        .append(item.getCode())
                                        .append("-").append(item.getType());
                            }
                            // Returns the stream-based delete, so the next step waits for the
                            // server's reply.
                            return optionalSynDel((!"我的自选".equals(customizeName) ? customizeName : "Main") + "@" + mainStrBuilder.toString());
                        }
                        // Without sync, a synthetic "0" lets the local delete go ahead.
                        return Flowable.just(new ResponseBean<String>("", "0", ""));
                    }
                })
                .flatMap(new Function<ResponseBean<String>, Flowable<ResponseBean<String>>>() {
                    @Override
                    public Flowable<ResponseBean<String>> apply(ResponseBean<String> responseBean) throws Exception {
                        // Only "0" continues to the local deleteAll. Any other code keeps the
                        // local rows and reports "-1". This includes the "-999" produced when
                        // there is no phone or when sDBUpdateSuccess is false.
                        if ("0".equals(responseBean.getErrorCode())) {
                            return OptionalModuleImpl.this.catchDataSource.deleteAll(finalTableName, customizeName)
                                    .flatMap(new Function<Boolean, Flowable<ResponseBean<String>>>() {
                                        @Override
                                        public Flowable<ResponseBean<String>> apply(Boolean aBoolean) throws Exception {
                                            return Flowable.just(new ResponseBean<String>((aBoolean ? "删除自选成功" : "删除自选失败"), (aBoolean ? "0" : "-1"), ""));
                                        }
                                    });
                        } else {
                            return Flowable.just(new ResponseBean<String>("删除自选失败", "-1", ""));
                        }
                    }
                });

    }

    /**
     * Clears the whole table regardless of group, and returns the data source stream without
     * cutting it.
     */
    @Override
    public Flowable<Boolean> deleteOptionalAll(OptionalType optionalType) {

        String tableName = optionalType == OptionalType.CC ? "t_position" : "t_optional";

        return catchDataSource.deleteAll(tableName);
    }


    /**
     * Returns true only when all three steps succeed: the server reports that its list differs
     * from the local one, the server lists are merged locally, and the final full upload returns
     * "0". Every other path ends in false, either through a "-999" response or a "-1" from the
     * server.
     */
    @SuppressLint("CheckResult")
    @Override
    public Flowable<Boolean> optionalSynQuery() {

        // take(1) turns the group query into a single snapshot, so the whole chain runs once.
        return CustomizeModuleImpl.getInstance().query().take(1L)
                //查询全部自选股分组信息
                .flatMap(new Function<List<CustomizeBean>, Flowable<List<CustomizeBean>>>() {
                    @Override
                    public Flowable<List<CustomizeBean>> apply(List<CustomizeBean> customizeBeans) throws Exception {

                        // A null group list becomes an empty one so the default group can still be
                        // prepended.
                        if (ObjectUtil.isNUll(customizeBeans)) {
                            customizeBeans = new ArrayList<>();
                        }
                        // Puts the default group first, in place in the list that was received.
                        // The string therefore always starts with "Main@", and the group loop
                        // always has at least one entry.
                        customizeBeans.add(0,new CustomizeBean("我的自选",OptionalType.ALL.getValue(),"",true));
                        return Flowable.just(customizeBeans);
                    }
                })
                //将自选股分组信息组装成字符串
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<List<CustomizeBean>, Flowable<String>>() {
                    @Override
                    public Flowable<String> apply(List<CustomizeBean> customizeBeans) throws Exception {
                        // A single snapshot of every "t_optional" row, grouped into the string
                        // below.
                        return queryAllOptionalList().take(1L)
                                .observeOn(SchedulerProvider.getInstance().computation())
                                .flatMap(new Function<List<OptionalBean>, Flowable<String>>() {
                                    @Override
                                    public Flowable<String> apply(List<OptionalBean> optionalBeans) throws Exception {

                                        // With no local stocks at all, only "Main@" is sent, even
                                        // if other groups exist.
                                        if (optionalBeans.size() == 0) {
                                            return Flowable.just("Main@");
                                        }

                                        Log.i("##SS##", "----------进入自选股同步----1-----"
                                                + " customizeBeans " + customizeBeans.size());

                                        // dataStrBuilder accumulates the whole payload, while
                                        // optionalStrBuilder is reset and reused for each group
                                        // header.
                                        StringBuilder dataStrBuilder = new StringBuilder();
                                        StringBuilder optionalStrBuilder = new StringBuilder();
                                        if (customizeBeans.size() > 0) {
                                            for (CustomizeBean customizeBean : customizeBeans) {

                                                // "$$" separates groups and is written before every
                                                // group except the first.
                                                if (dataStrBuilder.length() != 0) {
                                                    dataStrBuilder.append("$$");
                                                }

                                                optionalStrBuilder.setLength(0);
                                                if ("我的自选".equals(customizeBean.getCustomizeName())) {
                                                    optionalStrBuilder.append("Main@");
                                                } else {
                                                    optionalStrBuilder.append(customizeBean.getCustomizeName() + "@");
                                                }

                                                dataStrBuilder.append(optionalStrBuilder);

                                                // Scans all stocks for each group, so the cost is
                                                // groups times stocks. A stock whose group name
                                                // matches none of the groups is left out of the
                                                // string.
                                                for (OptionalBean optionalBean : optionalBeans) {
                                                    Log.i("##SS##", "----------进入自选股同步----1------"
                                                            + " sort = " + optionalBean.getSort() + " name= " + optionalBean.getName()
                                                            + " getCustomizeName= " + optionalBean.getCustomizeName());

                                                    String customizeName = optionalBean.getCustomizeName();
                                                    if (customizeBean.getCustomizeName().equals(customizeName)) {
                                                        dataStrBuilder.append(optionalBean.getMarket())
                                                                .append(":")
                                                                .append(optionalBean.getCode())
                                                                .append("-")
                                                                .append(optionalBean.getType())
                                                                .append("|");
                                                    }
                                                }

                                                // Strips the trailing "|" so each group ends with
                                                // its last stock. For example, "Main@SH:600000-1|"
                                                // becomes "Main@SH:600000-1". An empty group ends in
                                                // "@", which is kept.
                                                if ("|".equals(String.valueOf(dataStrBuilder.charAt(dataStrBuilder.length() - 1)))) {
                                                    dataStrBuilder.deleteCharAt(dataStrBuilder.length() - 1);
                                                }
                                            }
                                        }
                                        Log.i("##SS##", "----------进入自选股同步----1------" + dataStrBuilder.toString());

                                        return Flowable.just(dataStrBuilder.toString());
                                    }
                                });
                    }
                })
                //进行自选股信息同步
                .observeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Function<String, Flowable<ResponseBean<String>>>() {
                    @Override
                    public Flowable<ResponseBean<String>> apply(String dataStr) throws Exception {
                        Log.i("##SS##", "----------进入自选股同步--------2--");
                        // Any exception while reading the login phone leaves phoneNo null, which
                        // leads to the "-999" response below.
                        String phoneNo = null;
                        try {
                            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (StringUtils.isEmptyAsString(phoneNo)) {
                            return Flowable.just(new ResponseBean<String>("没有登录手机号", "-999", ""));
                        }

                        Parameter parameter = new Parameter();
                        parameter.addParameter("UserID", phoneNo);
                        // Only the MD5 digest of the built string is sent under md5Str, not the
                        // list itself. This request checks only the phone, not sDBUpdateSuccess.
                        parameter.addParameter("md5Str", !TextUtils.isEmpty(dataStr)
                                ? EncryptUtil.encryptToMD5(dataStr) : dataStr);
                        parameter.addParameter("funcNo", "1112402");
                        parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
                        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);
                        return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                                .firstElement().toFlowable();
                    }
                })
                //同步的自选股信息和当前自选股信息对比
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<ResponseBean<String>, Flowable<SynchronizeOptionalBean>>() {
                    @Override
                    public Flowable<SynchronizeOptionalBean> apply(ResponseBean<String> responseBean) throws Exception {

                        // The tag defaults to false. A missing response JSON returns it as is, so
                        // the later steps end in false.
                        SynchronizeOptionalBean synchronizeOptionalBean = new SynchronizeOptionalBean(false);
                        if (responseBean.getResponseJson() == null) {
                            return Flowable.just(synchronizeOptionalBean);
                        }

                        JSONObject jsonObject = responseBean.getResponseJson();

                        // The tag is set only when the first object of the "ifDiffer" array has
                        // ifDiffer "1". Otherwise both lists stay empty.
                        JSONArray ifDifferArray = jsonObject.optJSONArray("ifDiffer");
                        if (ifDifferArray != null) {
                            JSONObject ifDifferJson = ifDifferArray.optJSONObject(0);
                            if (ifDifferJson != null && "1".equals(ifDifferJson.optString("ifDiffer"))) {

                                synchronizeOptionalBean.setTag(true);

                                JSONArray resultList = jsonObject.optJSONArray("resultList");
                                for (int i = 0; i < resultList.length(); i++) {
                                    String groupName;
                                    JSONObject item = resultList.optJSONObject(i);
                                    // "Main" maps back to the local default group and creates no
                                    // group bean. Any other name becomes a new OTHER group stamped
                                    // with the current time in milliseconds.
                                    if (!"Main".equals((groupName = item.optString("groupName")))) {
                                        synchronizeOptionalBean.getCustomizeBeans().add(new CustomizeBean(groupName, OptionalType.OTHER.getValue(),
                                                System.currentTimeMillis() + ""));
                                    } else {
                                        groupName = "我的自选";
                                    }

                                    // stockList holds a JSON array encoded as text and is parsed
                                    // separately. Malformed text throws JSONException, which turns
                                    // the stream into an error.
                                    String stockList = item.optString("stockList");
                                    if (!TextUtils.isEmpty(stockList)) {
                                        JSONArray stockListArray = new JSONArray(stockList);
                                        String stockCode, stockName;
                                        int stockType;
                                        String[] stockCodeArray;
                                        for (int j = 0; j < stockListArray.length(); j++) {
                                            item = stockListArray.optJSONObject(j);

                                            stockCode = item.optString("StockCode");
                                            stockName = item.optString("StockName");
                                            stockType = item.optInt("StockType");
                                            // StockCode must be "market:code". For example,
                                            // "SZ:000001" gives market "SZ" and code "000001".
                                            stockCodeArray = stockCode.split(":");
                                            synchronizeOptionalBean.getOptionalBeans().add(new OptionalBean(stockName,
                                                    stockCodeArray[0], stockCodeArray[1], stockType, groupName));
                                        }
                                    }
                                }
                            }
                        }
                        return Flowable.just(synchronizeOptionalBean);
                    }
                })
                //将同步的自选股信息添加到本地数据库中
                .observeOn(SchedulerProvider.getInstance().io())
                .flatMap(new Function<SynchronizeOptionalBean, Flowable<Boolean>>() {
                    @Override
                    public Flowable<Boolean> apply(SynchronizeOptionalBean synchronizeOptionalBean) throws Exception {
                        Log.i("##SS##", "----------进入自选股同步-------4---");
                        if (synchronizeOptionalBean.isTag()) {
                            // zip waits for both writes. The stocks go into "t_optional", and each
                            // bean carries its own group name.
                            return Flowable.zip(CustomizeModuleImpl.getInstance().insert(synchronizeOptionalBean.getCustomizeBeans()),
                                    OptionalModuleImpl.this.optionalDbInsert(OptionalType.ALL, synchronizeOptionalBean.getOptionalBeans()),
                                    new BiFunction<Boolean, Boolean, Boolean>() {
                                        @Override
                                        public Boolean apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                                            // Reports true if either the group insert or the stock
                                            // insert reported true.
                                            return aBoolean || aBoolean2;
                                        }
                                    });
                        }
                        // When no difference was reported, this is false and the chain ends with
                        // "-999".
                        return Flowable.just(synchronizeOptionalBean.isTag());
                    }
                })
                //将本地的自选股信息进行毁掉同步
                .flatMap(new Function<Boolean, Flowable<ResponseBean<String>>>() {
                    @Override
                    public Flowable<ResponseBean<String>> apply(Boolean aBoolean) throws Exception {

                        // After the merge, local stocks and groups are read again, so the upload
                        // includes both the merged server data and any local-only entries.
                        if (aBoolean) {
                            return OptionalModuleImpl.this.queryAllOptionalList().take(1L)
                                    .zipWith(CustomizeModuleImpl.getInstance().query(), new BiFunction<List<OptionalBean>, List<CustomizeBean>, Map<String, Object>>() {
                                        @Override
                                        public Map<String, Object> apply(List<OptionalBean> optionalBeans, List<CustomizeBean> customizeBeans) throws Exception {
                                            HashMap<String, Object> map = new HashMap<>(2);
                                            map.put("optional", optionalBeans);
                                            map.put("customize", customizeBeans);
                                            return map;
                                        }
                                    })
                                    .observeOn(SchedulerProvider.getInstance().computation())
                                    .flatMap(new Function<Map<String, Object>, Flowable<ResponseBean<String>>>() {
                                        @Override
                                        public Flowable<ResponseBean<String>> apply(Map<String, Object> stringObjectMap) throws Exception {
                                            Log.i("##SS##", "----------进入自选股同步-------5---");
                                            if (stringObjectMap != null && stringObjectMap.size() > 0) {
                                                // The lists are cast back from the map. Note that
                                                // optionalSynUpdate adds the default group to the
                                                // front of the group list.
                                                return optionalSynUpdate((List<OptionalBean>) stringObjectMap.get("optional"), (List<CustomizeBean>) stringObjectMap.get("customize"))
                                                        .firstElement().toFlowable();
                                            }
                                            return Flowable.just(new ResponseBean<String>("自选股为空！", "-999", ""));
                                        }
                                    });
                        }
                        // "-999" makes the last step map to false.
                        return Flowable.just(new ResponseBean<String>("同步自选股为空！", "-999", ""));
                    }
                })
                .flatMap(new Function<ResponseBean<String>, Flowable<Boolean>>() {
                    @Override
                    public Flowable<Boolean> apply(ResponseBean<String> responseBean) throws Exception {
                        Log.i("##SS##", "----------进入自选股同步-------6---");
                        // The chain's final value: true only for error code "0".
                        return Flowable.just("0".equals(responseBean.getErrorCode()));
                    }
                });
    }

    /**
     * Builds a full "group@stocks$$group@stocks" payload in the order of customizeBeans and
     * uploads it with funcNo 1112401.
     */
    @Override
    public Flowable<ResponseBean<String>> optionalSynUpdate(List<OptionalBean> optionalBeans,List<CustomizeBean> customizeBeans) {

        StringBuilder stockInfoBuilder = new StringBuilder();
        List<OptionalBean> optionalBeanList;
        // Buckets the stocks by group name, keeping their original order within each group.
        HashMap<String, List<OptionalBean>> collectionMap = new HashMap<>(optionalBeans.size());
        // Adds the default group at index 0 of the caller's list, which changes that list.
        customizeBeans.add(0,new CustomizeBean("我的自选",OptionalType.ALL.getValue(),""));

        for (OptionalBean item : optionalBeans) {
               if ((optionalBeanList = collectionMap.get(item.getCustomizeName())) == null) {
                optionalBeanList = new ArrayList<>();
                optionalBeanList.add(item);
                collectionMap.put(item.getCustomizeName(), optionalBeanList);
               } else {
                   optionalBeanList.add(item);
               }
        }

        // Writes one segment per group. A group with no stocks still sends "name@", and stocks
        // whose group is not in the list are omitted.
        for (CustomizeBean customizeBean : customizeBeans) {
            String item = "";
            stockInfoBuilder.append("我的自选".equals((item = customizeBean.getCustomizeName())) ? "Main" : item).append("@");
            optionalBeanList = collectionMap.get(customizeBean.getCustomizeName());

            if (optionalBeanList != null && optionalBeanList.size() > 0) {
                 for (OptionalBean optionalBean : optionalBeanList) {
                         stockInfoBuilder.append(optionalBean.getMarket())
                                .append(":")
                                .append(optionalBean.getCode())
                                .append("-")
                                .append(optionalBean.getType())
                                .append("|");
                 }
                // Removes the "|" that follows the group's last stock.
                stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
            }
            stockInfoBuilder.append("$$");
        }
        // Two deleteCharAt calls strip the final "$$". For example, groups 我的自选 and Tech, with
        // only SH:600000 type 1 in the default group, give "Main@SH:600000-1$$Tech@".
        if (stockInfoBuilder.length() > 0) {
            stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
            stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
        }
        Log.i("##SS##", "----------optionalSynUpdate----------" + stockInfoBuilder.toString());
        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends nothing unless a login phone exists and QuotationConfigUtils.sDBUpdateSuccess is
        // true. Otherwise it answers "-999" locally.
        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoBuilder.toString());
            parameter.addParameter("funcNo", "1112401");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                    .firstElement().toFlowable();
        }
        return Flowable.just(new ResponseBean<String>("数据库升级失败或手机号为空！", "-999", ""));
    }


    /**
     * Builds the payload from the stock list alone, starting a new segment each time the group
     * name changes. Groups are taken from the stocks, not from a separate list.
     */
    @Override
    public Flowable<ResponseBean<String>> optionalSynUpdate(List<OptionalBean> optionalBeans) {

        StringBuilder stockInfoBuilder = new StringBuilder();
        String customizeName = null;
        for (OptionalBean item : optionalBeans) {

            String itemCustomizeName = item.getCustomizeName();
            // The first item's group becomes the current group.
            if (TextUtils.isEmpty(customizeName)) {
                customizeName = itemCustomizeName;
            }

            if (customizeName.equals(itemCustomizeName)) {

                // The header is written only at the very start. Later headers are written in the
                // else branch.
                if (stockInfoBuilder.length() == 0) {
                    stockInfoBuilder.append("我的自选".equals(itemCustomizeName) ? "Main" : itemCustomizeName).append("@");
                }
                stockInfoBuilder.append(item.getMarket())
                        .append(":")
                        .append(item.getCode())
                        .append("-")
                        .append(item.getType())
                        .append("|");
            }else {
                // On a group change: drop the trailing "|", add "$$", the new header and the first
                // stock, then track the new group. For example, A, A, B gives "A@x|y$$B@z". A list
                // ordered A, B, A gives three segments, with A appearing twice.
                stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
                stockInfoBuilder.append("$$")
                        .append("我的自选".equals(itemCustomizeName) ? "Main" : itemCustomizeName).append("@")
                        .append(item.getMarket())
                        .append(":")
                        .append(item.getCode())
                        .append("-")
                        .append(item.getType())
                        .append("|");
                customizeName = itemCustomizeName;
            }
        }
        // Strips the final "|". An empty input list sends an empty StockInfoList if the gate below
        // passes.
        if (stockInfoBuilder.length() > 0) {
            stockInfoBuilder.deleteCharAt(stockInfoBuilder.length() - 1);
        }
        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoBuilder.toString());
            parameter.addParameter("funcNo", "1112401");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}
                    , parameter).firstElement().toFlowable();
        }
        return Flowable.just(new ResponseBean<String>("数据库升级失败或手机号为空！", "-999", ""));
    }

    /**
     * 说明：自选股同步添加股票
     *
     * @param stockInfoList 【分组名称@市场:代码-类型|市场:代码-类型...】
     */
    @Override
    public Flowable<ResponseBean<String>> optionalSynAdd(String stockInfoList) {

        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same phone and sDBUpdateSuccess gate as the upload. This stream-based add uses funcNo
        // 1112403 and passes stockInfoList unchanged.
        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoList);
            parameter.addParameter("funcNo", "1112403");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}, parameter).firstElement().toFlowable();
        }
        return Flowable.just(new ResponseBean<String>("数据库升级失败或手机号为空！", "-999", ""));
    }

    /**
     * 说明：自选股同步添加股票
     *
     * @param stockInfoList 【分组名称@市场:代码-类型|市场:代码-类型...】
     */
    public void optionalSynAdd(String stockInfoList, ICallBack iCallBack) {

        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the gate fails, nothing is sent and the caller gets no signal, since this overload
        // returns nothing.
        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoList);
            parameter.addParameter("funcNo", "1112403");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            // Fire-and-forget request with CacheType.DISK_W and a null callback. No stream is
            // returned, so callers cannot wait for or read the reply.
            RequestHelper.requestString(false, false, false, CacheType.DISK_W, parameter, null);
        }
    }

    @Override
    public Flowable<ResponseBean<String>> optionalSynDelete() {
        return null;
    }

    /**
     * 说明：自选股同步删除股票
     *
     * @param stockInfoList 【分组名称@市场:代码-类型|市场:代码-类型...】
     */
    @Override
    public Flowable<ResponseBean<String>> optionalSynDel(String stockInfoList) {

        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stream-based delete with funcNo 1112404. deleteOptionalAll depends on its error code to
        // decide whether local rows are removed.
        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoList);
            parameter.addParameter("funcNo", "1112404");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                    .firstElement().toFlowable();
        }
        return Flowable.just(new ResponseBean<String>("数据库升级失败或手机号为空！", "-999", ""));
    }

    /**
     * 说明：自选股同步删除股票
     *
     * @param stockInfoList 【分组名称@市场:代码-类型|市场:代码-类型...】
     */
    public void optionalSynDel(String stockInfoList, ICallBack iCallBack) {

        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("StockInfoList", stockInfoList);
            parameter.addParameter("funcNo", "1112404");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

           // Fire-and-forget delete, like the add overload above. Nothing is returned.
           RequestHelper.requestString(false, false, false
                    , CacheType.DISK_W, parameter, null);
        }
    }




    /**
     * Sends the login phone as UserID. The userId argument is sent as GroupId, next to the group
     * name and stock string, with funcNo 1112406.
     */
    @Override
    public Flowable<ResponseBean<String>> optionalSyn(String userId, String customizeName, String stockInfoStr) {

        String phoneNo = null;
        try {
            phoneNo = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmptyAsString(phoneNo) && QuotationConfigUtils.sDBUpdateSuccess) {
            Parameter parameter = new Parameter();
            parameter.addParameter("UserID", phoneNo);
            parameter.addParameter("GroupId", userId);
            parameter.addParameter("GroupName", customizeName);
            parameter.addParameter("StockInfoList", stockInfoStr);
            parameter.addParameter("funcNo", "1112406");
            parameter.addParameter("urlName", "HQ_SYSC_OPTIONAL_URL");
            parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_HQ);

            return RequestObservableHelper.requestStr(false, false, new String[]{"error_info", "error_no", "results"}, parameter)
                    .firstElement().toFlowable();

        }
        return Flowable.just(new ResponseBean<String>("数据库升级失败或手机号为空！", "-999", ""));
    }


    /**
     * Replaces all "t_position" rows of the default group with positions parsed from the JSON
     * text, then returns the stored list.
     */
    @Override
    public Flowable<List<OptionalBean>> sysCCDataList(String dataStr) {

        // Empty input returns an empty list without touching the database.
        if(TextUtils.isEmpty(dataStr)){
            return Flowable.just(new ArrayList<OptionalBean>());
        }

        ArrayList<OptionalBean> optionalBeans = new ArrayList<>();
        OptionalBean optionalBean;
        JSONObject jsonObject = null;
        // Invalid JSON is only logged and leaves jsonObject null. The list then stays empty, yet
        // the old position rows are still deleted and nothing is inserted.
        try {
            jsonObject = new JSONObject(dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null && jsonObject.has("results")) {
            JSONArray positionArray = jsonObject.optJSONArray("results");
            // Walks the array backwards, so the stored order is the reverse of the server array.
            // Only market and code are set on each bean.
            for (int i = positionArray.length() - 1; i >= 0; i--) {
                optionalBean = new OptionalBean();
                JSONObject positionJson = positionArray.optJSONObject(i);
                optionalBean.setMarket(positionJson.optString("market"));
                optionalBean.setCode(positionJson.optString("stock_code"));
                optionalBeans.add(optionalBean);
            }
        }

        // Every synced position is filed under the default group literal.
        String finalCustomizeName = "我的自选";
        // concatMap runs the stages one after another: delete, then insert, then query. Each stage
        // starts only after the previous one emits, and the result is the list as read back from
        // the table.
        return optionalDbDelete(OptionalType.CC,finalCustomizeName)
                .concatMap(new Function<Boolean, Flowable<Boolean>>() {
                    @Override
                    public Flowable<Boolean> apply(Boolean aBoolean) throws Exception {
                        return optionalDbInsert(OptionalType.CC
                                ,optionalBeans, finalCustomizeName);
                    }
                })
                .concatMap(new Function<Boolean, Flowable<List<OptionalBean>>>() {
                    @Override
                    public Flowable<List<OptionalBean>> apply(Boolean aBoolean) throws Exception {
                        return optionalDbQuery(OptionalType.CC, finalCustomizeName);
                    }
                });
    }

    @Override
    public Flowable<List<OptionalBean>> queryAllOptionalList() {
        // Reads only "t_optional", so positions in "t_position" are never included.
        return catchDataSource.query("t_optional");
    }

    @Override
    public Flowable<List<OptionalBean>> searchOptionalListOnServer(String searchContent) {
        return null;
    }

    /**
     * Always false, whatever time is passed.
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isForceRefresh() {
        return false;
    }

}

/*
 * Stores watch-list rows (name, type, market, code, sort number, quote fields and a
 * _customize_name group label) in local SQLite tables through a SqlBrite BriteDatabase and returns
 * results as RxJava Flowables. A lazily created singleton opens the database once, and most
 * methods lock that instance. Rows are matched by market, code and group label, and
 * getOptionalBean turns each cursor row back into an OptionalBean. Writers that need current
 * contents take one snapshot (take(1)) of a live query, then write inside a BriteDatabase
 * transaction. Higher _stock_sort values list first, because queries sort descending by default.
 */
package com.jalvirex.android.aqf.db.data.source;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.thinkive.framework.JalvirexInitializer;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.data.OptionalCatchDataSource;
import com.jalvirex.android.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.BaseSchedulerProvider;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选数据数据层本地源（本地库）
 *
 */
@SuppressLint("CheckResult")
public class OptionalCatchDataLocalSource implements OptionalCatchDataSource<OptionalBean> {

    /**
     * The single shared instance. It is created on the first getInstance call and returned
     * unchanged by every later call.
     */
    private static OptionalCatchDataLocalSource localSource = null;

    /**
     * Binds three placeholders in the order market, code, group label. Every argument array or
     * varargs list passed with it must follow that order.
     */
    private static final String WHERE_CAUSE = "_stock_market" + " =? " +
            " and " + "_stock_code" + " =? " +
            " and " + "_customize_name" + " =? ";


    /**
     * Same match without the group label, so one stock is found in every group that holds it.
     */
    private static final String WHERE_CAUSE_NOR = "_stock_market" + " =? " +
            " and " + "_stock_code" + " =? ";

    /**
     * Row mapper handed to SqlBrite's mapToList and mapToOneOrDefault. It only delegates to
     * getOptionalBean, so every query that uses it needs all the columns getOptionalBean reads.
     */
    @NonNull
    private Function<Cursor, OptionalBean> mTaskMapperFunction;

    /**
     * Used both for reactive queries and for direct writes and transactions. querySynchronized
     * also uses it for a blocking raw read.
     */
    @NonNull
    private BriteDatabase mDatabaseHelper;

    /**
     * Wraps the shared SQLite helper in SqlBrite, turns on write-ahead logging where possible and
     * builds the row mapper. Only getInstance calls it.
     */
    private OptionalCatchDataLocalSource(@NonNull Context context, @NonNull BaseSchedulerProvider schedulerProvider) {
        // 打开本地库
        OptionalShareDBHelper dbHelper = OptionalShareDBHelper.getInstance(context);
        // A SqlBrite built with default settings. Its only job is to produce the BriteDatabase
        // below.
        SqlBrite sqlBrite = new SqlBrite.Builder().build();
        // Query results are re-run and delivered on the scheduler provider's io scheduler, not on
        // the caller's thread.
        mDatabaseHelper = sqlBrite.wrapDatabaseHelper(dbHelper,
                schedulerProvider.io());
        // SQL logging follows the DLOG.DEBUG flag.
        mDatabaseHelper.setLoggingEnabled(DLOG.DEBUG);
        // Write-ahead logging lets reads run while a write transaction is open. If enabling it
        // fails, the error is printed and the database keeps its default journal mode.
        try {
            // enableWriteAheadLogging exists only from API level 11 (Honeycomb), so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mDatabaseHelper.getWritableDatabase().enableWriteAheadLogging();
                mDatabaseHelper.getReadableDatabase().enableWriteAheadLogging();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored once so every query shares the same mapper instance.
        mTaskMapperFunction = c -> {
            return getOptionalBean(c);
        };
    }

    /**
     * 获取实例（单例）{@link OptionalCatchDataLocalSource}
     *
     * @return {@link OptionalCatchDataLocalSource}
     */
    public static OptionalCatchDataLocalSource getInstance() {
        // Creation needs the application Context from JalvirexInitializer and the shared
        // SchedulerProvider, so both must be ready before the first call.
        if (localSource == null) {
            localSource = new OptionalCatchDataLocalSource(
                    JalvirexInitializer.getInstance().getContext(), SchedulerProvider.getInstance());
        }
        return localSource;
    }

    /**
     * 插入自选
     *
     * @param name   股票名称
     * @param type   股票类型
     * @param market 股票所在市场
     * @param code   股票代码
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> insert(@NonNull String tableName, @NonNull final String name,
                                                 @NonNull final String type, @NonNull final String market, @NonNull final String code,
                                                 final String customizeName) {
        // Empty sort column and order fall back to _stock_sort descending for this table and
        // group. take(1) turns the live query into one snapshot. Without it, each later write to
        // the table would re-emit and run this lambda again.
        return querySort(tableName, "", "",customizeName)
                .take(1).flatMap(beans -> {
                    // Starting at -1 means an empty group yields sort 0 after the increment below.
                    int insertSort = -1;
                    long rowId = -1;
                    boolean flag = true;
                    // One pass does two jobs: it finds duplicates and it finds the largest sort
                    // value. Example: existing sorts 3, 7 and 5 leave insertSort at 7, so the new
                    // row gets 8.
                    for (OptionalBean bean : beans) {     //如果查询数据库有该条数据，就不插入，否则获得最大的sort参数准备插入
                        // A duplicate is any row whose market and code strings, joined together,
                        // equal the requested pair. The snapshot only holds this group, so the
                        // same stock may still exist in another group.
                        if ((market + code).equals(bean.getMarket() + bean.getCode())) {
                            flag = false;
                        }
                        if (bean.getSort() > insertSort) {
                            insertSort = bean.getSort();
                        }
                    }
                    // Max plus one puts the new row at the top under the default descending order.
                    insertSort += 1;
                    if (flag) {
                        ContentValues values = new ContentValues();
                        values.put("_stock_name", name);
                        values.put("_stock_type", type);
                        values.put("_stock_market", market);
                        values.put("_stock_code", code);
                        values.put("_stock_sort", insertSort);
                        values.put("_customize_name", customizeName);
                        // BriteDatabase.insert returns -1 when SQLite rejects the row. That value
                        // feeds the result flag.
                        rowId = mDatabaseHelper.insert(tableName, values);
                    }
                    // False covers two cases, an existing duplicate and a failed insert. Callers
                    // cannot tell them apart.
                    return Flowable.just(flag && rowId != -1);
                });
    }


    /**
     * 插入自选
     *
     * @param list 待插入自选集合
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> insert(@NonNull String tableName, @NonNull final List<OptionalBean> list, final String customizeName) {
        // Combines one snapshot of the group's rows with one snapshot of its largest sort value.
        // Because each source is cut to one item, the combiner runs exactly once.
        return Flowable.combineLatest(querySort(tableName, "", "",customizeName).take(1), queryMaxSortValue(tableName,customizeName).take(1),
                (optionalBeans, integer) -> {
                    // The SparseArray carries both values as a single entry. Its key is the next
                    // free sort value and its value is the existing row list. Example: a max of 7
                    // gives key 8. For an empty group, max() yields NULL, which getInt reads as 0,
                    // so numbering starts at 1.
                    SparseArray<List<OptionalBean>> sparseArray = new SparseArray<>();
                    sparseArray.put(integer + 1, optionalBeans);
                    return sparseArray;
                }).flatMap(sparseArray -> {
            // Reads back the single entry written by the combiner.
            int key = sparseArray.keyAt(0);
            List<OptionalBean> optionalList = sparseArray.valueAt(0);
            // Inside a SqlBrite transaction, change notifications for the table are held until
            // end(). Subscribers see one update for the whole batch.
            BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
            try {
                // Items get ascending sort values in list order. Under descending order the last
                // listed item appears on top. Example: key 8 with items A and B gives A=8 and B=9,
                // so B shows above A.
                for (int i = 0; i < list.size(); i++) {
                    OptionalBean optionalBean = list.get(i);
                    String market = optionalBean.getMarket();
                    String code = optionalBean.getCode();
                    // Items without market or code are skipped and use up no sort value.
                    if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) continue;
                    // The check runs against the snapshot taken before this call, not against rows
                    // inserted earlier in this loop.
                    boolean flag = false;                                                                //首先假设数据库不存在该条数据
                    if (optionalList != null) {
                        for (OptionalBean bean : optionalList) {
                            if ((bean.getMarket() + bean.getCode()).equals(market + code)) {             //存在和要插入数据重复的数据
                                flag = true;                                                             //不插入数据
                                break;                                                                   //退出循环
                            }
                        }
                    }
                    // Only stocks absent from the group get a row. Stocks already present keep
                    // their existing sort value and data.
                    if (!flag) {     //如果自选不存在，则插入该自选
                        ContentValues values = new ContentValues();
                        // The name is written only when present. Otherwise the column is left out
                        // of the row.
                        if (!VerifyUtils.isEmptyStr(optionalBean.getName())) {
                            values.put("_stock_name", optionalBean.getName());
                        }
                        values.put("_stock_type", optionalBean.getType());
                        values.put("_stock_market", market);
                        values.put("_stock_code", code);
                        // key holds the next sort value for this group. See the increment below.
                        values.put("_stock_sort", key);
                        // Newly added rows start with a click count of zero.
                        values.put("_stock_clicked_count", 0);
                        values.put("_customize_name", customizeName);
                        long rowId = mDatabaseHelper.insert(tableName, values);
                        // The counter advances only after a successful insert, so sort values stay
                        // consecutive even if a row is rejected.
                        if (rowId != -1) {
                            key += 1;
                        }
                    }
                }
                // Any exception skips markSuccessful, so end() rolls back every insert of this
                // call, and the stream emits false.
                transaction.markSuccessful();
            } catch (Exception e) {
                // After this return, the finally block still runs end() before the value is
                // emitted.
                e.printStackTrace();
                return Flowable.just(false);
            } finally {
                // end() runs on every path and commits only if markSuccessful was reached.
                transaction.end();
            }
            // True also when every item was skipped as empty or duplicate.
            return Flowable.just(true);
        });
    }

    /**
     * Merges beans into the whole table, not just one group. It then rewrites every row with fresh
     * sort numbers inside one transaction, keeping the current order and adding new stocks at the
     * bottom.
     */
    @Override
    public synchronized Flowable<Boolean> insert(@NonNull String tableName, @NonNull List<OptionalBean> beans) {
        // query(tableName) returns every row of every group, sorted by _stock_sort descending.
        // take(1) freezes that snapshot before the table is rewritten.
        return query(tableName).take(1)
                .flatMap(optionalBeans -> {
                    //数据库中存在的自选
                    HashMap<String, OptionalBean> existOptionMaps =
                            new HashMap<>(optionalBeans.size());
                    for (OptionalBean bean : optionalBeans) {
                        // Keys join market, code and group label, so one stock can exist once per
                        // group.
                        existOptionMaps.put(bean.getMarket() + bean.getCode() + bean.getCustomizeName(), bean);
                    }
                    // 数据库中不存在的自选
                    List<OptionalBean> notExistOptionals = new ArrayList<>();
                    for (OptionalBean bean : beans) {
                        String marketCode = bean.getMarket() + bean.getCode() + bean.getCustomizeName();
                        // Only beans with no matching key are added. They are then registered in
                        // the map so a repeat inside beans is not added twice.
                        if (existOptionMaps.get(marketCode) == null) {
                            notExistOptionals.add(bean);
                            //放入排重map，防止自选中有重复值
                            existOptionMaps.put(marketCode, bean);
                        }
                    }
                    // Existing rows, highest sort first, followed by the new beans in their given
                    // order.
                    optionalBeans.addAll(notExistOptionals);
                    // Reversing before numbering from 1 keeps the current top row on top. Example:
                    // [X(5), Y(3)] plus new [N1, N2] becomes [N2, N1, Y, X], numbered 1 to 4. X=4
                    // shows first and N2=1 shows last.
                    Collections.reverse(optionalBeans);
                    // The delete and all inserts share this transaction. If anything throws, end()
                    // also rolls back the delete and the old rows remain.
                    BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
                    ContentValues values = new ContentValues();
                    try {
                        // Clears the whole table, every group included. This is why the snapshot
                        // above is not filtered by label.
                        mDatabaseHelper.execute("DELETE FROM " + tableName + " ");
                        // Numbering restarts at 1 and rises only on successful inserts.
                        int sort = 1;
                        for (OptionalBean bean : optionalBeans) {
                            // The ContentValues object is reused, so clearing it is needed.
                            // Otherwise a bean without a name would inherit the previous row's
                            // name.
                            values.clear();
                            if (!VerifyUtils.isEmptyStr(bean.getName())) {
                                values.put("_stock_name", bean.getName());
                            }
                            values.put("_stock_type", bean.getType());
                            values.put("_stock_market", bean.getMarket());
                            values.put("_stock_code", bean.getCode());
                            values.put("_stock_sort", sort);
                            // The user id column is written as an empty string for every rebuilt
                            // row.
                            values.put("_user_id", "");
                            values.put("_stock_clicked_count", bean.getClickedCount());
                            values.put("_stock_now", bean.getNow());
                            values.put("_stock_open", bean.getOpen());
                            values.put("_stock_change_value", bean.getChangeValue());
                            values.put("_stock_change_ratio", bean.getChangeRatio());
                            values.put("_stock_total_value", bean.getTotalValue());
                            values.put("_stock_suspend", bean.getIsSuspend());
                            values.put("_stock_volume", bean.getVolume());
                            values.put("_stock_turnover", bean.getTurnover());
                            values.put("_early_type", bean.getIsSetWarn());
                            values.put("_transferType", bean.getTransferType());
                            values.put("_is_rong", bean.getFinancingState());
                            values.put("_gzfc", bean.getGzfc());
                            values.put("_cdr_flag", bean.getCdrState());
                            values.put("_sub_type", bean.getSubType());
                            // Each bean keeps its own group label, so groups survive the rebuild.
                            values.put("_customize_name", bean.getCustomizeName());
                            // Quote columns are copied from the beans so values shown in the list
                            // survive the rewrite.
                            long rowId = mDatabaseHelper.insert(tableName, values);
                            if (rowId != -1) {
                                sort += 1;
                            }
                        }
                        // Reached only if no insert threw. Rejected rows (rowId -1) do not stop
                        // the commit.
                        transaction.markSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Flowable.just(false);
                    } finally {
                        transaction.end();
                    }
                    // Emitted after the committed transaction.
                    return Flowable.just(true);
                });

    }

    /**
     * Replaces one group's rows with the server's list plus any local rows the server list lacks.
     * Each rebuilt row carries the customizeName argument as its group label.
     */
    @Override
    public synchronized Flowable<Boolean> insertByServer(@NonNull String tableName, @NonNull List<OptionalBean> beans, String customizeName) {
        // One snapshot of the group in descending sort order, taken before the delete below.
        return querySort(tableName,"","",customizeName).take(1).flatMap(optionalBeans -> {
            // The delete and the re-inserts share this transaction, so a failure restores the
            // group.
            BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
            ContentValues values = new ContentValues();
            try {
                List<OptionalBean> finalOptional = new ArrayList<>();
                for (OptionalBean optionalBean : beans) {
                    try {
                        // Server entries carry market and code as one "market:code" string.
                        // Example: "A:100" gives market "A" and code "100".
                        String stockCode = optionalBean.getMarketCodeName();
                        String Market = "";
                        String Code = "";
                        // A value with no colon makes index 1 throw, and a null value throws on
                        // split. Either error is printed below and that bean is dropped, while the
                        // others continue.
                        Market = stockCode.split(":")[0];
                        Code = stockCode.split(":")[1];
                        optionalBean.setMarket(Market);
                        optionalBean.setCode(Code);
                        // Parsed beans are kept in server order and come first in the final list.
                        finalOptional.add(optionalBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (optionalBeans != null) {
                    // Local rows whose "market:code" the server list lacks are appended after the
                    // server beans, in their local order. This keeps stocks the server has not
                    // seen yet.
                    for (int i = 0; i < optionalBeans.size(); i++) {     //比较本地自选是否在服务器存在
                        boolean flag = false;   //不存在
                        // Builds the same "market:code" form from the local row, so it can be
                        // compared with the server strings.
                        String stockCode = optionalBeans.get(i).getMarket() + ":" + optionalBeans.get(i).getCode();
                        // The comparison ignores case and runs over the raw beans list. Beans
                        // dropped by parsing still count as matches here.
                        for (int j = beans.size() - 1; j >= 0; j--) {
                            if (stockCode.equalsIgnoreCase(beans.get(j).getMarketCodeName())) {
                                flag = true;       //存在
                                break;
                            }
                        }
                        // A local row with no server match keeps its full local data, quote fields
                        // included.
                        if (!flag) {  //不存在，添加该自选
                            finalOptional.add(optionalBeans.get(i));
                        }
                    }
                }
                // Only this group is deleted. String.valueOf turns a null label into the text
                // "null".
                mDatabaseHelper.delete(tableName, "_customize_name" + " = ?", String.valueOf(customizeName));
                // Reversing then numbering from 1 gives the first server bean the highest sort
                // value. Example: server [A, B] plus local-only [L] becomes [L, B, A], numbered
                // L=1, B=2, A=3, so A shows first.
                Collections.reverse(finalOptional);   //翻转列表
                // Numbering advances only on successful inserts, so the numbers stay consecutive.
                int sort = 1;
                for (OptionalBean optionalBean : finalOptional) {
                    values.clear();
                    if (!VerifyUtils.isEmptyStr(optionalBean.getName())) {
                        values.put("_stock_name", optionalBean.getName());
                    }
                    values.put("_stock_type", optionalBean.getType());
                    values.put("_stock_market", optionalBean.getMarket());
                    values.put("_stock_code", optionalBean.getCode());
                    values.put("_stock_sort", sort);
                    values.put("_user_id", "");
                    values.put("_stock_clicked_count", optionalBean.getClickedCount());
                    values.put("_stock_now", optionalBean.getNow());
                    values.put("_stock_open", optionalBean.getOpen());
                    values.put("_stock_change_value", optionalBean.getChangeValue());
                    values.put("_stock_change_ratio", optionalBean.getChangeRatio());
                    values.put("_stock_total_value", optionalBean.getTotalValue());
                    values.put("_stock_suspend", optionalBean.getIsSuspend());
                    values.put("_stock_volume", optionalBean.getVolume());
                    values.put("_stock_turnover", optionalBean.getTurnover());
                    values.put("_early_type", optionalBean.getIsSetWarn());
                    values.put("_transferType", optionalBean.getTransferType());
                    values.put("_is_rong", optionalBean.getFinancingState());
                    values.put("_gzfc", optionalBean.getGzfc());
                    values.put("_cdr_flag", optionalBean.getCdrState());
                    values.put("_sub_type", optionalBean.getSubType());
                    // Every row gets the customizeName argument, whatever label the bean itself
                    // carries.
                    values.put("_customize_name", customizeName);
                    // A rejected row (-1) is skipped without stopping the rebuild.
                    long rowId = mDatabaseHelper.insert(tableName, values);
                    if (rowId != -1) {
                        sort += 1;
                    }
                }
                // Commits the delete and all inserts together.
                transaction.markSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return Flowable.just(false);
            } finally {
                transaction.end();
            }
            // Emitted once the group has been rebuilt and committed.
            return Flowable.just(true);
        });

    }


    /**
     * 根据code和market修改指定的自选
     *
     * @param optionBean 股票bean
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> updateData(@NonNull OptionalBean optionBean) {
        // The update runs right away on the calling thread, and Flowable.just only wraps its
        // result. It matches on the bean's own label and writes that same label back, so it cannot
        // move a row to another group. Any exception leaves this method unwrapped.
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("_stock_type", optionBean.getType());
            values.put("_customize_name", optionBean.getCustomizeName());
            values.put("_is_rong", optionBean.getFinancingState());
            values.put("_transferType", optionBean.getTransferType());
            values.put("_sub_type", optionBean.getSubType());
            values.put("_cdr_flag", optionBean.getCdrState());
            values.put("_gzfc", optionBean.getGzfc());
            values.put("_stock_suspend", optionBean.getIsSuspend());
            // update returns the number of changed rows. Zero, meaning no row matched, still gives
            // true.
            return Flowable.just(mDatabaseHelper.update("t_optional", values,
                    WHERE_CAUSE, new String[]{optionBean.getMarket(), optionBean.getCode(), optionBean.getCustomizeName()}) >= 0);
        }
    }

    /**
     * Renames a group by reading its rows and rewriting their labels. The read uses the
     * three-argument querySort, which always reads t_optional.
     */
    @Override
    public synchronized Flowable<Boolean> updateData(@NonNull String tableName, @NonNull CustomizeBean bean) {
        // The bean carries both the current label and the new label.
        String customizeName = bean.getCustomizeName();
        String newCustomizeName = bean.getNewCustomizeName();
        // This read is a live query without take(1), so each later change to the table emits again
        // and re-runs the rename for whatever rows still carry the old label.
        return querySort("","",customizeName).concatMap(optionalBeans -> {
            for (OptionalBean opt : optionalBeans) {
                opt.setCustomizeName(newCustomizeName);
            }
            // Passes the old label as the match key. The list overload matches on curCustomizeId
            // while writing each bean's new label.
            return updateData(tableName,optionalBeans,customizeName);
        });
    }

    /**
     * 根据code和market修改指定的自选
     *
     * @param optionBean 股票bean
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> updateData(@NonNull String tableName, @NonNull OptionalBean optionBean) {
        // Same update as the t_optional-only overload above, on the given table. It also writes
        // the name when one is present.
        synchronized (this) {
            ContentValues values = new ContentValues();
            // An empty or null name leaves the stored name unchanged.
            if (!TextUtils.isEmpty(optionBean.getName())) {
                values.put("_stock_name", optionBean.getName());
            }
            values.put("_stock_type", optionBean.getType());
            values.put("_customize_name", optionBean.getCustomizeName());
            values.put("_is_rong", optionBean.getFinancingState());
            values.put("_transferType", optionBean.getTransferType());
            values.put("_sub_type", optionBean.getSubType());
            values.put("_cdr_flag", optionBean.getCdrState());
            values.put("_gzfc", optionBean.getGzfc());
            values.put("_stock_suspend", optionBean.getIsSuspend());
            // Matches and writes the bean's own label. Zero matched rows still gives true.
            return Flowable.just(mDatabaseHelper.update(tableName, values,
                    WHERE_CAUSE, new String[]{optionBean.getMarket(), optionBean.getCode(), optionBean.getCustomizeName()}) >= 0);
        }
    }

    /**
     * 根据markets和codes修改指定的自选
     *
     * @param optionBeans 待修改自选
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> updateData(@NonNull String tableName, @NonNull List<OptionalBean> optionBeans) {
        // Applies every bean's update in one transaction, matched by each bean's own label. The
        // per-row counts are ignored, so beans that match nothing do not cause false.
        ContentValues values = new ContentValues();
        // SqlBrite delays the table's change notification until end(), so subscribers see the
        // batch once.
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            for (OptionalBean optionBean : optionBeans) {
                values.clear();
                if (!TextUtils.isEmpty(optionBean.getName())) {
                    values.put("_stock_name", optionBean.getName());
                }
                values.put("_stock_type", optionBean.getType());
                values.put("_customize_name", optionBean.getCustomizeName());
                values.put("_is_rong", optionBean.getFinancingState());
                values.put("_transferType", optionBean.getTransferType());
                values.put("_sub_type", optionBean.getSubType());
                values.put("_cdr_flag", optionBean.getCdrState());
                values.put("_gzfc", optionBean.getGzfc());
                values.put("_stock_suspend", optionBean.getIsSuspend());
                // The changed-row count is discarded.
                mDatabaseHelper.update(tableName, values,
                        WHERE_CAUSE, new String[]{optionBean.getMarket(), optionBean.getCode(), optionBean.getCustomizeName()});
            }
            // The return value below is computed here, but finally runs end() first and commits
            // the transaction.
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        // Reached only after an exception. end() has already rolled back every update in the
        // batch.
        return Flowable.just(false);
    }


    /**
     * 根据markets和codes修改指定的自选
     *
     * @param optionBeans 待修改自选
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> updateData(@NonNull String tableName, @NonNull List<OptionalBean> optionBeans, String curCustomizeId) {
        // Like the overload above, but each row is matched under curCustomizeId while the bean's
        // own label is written. This is how updateData(String, CustomizeBean) moves rows from one
        // label to another.
        ContentValues values = new ContentValues();
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            for (OptionalBean optionBean : optionBeans) {
                values.clear();
                if (!TextUtils.isEmpty(optionBean.getName())) {
                    values.put("_stock_name", optionBean.getName());
                }
                values.put("_stock_type", optionBean.getType());
                values.put("_customize_name", optionBean.getCustomizeName());
                values.put("_is_rong", optionBean.getFinancingState());
                values.put("_transferType", optionBean.getTransferType());
                values.put("_sub_type", optionBean.getSubType());
                values.put("_cdr_flag", optionBean.getCdrState());
                values.put("_gzfc", optionBean.getGzfc());
                values.put("_stock_suspend", optionBean.getIsSuspend());
                // curCustomizeId is the current label being matched, not the one written.
                mDatabaseHelper.update(tableName, values,
                        WHERE_CAUSE, new String[]{optionBean.getMarket(), optionBean.getCode(), curCustomizeId});
            }
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(false);
    }

    /**
     * 根据code和market修改指定的自选
     *
     * @param optionBean 股票bean
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> updateData(@NonNull String tableName, @NonNull OptionalBean optionBean, @NonNull String[] columnName, @NonNull String[] columnValue) {
        // Writes arbitrary columns to one row, matched by the bean's market, code and label. All
        // values are stored as strings.
        synchronized (this) {
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(optionBean.getName())) {
                values.put("_stock_name", optionBean.getName());
            }
            // columnName and columnValue are parallel arrays. The loop runs over columnName, so a
            // shorter columnValue throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < columnName.length; i++) {
                values.put(columnName[i], columnValue[i]);
            }
            // Zero matched rows still gives true.
            return Flowable.just(mDatabaseHelper.update(tableName, values,
                    WHERE_CAUSE, new String[]{optionBean.getMarket(), optionBean.getCode(), optionBean.getCustomizeName()}) >= 0);
        }
    }

    /**
     * 指定的自选修改排序
     *
     * @param code       股票code
     * @param market     股票市场
     * @param sort       股票排序编号
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> updateSort(@NonNull String tableName, @NonNull final String code, @NonNull final String market, final int sort, String customizeName) {
        // Sets one row's sort value right away. Zero matched rows still gives true.
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("_stock_sort", sort);
            return Flowable.just(mDatabaseHelper.update(tableName, values, WHERE_CAUSE,
                    new String[]{market, code, customizeName}) >= 0);
        }
    }

    /**
     * 更新排序
     *
     * @param list 待更新自选集合
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> updateSort(@NonNull final List<OptionalBean> list) {
        // Only _stock_sort is put, and each put replaces the last value, so the reused
        // ContentValues needs no clearing.
        ContentValues values = new ContentValues();
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            // The first list item gets the largest number. The counter falls only when a row was
            // actually updated, so unmatched items use no number. Example: three items where the
            // second is missing gives 3 and 2 to the first and third.
            int k = list.size();
            for (OptionalBean optionalBean : list) {
                // Passed in WHERE_CAUSE order: market, then code.
                final String market = optionalBean.getMarket();
                final String code = optionalBean.getCode();
                // Must be set before each update, because k may have changed since the previous
                // row.
                values.put("_stock_sort", k);
                // Always targets t_optional.
                if (mDatabaseHelper.update("t_optional", values, WHERE_CAUSE,
                        new String[]{market, code, optionalBean.getCustomizeName()}) > 0) {
                    k--;
                }
            }
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(false);
    }

    /**
     * 根据market和code修改排序值
     *
     * @param list 待更新自选集合
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> updateSort(@NonNull String tableName, @NonNull final List<OptionalBean> list) {
        // Unlike the overload above, numbers here do not depend on whether a row matched.
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            // Numbering counts down from size minus one. Example: three items get 2, 1 and 0.
            int i = list.size();
            for (OptionalBean optionalBean : list) {
                // As above, passed in WHERE_CAUSE order: market, then code.
                final String market = optionalBean.getMarket();
                final String code = optionalBean.getCode();
                ContentValues values = new ContentValues();
                // Decrementing before the put makes the last item get 0.
                i--;
                values.put("_stock_sort", i);
                // Matched per bean by its own label. The count is ignored.
                mDatabaseHelper.update(tableName, values,
                        WHERE_CAUSE, new String[]{market, code, optionalBean.getCustomizeName()});
            }
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (SQLException e) {
            // Only SQLException is caught. Any other runtime exception leaves the method after
            // end() rolls back the batch.
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(false);
    }

    /**
     * 指定的自选修改是否设置预警
     *
     * @param code       股票code
     * @param market     股票市场
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> updateWarn(@NonNull final String code, @NonNull final String market, final int isSetWarn, String customizeName) {
        // Sets the alert value for one t_optional row right away. Zero matched rows still gives
        // true.
        synchronized (this) {
            ContentValues values = new ContentValues();
            values.put("_early_type", isSetWarn);
            return Flowable.just(mDatabaseHelper.update("t_optional", values, WHERE_CAUSE,
                    new String[]{market, code, customizeName}) >= 0);
        }
    }

    /**
     * 更新是否预警
     *
     * @param list 待更新自选集合
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> updateWarn(@NonNull final List<OptionalBean> list) {
        // All alert values change in one transaction, and only SQLException is caught. Other
        // exceptions escape after end() rolls back.
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            ContentValues values = new ContentValues();
            for (OptionalBean optionalBean : list) {
                // As above, passed in WHERE_CAUSE order: market, then code.
                final String market = optionalBean.getMarket();
                final String code = optionalBean.getCode();
                // Clearing keeps one bean's value from carrying over if a later put were skipped.
                values.clear();
                values.put("_early_type", optionalBean.getIsSetWarn());
                mDatabaseHelper.update("t_optional", values, WHERE_CAUSE,
                        new String[]{market, code, optionalBean.getCustomizeName()});
            }
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(false);
    }

    /**
     * 删除指定的自选
     *
     * @return 当前操作是否成功的标志
     */
    @Override
    public Flowable<Boolean> delete(@NonNull String tableName, @NonNull final String code, @NonNull final String market, @NonNull String customizeName) {
        // Unlike the updates, the result shows whether anything matched: true only when at least
        // one row was removed.
        synchronized (this) {
            return Flowable.just(mDatabaseHelper.delete(tableName,
                    WHERE_CAUSE, code, market, customizeName) > 0);
        }
    }

    /**
     * 删除自选
     *
     * @param list 待删除的自选
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> deleteArray(@NonNull String tableName, @NonNull final List<OptionalBean> list) {
        // Deletes each bean's row under its own label in one transaction. Beans that match nothing
        // do not change the true result.
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            for (final OptionalBean optionalBean : list) {
                // The per-row delete count is discarded.
                mDatabaseHelper.delete(tableName, WHERE_CAUSE,
                        optionalBean.getMarket(), optionalBean.getCode(), optionalBean.getCustomizeName());
            }
            transaction.markSuccessful();
            return Flowable.just(true);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(false);
    }

    @Override
    public Flowable<Boolean> deleteAll(@NonNull String tableName) {
        // A null where clause removes every row of the table, all groups included. The result is
        // true whenever delete returns.
        synchronized (this) {
            return Flowable.just(mDatabaseHelper.delete(tableName, null) >= 0);
        }
    }

    @Override
    public Flowable<Boolean> deleteAll(@NonNull String tableName, String customizeName) {
        synchronized (this) {
            // Removes only the rows carrying this label. A null label is bound as the text "null".
            return Flowable.just(mDatabaseHelper.delete(tableName, "_customize_name" + "=?", customizeName) >= 0);
        }
    }

    /**
     * 取得指定的自选
     *
     * @param market 股票市场
     * @param code   股票code
     * @return 找到的自选 can't be null
     */
    @Override
    public synchronized Flowable<OptionalBean> query(@NonNull final String market, @NonNull final String code, String customizeName) {
        // A live query on t_optional. When no row matches, it emits the blank OptionalBean created
        // for this call instead of nothing, so subscribers must check its fields to tell a miss
        // from a hit.
        return mDatabaseHelper.createQuery("t_optional", "select * from  "
                        + "t_optional"
                        + " where " + WHERE_CAUSE,
                market, code, customizeName
        ).mapToOneOrDefault(mTaskMapperFunction, new OptionalBean()).toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得指定的自选
     *
     * @param market 股票市场
     * @param code   股票code
     * @return 找到的自选集合
     */
    @Override
    public synchronized Flowable<List<OptionalBean>> query(@NonNull final String market, @NonNull final String code) {
        // Returns the stock's rows from every group, one OptionalBean per group that holds it.
        return mDatabaseHelper.createQuery("t_optional", "select * from  "
                        + "t_optional"
                        + " where " + WHERE_CAUSE_NOR,
                market, code
        ).mapToList(mTaskMapperFunction).toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得指定的自选 此方法会阻塞线程
     *
     * @param market 股票市场
     * @param code   股票code
     * @return 找到的自选，未找到时为null
     */
    @Override
    public synchronized OptionalBean querySynchronized(@NonNull final String market, @NonNull final String code,String customizeName) {
        // Runs on the calling thread and blocks until the read ends. The caller should keep it off
        // the main thread.
        String[] selectionArgs = {market, code, customizeName};
        OptionalBean querySpcOptional = null;
        // try-with-resources closes the cursor even when mapping throws.
        try (Cursor cursor = mDatabaseHelper.getReadableDatabase().rawQuery("select * from "
                        + "t_optional"
                        + " where " + WHERE_CAUSE,
                selectionArgs)) {
            // Only the first matching row is used. An empty result leaves the null below.
            if (cursor.moveToFirst()) {
                querySpcOptional = getOptionalBean(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means either no row or a failed read, whose error was only printed.
        return querySpcOptional;
    }

    /**
     * 取得所有自选
     *
     * @param sortColumn 排序的列名
     * @param type       取得自选的类型(持仓,港股,沪深)
     * @param sortBy     排序类型(升序,降序),
     * @param limit      查询个数
     * @return 所有自选集合
     */
    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull OptionalType type, @NonNull String sortColumn,
                                                  @NonNull String sortBy, String customizeName, int limit) {
        // Empty values fall back to _stock_sort descending. This same fallback appears in every
        // querySort overload.
        sortColumn = VerifyUtils.isEmptyStr(sortColumn) ? "_stock_sort" : sortColumn;
        // sortColumn and sortBy are spliced into the SQL text as given, unlike the bound label.
        sortBy = VerifyUtils.isEmptyStr(sortBy) ? "desc" : sortBy;
        // These three labels are folded into "我的自选", so the type filters below apply to that main
        // group.
        if ("沪深".equals(customizeName) || "港股".equals(customizeName) || "我的持仓".equals(customizeName)) {
            customizeName = "我的自选";
        }
        // Type filtering happens only for the main group. Any other label takes the label-only
        // query below and ignores type.
        if ("我的自选".equals(customizeName)) {
            String tableName = "t_optional";
            // ALL returns the whole group with the requested limit.
            if (type == OptionalType.ALL) return querySort(sortColumn, sortBy, customizeName, limit);
            // CC reads t_position with no label filter, sorted and limited. "limit 0,N" means
            // offset 0, at most N rows.
            if (type == OptionalType.CC) {
                tableName = "t_position";
                // Notifications are keyed to t_position here, so changes to t_optional do not
                // re-run this query.
                return mDatabaseHelper.createQuery(tableName, "select * from " + tableName +
                        " order by " + sortColumn + " " + sortBy + " limit 0," +
                        limit).mapToList(c -> getOptionalBean(c)).toFlowable(BackpressureStrategy.BUFFER);
            }
            String whereCause;
            // HK keeps rows whose _stock_type is in the first fixed list. The label is written
            // into the SQL as a quoted literal, not bound as an argument.
            if (type == OptionalType.HK) {
                whereCause = "_stock_type" + " in ( " +
                        "98,99,100,101,102,103,104,105,106" + " ) " + " and " + "_customize_name" + " = '" + customizeName + "'";
            } else {
                // Every type other than ALL, CC and HK uses this second fixed type list.
                whereCause = "_stock_type" + " in ( " +
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,30,43,44,45,46,64,65,66,71" + " ) " + " and " + "_customize_name" + " = '" + customizeName + "'";
            }
            // tableName is still "t_optional" on this path, so notifications and the queried table
            // agree.
            return mDatabaseHelper.createQuery(tableName, "select * from "
                    + "t_optional" + " where " + whereCause +
                    " order by " + sortColumn + " " + sortBy + " limit 0," + limit).mapToList(mTaskMapperFunction)
                    .toFlowable(BackpressureStrategy.BUFFER);
        } else {
            // Label-only query with the same sort and limit; type is ignored.
            return querySort(sortColumn, sortBy, customizeName, limit);
        }
    }

    /**
     * 取得所有自选
     *
     * @param sortColumn 排序的列名
     * @param type       取得自选的类型(持仓,港股,沪深)
     * @param sortBy     排序类型(升序,降序)
     * @return 所有自选集合
     */
    @Override
    public synchronized Flowable<List<OptionalBean>> querySort(@NonNull OptionalType type, @NonNull String sortColumn,
                                                               @NonNull String sortBy, String customizeName) {
        // Same routing as the limited overload above, without a row limit.
        sortColumn = VerifyUtils.isEmptyStr(sortColumn) ? "_stock_sort" : sortColumn;
        sortBy = VerifyUtils.isEmptyStr(sortBy) ? "desc" : sortBy;
        // Folds the same three labels into the main group.
        if ("沪深".equals(customizeName) || "港股".equals(customizeName) || "我的持仓".equals(customizeName)) {
            customizeName = "我的自选";
        }
        if ("我的自选".equals(customizeName)) {
            String tableName = "t_optional";
            // ALL delegates to the three-argument querySort for the whole group.
            if (type == OptionalType.ALL) return querySort(sortColumn, sortBy, customizeName);
            // CC reads every t_position row, without a label filter.
            if (type == OptionalType.CC) {
                tableName = "t_position";
                return mDatabaseHelper.createQuery(tableName, "select * from " + tableName +
                        " order by " + sortColumn + " " + sortBy).mapToList(c -> getOptionalBean(c)).toFlowable(BackpressureStrategy.BUFFER);
            }
            String whereCause;
            // HK list, with the label embedded as a literal, as in the limited overload.
            if (type == OptionalType.HK) {
                whereCause = "_stock_type" + " in ( " +
                        "98,99,100,101,102,103,104,105,106" + " ) " + " and " + "_customize_name" + " = '" + customizeName + "'";
            } else {
                whereCause = "_stock_type" + " in ( " +
                        "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,30,43,44,45,46,64,65,66,71" + " ) " + " and " + "_customize_name" + " = '" + customizeName + "'";
            }
            // All remaining types query t_optional filtered by type list and label.
            return mDatabaseHelper.createQuery(tableName, "select * from "
                    + "t_optional" + " where " + whereCause +
                    " order by " + sortColumn + " " + sortBy).mapToList(mTaskMapperFunction)
                    .toFlowable(BackpressureStrategy.BUFFER);
        } else {
            // Labels outside the main group are queried by label only.
            return querySort(sortColumn, sortBy, customizeName);
        }
    }

    /**
     * 取得所有自选
     *
     * @param sortColumn 排序的列名
     * @param sortBy     排序类型
     * @param limit      查询个数
     * @return 所有自选集合
     */
    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull String sortColumn,
                                                  @NonNull String sortBy, String customizeName, int limit) {
        // Reads one group from t_optional, with offset 0 and at most limit rows. This overload is
        // not synchronized.
        sortColumn = VerifyUtils.isEmptyStr(sortColumn) ? "_stock_sort" : sortColumn;
        sortBy = VerifyUtils.isEmptyStr(sortBy) ? "desc" : sortBy;
        String tableName = "t_optional";
        // The label is bound as an argument. String.valueOf turns null into the text "null", which
        // matches no real group.
        return mDatabaseHelper.createQuery(tableName,
                "select * from " + tableName +
                        " where " + "_customize_name" + " = ? " +
                        "order by " + sortColumn + " " + sortBy + " limit 0," + limit,
                String.valueOf(customizeName)).mapToList(mTaskMapperFunction)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得所有自选
     *
     * @param sortColumn 排序的列名
     * @param sortBy     排序类型
     * @return 所有自选集合
     */
    @Override
    public synchronized Flowable<List<OptionalBean>> querySort(@NonNull String sortColumn, @NonNull String sortBy, String customizeName) {
        // Reads one whole group from t_optional. The insert and rename paths rely on this overload
        // and the tableName overload below.
        sortColumn = VerifyUtils.isEmptyStr(sortColumn) ? "_stock_sort" : sortColumn;
        sortBy = VerifyUtils.isEmptyStr(sortBy) ? "desc" : sortBy;
        String tableName = "t_optional";
        return mDatabaseHelper.createQuery(tableName,
                "select * from " + tableName +
                        " where " + "_customize_name" + " = ? " +
                        "order by " + sortColumn + " " + sortBy,
                String.valueOf(customizeName)).mapToList(mTaskMapperFunction)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public synchronized Flowable<List<OptionalBean>> querySort(@NonNull String tableName, @NonNull String sortColumn, @NonNull String sortBy, String customizeName) {
        // Same as above, on a caller-named table. The insert methods use it with empty sort
        // arguments to get _stock_sort descending.
        sortColumn = VerifyUtils.isEmptyStr(sortColumn) ? "_stock_sort" : sortColumn;
        sortBy = VerifyUtils.isEmptyStr(sortBy) ? "desc" : sortBy;
        return mDatabaseHelper.createQuery(tableName,
                "select * from " + tableName +
                        " where " + "_customize_name" + " = ? " +
                        "order by " + sortColumn + "  " + sortBy,
                String.valueOf(customizeName)
        ).mapToList(mTaskMapperFunction).toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得所有自选
     *
     * @return 所有自选集合
     */
    @Override
    public synchronized Flowable<List<OptionalBean>> query(@NonNull String tableName) {
        // Returns every row of every group, highest sort first. The table-wide rebuild in
        // insert(String, List) depends on this.
        return mDatabaseHelper.createQuery(tableName, "select * from  "
                + tableName + " order by " + "_stock_sort" + " desc ").mapToList(mTaskMapperFunction)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 根据code和market修改指定的点击数
     *
     * @param market 股票市场
     * @param code   股票code
     * @return 当前操作是否成功的标志
     */
    @Override
    public synchronized Flowable<Boolean> insertClickCount(@NonNull String market, @NonNull String code, String customizeName) {
        // Reads the current count once, then writes count plus one. Example: 4 becomes 5. With no
        // row, the default 0 leads to an update that matches nothing and still gives true. The
        // lock covers only building this chain, not the later read and write.
        return queryClickedClick(market, code, customizeName).take(1).flatMap(count -> {
            ContentValues values = new ContentValues();
            // The new value comes from the snapshot, so two increments subscribed at the same
            // moment can both read the same count.
            values.put("_stock_clicked_count", count + 1);
            // Matched by market, code and label. Zero matched rows still gives true.
            return Flowable.just(mDatabaseHelper.update("t_optional", values, WHERE_CAUSE,
                    new String[]{market, code, customizeName}) >= 0);
        });
    }

    /**
     * 取得指定自选类型的个数
     *
     * @param type 自选类型（沪深，港股，持仓）
     * @return 个数
     */
    @Override
    public synchronized Flowable<Integer> count(@NonNull OptionalType type, String customizeName) {
        // Counts rows as a live query. CC counts t_position and every other type counts
        // t_optional, each by label.
        String tableName;
        if (OptionalType.CC == type) {
            tableName = "t_position";
        } else {
            tableName = "t_optional";
        }
        // ALL and CC count by label only. count(*) returns one row, so the default 0 is used only
        // if no row arrives at all.
        if (type == OptionalType.ALL || type == OptionalType.CC) {
            String whereCause = " where " + "_customize_name" + " = ?";
            return mDatabaseHelper.createQuery(tableName,
                    "select count(*) from " + tableName + whereCause, String.valueOf(customizeName))
                    .mapToOneOrDefault(c -> (int) c.getLong(0), 0)
                    .toFlowable(BackpressureStrategy.BUFFER);
        }
        String whereCause;
        // HK uses the same fixed list as querySort.
        if (type == OptionalType.HK) {
            whereCause = " where " + "_stock_type" + " in ( " +
                    "98,99,100,101,102,103,104,105,106" + " ) " + " and " + "_customize_name" + " = ?";
        } else if (type == OptionalType.HS) {
            // HS uses its own fixed list, written out here.
            whereCause = " where " + "_stock_type" + " in ( " +
                    "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,18,19,20,21,22,23,24,25,26,27,30,64,65,66" + " ) " + " and " + "_customize_name" + " = ?";
        } else {
            // Any remaining type counts the whole group.
            whereCause = " where " + "_customize_name" + " = ?";
        }
        // The long from count(*) is narrowed to int.
        return mDatabaseHelper.createQuery(tableName, "select count(*) from "
                + tableName + whereCause, String.valueOf(customizeName)).mapToOneOrDefault(c -> (int) c.getLong(0), 0)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得点击数
     *
     * @param market 股票市场
     * @param code   股票code
     * @return 当前点击数
     */
    @SuppressWarnings("select")
    @Override
    public synchronized Flowable<Integer> queryClickedClick(@NonNull String market, @NonNull String code, String customizeName) {
        // Arguments here bind as code, market, label, matching this query's own column order
        // rather than WHERE_CAUSE. No row gives 0.
        return mDatabaseHelper.createQuery("t_optional", "select " + "_stock_clicked_count"
                        + " from " + "t_optional"
                        + " where "
                        + "_stock_code" + " =? "
                        + "and " + "_stock_market" + " =? "
                        + "and " + "_customize_name" + " =? "
                , code, market, String.valueOf(customizeName))
                .mapToOneOrDefault(c -> c.getInt(0), 0)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 取得最大的排序值
     *
     * @return 当前最大的排序值
     */
    @SuppressWarnings("select")
    @Override
    public synchronized Flowable<Integer> queryMaxSortValue(@NonNull String tableName,@NonNull String customizeName) {
        // max() over an empty group yields NULL, which getInt reads as 0. insert(String, List,
        // String) adds one to this value, so its numbering starts at 1.
        return mDatabaseHelper.createQuery(tableName, "select max(" + "_stock_sort" + ") "
                + " from  " + tableName +
                " where " + "_customize_name" + " = ?", String.valueOf(customizeName))
                .mapToOneOrDefault(c -> c.getInt(0), 0)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 自选高级查询
     *
     * @param type      查询类型
     * @param code      查询代码
     * @param market    查询市场
     * @param stockName 股票名称
     * @return 找到的自选
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized Flowable<Map<String, Object>> superQuery(OptionalType type, @NonNull String code, @NonNull String market, @NonNull String stockName, String customizeName) {
        // Looks up one row by whichever identifiers are given and returns four of its columns as a
        // map.
        String select;
        String[] selectionArgs;
        String tableName = "t_optional";
        // CC reads t_position and every type except OTHER forces the main group label. Only OTHER
        // keeps the caller's label, in t_optional.
        if (type == OptionalType.CC) {
            customizeName = "我的自选";
            tableName = "t_position";
        } else if (type != OptionalType.OTHER) {
            // Any type except CC and OTHER is pinned to t_optional and the main group.
            customizeName = "我的自选";
            tableName = "t_optional";
        }
        // Branches are tried in order, from most specific to least: code plus market, code plus
        // name, code alone, market alone.
        if (!VerifyUtils.isEmptyStr(code) && !VerifyUtils.isEmptyStr(market)) {
            select = "select * from " + tableName +
                    " where " + "_stock_code" + " =? " +
                    "and " + "_stock_market" + " =? " +
                    " and " + "_customize_name" + " =?";
            selectionArgs = new String[]{code, market, customizeName};
        } else if (!VerifyUtils.isEmptyStr(code) && !VerifyUtils.isEmptyStr(stockName)) {
            select = "select * from " + tableName +
                    " where " + "_stock_code" + " =? " +
                    "and (" + "_stock_name" + " =? " +
                    "or " + "_stock_name" + "=? )" +
                    " and " + "_customize_name" + " =?";
            // The name matches either as given or as converted by StringUtils.BtoQ, so either
            // stored form is found.
            selectionArgs = new String[]{code, stockName, StringUtils.BtoQ(stockName),customizeName};
        } else if (!VerifyUtils.isEmptyStr(code)) {
            select = "select * from " + tableName +
                    " where " + "_stock_code" + " =? " +
                    " and " + "_customize_name" + " =?";
            selectionArgs = new String[]{code,customizeName};
        } else if (!VerifyUtils.isEmptyStr(market)) {
            select = "select * from " + tableName +
                    " where " + "_stock_market" + " =? " +
                    " and " + "_customize_name" + " =?";
            selectionArgs = new String[]{market,customizeName};
        } else {
            // Thrown while the call builds the query, before any Flowable exists, so it reaches
            // the caller directly rather than through onError.
            throw new ParamterWrongException();
        }
        // limit 1 keeps the result to at most one row. With no match the stream emits an empty
        // map, never null.
        return mDatabaseHelper.createQuery(tableName, select + " limit 1",
                        selectionArgs
                ).mapToOneOrDefault(c -> {
                    // Only these four columns are copied, with their stored types (string, int,
                    // double, int).
                    Map<String, Object> map = new HashMap<>(4);
                    map.put("_stock_name", c.getString(c.getColumnIndex("_stock_name")));
                    map.put("_stock_type", c.getInt(c.getColumnIndex("_stock_type")));
                    map.put("_stock_change_ratio", c.getDouble(c.getColumnIndex("_stock_change_ratio")));
                    map.put("_stock_suspend", c.getInt(c.getColumnIndex("_stock_suspend")));
                    return map;
                }, new HashMap<String, Object>(0))
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * 获取实体类
     *
     * @param c 数据库查询游标
     * @return 自选实体类
     */
    @NonNull
    private OptionalBean getOptionalBean(@NonNull Cursor c) {
        // Reads each column by name. getColumnIndex returns -1 for an absent column, and reading
        // index -1 throws, so every queried table must have all of these columns.
        OptionalBean tempOptional = new OptionalBean();
        tempOptional.setMarket(c.getString(c.getColumnIndex("_stock_market")));
        tempOptional.setName(c.getString(c.getColumnIndex("_stock_name")));
        tempOptional.setCode(c.getString(c.getColumnIndex("_stock_code")));
        tempOptional.setNow(c.getFloat(c.getColumnIndex("_stock_now")));
        tempOptional.setChangeRatio(c.getFloat(c.getColumnIndex("_stock_change_ratio")));
        tempOptional.setSort(c.getInt(c.getColumnIndex("_stock_sort")));
        tempOptional.setType(c.getInt(c.getColumnIndex("_stock_type")));
        tempOptional.setOpen(c.getFloat(c.getColumnIndex("_stock_open")));
        tempOptional.setChangeValue(c.getFloat(c.getColumnIndex("_stock_change_value")));
        tempOptional.setTotalValue(c.getFloat(c.getColumnIndex("_stock_total_value")));
        int suspend = c.getInt(c.getColumnIndex("_stock_suspend"));
        // A stored 0 becomes an empty string and any other value becomes its decimal text.
        // Example: 2 becomes "2".
        tempOptional.setIsSuspend(suspend == 0 ? "" : "" + suspend);
        tempOptional.setClickedCount(c.getInt(c.getColumnIndex("_stock_clicked_count")));
        tempOptional.setUserId(c.getString(c.getColumnIndex("_user_id")));
        tempOptional.setVolume(c.getFloat(c.getColumnIndex("_stock_volume")));
        tempOptional.setTurnover(c.getFloat(c.getColumnIndex("_stock_turnover")));
        tempOptional.setIsSetWarn(c.getInt(c.getColumnIndex("_early_type")));
        tempOptional.setFinancingState(c.getString(c.getColumnIndex("_is_rong")));
        tempOptional.setGzfc(c.getString(c.getColumnIndex("_gzfc")));
        tempOptional.setTransferType(c.getString(c.getColumnIndex("_transferType")));

        // None of these columns is written by this class's inserts or updates. They are only read
        // here.
        tempOptional.setLastClosePrice(c.getFloat(c.getColumnIndex("_yesterday_price")));
        tempOptional.setHeightPrice(c.getFloat(c.getColumnIndex("_height_price")));
        tempOptional.setLowPrice(c.getFloat(c.getColumnIndex("_low_price")));
        tempOptional.setFlux(c.getFloat(c.getColumnIndex("_flux")));
        tempOptional.setHsl(c.getFloat(c.getColumnIndex("_hsl")));
        tempOptional.setVolRate(c.getFloat(c.getColumnIndex("_vol_rate")));
        tempOptional.setWb(c.getFloat(c.getColumnIndex("_wb")));
        tempOptional.setPgr(c.getFloat(c.getColumnIndex("_pgr")));
        tempOptional.setSjl(c.getFloat(c.getColumnIndex("_sjl")));


        // The group label is read back so later updates can match this exact row.
        tempOptional.setCdrState(c.getString(c.getColumnIndex("_cdr_flag")));
        tempOptional.setSubType(c.getString(c.getColumnIndex("_sub_type")));
        tempOptional.setCustomizeName(c.getString(c.getColumnIndex("_customize_name")));
        return tempOptional;
    }
}

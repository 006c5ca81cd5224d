/*
 * Stores named groups in the t_customize table through a SqlBrite wrapper over
 * OptionalShareDBHelper. Read methods return live Flowables that re-run on the io scheduler
 * whenever t_customize changes. The writes other than the two insert methods do their work at call
 * time and wrap the outcome in Flowable.just. The insert methods zip the first emission of
 * queryMaxSort and query, so new rows get sort values above the current maximum and existing names
 * are detected. One eager instance is shared through getInstance, and every method uses its single
 * BriteDatabase.
 */
package com.jalvirex.android.aqf.db.data.source;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.thinkive.framework.JalvirexInitializer;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.db.data.CustomizeCatchDataSource;
import com.jalvirex.android.aqf.db.helper.OptionalShareDBHelper;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.schedulers.BaseSchedulerProvider;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomizeCatchDataLocalSource implements CustomizeCatchDataSource<CustomizeBean> {


    /**
     * All reads and writes go through this wrapper, which re-runs live queries after any write to
     * their table.
     */
    @NonNull
    private BriteDatabase mDatabaseHelper;
    @NonNull
    private Function<Cursor, CustomizeBean> mTaskMapperFunction;

    private CustomizeCatchDataLocalSource(@NonNull Context context, @NonNull BaseSchedulerProvider schedulerProvider) {
        OptionalShareDBHelper dbHelper = OptionalShareDBHelper.getInstance(context);
        SqlBrite sqlBrite = new SqlBrite.Builder()
                .build();

        // Live queries run their SQL on schedulerProvider.io(), not on the subscribing thread.
        mDatabaseHelper = sqlBrite.wrapDatabaseHelper(dbHelper, schedulerProvider.io());
        mDatabaseHelper.setLoggingEnabled(DLOG.DEBUG);
        mTaskMapperFunction = (Cursor c) -> getCustomizeBean(c);
    }

    /**
     * Built when the class loads from the framework's application context, so JalvirexInitializer
     * must be initialised before this class is first touched.
     */
    private static CustomizeCatchDataLocalSource localSource = new CustomizeCatchDataLocalSource(JalvirexInitializer.getInstance().getContext(), SchedulerProvider.getInstance());

    /**
     * Eager singleton; the constructor is private, so no other instance can be built.
     */
    public static CustomizeCatchDataLocalSource getInstance() {
        return localSource;
    }

    /**
     * Reads the five columns by name from the row the cursor is already on; index and create date
     * stay strings, sort and group are ints.
     */
    private CustomizeBean getCustomizeBean(@NonNull Cursor c) {
        CustomizeBean customizeBean = new CustomizeBean();
        customizeBean.setCustomizeName(c.getString(c.getColumnIndex("_customize_name")));
        customizeBean.setCustomizeSort(c.getInt(c.getColumnIndex("_customize_sort")));
        customizeBean.setCustomizeGroupId(c.getInt(c.getColumnIndex("_customize_group")));
        customizeBean.setCustomizeCreateDate(c.getString(c.getColumnIndex("_customize_create_date")));
        customizeBean.setCustomizeIndex(c.getString(c.getColumnIndex("_customize_index")));
        return customizeBean;
    }

    @Override
    public synchronized Flowable<List<CustomizeBean>> query() {
        // Emits the whole table ordered by _customize_sort ascending, then again after every
        // change to t_customize; the lock only guards building the stream.
        return mDatabaseHelper.createQuery("t_customize", "select * from  t_customize order by _customize_sort  ASC  ").mapToList(mTaskMapperFunction).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public synchronized Flowable<CustomizeBean> queryCustomizeByName(@Nullable String customizeName) {
        String[] prarm = {customizeName};
        // When no row has this name the stream emits a new empty CustomizeBean rather than
        // nothing, so callers must inspect its fields to detect a miss.
        return mDatabaseHelper.createQuery("t_customize", "select * from  t_customize  where _customize_name =? ", prarm).mapToOneOrDefault(mTaskMapperFunction,new CustomizeBean()).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public synchronized Flowable<Boolean> deleteByName(@NonNull String args) {
        // Runs immediately when called, not on subscription. The result is true only if at least
        // one row matched; no match and an exception both give false.
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        int delete= 0;
        try {
            delete= mDatabaseHelper.delete("t_customize", "_customize_name =? ", args);
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(delete > 0 ? true : false);
    }

    @SuppressLint("CheckResult")
    @Override
    public synchronized Flowable<Boolean> insert(@NonNull CustomizeBean customizeBean) {
        // Both sources are live queries, so only the first emission of each is used. This
        // function then runs once per subscription.
        return Flowable.zip(queryMaxSort().take(1), query().take(1), (sort, beans) -> {
            // The new group goes after the current last one, e.g. a max sort of 4 gives the new
            // row sort 5.
            int data = sort + 1;
            boolean isSameData = false;
            String newCustomizeName = customizeBean.getCustomizeName();
            // built-in group names can never be added as custom groups
            if ("我的持仓".equals(newCustomizeName) || "沪深".equals(newCustomizeName) || "港股".equals(newCustomizeName) || "我的自选".equals(newCustomizeName)) {
                return false;
            } else {
                // Exact, case-sensitive name comparison; a match makes the call emit false without
                // writing.
                for (CustomizeBean cb : beans) {
                    isSameData = cb.getCustomizeName().equals(newCustomizeName);
                    if (isSameData) {
                        break;
                    }
                }
            }
            if (!isSameData) {
                // The transaction holds back SqlBrite's change notification until end, so live
                // queries on t_customize re-run once after the insert.
                BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
                long result = -1L;
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("_customize_index", customizeBean.getCustomizeIndex());
                    cv.put("_customize_create_date", customizeBean.getCustomizeCreateDate());
                    cv.put("_customize_sort", data);
                    cv.put("_customize_group", customizeBean.getCustomizeGroupId());
                    cv.put("_customize_name", customizeBean.getCustomizeName());
                    result = mDatabaseHelper.insert("t_customize", cv);
                    transaction.markSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    transaction.end();
                }
                // The insert reports -1 on failure, and an exception leaves result at -1 too, so
                // both emit false.
                return result == -1L ? false : true;
            } else {
                return false;
            }
        });

    }

    @Override
    public synchronized Flowable<Boolean> insert(@NonNull List<CustomizeBean> optional) {
        // Merges incoming items first, then existing ones whose names are not among them, so an
        // incoming item replaces a stored one with the same name.
        return Flowable.zip(queryMaxSort().take(1), query().take(1), (query, data) -> {
            int start = query.intValue() + 1;
            List<CustomizeBean> combinedData = new ArrayList<>(optional.size() + data.size());
            combinedData.addAll(optional);
            if (data.size()>0){
                for (CustomizeBean oldData : data) {
                    String oldName = oldData.getCustomizeName();
                    boolean isSame = false;
                    for (CustomizeBean newData : optional) {
                        isSame = oldName.equals(newData.getCustomizeName());
                        if (isSame){
                            break;
                        }
                    }
                    if (!isSame){
                        combinedData.add(oldData);
                    }
                }
            }
            // Example: stored A,B and incoming B,C merge to B,C,A and reverse to A,C,B; with a max
            // sort of 2 they are written with sorts 3, 4 and 5.
            Collections.reverse(combinedData);
            // Runs outside the transaction below, so the old rows are gone even if every insert
            // then fails. The merged list is written back.
            mDatabaseHelper.delete("t_customize",null);
            boolean success = false;
            BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
            try {
                for (CustomizeBean cb : combinedData) {
                    // The per-row try keeps one failed row from stopping the rest, and start
                    // advances only on success, so the written sort values stay consecutive.
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("_customize_index", cb.getCustomizeIndex());
                        cv.put("_customize_create_date", cb.getCustomizeCreateDate());
                        cv.put("_customize_sort", start);
                        cv.put("_customize_group", cb.getCustomizeGroupId());
                        cv.put("_customize_name", cb.getCustomizeName());
                        long result = mDatabaseHelper.insert("t_customize", cv);
                        if (result != -1L){
                            ++start;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                transaction.markSuccessful();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                transaction.end();
            }
            // True once the loop finishes, even if some rows failed to insert.
            return success;
        });
    }




    @Override
    public Flowable<Boolean> updated(@NonNull String customizeIndex, @NonNull String customizeName) {
        // Sets _customize_index on every row named customizeName at call time; emits true only if
        // at least one row changed.
        int updated = 0;
        ContentValues cv = new ContentValues();
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            cv.put("_customize_index", customizeIndex);
            updated = mDatabaseHelper.update("t_customize", cv, "_customize_name =? ", new String[]{customizeName});
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(updated > 0 ? true : false);
    }


    @Override
    public synchronized Flowable<Boolean> updated(@NonNull CustomizeBean customizeBean) {
        // Renames as well as updates: the row is found by getCustomizeName and given
        // getNewCustomizeName, so name A with new name B turns row A into B.
        int updated = 0;
        ContentValues cv = new ContentValues();
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            cv.put("_customize_sort", customizeBean.getCustomizeSort());
            cv.put("_customize_group", customizeBean.getCustomizeGroupId());
            cv.put("_customize_name", customizeBean.getNewCustomizeName());
            cv.put("_customize_index", customizeBean.getCustomizeIndex());
            updated = mDatabaseHelper.update("t_customize", cv, "_customize_name =? ", new String[]{customizeBean.getCustomizeName()});
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(updated > 0 ? true : false);
    }
    @Override
    public synchronized Flowable<Boolean> updated(@NonNull List<CustomizeBean> optional) {
        boolean success = false;
        ContentValues cv = new ContentValues();
        BriteDatabase.Transaction transaction = mDatabaseHelper.newTransaction();
        try {
            for (CustomizeBean cb : optional) {
                // cv is reused for every bean, so clearing it stops values from the previous bean
                // carrying over.
                cv.clear();
                cv.put("_customize_sort", cb.getCustomizeSort());
                cv.put("_customize_group", cb.getCustomizeGroupId());
                cv.put("_customize_name", cb.getNewCustomizeName());
                cv.put("_customize_index", cb.getCustomizeIndex());
                // The per-row count is ignored: a bean whose name matches no row is skipped, and
                // success still comes out true.
                mDatabaseHelper.update("t_customize", cv, "_customize_name =?", new String[]{cb.getCustomizeName()});
            }
            transaction.markSuccessful();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
        return Flowable.just(success);
    }
    @Override
    public synchronized Flowable<String> queryMaxCustomizeID() {
        // max(_id) yields one row even on an empty table, with NULL in it; the isNull check turns
        // that into an empty string.
        return mDatabaseHelper.createQuery("t_customize", "select max(_id) from t_customize").mapToOne((Cursor c) -> {
            String maxID = "";
            if (c.moveToFirst() && !c.isNull(0)) {
                maxID = c.getString(0);
            }
            return maxID;
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public synchronized Flowable<Integer> queryMaxSort() {
        // Sort value of the last group, which the insert methods add 1 to; unlike
        // queryMaxCustomizeID, no NULL check is made here.
        return mDatabaseHelper.createQuery("t_customize", "select max(_customize_sort) from t_customize").mapToOne((Cursor c) -> {
            int maxSort = 0;
            if (c.moveToFirst()) {
                maxSort = c.getInt(0);
            }
            return maxSort;
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<Boolean> deleteAll() {
        int deleteAll = 0;
        // A null where clause deletes every row and returns their count, so an already empty table
        // emits false.
        synchronized (this) {
            deleteAll = mDatabaseHelper.delete("t_customize", null);
        }
        return Flowable.just(deleteAll > 0 ? true : false);
    }




}

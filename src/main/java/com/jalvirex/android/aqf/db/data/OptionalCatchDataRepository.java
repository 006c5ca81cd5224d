/*
 * Forwards each OptionalCatchDataSource call for OptionalBean entries to one underlying source
 * without changing arguments or results. The source is OptionalCatchDataLocalSource, fetched the
 * first time getInstance is called; the repository is created at that point and reused afterwards.
 * Apart from querySynchronized, every method returns the source's Flowable as-is, so when the work
 * runs and what is emitted are decided by the source alone.
 */
package com.jalvirex.android.aqf.db.data;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.db.data.source.OptionalCatchDataLocalSource;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public class OptionalCatchDataRepository implements OptionalCatchDataSource<OptionalBean> {

    /**
     * Raw type, so the Flowables it returns are passed on unchecked and querySynchronized needs a
     * cast.
     */
    private OptionalCatchDataSource dataSource;
    private OptionalCatchDataRepository(OptionalCatchDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Null until the first getInstance call.
     */
    private static OptionalCatchDataRepository repository;

    /**
     * Lazily creates the repository on the first call; later calls return that same object.
     */
    public static OptionalCatchDataRepository getInstance() {
        if (repository == null) {
            repository = new OptionalCatchDataRepository(OptionalCatchDataLocalSource.getInstance());
        }
        return repository;
    }

    @Override
    public Flowable<Boolean> insert(@NonNull String customizeName, @NonNull String next, @NonNull String sc, @NonNull String sortBy, @NonNull String sortWay, String customizeIndex) {
        return dataSource.insert(customizeName, next, sc, sortBy, sortWay, customizeIndex);
    }

    @Override
    public Flowable<Boolean> insert(@NonNull String customizeName, @NonNull List<OptionalBean> optional, String customizeIndex) {
        return dataSource.insert(customizeName, optional, customizeIndex);
    }

    @Override
    public Flowable<Boolean> insert(@NonNull String customizeName, @NonNull List<OptionalBean> optional) {
        return dataSource.insert(customizeName, optional);
    }

    @Override
    public Flowable<Boolean> insertByServer(@NonNull String customizeName, @NonNull List<OptionalBean> optional, String customizeIndex) {
        return dataSource.insertByServer(customizeName, optional, customizeIndex);
    }

    @Override
    public Flowable<Boolean> updateData(@NonNull OptionalBean catchData) {
        return dataSource.updateData(catchData);
    }

    @Override
    public Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull CustomizeBean customizeBean) {
        return dataSource.updateData(customizeName, customizeBean);
    }

    @Override
    public Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull OptionalBean optional) {
        return dataSource.updateData(customizeName, optional);
    }

    @Override
    public Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull List<OptionalBean> optional) {
        return dataSource.updateData(customizeName, optional);
    }

    @Override
    public Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull List<OptionalBean> optional, String customizeIndex) {
        return dataSource.updateData(customizeName, optional, customizeIndex);
    }

    /**
     * columns and values are handed over as given; nothing here checks that their lengths match.
     */
    @Override
    public Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull OptionalBean optional, @NonNull String[] columns, @NonNull String[] values) {
        return dataSource.updateData(customizeName, optional, columns, values);
    }

    @Override
    public Flowable<Boolean> updateSort(@NonNull String countryCode, @NonNull String sc, @NonNull String auzt_id, int sort, String auzt_id2) {
        return dataSource.updateSort(countryCode, sc, auzt_id, sort, auzt_id2);
    }

    @Override
    public Flowable<Boolean> updateSort(@NonNull List<OptionalBean> item) {
        return dataSource.updateSort(item);
    }

    @Override
    public Flowable<Boolean> updateSort(@NonNull String args, @NonNull List<OptionalBean> item) {
        return dataSource.updateSort(args, item);
    }

    @Override
    public Flowable<Boolean> updateWarn(@NonNull String key, @NonNull String item, int warn, String args) {
        return dataSource.updateWarn(key, item, warn, args);
    }

    @Override
    public Flowable<Boolean> updateWarn(@NonNull List<OptionalBean> item) {
        return dataSource.updateWarn(item);
    }

    @Override
    public Flowable<Boolean> delete(@NonNull String key, @NonNull String item, @NonNull String name, @NonNull String group) {
        return dataSource.delete(key, item, name, group);
    }

    @Override
    public Flowable<Boolean> deleteArray(@NonNull String key, @NonNull List<OptionalBean> item) {
        return dataSource.deleteArray(key, item);
    }

    @Override
    public Flowable<Boolean> deleteAll(@NonNull String key) {
        return dataSource.deleteAll(key);
    }

    @Override
    public Flowable<Boolean> deleteAll(@NonNull String key, String customizeIndex) {
        return dataSource.deleteAll(key, customizeIndex);
    }

    @Override
    public Flowable<OptionalBean> query(@NonNull String customizeName, @NonNull String groupBy, String customizeIndex) {
        return dataSource.query(customizeName, groupBy, customizeIndex);
    }

    @Override
    public Flowable<List<OptionalBean>> query(@NonNull String groupBy, @NonNull String customizeName) {
        return dataSource.query(groupBy, customizeName);
    }

    /**
     * Unlike the other methods this returns the bean itself rather than a Flowable, so the source
     * call runs on the caller's thread before returning.
     */
    @Override
    public OptionalBean querySynchronized(@NonNull String groupBy, @NonNull String customizeName, String customizeIndex) {
        return (OptionalBean) dataSource.querySynchronized(groupBy, customizeName, customizeIndex);
    }

    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull String customizeIndex, @NonNull String sortBy, String sortWay, int limit) {
        return dataSource.querySort(customizeIndex, sortBy, sortWay, limit);
    }

    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull OptionalType type, @NonNull String key, @NonNull String customizeIndex, String sortBy, int limit) {
        return dataSource.querySort(type, key, customizeIndex, sortBy, limit);
    }

    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull OptionalType type, @NonNull String key, @NonNull String customizeCode, String self) {
        return dataSource.querySort(type, key, customizeCode, self);
    }

    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull String customizeIndex, @NonNull String sortBy, String limit) {
        return dataSource.querySort(customizeIndex, sortBy, limit);
    }

    @Override
    public Flowable<List<OptionalBean>> querySort(@NonNull String key, @NonNull String item, @NonNull String code, String lower) {
        return dataSource.querySort(key, item, code, lower);
    }

    @Override
    public Flowable<List<OptionalBean>> query(@NonNull String customizeIndex) {
        return dataSource.query(customizeIndex);
    }

    @Override
    public Flowable<Boolean> insertClickCount(@NonNull String customizeIndex, @NonNull String sc, String market) {
        return dataSource.insertClickCount(customizeIndex, sc, market);
    }

    @Override
    public Flowable<Integer> queryClickedClick(@NonNull String customizeIndex, @NonNull String key, String sc) {
        return dataSource.queryClickedClick(customizeIndex, key, sc);
    }

    @Override
    public Flowable<Integer> count(@NonNull OptionalType type, String groupBy) {
        return dataSource.count(type, groupBy);
    }

    @Override
    public Flowable<Integer> queryMaxSortValue(@NonNull String countryCode, @NonNull String key) {
        return dataSource.queryMaxSortValue(countryCode, key);
    }

    /**
     * The map comes straight from the source; its keys and values are set there, not here.
     */
    @Override
    public Flowable<Map<String, Object>> superQuery(OptionalType type, @NonNull String groupBy, @NonNull String customizeName, @NonNull String customizeIndex, String customizeSort) {
        return dataSource.superQuery(type, groupBy, customizeName, customizeIndex, customizeSort);
    }

}

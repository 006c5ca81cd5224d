/*
 * Declares the reactive reads and writes of watch-list stocks held per custom group, plus one
 * blocking read. Each write answers with a Flowable of Boolean. Reads answer with a Flowable of a
 * bean, a list, a count or a map. Many overloads differ only in whether a customizeIndex is
 * passed. Where a parameter lacks @NonNull, the contract lets it be null.
 */
package com.jalvirex.android.aqf.db.data;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 自选股缓存(OptionalShare.db 的 t_optional 自选表、t_position 持仓表)的读写; T 为自选股 Bean。
 * 实现: 本地 SQLite 源 OptionalCatchDataLocalSource 和转发给它的 OptionalCatchDataRepository。
 */
public interface OptionalCatchDataSource<T> {

    Flowable<Boolean> insert(@NonNull String customizeName, @NonNull String next, @NonNull String sc, @NonNull String sortBy, @NonNull String sortWay, String customizeIndex);

    Flowable<Boolean> insert(@NonNull String customizeName, @NonNull List<T> optional, String customizeIndex);

    Flowable<Boolean> insert(@NonNull String customizeName, @NonNull List<T> optional);

    /**
     * Has the same parameter shape as the insert that takes a customizeIndex, so callers choose
     * between the two by method name, not by arguments.
     */
    Flowable<Boolean> insertByServer(@NonNull String customizeName, @NonNull List<T> optional, String customizeIndex);

    Flowable<Boolean> updateData(@NonNull T catchData);

    Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull CustomizeBean customizeBean);

    Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull T optional);

    Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull List<T> optional);

    Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull List<T> optional, String customizeIndex);

    /**
     * columns and values come as two separate arrays, so callers keep them the same length and in
     * matching order for the given stock.
     */
    Flowable<Boolean> updateData(@NonNull String customizeName, @NonNull T optional, @NonNull String[] columns, @NonNull String[] values);

    Flowable<Boolean> updateSort(@NonNull String countryCode, @NonNull String sc, @NonNull String auzt_id, int sort, String auzt_id2);

    Flowable<Boolean> updateSort(@NonNull List<T> item);

    Flowable<Boolean> updateSort(@NonNull String args, @NonNull List<T> item);

    Flowable<Boolean> updateWarn(@NonNull String key, @NonNull String item, int warn, String args);

    Flowable<Boolean> updateWarn(@NonNull List<T> item);

    Flowable<Boolean> delete(@NonNull String key, @NonNull String item, @NonNull String name, @NonNull String group);

    Flowable<Boolean> deleteArray(@NonNull String key, @NonNull List<T> item);

    Flowable<Boolean> deleteAll(@NonNull String key);

    Flowable<Boolean> deleteAll(@NonNull String key, String customizeIndex);

    Flowable<T> query(@NonNull String customizeName, @NonNull String groupBy, String customizeIndex);

    Flowable<List<T>> query(@NonNull String groupBy, @NonNull String customizeName);

    /**
     * The only method here that returns a bean instead of a Flowable. It therefore runs on the
     * calling thread and blocks it until the read finishes, which matters on the main thread.
     */
    T querySynchronized(@NonNull String groupBy, @NonNull String customizeName, String customizeIndex);

    /**
     * The querySort overloads differ in argument types. limit is an int here and in the
     * OptionalType form, but a String in the three-string form. Two forms take an OptionalType to
     * pick the group kind.
     */
    Flowable<List<T>> querySort(@NonNull String customizeIndex, @NonNull String sortBy, String sortWay, int limit);

    Flowable<List<T>> querySort(@NonNull OptionalType type, @NonNull String key, @NonNull String customizeIndex, String sortBy, int limit);

    Flowable<List<T>> querySort(@NonNull OptionalType type, @NonNull String key, @NonNull String customizeCode, String self);

    Flowable<List<T>> querySort(@NonNull String customizeIndex, @NonNull String sortBy, String limit);

    Flowable<List<T>> querySort(@NonNull String key, @NonNull String item, @NonNull String code, String lower);

    Flowable<List<T>> query(@NonNull String customizeIndex);

    Flowable<Boolean> insertClickCount(@NonNull String customizeIndex, @NonNull String sc, String market);

    Flowable<Integer> queryClickedClick(@NonNull String customizeIndex, @NonNull String key, String sc);

    Flowable<Integer> count(@NonNull OptionalType type, String groupBy);

    Flowable<Integer> queryMaxSortValue(@NonNull String countryCode, @NonNull String key);

    /**
     * Returns a map keyed by string with untyped values, so callers cast each value to the type
     * they expect.
     */
    Flowable<Map<String, Object>> superQuery(OptionalType type, @NonNull String groupBy, @NonNull String customizeName, @NonNull String customizeIndex, String customizeSort);
}

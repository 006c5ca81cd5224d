/*
 * Declares the reactive reads and writes of custom groups. Writes answer with a Flowable of
 * Boolean. Groups are looked up or deleted by name and updated as a bean, as a list, or by index
 * with a new name.
 */
package com.jalvirex.android.aqf.db.data;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 自定义分组(OptionalShare.db 的分组表)的读写; T 为分组 Bean。
 * 实现: 本地 SQLite 源 CustomizeCatchDataLocalSource 和转发给它的 CustomizeCatchDataRepository。
 */
public interface CustomizeCatchDataSource<T> {

    Flowable<List<T>> query();

    Flowable<T> queryCustomizeByName(@NonNull String customizeName);

    Flowable<Boolean> deleteByName(@NonNull String args);

    Flowable<Boolean> insert(@NonNull T catchData);

    Flowable<Boolean> updated(@NonNull T catchData);

    Flowable<Boolean> insert(@NonNull List<T> catchData);

    Flowable<Boolean> updated(@NonNull String customizeIndex, @NonNull String customizeName);

    Flowable<Boolean> updated(@NonNull List<T> catchData);

    /**
     * The highest group id comes back as a String, while the highest sort comes back as an
     * Integer.
     */
    Flowable<String> queryMaxCustomizeID();

    Flowable<Integer> queryMaxSort();

    Flowable<Boolean> deleteAll();
}

/*
 * Reactive store of watchlist groups of type T: reads and writes each answer with a Flowable,
 * while the uploadUpdatesCustomize overloads return nothing. The insert and updated methods come
 * in pairs for one bean or for a list. The variants that take isUpdate emit a list of T; the
 * others emit a Boolean.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Watchlist groups (customized lists): kept in the local database and uploaded to the sync
 * service when asked.
 */
public interface CustomizeModule<T> extends BaseModule {

    Flowable<List<T>> query();

    Flowable<T> queryCustomizeByName(@NonNull String customizeByName);

    Flowable<List<OptionalBean>> queryAllOptionalList();

    Flowable<List<T>> insert(@NonNull T bean, boolean isUpdate);

    Flowable<List<T>> insert(@NonNull List<T> list, boolean isUpdate);

    Flowable<Boolean> insert(@NonNull T bean);

    Flowable<Boolean> insert(@NonNull List<T> list);

    Flowable<List<T>> updated(@NonNull T bean, boolean isUpdate);

    Flowable<List<T>> updated(@NonNull List<T> list, boolean isUpdate);

    Flowable<Boolean> updated(@NonNull T bean);

    Flowable<Boolean> updated(@NonNull List<T> list);

    Flowable<List<T>> deleteByName(@NonNull String customizeName, boolean isUpload);

    Flowable<Boolean> deleteAll();

    Flowable<Boolean> updateOptionalListByCustomize(T customizeBean);

    void uploadUpdatesCustomize(T bean, int flag);

    void uploadUpdatesCustomize(List<T> customizeList);

    /**
     * The remote groups arrive wrapped in a HighEfficiencyAnalysisListObjectBean of T rather than
     * as a plain list.
     */
    Flowable<HighEfficiencyAnalysisListObjectBean<T>> getCustomizeListFormService();

    void uploadUpdatesCustomize(T bean);
}

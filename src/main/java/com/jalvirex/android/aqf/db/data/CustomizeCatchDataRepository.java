/*
 * Forwards every CustomizeCatchDataSource call unchanged to one data source, which getInstance
 * fixes as the local SQLite source. It adds no caching, checks or threading of its own, so each
 * result behaves exactly as the source's does. Reads stay live, and any write the source runs at
 * call time has already happened by the time the Flowable is returned.
 */
package com.jalvirex.android.aqf.db.data;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.db.data.source.CustomizeCatchDataLocalSource;

import io.reactivex.Flowable;

import java.util.List;

public class CustomizeCatchDataRepository implements CustomizeCatchDataSource<CustomizeBean> {

    /**
     * Created during class initialisation, which also loads CustomizeCatchDataLocalSource and so
     * needs JalvirexInitializer ready before this class is first used.
     */
    private static CustomizeCatchDataRepository catchDataRepository = new CustomizeCatchDataRepository(CustomizeCatchDataLocalSource.getInstance());

    public static CustomizeCatchDataRepository getInstance() {
        return catchDataRepository;
    }

    /**
     * Raw type, so results from it are not checked against CustomizeBean; it is set once in the
     * constructor and never replaced.
     */
    private CustomizeCatchDataSource dataSource;

    private CustomizeCatchDataRepository(@NonNull CustomizeCatchDataSource dataSource) {
        this.dataSource = dataSource;
    }


    @Override
    public Flowable<List<CustomizeBean>> query() {
        return dataSource.query();
    }

    @Override
    public Flowable<CustomizeBean> queryCustomizeByName(@NonNull String customizeName) {
        return dataSource.queryCustomizeByName(customizeName);
    }

    @Override
    public Flowable<Boolean> deleteByName(@NonNull String args) {
        return dataSource.deleteByName(args);
    }

    /**
     * Passed straight through, so the refusal of built-in or duplicate names and the choice of
     * sort value all come from the local source's insert.
     */
    @Override
    public Flowable<Boolean> insert(@NonNull CustomizeBean catchData) {
        return dataSource.insert(catchData);
    }

    @Override
    public Flowable<Boolean> updated(@NonNull CustomizeBean catchData) {
        return dataSource.updated(catchData);
    }

    @Override
    public Flowable<Boolean> insert(@NonNull List<CustomizeBean> catchData) {
        return dataSource.insert(catchData);
    }

    @Override
    public Flowable<Boolean> updated(@NonNull String customizeIndex, @NonNull String customizeName) {
        return dataSource.updated(customizeIndex, customizeName);
    }

    @Override
    public Flowable<Boolean> updated(@NonNull List<CustomizeBean> catchData) {
        return dataSource.updated(catchData);
    }

    @Override
    public Flowable<String> queryMaxCustomizeID() {
        return dataSource.queryMaxCustomizeID();
    }

    @Override
    public Flowable<Integer> queryMaxSort() {
        return  dataSource.queryMaxSort();
    }

    @Override
    public Flowable<Boolean> deleteAll() {
        return dataSource.deleteAll();
    }

}

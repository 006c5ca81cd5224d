/*
 * Dagger module for the stock-detail list. It supplies an empty ResDetail list, a StockAdapter
 * built on that list, and a LinearLayoutManager bound to the view's activity, each marked
 * activity-scoped.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract.PrStocksView;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.ui.adapter.StockAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class DetailListModule {

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(PrStocksView view) {
        return new LinearLayoutManager(view.getActivity());
    }

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideAdapter(List<ResDetail> details) {
        return new StockAdapter(details);
    }

    @ActivityScope
    @Provides
    static List<ResDetail> provideDetailList() {
        // Because this is scoped, a component of that scope gives this one list both to
        // provideAdapter and to any other class that injects List<ResDetail>.
        return new ArrayList<>();
    }
}

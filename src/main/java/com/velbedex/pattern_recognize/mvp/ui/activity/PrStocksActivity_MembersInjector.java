/*
 * Fills a PrStocksActivity with Dagger-provided values. The presenter goes through BaseActivity's
 * injector, then the layout manager, adapter and stock list are written into the activity's
 * package-visible fields. Each call to injectFields takes one value from each of the four
 * providers, in a fixed order.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.presenter.PrStocksPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PrStocksActivity_MembersInjector implements MembersInjector {
    private Provider<PrStocksPresenter> presenterProvider;
    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;
    private Provider<RecyclerView.Adapter> adapterProvider;
    /**
     * Source of the stock list assigned to the activity's stocks field.
     */
    private Provider<List<ResDetail>> stocksProvider;

    public PrStocksActivity_MembersInjector(Provider<PrStocksPresenter> presenterProvider, Provider<RecyclerView.LayoutManager> layoutManagerProvider, Provider<RecyclerView.Adapter> adapterProvider, Provider<List<ResDetail>> stocksProvider) {
        this.presenterProvider = presenterProvider;
        this.layoutManagerProvider = layoutManagerProvider;
        this.adapterProvider = adapterProvider;
        this.stocksProvider = stocksProvider;

    }

    @Override
    public void injectMembers(Object instance) {
        // The raw interface passes an Object, so any instance other than a PrStocksActivity fails
        // this cast with a ClassCastException.
        injectFields((PrStocksActivity) instance);
    }

    /**
     * All four fields must be set before initData runs. It uses the layout manager and adapter in
     * setupRecyclerView and calls the presenter straight after.
     */
    public void injectFields(PrStocksActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        injectLayoutManager(instance, layoutManagerProvider.get());
        injectAdapter(instance, adapterProvider.get());
        injectStocks(instance, stocksProvider.get());
    }

    /**
     * These static setters let a single field be assigned without going through the providers held
     * by this injector.
     */
    public static void injectLayoutManager(PrStocksActivity instance, RecyclerView.LayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void injectAdapter(PrStocksActivity instance, RecyclerView.Adapter adapter) {
        instance.adapter = adapter;
    }

    public static void injectStocks(PrStocksActivity instance, List<ResDetail> stocks) {
        instance.stocks = stocks;
    }
}

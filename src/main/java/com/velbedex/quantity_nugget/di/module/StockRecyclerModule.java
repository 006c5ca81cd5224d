/*
 * Describes the fragment-scoped parts of the ResQNStock list. They are an initially empty mutable
 * list, a StockAdapter built over that list, and a vertical layout manager tied to the host
 * activity of QnStocksContract.View2.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.ui.adapter.StockAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * ResQNStock 列表 RecyclerView 依赖提供类
 * ================================================
 */
@Module
public abstract class StockRecyclerModule {
    @FragmentScope
    @Provides
    static List<ResQNStock> provideStockList() {

        return new ArrayList<>();
    }

    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideStockAdapter(List<ResQNStock> list) {
        return new StockAdapter(list);
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideStockLayoutManager(QnStocksContract.View2 view) {
        // Vertical orientation is set explicitly with no reversal, so items run top to bottom in
        // list order.
        return new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.VERTICAL, false);
    }
}

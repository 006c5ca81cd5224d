/*
 * Declares the pieces the security edge screen's stock list and banner are built from, each bound
 * with ActivityScope. They are an empty ResStockInfo list, a StockListAdapter over that list,
 * vertical and horizontal LinearLayoutManagers and a BannerPageAdapter on the view's host
 * activity, and the banner image URLs. The factories in this package call these static methods
 * directly.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.ui.adapter.StockListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class StockListModule {
    @Provides
    @ActivityScope
    static List<ResStockInfo> provideStockList() {
        return new ArrayList<>();
    }

    @Provides
    @ActivityScope
    static RecyclerView.Adapter provideStockAdapter(List<ResStockInfo> list) {
        // Takes the list bound by provideStockList, so within one activity scope the adapter works
        // over the same list instance that other consumers of that binding receive.
        return new StockListAdapter(list);
    }

    @Provides
    @ActivityScope
    static RecyclerView.LayoutManager provideStockLayoutManager(SecurityEdgeContract.SecurityEdgeView view) {
        return new LinearLayoutManager(view.getHostActivity());
    }

    @Provides
    @ActivityScope
    static BannerPageAdapter provideBannerPageAdapter(SecurityEdgeContract.SecurityEdgeView view) {
        return new BannerPageAdapter(view.getHostActivity());
    }

    @Provides
    @ActivityScope
    static List<String> provideBannerUrls() {
        // Builds a new list on each call with three image addresses in insertion order. Changing
        // the banner images means editing these entries.
        List<String> urls = new ArrayList<>();
        urls.add("https://cdn.example/images/swiper1.png");
        urls.add("https://cdn.example/images/swiper2.png");
        urls.add("https://cdn.example/images/swiper3.png");
        return urls;
    }

    @Provides
    @ActivityScope
    static RecyclerView.LayoutManager provideHorizontalLayoutManager(SecurityEdgeContract.SecurityEdgeView view) {
        // Passing false keeps the item order unreversed, so the first item sits at the start edge.
        return new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
    }
}

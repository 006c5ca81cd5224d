/*
 * Declares how the banner screen's parts are built in an activity-scoped graph. The horizontal
 * layout manager, the BannerPageAdapter and the five localized titles all read the host activity
 * from QuantityNuggetContract.View2. The banner image URLs are a fixed list of three entries that
 * needs no input. Each static method is reached through its matching factory class, which wraps
 * the result in a null check.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.quantitynugget.R;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * RecyclerView(banner) 依赖提供类
 * ================================================
 */
@Module
public abstract class BannerModule {
    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideBannerLayoutManager(QuantityNuggetContract.View2 view) {
        // Passing false for reverseLayout keeps items in list order from left to right.
        return new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
    }

    @ActivityScope
    @Provides
    static BannerPageAdapter provideBannerPageAdapter(QuantityNuggetContract.View2 view) {
        return new BannerPageAdapter(view.getHostActivity());
    }

    @ActivityScope
    @Provides
    static List<String> provideBannerUrls() {
        ArrayList<String> urls = new ArrayList<>();
        // The insertion order here sets the banner order, and each call returns a new mutable
        // ArrayList.
        urls.add("https://images.example/banner/swiper1.png");
        urls.add("https://images.example/banner/swiper2.png");
        urls.add("https://images.example/banner/swiper3.png");
        return urls;
    }

    @ActivityScope
    @Provides
    static ArrayList<String> provideTitles(QuantityNuggetContract.View2 view) {
        ArrayList<String> titles = new ArrayList<>();
        // Each title is resolved from a string resource through the host activity, so the view
        // must already have an activity attached. The five titles keep this fixed order.
        titles.add(view.getHostActivity().getString(R.string.qn_shape));
        titles.add(view.getHostActivity().getString(R.string.qn_money));
        titles.add(view.getHostActivity().getString(R.string.qn_trend));
        titles.add(view.getHostActivity().getString(R.string.qn_turnover));
        titles.add(view.getHostActivity().getString(R.string.qn_fluctuate));
        return titles;
    }
}

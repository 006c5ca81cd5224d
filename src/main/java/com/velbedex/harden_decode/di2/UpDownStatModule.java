/*
 * Fragment-scoped Dagger module for the up and down statistics screen: it supplies an empty
 * UpDownStatModel list, an HdBarChartAdapter built on that list, and a layout manager taken from
 * the view's context.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.ui.adapter.HdBarChartAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现上下榜统计的Module
 */
@Module
public abstract class UpDownStatModule {

    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideUpDownAdapter(List<UpDownStatModel> list) {
        return new HdBarChartAdapter(list);
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideUpDownLayoutManager(HdBarChartContract.HdBarChartContractView view) {
        // The one-argument constructor uses LinearLayoutManager's defaults, a vertical list that
        // is not reversed.
        return new LinearLayoutManager(view.getContext());
    }

    @FragmentScope
    @Provides
    static List<UpDownStatModel> provideUpDownList() {
        return new ArrayList<>();
    }
}

/*
 * Declares how the detail screen's list pieces are built: an empty ArrayList of
 * SeDetailAdapterModel, an adapter over that list, and a vertical LinearLayoutManager on the
 * view's host activity. Each binding carries ActivityScope.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;
import com.velbedex.witinvest.securityedge.mvp.ui.adapter.SeDetailAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class SeDetailAdapterModule {
    @Provides
    @ActivityScope
    static List<SeDetailAdapterModel> provideSeDetailList() {
        return new ArrayList<>();
    }

    @Provides
    @ActivityScope
    static RecyclerView.Adapter provideSeDetailAdapter(List<SeDetailAdapterModel> list) {
        return new SeDetailAdapter(list);
    }

    @Provides
    @ActivityScope
    static RecyclerView.LayoutManager provideSeDetailLayoutManager(SecurityEdgeDetailContract.SecurityEdgeDetailView view) {
        // The single-argument constructor gives vertical, non-reversed scrolling.
        return new LinearLayoutManager(view.getHostActivity());
    }
}

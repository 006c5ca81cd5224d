/*
 * Activity-scoped Dagger module for the detail screen: it supplies an empty list, an
 * HdDetailAdapter built on that list, and a vertical layout manager taken from the view's
 * activity.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.ui.adapter.HdDetailAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * DetailActivity的Module
 */
@Module
public abstract class DetailListModule {

    @ActivityScope
    @Provides
    static RecyclerView.Adapter provideDetailAdapter(List<DetailAdapterModel> list) {
        return new HdDetailAdapter(list);
    }

    @ActivityScope
    @Provides
    static RecyclerView.LayoutManager provideDetailLayoutManager(HdDetailContract.HdDetailContractView view) {
        // VERTICAL with reverseLayout false lists rows top to bottom, starting from the first
        // item.
        return new LinearLayoutManager(view.getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @ActivityScope
    @Provides
    static List<DetailAdapterModel> provideDetailList() {
        // Each call makes a new, empty, mutable list.
        return new ArrayList<>();
    }
}

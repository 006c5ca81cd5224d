/*
 * Dagger module for the pattern list. It provides an empty ResPattern list, a PatternAdapter over
 * that list, and a LinearLayoutManager on the view's context, all fragment-scoped. The click
 * handler looks up the tapped row in that same list and opens PrStocksActivity for it.
 */
package com.velbedex.pattern_recognize.di.provider;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.scope.FragmentScope;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract.PatternReListView;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.ui.activity.PrStocksActivity;
import com.velbedex.pattern_recognize.mvp.ui.adapter.PatternAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class PatternListModule {

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(PatternReListView view) {
        return new LinearLayoutManager(view.getContext());
    }

    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideAdapter(PatternReListView view, List<ResPattern> patterns) {
        PatternAdapter adapter = new PatternAdapter(patterns);
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // The position indexes the list directly. Tapping position 2 opens the third
                // ResPattern, and a position at or past patterns.size() throws
                // IndexOutOfBoundsException.
                ResPattern resPattern = patterns.get(position);
                // This view is the clicked row's View, which shadows the injected
                // PatternReListView; its context starts the activity.
                PrStocksActivity.start(view.getContext(), resPattern);
            }
        });
        return adapter;
    }

    @FragmentScope
    @Provides
    static List<ResPattern> provideResList() {
        return new ArrayList<>();
    }
}

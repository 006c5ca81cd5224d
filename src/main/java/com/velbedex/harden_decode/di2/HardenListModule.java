/*
 * Fragment-scoped Dagger module for the stock list screen. It supplies an empty ResTodayHarden
 * list, a HardenInfoAdapter built on that list whose row clicks start HdDetailActivity, a vertical
 * layout manager, and the column titles for the view's tab type. The adapter and the click handler
 * share the single list passed in, so rows must be added to that same list for clicks to find
 * them.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.scope.FragmentScope;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.ui.activity.HdDetailActivity;
import com.velbedex.harden_decode.mvp.ui.adapter.HardenInfoAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现涨停细节的Module
 */
@Module
public abstract class HardenListModule {

    @FragmentScope
    @Provides
    static RecyclerView.Adapter provideAdapter(
            HIStocksContract.HIStocksContractView view,
            List<ResTodayHarden> list) {
        HardenInfoAdapter adapter = new HardenInfoAdapter(list);
        // The listener reads the clicked row from the captured list by position; a position
        // outside the list makes list.get throw IndexOutOfBoundsException.
        adapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener<ResTodayHarden>() {
            @Override
            public void onItemClick(View view, int viewType, ResTodayHarden data,int position) {
                ResTodayHarden resTodayHarden = list.get(position);
                // Here view is the clicked item view, because the listener parameter shadows the
                // injected contract view, so its context starts the detail activity.
                HdDetailActivity.start(view.getContext(),resTodayHarden);
            }
        });

        return adapter;
    }

    @FragmentScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(HIStocksContract.HIStocksContractView view) {
        // Vertical and not reversed: rows run top to bottom, with the activity as context.
        return new LinearLayoutManager(view.getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @FragmentScope
    @Provides
    static List<ResTodayHarden> provideHardenList() {
        return new ArrayList<ResTodayHarden>();
    }

    @FragmentScope
    @Provides
    static List<String> provideStockFields(HIStocksContract.HIStocksContractView view) {
        List<String> list = new ArrayList<>();
        // The stock name title always comes first, so the list has at least one entry. Example:
        // tab type 2 gives hd_stock_name, hd_bidding_scope, hd_turnover_rate and hd_block_ratio,
        // four titles in all.
        list.add(view.getActivity().getString(R.string.hd_stock_name));

        // Each list type adds its own three column titles after the stock name
        switch (view.getTabType()) {
            case 0: {
                list.add(view.getActivity().getString(R.string.hd_close_price));
                list.add(view.getActivity().getString(R.string.hd_up_scope));
                list.add(view.getActivity().getString(R.string.hd_status));
                break;
            }

            case 1: {
                list.add(view.getActivity().getString(R.string.hd_year_harden));
                list.add(view.getActivity().getString(R.string.hd_recent_harden_day));
                list.add(view.getActivity().getString(R.string.hd_next_day_scope));
                break;
            }

            case 2: {
                list.add(view.getActivity().getString(R.string.hd_bidding_scope));
                list.add(view.getActivity().getString(R.string.hd_turnover_rate));
                list.add(view.getActivity().getString(R.string.hd_block_ratio));
                break;
            }
        }

        // For a tab type other than 0, 1 or 2, only the stock name is returned.
        return list;
    }
}

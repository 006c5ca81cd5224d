/*
 * Wires the host screen's input to its view. The constructor stores the view and context and
 * registers itself through setPresenter. registerListener attaches this object as a click listener
 * (type 1) or as the NavigaterView tab listener (9999). Clicks on the back icon call goBack,
 * clicks on the search icon start StockSearchActivityT, and tab clicks pass only the position on
 * to the view.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * Presenter of the ranking host screen: the back and search icons and the tab navigator.
 */
public class ListMorePresenter implements ListMoreFragmentContract.ListMorePresenter, View.OnClickListener,
        NavigaterView.OnTabClickListener {

    private ListMoreFragmentContract.ListMoreView mView;
    private Context mContext;

    public ListMorePresenter(ListMoreFragmentContract.ListMoreView view, Context context) {
        mView = view;
        mContext = context;
        // The view gets its presenter as soon as this object is built, before any listener is
        // registered.
        mView.setPresenter(this);
    }

    @Override
    public void registerListener(int type, View view) {
        // A null view or an unknown type leaves nothing attached.
        if (view == null) {
            return;
        }
        switch (type) {
            case 1:
                view.setOnClickListener(this);
                break;
            case 9999:
                ((NavigaterView) view).setOnTabClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        if (v.getId() == R.id.fragment_hq_list_more_layout_back_iv) {
            mView.goBack();
        } else if (v.getId() == R.id.fragment_hq_list_more_layout_search_iv) {
            mContext.startActivity(new Intent(mContext, StockSearchActivityT.class));
        }
    }

    @Override
    public void onTabClick(int position, String tabTitle) {
        // The tab title is dropped; the view gets only the position.
        mView.onTabClick(position);
    }
}

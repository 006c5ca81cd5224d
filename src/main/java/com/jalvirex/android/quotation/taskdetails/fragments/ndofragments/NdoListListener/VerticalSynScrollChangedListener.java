/*
 * Keeps two other lists in step with the list this listener is attached to, applying the same
 * scroll delta to each of them. It forwards a delta only while the source list is being dragged or
 * is settling. scrollBy moves a target list without taking it out of the idle state, so a target
 * that carries its own listener of this kind does not echo the scroll back.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NdoListListener;

import android.support.v7.widget.RecyclerView;

import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOTTypeOfferListFragment;

/**
 * 列表实时滚动监听
 */

public class VerticalSynScrollChangedListener extends RecyclerView.OnScrollListener {

    RecyclerView mRecyclerViewOne;
    RecyclerView mRecyclerViewTwo;
    NDOTTypeOfferListFragment fragment;


    public VerticalSynScrollChangedListener(NDOTTypeOfferListFragment fragment,RecyclerView mRecyclerViewOne,RecyclerView mRecyclerViewTwo){
        this.mRecyclerViewOne = mRecyclerViewOne;
        this.mRecyclerViewTwo = mRecyclerViewTwo;
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:

                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An idle state means the move was not a user drag or fling, so it is not forwarded; each
        // target is checked for null on its own, so one list can be omitted.
        if (mRecyclerViewOne != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            mRecyclerViewOne.scrollBy(dx,dy);
        if (mRecyclerViewTwo != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            mRecyclerViewTwo.scrollBy(dx,dy);

    }
}

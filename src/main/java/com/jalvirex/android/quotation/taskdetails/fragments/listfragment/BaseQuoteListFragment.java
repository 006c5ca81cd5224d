/*
 * Ties a presenter's list loading to fragment visibility. A fragment that becomes visible, or that
 * resumes while visible, fetches list data and then calls onVisible. Becoming hidden or pausing
 * calls onHint. Subclasses supply the presenter, and when it is null each callback does nothing
 * beyond the superclass call.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import com.jalvirex.android.quotation.bases.BaseTkHqFragment;

public abstract class BaseQuoteListFragment extends BaseTkHqFragment {
    private String fragmentName = "";
    protected boolean isResumed;
    /**
     * Defaults to true so that a fragment that never receives a visibility hint still loads its
     * data on its first onResume.
     */
    protected boolean isVisibleToUser = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        QuoteListFragmentContract.QuoteListPresenter presenter = getPresenter();
        if(presenter == null){
            return;
        }
        // Data is requested before onVisible is called, both here and in onResume.
        if (isVisibleToUser) {
            presenter.getListData();
            presenter.onVisible();
        } else {
            presenter.onHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        QuoteListFragmentContract.QuoteListPresenter presenter = getPresenter();
        if(presenter == null){
            return;
        }
        // onHint runs on every pause, whether or not the fragment was visible.
        presenter.onHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (isVisibleToUser) {
            QuoteListFragmentContract.QuoteListPresenter presenter = getPresenter();
            if(presenter == null){
                return;
            }
            presenter.getListData();
            presenter.onVisible();
        }
    }
    /**
     * May return null, for example before the presenter exists. Every caller in this class checks
     * for null before using it.
     */
    abstract QuoteListFragmentContract.QuoteListPresenter getPresenter();
    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }
    public String getFragmentName() {
        return fragmentName;
    }
}

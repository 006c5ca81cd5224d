package com.jalvirex.android.quotation.views.adapter.callback;

import android.view.View;

/**
 * Clicks on a pinned list header (see QuotePinnedHeadDecoration).
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);

    void onHeaderDoubleClick(View view, int id, int position);
}

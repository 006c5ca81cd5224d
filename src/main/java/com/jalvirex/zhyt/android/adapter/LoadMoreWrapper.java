/*
 * Wraps another RecyclerView adapter and adds one footer row at the end that shows loading, end or
 * an error message. Every position before the last is passed to the wrapped adapter for type,
 * creation and binding; the last position always gets the footer type. setLoadState stores the
 * state and refreshes the whole list. setErrorString only stores the text, so it has to be called
 * before setLoadState(STATE_ERROR) for the message to appear on that refresh.
 */
package com.jalvirex.zhyt.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values accepted by setLoadState; any other value leaves the footer's views as they were at
     * its last bind.
     */
    public final int STATE_LOADING = 1;
    public final int STATE_END = 2;
    public final int STATE_ERROR = 3;
    /**
     * onCreateViewHolder sends type 2 to the footer, so the wrapped adapter's view types must use
     * other values.
     */
    private final int footerViewType = 2;
    /**
     * Starts at 2, the STATE_END value, so a new wrapper shows a footer with nothing visible until
     * loading begins.
     */
    private int loadState = 2;
    private RecyclerView.Adapter innerAdapter;
    //错误信息
    private String errorMessage;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == footerViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refresh_footer_layout, viewGroup, false);
            return new FootViewHolder(view);
        }
        return innerAdapter.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            switch (loadState) {
                case STATE_LOADING:
                    // Loading and error set the root background; the end state leaves it as it
                    // was.
                    footViewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.loadingText.setVisibility(View.VISIBLE);
                    footViewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_END:
                    // INVISIBLE hides the content but keeps its space, whereas the error state
                    // uses GONE and shows the end layout instead.
                    footViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    footViewHolder.loadingText.setVisibility(View.INVISIBLE);
                    footViewHolder.endLayout.setVisibility(View.GONE);
                    break;
                case STATE_ERROR:
                    footViewHolder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.loadingText.setVisibility(View.GONE);
                    footViewHolder.endLayout.setVisibility(View.VISIBLE);
                    footViewHolder.stateText.setText(errorMessage);
                    break;
            }
        } else {
            // Positions are passed through unchanged because the footer comes after every inner
            // item.
            innerAdapter.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 inner items getItemCount is 6, so position 5 is the footer and positions
        // 0 to 4 go to the inner adapter; with an empty inner adapter, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            //最后一个,应该加载Footer
            return footerViewType;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The added 1 is the footer, present even when the inner adapter is empty.
        return innerAdapter.getItemCount() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The footer spans the full row and every inner item takes one span; any span lookup
            // already on the manager is replaced.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == footerViewType ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadState(int state) {
        // The whole list is refreshed so that the footer is rebound with the new state.
        loadState = state;
        notifyDataSetChanged();
    }

    public void setErrorString(String error) {
        errorMessage = error;
    }

    public int getLoadState() {
        return loadState;
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ProgressBar progressBar;
        private TextView loadingText;
        private LinearLayout endLayout;
        private TextView stateText;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pb_loading);
            loadingText = itemView.findViewById(R.id.tv_loading);
            stateText = itemView.findViewById(R.id.tv_state);
            endLayout = itemView.findViewById(R.id.ll_end);
            rootLayout = itemView.findViewById(R.id.rootView);
        }
    }
}

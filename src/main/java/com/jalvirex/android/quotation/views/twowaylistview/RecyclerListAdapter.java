/*
 * A generic RecyclerView adapter that hands all work to a RecyclerGeneralContainer: item count,
 * holder creation, binding, partial updates and clicks. The adapter owns no data; setItems and
 * setData pass lists straight to the container. Each bind attaches a click listener that reads the
 * holder's position at click time and reports it back to the container.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerListAdapter.RecyclerGeneralHolder> {

    private RecyclerGeneralContainer container;

    public RecyclerListAdapter(RecyclerGeneralContainer container) {
        this.container = container;
    }

    /**
     * The container must be non-null here, because it receives the RecyclerView before it is
     * stored.
     */
    public RecyclerListAdapter(RecyclerView recycleView, RecyclerGeneralContainer container) {
        this.container = container;
        container.setRecycleView(recycleView);
    }

    @NonNull
    @Override
    public RecyclerGeneralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no container, creation yields null and getItemCount reports 0, so the list stays
        // empty.
        return container == null ? null : container.newHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerGeneralHolder holder, @SuppressLint("RecyclerView") int position) {
        if (container == null) return;
        container.bindView(holder, position);
        // The click reports the holder's current adapter position at the time of the click.
        holder.getRootView().setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // NO_POSITION appears when the item was removed or the data changed before layout
            // finished; such clicks are dropped.
            if (current != RecyclerView.NO_POSITION) {
                container.onItemClickListener(holder.getRootView(), current);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerGeneralHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which also reattaches the click listener. A
        // non-empty list goes only to the container's partial hook, which does nothing unless
        // overridden.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Do partial refresh
            if (container != null) {
                container.onBindViewHolder(holder, position, payloads);
            }
        }
    }


    @Override
    public int getItemCount() {
        return container == null ? 0 : container.getCount();
    }


    public void setItems(List<T> datas) {
        checkContainer();
        // Passes this adapter along so a container can trigger notify calls. The base container
        // ignores both arguments.
        container.setItems(this, datas);
    }

    public void setData(List<T> data) {
        checkContainer();
        container.setData(data);
    }

    public RecyclerGeneralContainer getContainer() {
        return container;
    }

    /**
     * Fails fast for the data setters. The other adapter methods treat a missing container as
     * empty instead.
     */
    private void checkContainer() {
        if (container == null) {
            throw new NullPointerException(" RecyclerGeneralContainer 不能为空！ ");
        }
    }


    public static class RecyclerGeneralHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RecyclerGeneralHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Called from the constructor after rootView is set, so overrides can read rootView.
            // Field initializers in a subclass have not run yet at that point.
            initViews();
        }

        public View getRootView() {
            return rootView;
        }

        public void initViews() {
        }
    }


    public interface RecyclerGeneralClickListener {

        void onItemClickListener(RecyclerView recyclerView, RecyclerView.Adapter adapter, View view, int position);

    }


    /**
     * Only getCount, newHolder, bindView and onItemClickListener must be implemented. The
     * remaining hooks are no-ops by default.
     */
    public static abstract class RecyclerGeneralContainer<T> {

        public void setItems(RecyclerView.Adapter adapter, List<T> items) {
        }

        public abstract int getCount();

        public abstract RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType);

        public abstract void bindView(RecyclerGeneralHolder holder, int position);

        /**
         * Receives the holder's root view and its adapter position at the moment of the click.
         */
        public abstract void onItemClickListener(View view, int position);

        public void onBindViewHolder(RecyclerGeneralHolder holder, int position, List<Object> payloads) {
        }

        /**
         * 注入 recyclerView  方便拿到 recyclerView 对象用来做更多的事情
         */
        public void setRecycleView(RecyclerView recyclerView) {
        }

        /**
         * 注入 RecyclerView 绑定的数据
         */
        public void setData(List<T> datas) {

        }

    }

}

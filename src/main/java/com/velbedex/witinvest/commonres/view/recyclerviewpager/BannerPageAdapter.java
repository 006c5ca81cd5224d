/*
 * Feeds a banner carousel from a list of image URLs, loading each with Glide and reporting clicks
 * through a listener. It reports a huge item count so the list seems endless, and maps each
 * position back onto the URLs by modulo.
 */
package com.velbedex.witinvest.commonres.view.recyclerviewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velbedex.witinvest.commonres.R;

import java.util.List;

public class BannerPageAdapter extends RecyclerView.Adapter<BannerPageAdapter.ViewHolder> {

    private List<String> datas;
    private Context context;
    private onClickListenner listener;

    public BannerPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Empty or unset data gives 0 items; any data gives Integer.MAX_VALUE, so scrolling wraps
        // around the images.
        return datas == null || datas.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = holder.imageView;
        // Modulo maps the virtual position to a real URL; for example, position 7 with three URLs
        // shows index 1. An empty URL leaves the recycled view with whatever image it last held.
        String url = datas.get(position % datas.size());
        if (datas != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url)
                    .into(imageView);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.public_item_banners, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every item.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListenner(onClickListenner listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the virtual layout position, not reduced by modulo;
                    // for example, it is 7 rather than 1 with three URLs.
                    if (listener != null) listener.onItemClick(getLayoutPosition());
                }
            });
        }

    }

    public interface onClickListenner {
        void onItemClick(int pos);
    }
}

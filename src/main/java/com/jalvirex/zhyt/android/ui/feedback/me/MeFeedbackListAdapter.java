/*
 * Shows a list of feedback entries in which beans with view type 0 become text labels through the
 * registered delegate, and beans with any positive view type become image cells. getItemViewType
 * reads the type straight from each bean. onCreateViewHolder and onBindViewHolder handle positive
 * types themselves and leave the rest to the base adapter. When the list sits in a grid, every
 * non-zero type fills a whole row, while type 0 keeps the grid's previous span lookup. Replacing
 * the data redraws the whole list.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.GlideImageLoader;
import com.jalvirex.zhyt.android.beans.FeedbackBean;

import java.util.List;

public class MeFeedbackListAdapter extends MultiItemTypeAdapter<FeedbackBean> {
    public MeFeedbackListAdapter(Context context) {
        super(context);
        //反馈类型
        addItemViewDelegate(new ItemViewDelegate<FeedbackBean>() {

            @Override
            public View getItemViewLayout() {
                return null;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_me_feedback_type;
            }

            @Override
            public boolean isForViewType(FeedbackBean item, int position) {
                // Only beans whose own type is exactly 0 reach this delegate, because positive
                // types are handled by the overrides below.
                return item.getViewType() == 0;
            }

            @Override
            public void convert(ViewHolder holder, FeedbackBean item, int position) {
                TextView tvFeedBackType = holder.getView(R.id.tv_feedback_type_name);
                tvFeedBackType.setText(item.getFeedback_type_name());
                // Background and text color are set on every bind, so a recycled holder always
                // shows the default label look.
                tvFeedBackType.setBackground(context.getResources().getDrawable(R.drawable.shape_feedback_default));
                tvFeedBackType.setTextColor(context.getResources().getColor(R.color.black));
            }

        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For example, a bean with view type 2 gives 2 here and takes the image path, while a bean
        // with type 0 goes to the delegate through the base class.
        int viewType = getItemViewType(position);
        if (viewType > 0) {
            loadFeedbackImage(holder, position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private void loadFeedbackImage(ViewHolder holder, int position) {
        // position indexes the data list directly, so the list must be the one whose size the
        // adapter reports.
        FeedbackBean feedbackBean = getDataList().get(position);
        ImageView imageView = holder.getView(R.id.img_edit);
        // Glide is given the framework's current activity as its context, not the context the
        // adapter was built with.
        GlideImageLoader.getInstance().setImageView(JalvirexInitializer.getInstance().getCurActivity(),
                imageView, feedbackBean.getFeedback_image());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every positive type gets the same image layout, so types 1 and 2 produce identical
        // holders.
        if (viewType > 0) {
            return ViewHolder.createViewHolder(parent, R.layout.item_feedback_img);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        FeedbackBean feedbackBean = getDataList().get(position);
        int viewType = feedbackBean.getViewType();
        // Zero or negative bean types fall back to the base adapter's delegate lookup.
        if (viewType > 0) {
            return viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so that type 0 labels keep the span sizes they had
            // before.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //非反馈类型的条目让其显示占据一整行
                    int itemType = getItemViewType(position);
                    // With a span count of 4, for example, an image row returns 4 and takes the
                    // whole row by itself.
                    if (itemType != 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return spanSizeLookup.getSpanSize(position);
                    }
                }
            });
        }
    }

    @Override
    public void setDataList(List<FeedbackBean> mDataList) {
        super.setDataList(mDataList);
        // The whole list is refreshed, so no per-item change animations run.
        notifyDataSetChanged();
    }
}

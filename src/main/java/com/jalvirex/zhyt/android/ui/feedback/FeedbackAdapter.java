/*
 * Shows feedback types as selectable labels, one item_feedback_type cell per FeedbackBean. When a
 * bean's clickable flag is set, its label is drawn in red on the select shape; otherwise it is
 * black on the default shape. The flag is the selection state that FeedbackFragment toggles, and
 * replacing the list redraws every cell.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.content.Context;
import android.widget.TextView;

import com.jalvirex.android.recyclerviewlib.BaseRvAdapter;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.FeedbackBean;

import java.util.List;

public class FeedbackAdapter extends BaseRvAdapter<FeedbackBean> {

    private Context context;

    public FeedbackAdapter(Context context) {
        super(context, R.layout.item_feedback_type);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, FeedbackBean item, int position) {
        TextView tvFeedbackName = (TextView) holder.getView(R.id.tv_feedback_type_name);
        tvFeedbackName.setText(item.getFeedback_type_name());
        if (item.isClickable()) {
            tvFeedbackName.setBackground(context.getResources().getDrawable(R.drawable.shape_feedback_select));
            tvFeedbackName.setTextColor(context.getResources().getColor(R.color.color_DB4637));
        } else {
            tvFeedbackName.setBackground(context.getResources().getDrawable(R.drawable.shape_feedback_default));
            tvFeedbackName.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public void setDataList(List<FeedbackBean> list) {
        // A full replacement redraws every cell, while FeedbackFragment uses notifyItemChanged for
        // a single toggle.
        super.setDataList(list);
        notifyDataSetChanged();
    }
}

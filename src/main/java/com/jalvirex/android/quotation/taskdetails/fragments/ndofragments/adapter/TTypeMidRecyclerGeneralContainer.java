/*
 * Fills the middle, exercise-price column of a T-type option quote, with one row per NDOTTypeBean
 * in the list given to setData. Each row shows the exercise price to four decimals, followed by
 * "A" or "B" when the contract name ends in that letter. The row at the index set through
 * setEqualNdoPriPositon is highlighted, with its top line shown and its bottom line tinted, and
 * every other row is drawn in the normal colours. Neither setter notifies the adapter, so the
 * caller must refresh the list after changing the data or the highlighted index.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.List;

/**
 * 新期权T型报价 行权价布局适配器
 */
public class TTypeMidRecyclerGeneralContainer extends RecyclerListAdapter.RecyclerGeneralContainer<NDOTTypeBean> {

    private List<NDOTTypeBean> data;
    /**
     * 需要对比的行权价或最新价位置下标
     */
    private int equalNdoPriPositon = -1;

    @Override
    public void setData(List<NDOTTypeBean> data) {
        // Keeps the caller's list reference, so changes to that list appear on the next bind;
        // nothing is redrawn here.
        this.data = data;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
        // Null or empty data binds nothing, which matches getCount returning 0 for null.
        if (!ObjectUtil.isEmpty(data)) {
            MidRecyclerGeneralHolder bindHolder = (MidRecyclerGeneralHolder) holder;
            NDOTTypeBean bean = data.get(position);
            String name = bean.getName();
            String readUnit = "";
            // For example, a name ending in "B" gives the formatted price followed by "B"; any
            // other ending, or an empty name, adds no suffix.
            if (!TextUtils.isEmpty(name)) {
                if (name.endsWith("A")) {
                    readUnit = "A";
                } else if (name.endsWith("B")) {
                    readUnit = "B";
                }
            }
            bindHolder.getPriceTv().setText(NumberUtils.format(bean.getExercisePrice(), 4, true) + readUnit);
            // Both branches set all three views, because holders are recycled; without the else
            // branch, a reused row would keep the highlight of an earlier position.
            if (equalNdoPriPositon == position) {
                bindHolder.getPriceTv().setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_ndo_t_equal_pri_line_bg));
                bindHolder.mEqualTopLine.setVisibility(View.VISIBLE);
                bindHolder.mEqualBottomLine.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_ndo_t_equal_pri_line_bg));
            } else {
                bindHolder.getPriceTv().setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_ndo_t_price_layout_bg));
                bindHolder.mEqualTopLine.setVisibility(View.GONE);
                bindHolder.mEqualBottomLine.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_divide_line));
            }

        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_ndo_t_type_offer_list_layout_mid_item, viewGroup, false);
        return new MidRecyclerGeneralHolder(view);
    }

    @Override
    public void onItemClickListener(View view, int position) {

    }

    /**
     * 设置最新价的位置
     */
    public void setEqualNdoPriPositon(int equalNdoPriPositon) {
        // The default of -1 matches no position, so no row is highlighted until an index is set;
        // the change appears only after the list is rebound.
        this.equalNdoPriPositon = equalNdoPriPositon;
    }

    private class MidRecyclerGeneralHolder extends RecyclerListAdapter.RecyclerGeneralHolder {

        private TextView mPriceTv;
        private View mEqualTopLine;
        private View mEqualBottomLine;

        public MidRecyclerGeneralHolder(View rootView) {
            super(rootView);
            mPriceTv = (TextView) rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_mid_item_price);
            mEqualTopLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_top_line);
            mEqualBottomLine = rootView.findViewById(R.id.fragment_ndo_t_type_offer_list_item_bottom_line);
        }

        public TextView getPriceTv() {
            return mPriceTv;
        }
    }

}

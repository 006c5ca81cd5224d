/*
 * Shows a row that scrolls sideways through quote cells, each about a third of the screen wide,
 * with one settings cell at the end. showData copies a bean's quotes into the adapter's list and
 * appends an empty bean as the settings cell. It also keeps a second copy without that bean for
 * the details screen. Each cell's view is tagged with its adapter position and sends clicks to
 * this holder's onClick, which opens the settings screen for the last position and stock details
 * for any other. A scroll listener shows a right-side hint icon while more cells lie to the right.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.hssetting.HSListIndexSettingFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteHorItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.util.QuoteListDecoration;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every cell the inner adapter binds, quote and settings alike.
 */
public class QuoteHorListItemHolder extends BaseQuoteListHolder implements View.OnClickListener {

    /**
     * Pixel width given to each cell. For example, on a 1080 px wide screen where dp2px(0.5) is
     * 1.5, it is 360 - 1.5 = 358.5, and the cells cast it to 358.
     */
    private float mItemWidth;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter. After a non-empty showData it holds the quotes plus one
     * trailing empty bean, so its last index is always the settings cell.
     */
    private ArrayList<QuoteListItemBean> mDataList;
    /**
     * The same quotes without the trailing bean, so a tapped position is also the right index into
     * this list for the details screen.
     */
    private ArrayList<QuoteListItemBean> mTrueDataList;
    private HorListItemAdapter mAdapter;
    private View mSplitLine;
    /**
     * Hint view that the scroll listener toggles.
     */
    private View mRightIcon;

    public QuoteHorListItemHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.module_grid_list_2_item_lin2));
        // This is set before any cell holder exists, because both cell holder constructors read it
        // for their width.
        mItemWidth = ScreenUtils.getScreenWidth(itemView.getContext()) / 3f - ScreenUtils.dp2px(itemView.getContext(), 0.5f);
        // Order matters: initObject and setListener both use mRecyclerView, which findView
        // assigns.
        findView(itemView);
        initObject();
        setListener();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void hideHeadSplit() {
        mSplitLine.setVisibility(View.GONE);
    }

    public void showHeadSplit() {
        mSplitLine.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollHorizontally(1) checks the rightward direction. The icon stays while
                // cells remain off-screen to the right and is hidden once the end is reached. It
                // changes only when this callback fires.
                if (mRecyclerView.canScrollHorizontally(1)) {
                    mRightIcon.setVisibility(View.VISIBLE);
                } else {
                    mRightIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void findView(View itemView) {
        mSplitLine = itemView.findViewById(R.id.module_expand_group_top_margin_line);
        mRecyclerView = itemView.findViewById(R.id.tk_hq_quoteList_hor_list_recycleView);
        mRightIcon = itemView.findViewById(R.id.tk_hq_quoteList_hor_list_img);
    }

    private void initObject() {
        //数据初始化
        mDataList = new ArrayList<>();
        mTrueDataList = new ArrayList<>();
        // mDataList is handed to the adapter here. showData later changes that same list in place
        // and calls notifyDataSetChanged instead of passing the adapter a new list.
        mAdapter = new HorListItemAdapter(R.layout.tk_hq_quote_list_hor_list_sub_item_layout, mDataList, mRecyclerView.getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        QuoteListDecoration decoration = new QuoteListDecoration(mRecyclerView.getContext());
        decoration.setNeedDrawHor(false);
        mRecyclerView.addItemDecoration(decoration);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * When the bean is null or its array is null or empty, both lists keep their previous contents
     * and only a redraw is requested. For example, with 3 quotes mDataList has 4 entries, index 3
     * being the settings cell, and mTrueDataList has 3.
     */
    public void showData(QuoteHorItemBean itemBean) {
        if (itemBean != null && itemBean.getDataArray() != null && itemBean.getDataArray().size() != 0) {
            mDataList.clear();
            mTrueDataList.clear();
            mDataList.addAll(itemBean.getDataArray());
            // trailing placeholder item for the settings entry
            mDataList.add(new QuoteListItemBean());
            mTrueDataList.addAll(itemBean.getDataArray());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag is the adapter position that convert stored on the cell view.
            int position = (int) v.getTag();
            // The last position is the settings cell. It opens the settings fragment by class name
            // in a host screen with its title hidden.
            if (position == mDataList.size() - 1) {
                Intent intent = new Intent(v.getContext(), OthersListShowInfoActivity.class);
                intent.putExtra("isShowTitle", false);
                intent.putExtra("fragmentPath", HSListIndexSettingFragment.class.getName());
                v.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(v.getContext(), StockDetailsFragmentsActivity.class);
                // The tapped position indexes the same quote in mTrueDataList, because the only
                // extra entry in mDataList comes after every quote.
                intent.putExtra("StockListIndex", v.getTag() != null ? (int) v.getTag() : 0);
                ArrayList<QuoteListItemBean> datas = mTrueDataList;
                intent.putParcelableArrayListExtra("StockList", datas == null ? new ArrayList<>() : datas);
                // This flag lets startActivity work even when the view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        }
    }


    /**
     * Serves two view types: the settings type for the final position and the base adapter's type
     * for every quote.
     */
    private class HorListItemAdapter extends BaseQuickAdapter<QuoteListItemBean, BaseViewHolder> {

        private static final int SETTING_TYPE = 1;

        HorListItemAdapter(int layoutResId, @Nullable List<QuoteListItemBean> data, @Nullable Context context) {
            super(layoutResId, data, context);
        }

        @Override
        public int getItemViewType(int position) {
            // The check is made against the outer mDataList size, so only the trailing bean that
            // showData appended gets the settings type.
            if (position == mDataList.size() - 1) {
                return SETTING_TYPE;
            }
            return super.getItemViewType(position);
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == SETTING_TYPE) {
                // Inflated with no parent, so the layout params come from the settings holder
                // constructor, which sets the fixed cell width.
                return new HorListItemSettingHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hq_quote_list_setting_layout, null, false));
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        protected HorListItemHolder createBaseViewHolder(ViewGroup parent, int viewType) {
            // The view type is passed as the layout resource to inflate, and the view is wrapped
            // in a quote cell holder.
            return new HorListItemHolder(LayoutInflater.from(mContext).inflate(viewType, null, false));
        }

        @Override
        protected void convert(BaseViewHolder holder, QuoteListItemBean item) {
            // The instanceof check skips the settings holder, which has nothing to bind.
            if (holder instanceof HorListItemHolder) {
                ((HorListItemHolder) holder).showData(item);
            }
        }

        @Override
        public void convert(BaseViewHolder holder, QuoteListItemBean item, int position) {
            // The position tag and click listener are set on every cell, settings included, so
            // onClick can tell them apart by position.
            super.convert(holder, item, position);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(QuoteHorListItemHolder.this);
        }
    }

    public class HorListItemHolder extends BaseViewHolder {

        private TextView mNameTv;
        private TextView mPriceTv;
        private TextView mUpDownTv;
        private TextView mRatioTv;

        public HorListItemHolder(View itemView) {
            super(itemView);
            // A fixed width of mItemWidth makes roughly three cells fit across the screen, and
            // each cell fills the strip's height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            mNameTv = itemView.findViewById(R.id.tk_hq_listPageGrid_item1_col1);
            mPriceTv = itemView.findViewById(R.id.tk_hq_listPageGrid_item1_col2);
            mUpDownTv = itemView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_1);
            mRatioTv = itemView.findViewById(R.id.tk_hq_listPageGrid_item1_col3_2);
        }

        /**
         * The name is always set. When getCacheCol1 is empty, the price, change and ratio views
         * keep whatever text and colors they showed before.
         */
        @SuppressLint("SetTextI18n")
        public void showData(QuoteListItemBean itemBean) {
            mNameTv.setText(itemBean.getName());
            double priceRate = itemBean.getChangeRate();

            if (!VerifyUtils.isEmptyStr(itemBean.getCacheCol1())) {
                mPriceTv.setText(NumberUtils.format(itemBean.getCacheCol1(), itemBean.getType()));
                // A positive rate uses the up color and adds a leading + to the change and ratio.
                // A negative rate uses the down color, and a zero rate uses the neutral color. The
                // ratio is the rate times 100, so 0.0123 becomes 1.23 before formatting, with %
                // added after.
                if (priceRate > 0) {
                    mPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    mUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    mRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    mUpDownTv.setText("+" + NumberUtils.format(itemBean.getChangeValue(), itemBean.getType()));
                    mRatioTv.setText("+" + NumberUtils.format((priceRate * 100), 2,true) + "%");
                } else if (priceRate < 0) {
                    mPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    mUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    mRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    mUpDownTv.setText(NumberUtils.format(itemBean.getChangeValue(), itemBean.getType()));
                    mRatioTv.setText(NumberUtils.format((priceRate * 100), 2,true) + "%");
                } else {
                    mPriceTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    mUpDownTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    mRatioTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    mUpDownTv.setText(NumberUtils.format(itemBean.getChangeValue(), itemBean.getType()));
                    mRatioTv.setText(NumberUtils.format((priceRate * 100), 2,true) + "%");
                }
            }
        }
    }

    private class HorListItemSettingHolder extends BaseViewHolder {

        private BadgeImageView mIcon;
        private TextView mTitle;

        HorListItemSettingHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            mIcon = itemView.findViewById(R.id.item_detail_pop_menu_image);
            // 26 dp is converted to pixels and used as both sides of a square icon.
            int dp2px = (int) ScreenUtils.dp2px(context, 26);
            mIcon.setLayoutParams(new LinearLayout.LayoutParams(dp2px, dp2px));
            mIcon.isShowBadge(false);
            mTitle = itemView.findViewById(R.id.item_detail_pop_menu_title);
            mTitle.setText("设置");
        }
    }
}

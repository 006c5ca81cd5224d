/*
 * Shows smart-watch alerts as an expandable list: head rows summarise a stock, and data rows each
 * describe one buy, sell or index-reminder strategy behind a slide-out delete menu. The two view
 * types are registered in the constructor, built in onCreateDefViewHolder and filled in convert.
 * expandAll is overridden so that a head bean expands only when its isExpandByUser flag is set.
 * Each data row's SlideLayout reports to slidStateChange, which keeps at most one menu open
 * through openedView and copies the state into the row's bean so that rebinding restores it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemHeadBean;
import com.jalvirex.android.quotation.views.adapter.BaseMultiItemQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.entity.IExpandable;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.quotation.views.side.SlideLayout;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.List;

public class SmartWatchListAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K>implements
        SlideLayout.SlideStateChangeListener {

    //头部类型
    public final static int SMART_WATCH_LIST_DATA_TYPE_HEAD = 0;
    //数据类型
    public final static int SMART_WATCH_LIST_DATA_TYPE_DATA = 1;

    private int serverType;//为1时交易按钮可点击

    /**
     * serverType is fixed here, and only the value 1 makes convert attach tradClickListener to the
     * trade button. Each view type is paired with its layout for the base adapter.
     */
    public SmartWatchListAdapter(int serverType, List<T> data, Context context) {
        super(data, context);

        this.serverType = serverType;
        addItemType(SMART_WATCH_LIST_DATA_TYPE_HEAD, R.layout.hq_view_smartwatch_expand_list_title);
        addItemType(SMART_WATCH_LIST_DATA_TYPE_DATA, R.layout.hq_item_smartwatch_myself_layout);
    }

    @Override
    public int expandAll(int position, boolean animate, boolean notify) {
        // position is an adapter position, and subtracting the header count gives the index into
        // mData. The item just after it is remembered before expanding, to stop the nested walk
        // below at the head's original end. Example: one header view and position 3 give data
        // index 2, and the item at index 3 becomes the stop marker.
        int list = position - this.getHeaderLayoutCount();
        int subItemViewCount = list + 1;
        MultiItemEntity itemEntity = null;
        if (subItemViewCount < this.mData.size()) {
            itemEntity = (MultiItemEntity) this.getItem(subItemViewCount);
        }

        IExpandable headerView1 = this.getExpandableItem(list);
        // Returns 0 when the item at that index is not expandable.
        if (headerView1 == null) {
            return 0;
        } else if (!this.hasSubItems(headerView1)) {
            headerView1.setExpanded(true);
            this.notifyItemChanged(list);
            return 0;
        } else {
            boolean isSong;
            // A head bean expands only when isExpandByUser is true; any other expandable type
            // always expands.
            if(headerView1 instanceof SmartWatchListItemHeadBean){
                SmartWatchListItemHeadBean data = (SmartWatchListItemHeadBean)headerView1;
                isSong = data.isExpandByUser();
            } else {
                isSong = true;
            }


            if (!isSong) {
                this.notifyItemChanged(list);
                return 0;
            } else {
                int headerView = this.getHeaderLayoutCount();
                // Expanding without notifying lets the single notification below cover every
                // inserted row.
                int items2 = this.expand(list + headerView, false, false);

                // Walks the rows just inserted and expands any expandable child among them, adding
                // its count, until it reaches the remembered next item or the end of the list.
                for (int i = subItemViewCount; i < this.mData.size(); ++i) {
                    MultiItemEntity entity = (MultiItemEntity) this.getItem(i);
                    if (entity == itemEntity) {
                        break;
                    }

                    if (this.isExpandable((T) entity)) {
                        items2 += this.expand(this.getHeaderLayoutCount() + i, false, false);
                    }
                }

                // With animation, the inserted range starts one row after the head in adapter
                // positions; otherwise the whole list is redrawn.
                if (notify) {
                    if (animate) {
                        this.notifyItemRangeInserted(list + this.getHeaderLayoutCount() + 1, items2);
                    } else {
                        this.notifyDataSetChanged();
                    }
                }

                // Returns the total number of rows inserted, and 0 when nothing was expanded.
                return items2;
            }
        }
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SMART_WATCH_LIST_DATA_TYPE_HEAD:
                return (K) new GroupHolder(this.mLayoutInflater.inflate(R.layout.hq_view_smartwatch_expand_list_title, parent, false));

            case SMART_WATCH_LIST_DATA_TYPE_DATA:
                ItemHolder holder = new ItemHolder(this.mLayoutInflater.inflate(R.layout.hq_item_smartwatch_myself_layout, parent, false));
                // The click handler is attached only if itemClickListener is already set when the
                // holder is created, so it has to be set before rows are built. It fires on
                // contentView and reports the layout position minus the header views.
                if (itemClickListener!=null){
                    holder.contentView.setOnClickListener(view -> itemClickListener.onItemClick(SmartWatchListAdapter.this, holder.itemView, holder.getLayoutPosition() - getHeaderLayoutCount()));
                }

                return (K) holder;
        }
        // Any other view type falls back to the base adapter.
        return super.onCreateDefViewHolder(parent, viewType);
    }


    @Override
    protected void convert(K helper, T item) {

        switch (helper.getItemViewType()) {

            case SMART_WATCH_LIST_DATA_TYPE_HEAD://头部数据填充
                SmartWatchListItemHeadBean headItemData = (SmartWatchListItemHeadBean) item;
                GroupHolder headItemHolder = ((GroupHolder) helper);
                String name = headItemData.getStockName();
                String code = headItemData.getStockCode();
                String stockPrice = headItemData.getNow();
                String stockRatio = headItemData.getRatio();

                // An empty name or code leaves the view's current text untouched.
                if (!TextUtils.isEmpty(name)) {
                    headItemHolder.mExpandStockName.setText(name);
                }
                if (!TextUtils.isEmpty(code)) {
                    headItemHolder.mExpandStockCode.setText(code);
                }
                // A customer string replaces the price and change views; without one, those views
                // are shown and filled from the bean.
                if(!VerifyUtils.isEmptyStr(headItemData.getCustomerString())){
                    headItemHolder.mExpandCustomerTitle.setVisibility(View.VISIBLE);
                    headItemHolder.mExpandCustomerTitle.setText(headItemData.getCustomerString());

                    headItemHolder.mExpandStockPrice.setVisibility(View.GONE);
                    headItemHolder.mExpandStockRatio.setVisibility(View.GONE);
                }else{
                    headItemHolder.mExpandCustomerTitle.setVisibility(View.GONE);

                    headItemHolder.mExpandStockPrice.setVisibility(View.VISIBLE);
                    headItemHolder.mExpandStockRatio.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(stockPrice)) {
                        // The number of decimals for the price is taken from the stock type.
                        headItemHolder.mExpandStockPrice.setText(NumberUtils.format(stockPrice, StockTypeUtils.type2int(headItemData.getStockType())));
                    }

                    if (!TextUtils.isEmpty(stockRatio)) {
                        // The ratio is a fraction scaled by 100, so "0.0123" becomes 1.23 before
                        // NumberUtils.format(..., 2, true) and a % sign, and only positive values
                        // get a leading +. Its sign also picks the up, down or neutral colour for
                        // both the price and the ratio.
                        float ratioFloat = NumberUtils.parseFloat(stockRatio);
                        if (ratioFloat > 0) {
                            headItemHolder.mExpandStockRatio.setText("+" + NumberUtils.format(ratioFloat * 100, 2, true) + "%");
                            headItemHolder.mExpandStockRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                            headItemHolder.mExpandStockPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                        } else if (ratioFloat < 0) {
                            headItemHolder.mExpandStockRatio.setText(NumberUtils.format(ratioFloat * 100, 2, true) + "%");
                            headItemHolder.mExpandStockRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                            headItemHolder.mExpandStockPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                        } else {
                            headItemHolder.mExpandStockRatio.setText(NumberUtils.format(ratioFloat * 100, 2, true) + "%");
                            headItemHolder.mExpandStockRatio.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                            headItemHolder.mExpandStockPrice.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        }
                    }

                }




                // The separator line above each head is toggled from its bean.
                if (!headItemData.isShowGroupHeadLine()) {
                    headItemHolder.mExpantopMarginLine.setVisibility(View.GONE);
                } else {
                    headItemHolder.mExpantopMarginLine.setVisibility(View.VISIBLE);
                }
                break;

            case SMART_WATCH_LIST_DATA_TYPE_DATA://子项数据填充
                ItemHolder holder = ((ItemHolder) helper);
                SmartWatchListItemBean bean = ((SmartWatchListItemBean) item);
                // Restores the slide menu from the bean's menuOpen flag so a recycled view does
                // not keep another row's open state.
                if (bean.isMenuOpen()) {
                    holder.slideView.smoothOpenSlide(false,false);
                } else {
                    holder.slideView.smoothCloseSlide(false,false);
                }
                holder.slideView.setTag(item);//记录下要更新的数据项
                // slidStateChange reads the bean back from the tag set just above.
                holder.slideView.setStateChangeListener(this);
                if (deleteClickListener != null) {
                    // The delete listener finds its item through the view tag, and nothing is
                    // attached when no listener was set.
                    holder.mDeleteTv.setTag(item);
                    holder.mDeleteTv.setOnClickListener(deleteClickListener);
                }
                //设置控件数据
                // strategyType为空时是指数提醒,否则是买入/卖出策略
                holder.mStrategyTipTv.setText(bean.getStrategyDes());
                // An empty strategyType means an index reminder. "0" means buy; any other value
                // means sell. mTradeTv is only shown in the buy/sell branch.
                if (VerifyUtils.isEmptyStr(bean.getStrategyType())) {
                    holder.mTradeTv.setVisibility(View.GONE);
                    holder.mStrategyTypeTv.setVisibility(View.VISIBLE);
                    holder.mStrategyTypeTv.setText("指数提醒");
                    holder.mStrategyTypeTv.setTextColor(Color.parseColor("#ffc935"));
                    holder.mStrategyTypeTv.setBackgroundResource(R.drawable.smart_watch_index_one_text_nosolid_bg_shap);
                } else {
                    holder.mStrategyTypeTv.setVisibility(View.VISIBLE);
                    holder.mTradeTv.setVisibility(View.VISIBLE);
                    holder.mTradeTv.setText("0".equals(bean.getStrategyType()) ? "买入" : "卖出");
                    holder.mTradeTv.setTextColor("0".equals(bean.getStrategyType()) ? SkinCompatResources.getInstance().getColor(R.color.optional_info_top_theme_red) :
                            Color.parseColor("#2277CC"));
                    holder.mTradeTv.setBackgroundResource("0".equals(bean.getStrategyType()) ? R.drawable.smart_watch_buy_one_text_bg_shap : R.drawable.smart_watch_sell_one_text_bg_shap);
                    // When serverType is 1 this tag is set again below, to the same item.
                    holder.mTradeTv.setTag(bean);
                    holder.mStrategyTypeTv.setText("0".equals(bean.getStrategyType()) ? "买入策略" : "卖出策略");
                    holder.mStrategyTypeTv.setTextColor("0".equals(bean.getStrategyType()) ? SkinCompatResources.getInstance().getColor(R.color.optional_info_top_theme_red) :
                            Color.parseColor("#2277CC"));
                    holder.mStrategyTypeTv.setBackgroundResource("0".equals(bean.getStrategyType()) ? R.drawable.smart_watch_buy_one_text_nosolid_bg_shap : R.drawable.smart_watch_sell_one_text_nosolid_bg_shap);
                }

                // Trade taps are wired only when serverType is 1 and a trade listener exists; the
                // listener gets the item from the view tag.
                if (serverType == 1) {
                    VerifyUtils.isEmptyStr(bean.getStrategyType());

                    if (tradClickListener != null) {
                        holder.mTradeTv.setTag(item);
                        holder.mTradeTv.setOnClickListener(tradClickListener);
                    }
                }
                // Shows the bean's effect_end value as the deadline.
                holder.mTimeTv.setText(bean.getEffect_end());

                break;
        }


    }

    //点击事件调用
    public BaseQuickAdapter.OnItemClickListener itemClickListener;//点击事件回调

    @Override
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Stored in this field rather than handed to the base adapter, and read only when data
        // holders are created.
        this.itemClickListener = listener;
    }

    //交易点击
    public View.OnClickListener tradClickListener;//点击事件回调

    /**
     * Read in convert, so it applies to rows bound after this call.
     */
    public void setTradClickListener(View.OnClickListener tradClickListener) {
        this.tradClickListener = tradClickListener;
    }

    //删除点击
    public View.OnClickListener deleteClickListener;//点击事件回调

    /**
     * Read in convert, so it applies only to rows bound after this call.
     */
    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }


    //定义父子通信方式
    public SmartWatchAdapterInterface itemStateCallBack;

    /**
     * Receives open and close changes forwarded by slidStateChange.
     */
    public void setItemStateCallBack(SmartWatchAdapterInterface itemStateCallBack) {
        this.itemStateCallBack = itemStateCallBack;
    }

    /**
     * The one slide row currently recorded as open, or null.
     */
    private SlideLayout openedView;

    /**
     * Closes the recorded open row, if there is one, with animation.
     */
    public void closeSlideItem() {
        if (openedView != null) {
            openedView.smoothCloseSlide(true, true);
        }
    }

    /**
     * Callbacks from the adapter to its host, for head expansion and for slide state changes.
     */
    public interface SmartWatchAdapterInterface {
        void headExpandCallBack(boolean isExpand, SmartWatchListItemHeadBean item);//点击头部回调
        void slidStateChangeCallBack(boolean isOpen, SmartWatchListItemBean item);//侧滑打开关闭回调
    }


    @Override
    public void slidStateChange(SlideLayout slideLayout, boolean isOpen) {

        // Closes the previously opened menu before recording a new one, which keeps at most one
        // open.
        if (openedView != null && openedView.isOpened()) {
            openedView.smoothCloseSlide(true);
            openedView = null;
        }
        // The tag set in convert supplies the bean, whose menuOpen flag is updated so the next
        // bind restores this state.
        SmartWatchListItemBean item = ((SmartWatchListItemBean) slideLayout.getTag());
        item.setMenuOpen(isOpen);
        // Only an opened layout is remembered; closing one clears the record.
        openedView = isOpen ? slideLayout : null;

        if (itemStateCallBack != null) {
            itemStateCallBack.slidStateChangeCallBack(isOpen, item);
        }

    }


    /**
     * Looks up a head row's views once for each inflated row.
     */
    private static class GroupHolder extends BaseViewHolder {
        //顶部展开收起相关控件
        View mExpantopMarginLine;
        View mExpandContentView;
        View mExpandLl;
        TextView mExpandStockName;
        TextView mExpandStockCode;
        TextView mExpandStockPrice;
        TextView mExpandStockRatio;
        TextView mExpandCustomerTitle;


        GroupHolder(View view) {
            super(view);
            mExpantopMarginLine = view.findViewById(R.id.module_expand_group_top_margin_line);
            mExpandContentView = view.findViewById(R.id.module_expand_list_title_layout);
            mExpandLl = view.findViewById(R.id.view_expand_list_title_expand);
            mExpandStockName = view.findViewById(R.id.view_expand_list_title_title);
            mExpandStockCode = view.findViewById(R.id.view_expand_list_title_code);
            mExpandCustomerTitle = view.findViewById(R.id.view_expand_list_title_customerTv);
            mExpandStockPrice = view.findViewById(R.id.view_expand_list_title_price);
            mExpandStockRatio = view.findViewById(R.id.view_expand_list_title_ratio);
        }


    }

    /**
     * Looks up a data row's slide layout, content area and text views once for each inflated row.
     */
    private static class ItemHolder extends BaseViewHolder {
        //滑动布局
        SlideLayout slideView;
        //内容布局
        View contentView;
        //预警内容类型
        TextView mStrategyTypeTv;
        //预警内容
        TextView mStrategyTipTv;
        //交易框
        TextView mTradeTv;
        //状态
        public TextView mStateTv;
        //截止时间
        TextView mTimeTv;
        //删除
        TextView mDeleteTv;

        public ItemHolder(View view) {
            super(view);
            slideView = view.findViewById(R.id.hq_item_smartWatch_myself_item_slideView);
            contentView = view.findViewById(R.id.hq_item_smartWatch_myself_item_contentCl);
            mStrategyTypeTv = view.findViewById(R.id.hq_item_smartWatch_myself_item_strategyType_tv);
            mStrategyTipTv = view.findViewById(R.id.hq_item_smartWatch_myself_item_strategyTip_tv);
            mTradeTv = view.findViewById(R.id.hq_item_smartWatch_myself_item_trade_tv);
            mTimeTv = view.findViewById(R.id.hq_item_smartWatch_myself_item_endTime);
            mDeleteTv = view.findViewById(R.id.hq_item_smartWatch_myself_item_deleteTv);

        }
    }
}

/*
 * Shows a watch list as RecyclerView rows, one per market-plus-code key in datas, with one footer
 * row always placed after them. Each row's display data is read from OptionMemoryCacheMgr under
 * its key, so updateItemData must have stored a cache entry for every key before that row is
 * bound. Each row's horizontal scroll view is kept weakly and follows the shared TwoWayHeadView,
 * whose scroll changes are pushed to every live row. A tap publishes the whole list to
 * DetailStateCache and opens the detail activity; a long press opens a popup, and confirming the
 * delete dialog calls OptionalModuleImpl, then drops the row and tells the presenter.
 * setRecyclerView must be called before notifyFooterChanged or a long press, because both read the
 * layout manager or the list through getRecyclerView().
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragmentPresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.twowaylistview.InterceptScrollContainer;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Position i below datas.size() binds datas[i] as a stock row; position datas.size() is the
 * footer, so even an empty list has one item.
 */
public class NewOptionListAdapter extends RecyclerView.Adapter {

    /**
     * Chooses which popup a long press opens, and is passed to deleteOptional; it is set through
     * setShowingType.
     */
    private OptionalType mShowingType;
    private Context mContext;
    /**
     * Written by notifyFooterChanged and passed to both popups, so they know whether the footer
     * row takes space below the list.
     */
    private boolean isNeedShowFooter;
    /**
     * External view that is moved into the footer holder each time the footer row is bound; it can
     * have only one parent at a time.
     */
    private View footView;
    /**
     * May stay null; delete checks it before notifying the presenter.
     */
    private TkOptionalListFragmentPresenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Non-null while a long-press popup is open, which blocks a second one; its dismiss listener
     * sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Weak references to the horizontal scroll view of every row holder created so far. The
     * copy-on-write list lets the head-view listener remove cleared references while it iterates.
     */
    private CopyOnWriteArrayList<WeakReference<TwoWayScrollView>> scrollReferenceList = new CopyOnWriteArrayList<>();
    /**
     * Keys made of market plus code, in display order; the same key form is used by
     * updateItemData, delete and the cache lookups.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private String customizeName = "我的自选";
    /**
     * One touch listener shared by every row, so row drags reach the single head view.
     */
    private TwoWayListTouch twoWayListTouch;
    private TwoWayHeadView itemHeadView;
    /**
     * Non-null while the delete dialog is open; showDeleteOptionalDialog does nothing until both
     * buttons' handlers set it back to null.
     */
    private Dialog mDeleteDialog = null;
    // 上一次点击的时间
    private static long mLastClickTimeMills = 0;
    // 两次点击间隔不能少于800ms
    private static final long MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS = 800;

    /**
     * Computed once in the constructor and applied to each row's TwoWayItemView on every bind, so
     * all columns line up with the head view.
     */
    private float twoWayItemWidth;
    /**
     * Called with the new footer flag each time notifyFooterChanged acts.
     */
    private OnFooterChanagedListener mOnFooterChanagedListener;

    /**
     * Builds the shared touch listener and subscribes to the head view's scroll changes before any
     * row exists, so holders created later join the sync through scrollReferenceList.
     */
    public NewOptionListAdapter(Context mContext, TwoWayHeadView itemHeadView) {
        this.mContext = mContext;
        this.itemHeadView = itemHeadView;
        this.twoWayListTouch = new TwoWayListTouch(itemHeadView);
        this.itemHeadView.addOnScrollChangedListener(new TwoWayScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Iteration runs over a snapshot, so removing a cleared reference here does not
                // disturb the loop.
                for (WeakReference<TwoWayScrollView> reference : scrollReferenceList) {
                    TwoWayScrollView view = reference.get();
                    if(view!=null){
                        // The offset is recorded on the row first, then the row scrolls to the
                        // head's l and t, keeping every visible row on the same column as the
                        // head.
                        view.setScrolledX(l);
                        view.smoothScrollTo(l, t);
                    }else{
                        // A row view that has been garbage collected is dropped so the list does
                        // not keep growing.
                        scrollReferenceList.remove(reference);
                    }
                }
            }
        });
        // Measured in pixels from the values 115 and 3 through ScreenUtils.dp2pxTwoTextWidth.
        twoWayItemWidth = ScreenUtils.dp2pxTwoTextWidth(mContext, 115, 3);
    }

    /**
     * The key is market followed by code, the same form datas holds, so a row bound for that key
     * finds this entry. The adapter is not notified here; the caller decides which rows to
     * refresh.
     */
    public void updateItemData(OptionMemoryCache cache) {
        String key = cache.optionalBean.getMarket() + cache.optionalBean.getCode();
        OptionMemoryCacheMgr.getInstance().addCache(key, cache);
    }

    /**
     * Keeps a shallow copy, so later adds or removes on the caller's list do not change the rows.
     * No notify is sent, so the caller must refresh the view itself.
     */
    public synchronized void setDatas(ArrayList<String> datas) {
        this.datas = (ArrayList<String>) datas.clone();
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it change which keys the
     * rows bind.
     */
    public ArrayList<String> getDatas() {
        return datas;
    }

    /**
     * Returns -1 for an unknown key and the first index when a key appears twice.
     */
    public int getPosition(String key) {
        return datas.indexOf(key);
    }

   public void setNeedShowFooter(boolean isNeedShowFooter) {
        this.isNeedShowFooter = isNeedShowFooter;
    }

    public boolean isNeedShowFooter() {
        return isNeedShowFooter;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, which is counted even when datas is empty; for example 5
        // keys give 6 items.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 keys, positions 0 to 4 get type 0 (stock rows) and position 5 gets type 99, the
        // footer; onCreateViewHolder picks the layout by these two values.
        if (position == datas.size()) {
            return 99;
        } else {
            return 0;
        }
    }

    /**
     * Only stores the view; it is put into the list the next time the footer row is bound.
     */
    public void addFooterView(View view) {
        footView = view;
    }

    /**
     * Detaches the footer view from whatever holds it but keeps the reference, so a later footer
     * bind puts it back.
     */
    public void removeFooterView() {
        if (footView != null) {
            ViewGroup vp = (ViewGroup) footView.getParent();
            if (vp != null) {
                vp.removeView(footView);
            }
        }
    }

    /**
     * Decides from the layout manager whether the footer should show, rebinds the footer row, then
     * reports the flag. The layout manager's item count includes the footer slot.
     */
    public void notifyFooterChanged() {
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) getRecyclerView().getLayoutManager());
        int itemCount = linearLayoutManager.getItemCount();
        int firstCpVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastCpVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // Three items or fewer means at most two stock rows plus the footer, so the footer is
        // always hidden.
        if (itemCount <= 3) {
            setNeedShowFooter(false);
            // Rebinding the last position makes the footer holder re-attach footView.
            notifyItemChanged(getItemCount() - 1);
            if (mOnFooterChanagedListener != null) {
                mOnFooterChanagedListener.onChanaged(isNeedShowFooter());
            }
        } else {
            // Either position is -1 before the list has laid out any row; then nothing changes and
            // no listener call is made.
            if (firstCpVisibleItemPosition >= 0 && lastCpVisibleItemPosition >= 0) {
                // Example: 10 items, first visible 0 and last visible 6 give 7 visible, fewer than
                // 10, so the list scrolls and the footer is shown; with all 10 visible it is
                // hidden.
                if ((lastCpVisibleItemPosition - firstCpVisibleItemPosition + 1) < itemCount) {
                    if (!isNeedShowFooter()) {
                        setNeedShowFooter(true);
                    }
                } else {
                    if (isNeedShowFooter()) {
                        setNeedShowFooter(false);
                    }
                }

                notifyItemChanged(getItemCount() - 1);

                if (mOnFooterChanagedListener != null) {
                    mOnFooterChanagedListener.onChanaged(isNeedShowFooter());
                }
            }

        }
    }

    public void setOnFooterChanagedListener(OnFooterChanagedListener onFooterChanagedListener) {
        this.mOnFooterChanagedListener = onFooterChanagedListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup root, int viewType) {
        if (viewType == 99) {
            View viewHolderView = LayoutInflater.from(mContext).inflate(R.layout.hq_item_optional_foot_layout, root, false);
            return new OptionFootHolder(viewHolderView);
        } else {
            View viewHolderView = LayoutInflater.from(mContext).inflate(R.layout.hq_item_optional_layout, root, false);
            return new OptionItemHolder(viewHolderView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Footer bind: footView is moved into this holder's root.
        if (viewHolder instanceof OptionFootHolder) {
            OptionFootHolder itemHolder = (OptionFootHolder) viewHolder;
            if (footView != null) {
                // A View can have only one parent, so it is removed from any earlier holder or
                // container before addView.
                ViewGroup vp = (ViewGroup) footView.getParent();
                if (vp != null) {
                    vp.removeView(footView);
                }
                // Clears the root first so only footView sits in it, even if this holder was bound
                // before.
                itemHolder.mFootRoot.removeAllViews();
                itemHolder.mFootRoot.addView(footView);
            }
        } else if (viewHolder instanceof OptionItemHolder) {
            OptionItemHolder itemHolder = (OptionItemHolder) viewHolder;
            // Guards against a stock holder bound at or past the footer slot.
            if (position >= datas.size())
                return;

            String code = datas.get(position);
            // Looked up by the key itself; the entry must exist, since optionalBean is read from
            // it without a check.
            OptionMemoryCache cache = OptionMemoryCacheMgr.getInstance().getCache(code);

            updateItemView(itemHolder, cache.optionalBean);
            // Runs after the text is set; it may flash the row background and then resets the
            // cache's zdFlag.
            showItemAnimal(itemHolder, cache);
            // Replaces any listener set by an earlier bind of this holder; the click uses the
            // position given at bind time.
            itemHolder.itemView.setOnClickListener(v -> itemClick(position));
        }
    }

    /**
     * Fills name and code, then the tag labels, then the scrolling data columns, all from the same
     * bean.
     */
    public void updateItemView(OptionItemHolder holder, OptionalBean item) {
        showOptionsInfo(holder, item);
        showWhichIcon(holder, item);
        showItemViewData(holder, item);
    }

    /**
     * The sign of zdFlag picks the flash drawable, and sPriceChange swaps red and green. For
     * example zdFlag -1 with sPriceChange true gives red, and zdFlag -1 with it false gives green.
     * A zero flag clears the background to transparent.
     */
    public void showItemAnimal(OptionItemHolder holder, OptionMemoryCache cache) {
        int zdFlag = cache.zdFlag;
        if (QuotationConfigUtils.isShowZdTips) {
            if (zdFlag < 0) {
                if (QuotationConfigUtils.sPriceChange) {
                    ViewCompat.setBackground(holder.itemView,SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_red_optional_change));
                } else {
                    ViewCompat.setBackground(holder.itemView,SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_green_optional_change));
                }
                startChangeBgAnimator(holder.itemView);
            } else if (zdFlag > 0) {
                if (QuotationConfigUtils.sPriceChange) {
                    ViewCompat.setBackground(holder.itemView,SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_green_optional_change));
                } else {
                    ViewCompat.setBackground(holder.itemView,SkinCompatResources.getInstance().getDrawable(R.drawable.theme_rect_red_optional_change));
                }
                startChangeBgAnimator(holder.itemView);
            } else {
                View itemView = holder.itemView;
                ViewCompat.setBackground(itemView, new ColorDrawable(0));
            }
        }
        // Reset even when tips are switched off, so only the first bind after a change flashes and
        // a later rebind of the same row stays plain.
        cache.zdFlag = 0;
    }

    // 涨跌闪烁背景在动画结束时恢复为透明
    private void startChangeBgAnimator(final View targetView) {
        // A 0-to-1 float animator serves as a 500 ms timer; its intermediate values are ignored.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(500L);
        valueAnimator.start();
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // ofFloat(0, 1) ends on exactly 1, so the last frame clears the flash drawable.
            if (value == 1 && targetView != null) {
                ViewCompat.setBackground(targetView, new ColorDrawable(0));
            }
        });
    }

    /**
     * Does nothing if the row has no TwoWayItemView or the bean is null.
     */
    public void showItemViewData(OptionItemHolder holder, OptionalBean bean) {
        if (holder.twoWayItemView == null || bean == null)
            return;
        holder.twoWayItemView.setItemWidth(twoWayItemWidth);
        int size1 = bean.getItemData().size();
        int size2 = bean.getColorsInt().size();
        // Uses the smaller list size so each text has a color; for example 8 values and 6 colors
        // fill 6 cells.
        int size = (size1 < size2) ? size1 : size2;
        holder.twoWayItemView.setTextViewsInt(bean.getItemData(), bean.getColorsInt(), size, bean.getChangeRatio());
    }

    @SuppressLint("SetTextI18n")
    public void showOptionsInfo(OptionItemHolder holder, OptionalBean item) {
        if (item == null) {
            return;
        }
        // An empty name, or the literal string "null", is shown as blank.
        if (TextUtils.isEmpty(item.getName()) || "null".equals(item.getName())) {
            holder.mName.setText("");
        } else {
            holder.mName.setText(item.getName());
        }
        // For type 71 the market is put before the code; other types show the code alone, and an
        // empty code shows blank.
        if (!TextUtils.isEmpty(item.getCode())) {
            if (item.getType() == 71) {
                holder.mCode.setText(item.getMarket() + item.getCode());
            } else {
                holder.mCode.setText(item.getCode());
            }
        } else {
            holder.mCode.setText("");
        }
    }

    /**
     * The four tag slots are hidden first, because holders are reused and could still show an
     * earlier row's labels. Then financing state sets tag0, type sets tag1 or tag2, and CDR state
     * sets tag3. A second switch on type finally sets tag1 from the transfer type (types 17 and 31
     * to 42) or tag2 from the sub type (all other types).
     */
    public void showWhichIcon(OptionItemHolder holder, OptionalBean item) {
        if (item == null) {
            return;
        }
        final int type = item.getType();
        TextView tag0 = holder.mTag0Tv;
        TextView tag1 = holder.mTag1Tv;
        TextView tag2 = holder.mTag2Tv;
        TextView tag3 = holder.mTag3Tv;
        tag0.setVisibility(View.GONE);
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);
        // The value is turned into a string, so 1, 2 and 3 each show the same tag0 label and
        // anything else leaves it hidden.
        switch (item.getFinancingState() + "") {
            case "1":
            case "2":
            case "3":
                tag0.setText("融");
                tag0.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                ViewCompat.setBackground(tag0,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                tag0.setVisibility(View.VISIBLE);
                break;
            default:
                tag0.setVisibility(View.GONE);
                break;
        }

        // Types 71, 18, 98, 99 and 100 to 106 each get a fixed tag1 label and style; types 17 and
        // 31 to 42 go on to the gzfc check for tag2.
        switch (type) {
            case 71:
                tag1.setVisibility(View.VISIBLE);
                tag1.setText("板块");
                tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 18:
                tag1.setVisibility(View.VISIBLE);
                tag1.setText("创");
                tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_rong_chuang_color));
                ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_rong_chuang_bg));
                break;
            case 98:
                tag1.setVisibility(View.VISIBLE);
                tag1.setText("深港");
                tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case 99:
                tag1.setVisibility(View.VISIBLE);
                tag1.setText("沪港");
                tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                tag1.setVisibility(View.VISIBLE);
                tag1.setText("HK");
                tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                // gzfc 1, 2 and 3 pick three different string resources with the same tag2 style;
                // any other value hides tag2.
                switch (item.getGzfc() + "") {
                    case "1":
                        tag2.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_jc));
                        ViewCompat.setBackground(tag2,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        tag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        tag2.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_cx));
                        ViewCompat.setBackground(tag2,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        tag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case "3":
                        tag2.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_jx));
                        ViewCompat.setBackground(tag2,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        tag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case "":
                    default:
                        tag2.setText("");
                        ViewCompat.setBackground(tag2,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_gz_bg));
                        tag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_gz_color));
                        tag2.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                tag2.setVisibility(View.GONE);
                break;
        }
        // CDR state 1, 2 and 3 each show their own tag3 text with either the sk or hk style; other
        // values hide it.
        switch (item.getCdrState() + "") {
            case "1":
                tag3.setVisibility(View.VISIBLE);
                tag3.setText(tag3.getResources().getString(R.string.tk_hq_details_trade_status_cq));
                tag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                tag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            case "2":
                tag3.setVisibility(View.VISIBLE);
                tag3.setText(tag3.getResources().getString(R.string.tk_hq_details_trade_status_cdr));
                tag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_hk_market_color));
                tag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_hk_bg));
                break;
            case "3":
                tag3.setVisibility(View.VISIBLE);
                tag3.setText(tag3.getResources().getString(R.string.tk_hq_details_trade_status_hlt));
                tag3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_sk_market_color));
                tag3.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_sk_bg));
                break;
            default:
                tag3.setVisibility(View.GONE);
                break;
        }
        // Runs last, so for types 17 and 31 to 42 the transfer type decides tag1, and for every
        // other type the sub type decides tag2, overriding the hiding done above.
        switch (type) {
            case 17:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                // Transfer types M, C and B each get their own label; B shares C's style, and any
                // other value hides tag1.
                switch ("" + item.getTransferType()) {
                    case "M":
                        tag1.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_zs));
                        ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_zs_bg));
                        tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_zs_icon_text_color));
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case "C":
                        tag1.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_jj));
                        ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                        tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case "B":
                        tag1.setText(JalvirexInitializer.getInstance().getContext().getResources().getString(R.string.tk_hq_details_trade_status_lxjj));
                        ViewCompat.setBackground(tag1,SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_jj_bg));
                        tag1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.jalvirex_hq_jj_icon_text_color));
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case "":
                    default:
                        tag1.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                // The literal is compared first, so a null sub type just hides tag2.
                if ("K".equals(item.getSubType())) {
                    tag2.setVisibility(View.VISIBLE);
                    tag2.setText(tag2.getResources().getString(R.string.tk_hq_details_trade_status_kcb));
                    tag2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_tag_kc_market_color));
                    tag2.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.stock_optional_list_tag_kc_bg));
                } else {
                    tag2.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * customizeName is stored together with the type.
     */
    public void setShowingType(OptionalType showingType,String customizeName) {
        this.mShowingType = showingType;
        this.customizeName = customizeName;
    }

    /**
     * 获取RecyclerView
     *
     * @return
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 设置RecyclerView
     *
     * @param recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

  /**
   * Finds the row's views once per holder and joins the holder to the head-view scroll sync.
   */
  public class OptionItemHolder extends BaseViewHolder {
        public TextView mName;
        public TextView mCode;
        public TextView mTag0Tv;
        public TextView mTag1Tv;
        public TextView mTag2Tv;
        public TextView mTag3Tv;
        public View mLinearLayoutStock;
        public TwoWayItemView twoWayItemView;
        public View convertView;

        public OptionItemHolder(View itemView) {
            super(itemView);
            mLinearLayoutStock = itemView.findViewById(R.id.activity_optional_item_stock_ll);
            twoWayItemView = (TwoWayItemView) itemView.findViewById(R.id.hq_fragment_optional_item_head_view);
            mName = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_name);
            mCode = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_code);
            mTag0Tv = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_tag0);
            mTag1Tv = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_tag1);
            mTag2Tv = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_tag2);
            mTag3Tv = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_tag3);
            initView();
        }

        private void initView() {
            // Registered weakly, so a holder that is garbage collected drops out of the sync on
            // the next head scroll.
            scrollReferenceList.add(new WeakReference<>(twoWayItemView.getHScrollView()));
            // Lets the row's scroll view reach the head view.
            twoWayItemView.getHScrollView().setHeadView(itemHeadView);
            // The helper reads getAdapterPosition when a touch happens, so taps and long presses
            // use the row's current position, not the one it had at bind time.
            twoWayItemView.setOnTouchListener(twoWayListTouch, itemView, new InterceptScrollContainer.ItemClickHelper(this) {
                @Override
                public int getViewHolderPosition() {
                    return OptionItemHolder.this.getAdapterPosition();
                }
            });
        }

    }

    /**
     * Holds the container that footView is placed into on each footer bind.
     */
    public class OptionFootHolder extends BaseViewHolder {
        public ViewGroup mFootRoot;
        public OptionFootHolder(View itemView) {
            super(itemView);
            mFootRoot = (ViewGroup) itemView.findViewById(R.id.activity_optional_foot_root);

        }
    }

    /**
     * 判断是否是快速点击(或者双击)
     * @return 是否快速点击
     */
    private static boolean isFastDoubleClick() {
        // Locks on the class because the timestamp is static. Every call records the time, even a
        // rejected one: clicks at 0, 500 and 1000 ms are all rejected after the first, since each
        // gap is 500 ms. A negative gap, from the clock moving back, is not counted as fast.
        synchronized (NewOptionListAdapter.class) {
            long curTimeMills = System.currentTimeMillis();
            long timeInterval = curTimeMills - mLastClickTimeMills;
            mLastClickTimeMills = curTimeMills;
            if (0 <= timeInterval && timeInterval < MAX_FAST_DOUBLE_CLICK_INTERVAL_MILLS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the full bean list in datas order from the cache, stores it in DetailStateCache, and
     * starts the detail activity with the tapped index, so the detail screen can page through the
     * whole list.
     */
    private void itemClick(final int position) {
        if (isFastDoubleClick()) {
            return;
        }
        ArrayList<BasicStockBean> detailListDatas = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            detailListDatas.add(OptionMemoryCacheMgr.getInstance().getCache(datas.get(i)).optionalBean);
        }
        DetailStateCache.getInstance().putDetailListDatas(detailListDatas);
        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
        intent.putExtra("StockListIndex", position);
        // Needed because mContext may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Forwards every row touch to the head view, whose scroll listener then moves all rows
     * together; click and long click go to the adapter's handlers.
     */
    private class TwoWayListTouch implements TwoWayListTouchListener {
        private TwoWayHeadView itemHeadView;
        TwoWayListTouch(TwoWayHeadView itemHeadView) {
            this.itemHeadView = itemHeadView;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View itemView, MotionEvent event) {
            itemHeadView.onTouchEvent(event);
            // Returns false so the row still gets the event for its own scrolling and click
            // detection.
            return false;
        }

        /**
         * Per-item touches need no extra handling; onTouch already forwards them.
         */
        @Override
        public void onItemTouch(View view, int position, MotionEvent motionEvent) {
        }

        @Override
        public void onClick(View itemView, int position) {
            itemClick(position);
        }

        @Override
        public void onLongClick(View view, int position) {
            itemLongClick(view, position);
        }
    }

    /**
     * Does nothing while a popup is open. For any showing type other than CC, the list popup
     * opens. For CC, the popup opens only if the item passes every check: it is not an index or
     * bk, its type is not 39, and it is not HK or GGT while IS_NEED_HK_TRADE or IS_NEED_GGT_TRADE
     * is "false". If any check fails, popupWindow stays null and no popup appears.
     */
    private void itemLongClick(final View itemView, final int position) {
        // A local snapshot of beans in display order, handed to the popup; it hides the datas
        // field in this method.
        ArrayList<OptionalBean> datas = new ArrayList<>();
        for (int i = 0; i < this.datas.size(); i++) {
            datas.add(OptionMemoryCacheMgr.getInstance().getCache(this.datas.get(i)).optionalBean);
        }
        if (popupWindow == null) {
            if (mShowingType != OptionalType.CC) {
                popupWindow = DialogUtils.showOptionalPOP((ViewGroup) itemView, getRecyclerView(), mContext, isNeedShowFooter, position, datas, this);
            } else {
                OptionMemoryCache cache = OptionMemoryCacheMgr.getInstance().getCache(this.datas.get(position));
                if (cache != null) {
                    OptionalBean item = cache.optionalBean;
                    if (!(StockTypeUtils.isHK(item.getType()) && "false".equals(QuotationConfigUtils
                            .getConfigValue("IS_NEED_HK_TRADE")))
                            && !StockTypeUtils.isIndex(item.getType())
                            && !StockTypeUtils.isBk(item.getType()) && 39 != item.getType()
                            && !(StockTypeUtils.isGGT(item.getType()) && "false".equals(QuotationConfigUtils
                            .getConfigValue("IS_NEED_GGT_TRADE")))) {
                        popupWindow = DialogUtils.showCCPOP((ViewGroup) itemView, getRecyclerView(), mContext, isNeedShowFooter, position, datas, this);
                    }
                }
            }
            // Clearing the field on dismiss lets the next long press open a new popup.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupWindow = null;
                    }
                });
            }
        }
    }

    /**
     * 显示取消自选股弹框
     *
     * @param content  内容
     * @param position 点击的position
     */
    public void showDeleteOptionalDialog(final String content, final int position) {
        // Opens only when no delete dialog is showing. The key is read from datas at the moment of
        // confirming, and a missing cache entry ends the handler before any request is made.
        if (mDeleteDialog == null) {
            mDeleteDialog = DialogUtils.showChooseDialog(mContext, content, v -> {
                OptionMemoryCache cache = OptionMemoryCacheMgr.getInstance().getCache(datas.get(position));
                if (cache  == null) {
                    return;
                }
                OptionalBean optionalBean = cache.optionalBean;
                // A one-slot array lets both callbacks reach the Disposable, which is only
                // assigned after subscribe returns.
                Disposable[] diposables = new Disposable[1];
                diposables[0] = OptionalModuleImpl.getInstance().deleteOptional(mShowingType,optionalBean,true)
                        .subscribeOn(SchedulerProvider.getInstance().computation())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(responseBean -> {
                            // The row is removed locally whether the request succeeds or fails,
                            // and the subscription is cleared in both cases.
                            delete(optionalBean);
                            DisposableUtils.disposableClear(diposables[0]);
                        }, throwable -> {
                            delete(optionalBean);
                            DisposableUtils.disposableClear(diposables[0]);
                        });
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                    mDeleteDialog.cancel();
                    mDeleteDialog = null;
                }
            }, v -> {
                // The cancel button only closes the dialog and clears the field so it can be shown
                // again.
                if (mDeleteDialog.isShowing()) {
                    mDeleteDialog.dismiss();
                    mDeleteDialog.cancel();
                    mDeleteDialog = null;
                }
            });
        }
    }

    public void setPresenter(TkOptionalListFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 移除数据
     *
     * @param item
     */
    private void delete(OptionalBean item) {
        // The row is found by its market plus code key, since datas may have changed while the
        // request was running.
        String key = item.getMarket() + item.getCode();
        int index = datas.indexOf(key);
        if (index >= 0) {
            // Cache entry and key are removed together, so no remaining key points at a missing
            // entry.
            OptionMemoryCacheMgr.getInstance().removeCache(key);
            datas.remove(index);
        }
        // The presenter gets a different key from the row key, with the item's customize name
        // added after market and code.
        String code = item.getMarket() + item.getCode() + item.getCustomizeName();
        if(mPresenter != null){
            mPresenter.deleteMarketCode(code);
        }
        // A full refresh is used because removing a row shifts every later position, including the
        // footer's.
        notifyDataSetChanged();
    }

    /**
     * Receives the footer flag each time notifyFooterChanged acts.
     */
    public interface OnFooterChanagedListener {
        void onChanaged(boolean isNeedShowFooter);
    }
}

/*
 * Lets the user choose which three market indices fill the three display slots, by dragging an
 * item from a four-column grid onto a slot. initObject loads the saved choice for the current
 * OptionalType from preferences (or fixed defaults) into optionalBeans and codeMarket, and builds
 * the floating drag view and the grid adapter. showOptionalData receives the index list from the
 * presenter, refreshes any slot whose market+code matches, and fills the grid. Touching a grid
 * item that is not already in a slot hands its touch events to the floating DragMoveView. On
 * release, the slot whose screen rectangle holds the point takes the item, and all three slots are
 * written back to preferences.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.views.DragMoveView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class TkOptionalIndexSettingFragment extends BaseTkHqFragment implements ITKOptionalIndexSettingContract.ITKOptionalIndexSettingView {
    private ITKOptionalIndexSettingContract.ITKOptionalIndexSettingPresenter presenter;

    /**
     * Slot n's price, name and change views show optionalBeans[n-1]; findViews must run before
     * showIndexDetail is given them.
     */
    TextView mPriceTv1, mPriceTv2, mPriceTv3, mNameTv1, mNameTv2, mNameTv3, mQuoteTv1, mQuoteTv2, mQuoteTv3;
    private RelativeLayout mIndexShowRl1, mIndexShowRl2, mIndexShowRl3;
    private RecyclerView mIndexRecyclerView;
    RecyclerListAdapter recyclerListAdapter;
    /**
     * Set once the floating view has been added to the window; onDestroy removes the view only
     * when this is true.
     */
    boolean isAddView = false;
    /**
     * 拖动控件
     */
    DragMoveView scrollView;

    /**
     * Label inside the floating view, set to the name of the item being dragged.
     */
    TextView scrollTextView;
    /**
     * 可显示指数的位置
     */
    RectF indexRect1 = new RectF();
    /**
     * All three rectangles stay empty until the first drop calls getIndexRelativeLayoutRect; they
     * hold raw screen coordinates, matching the raw point passed to dragActionUp.
     */
    RectF indexRect2 = new RectF();
    RectF indexRect3 = new RectF();
    /**
     * 当前数据
     */
    ArrayList<OptionalBean> mIndexData;

    /**
     * 已添加指数
     */
    String[] codeMarket = new String[3];
    /**
     * Slot n is optionalBeans[n] with key codeMarket[n] = market + code; incoming data is matched
     * to slots by that key, so each slot gets the newest quote.
     */
    OptionalBean[] optionalBeans = new OptionalBean[3];
    /**
     * 窗体操作
     */
    WindowManager windowManager;
    /**
     * Window layout of the floating view; the touch listener and the drag callbacks change x and
     * y, then push them through updateViewLayout.
     */
    WindowManager.LayoutParams params;

    /**
     * Runs the delayed grid refresh after a drop; its pending callbacks are cleared on pause, hide
     * and destroy.
     */
    Handler mHandler = new Handler();
    /**
     * Picks the preferences key used both to load and to save the three slots; it falls back to
     * ALL when no argument is given.
     */
    private OptionalType optionalType;


    public TkOptionalIndexSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment TkOptionalIndexSettingFragment.
     */
    public static TkOptionalIndexSettingFragment newInstance() {
        return new TkOptionalIndexSettingFragment();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_optional_index_setting_layout;
    }

    /**
     * Must run before initViews, because createScrollView configures the scrollView and
     * windowManager created here.
     */
    @Override
    public void initObject() {
        if (presenter == null) {
            presenter = new TkOptionalIndexSettingPresenter(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            optionalType = (OptionalType) bundle.get("OptionalType");
        }

        if (optionalType == null) {
            optionalType = OptionalType.ALL;
        }

        //查询数据
        String markets = null;
        // OTHER uses the key with no suffix. A type with no case here leaves markets null, which
        // TextUtils.isEmpty treats as empty, so the defaults are used.
        switch (optionalType) {
            case ALL:
                markets = PreferencesUtil.getString(mContext, "optional_index_load_kay_ALL", "");
                break;
            case HS:
                markets = PreferencesUtil.getString(mContext, "optional_index_load_kay_HS", "");
                break;
            case HK:
                markets = PreferencesUtil.getString(mContext, "optional_index_load_kay_HK", "");
                break;
            case OTHER:
                markets = PreferencesUtil.getString(mContext, "optional_index_load_kay", "");
                break;
            case CC:
                markets = PreferencesUtil.getString(mContext, "optional_index_load_kay_CC", "");
                break;
        }

        // An empty or missing saved value gives three fixed indices: Hong Kong ones for HK and
        // mainland ones for every other type.
        if (TextUtils.isEmpty(markets)) {
            if (optionalType == OptionalType.HK) {
                optionalBeans[0] = new OptionalBean("恒生指数", "HKIX", "0000100", 106);
                optionalBeans[1] = new OptionalBean("国企指数", "HKIX", "0001400", 106);
                optionalBeans[2] = new OptionalBean("红筹指数", "HKIX", "0001500", 106);
            } else {
                optionalBeans[0] = new OptionalBean("上证指数", "SH", "000001", 15);
                optionalBeans[1] = new OptionalBean("深证成指", "SZ", "399001", 7);
                optionalBeans[2] = new OptionalBean("创业板指", "SZ", "399006", 7);
            }
        } else {
            // Stored format is "name:market:code:type" entries joined by "|", e.g.
            // "上证指数:SH:000001:15|深证成指:SZ:399001:7|创业板指:SZ:399006:7". Entry i fills slot i, and an
            // entry that splits into fewer than four fields is skipped; market, code and type are
            // the last three fields, so a name containing ":" is kept whole.
            String[] marketLists = markets.split("\\|");
            // Position i in the saved string fills slot i. A slot left unfilled here stays null
            // when codeMarket is built below.
            for (int i = 0; i < marketLists.length; i++) {
                OptionalBean bean = TkOptionalFragmentPresenter.parseIndexEntry(marketLists[i]);
                if (bean != null) {
                    optionalBeans[i] = bean;
                }
            }
        }
        // The keys are built from the loaded beans, not from live data; showOptionalData later
        // swaps in the live bean whose key matches.
        codeMarket[0] = optionalBeans[0].getMarket() + optionalBeans[0].getCode();
        codeMarket[1] = optionalBeans[1].getMarket() + optionalBeans[1].getCode();
        codeMarket[2] = optionalBeans[2].getMarket() + optionalBeans[2].getCode();


        // Inflated with no parent because it is added straight to the WindowManager, not to this
        // fragment's view tree.
        scrollView = (DragMoveView) LayoutInflater.from(mContext).inflate(R.layout.fragment_optional_index_setting_item, null);
        scrollTextView = scrollView.findViewById(R.id.fragment_optional_index_setting_name);

        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);


        // Created empty here; showOptionalData later clears it and fills it in place, so the
        // adapter's getCount and bindView read the current contents.
        mIndexData = new ArrayList<>();

        recyclerListAdapter = new RecyclerListAdapter<>(new RecyclerListAdapter.RecyclerGeneralContainer() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int position) {
                // Guards against a bind for a position past the list, which can happen when the
                // adapter lags behind a change to mIndexData.
                if (mIndexData == null || mIndexData.size() <= position || holder == null) {
                    return;
                }
                OptionalBean bean = mIndexData.get(position);
                ((TextView) holder.itemView.findViewById(R.id.fragment_optional_index_setting_name)).setText(bean.getName());

                // Holders are reused, so alpha is reset first; otherwise the 0.4 or 0.5 of an
                // earlier item would carry over.
                holder.itemView.setAlpha(1f);

                // Dims an item to 0.4 when it already fills a slot. Example: with slots SH000001,
                // SZ399001 and SZ399006, the SZ399001 item is dimmed.
                boolean isAdd = false;
                if (optionalBeans != null) {
                    for (OptionalBean optionalBean : optionalBeans) {
                        isAdd = isSameOptional(optionalBean, bean);
                        if (isAdd) {
                            break;
                        }
                    }
                }

                if (isAdd) {
                    holder.itemView.setAlpha(0.4f);
                }

                // Slot membership is checked again on every event rather than taken from the bind,
                // because a drop can change the slots before the grid is rebound.
                holder.itemView.findViewById(R.id.fragment_optional_index_setting_layout).setOnTouchListener((v, event) -> {
                    boolean isAdd1 = false;
                    if (optionalBeans != null) {
                        for (OptionalBean optionalBean : optionalBeans) {
                            isAdd1 = isSameOptional(optionalBean, bean);
                            if (isAdd1) {
                                break;
                            }
                        }
                    }

                    if (!isAdd1) {
                        // The floating view is added once and then only hidden or shown; the flag
                        // also stops a second addView while the first is still pending.
                        if (scrollView.getParent() == null && !isAddView) {
                            windowManager.addView(scrollView, params);
                            isAddView = true;
                        }
                        // This drag feedback stays until the delayed notifyDataSetChanged after
                        // the drop rebinds the item.
                        holder.itemView.setAlpha(0.5f);
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            params.x = location[0];
                            // Places the floating view at the item's screen position, raised by
                            // half the item's height. Example: an item at (300, 900) that is 120
                            // tall puts it at (300, 840).
                            params.y = location[1] - v.getMeasuredHeight() / 2;
                            windowManager.updateViewLayout(scrollView, params);
                        }
                        scrollTextView.setText(bean.getName());
                        scrollView.setVisibility(View.VISIBLE);
                        // Remembers which item is dragged; dragActionUp reads it back to know
                        // which bean to drop.
                        lastPointIndex = position;

                        // Stops the RecyclerView and its parents from taking over the gesture once
                        // a drag begins.
                        if (holder.itemView.getParent() != null) {
                            holder.itemView.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        // Forwards each raw event to DragMoveView, which turns moves into
                        // dragActionMoveXY deltas and the release into dragActionUp.
                        return scrollView.dispatchTouchEvent(event);
                    } else {
                        // Touches on items already in a slot are consumed without starting a drag.
                        return true;
                    }
                });
            }

            @Override
            public int getCount() {
                return mIndexData == null ? 0 : mIndexData.size();
            }

            @Override
            public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
                return new RecyclerListAdapter.RecyclerGeneralHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_optional_index_setting_item, parent, false));
            }

            @Override
            public void onItemClickListener(View view, int position) {

            }
        });
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mPriceTv1 = root.findViewById(R.id.fragment_optional_index_setting_price1);
            mNameTv1 = root.findViewById(R.id.fragment_optional_index_setting_name1);
            mQuoteTv1 = root.findViewById(R.id.fragment_optional_index_setting_quote1);
            mIndexShowRl1 = root.findViewById(R.id.fragment_optional_index_setting_rl1);
            mPriceTv2 = root.findViewById(R.id.fragment_optional_index_setting_price2);
            mNameTv2 = root.findViewById(R.id.fragment_optional_index_setting_name2);
            mQuoteTv2 = root.findViewById(R.id.fragment_optional_index_setting_quote2);
            mIndexShowRl2 = root.findViewById(R.id.fragment_optional_index_setting_rl2);
            mPriceTv3 = root.findViewById(R.id.fragment_optional_index_setting_price3);
            mNameTv3 = root.findViewById(R.id.fragment_optional_index_setting_name3);
            mQuoteTv3 = root.findViewById(R.id.fragment_optional_index_setting_quote3);
            mIndexShowRl3 = root.findViewById(R.id.fragment_optional_index_setting_rl3);
            mIndexRecyclerView = root.findViewById(R.id.fragment_optional_index_setting_list);
        }
    }

    /**
     * 当前选中指数在已添加指数列表中是否存在
     */
    final boolean isSameOptional(OptionalBean optionalBean, OptionalBean currOptionalBean) {
        // Compares market + code, for example "SH" + "000001" = "SH000001". An empty key on either
        // side never matches.
        String optionalCode = optionalBean.getMarket() + optionalBean.getCode();
        String optionalCodeCurr = currOptionalBean.getMarket() + currOptionalBean.getCode();
        if (!TextUtils.isEmpty(optionalCode) && !TextUtils.isEmpty(optionalCodeCurr) && optionalCode.equals(optionalCodeCurr)) {
            return true;
        }

        return false;
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        // Must come before any touch, because the touch listener uses the params built there.
        createScrollView();
        mIndexRecyclerView.setAdapter(recyclerListAdapter);
        // Four columns. Vertical scrolling is turned off so that a drag on an item never scrolls
        // the grid.
        mIndexRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }


    /**
     * 创建一个可以显示在窗体上的
     */
    @SuppressLint("ClickableViewAccessibility")
    private void createScrollView() {
        // The type, flags, format and gravity are raw numeric values passed to the WindowManager.
        params = new WindowManager.LayoutParams();
        params.type = 2;
        params.flags = 8 | 16;
        params.format = -3;
        params.width = 200;
        params.height = 200;
        params.gravity = 51;
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // The starting spot is 200 px from the right edge and 300 px from the bottom. On a
        // 1080×1920 display that is x = 880, y = 1620. ACTION_DOWN on an item moves it straight
        // away.
        params.x = screenWidth - 200;
        params.y = screenHeight - 200 - 100;
        scrollView.setVisibility(View.GONE);
        scrollView.setOnDragViewMove(new DragMoveView.OnDragViewMove() {
            @Override
            public void dragActionDownXY(float rawX, float rawY) {
            }

            @Override
            public void dragActionMoveXY(float nextX, float nextY) {
                // The deltas add to the current position, so the view follows the finger from
                // wherever it was placed on ACTION_DOWN.
                params.x += nextX;
                params.y += nextY;
                windowManager.updateViewLayout(scrollView, params);
            }

            @Override
            public void dragActionUp(float rawX, float rawY) {
                scrollView.setVisibility(View.GONE);
                // The hit rectangles are measured on the first drop, when the slots have been laid
                // out; indexRect3 is not checked here.
                if (indexRect1.isEmpty() || indexRect2.isEmpty()) {
                    getIndexRelativeLayoutRect();
                }
                // The bean is looked up again by the index stored at touch time, so mIndexData
                // must not shrink during a drag.
                OptionalBean bean = mIndexData.get(lastPointIndex);
                // The three checks are independent, so a point inside two overlapping rectangles
                // fills both slots. A point outside all of them changes nothing.
                if (indexRect1.contains(rawX, rawY)) {
                    optionalBeans[0] = bean;
                    codeMarket[0] = bean.getMarket() + bean.getCode();
                    showIndexDetail(mPriceTv1, mNameTv1, mQuoteTv1, optionalBeans[0]);
                }

                if (indexRect2.contains(rawX, rawY)) {
                    optionalBeans[1] = bean;
                    codeMarket[1] = bean.getMarket() + bean.getCode();
                    showIndexDetail(mPriceTv2, mNameTv2, mQuoteTv2, optionalBeans[1]);
                }

                if (indexRect3.contains(rawX, rawY)) {
                    optionalBeans[2] = bean;
                    codeMarket[2] = bean.getMarket() + bean.getCode();
                    showIndexDetail(mPriceTv3, mNameTv3, mQuoteTv3, optionalBeans[2]);
                }

                // The 100 ms delay rebinds the grid, giving the new dimming and clearing the 0.5
                // drag alpha.
                mHandler.postDelayed(() -> recyclerListAdapter.notifyDataSetChanged(), 100);
                // The slots are saved on every drop, even when none of them changed.
                createStockParameter();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The presenter's onResume and onStop follow page visibility. Hiding also drops a pending
        // grid refresh.
        if (isVisibleToUser) {
            if (this.presenter != null) {
                this.presenter.onResume();
            }
        } else {
            if (this.presenter != null) {
                this.presenter.onStop();
            }

            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void fragmentOnPause() {
        if (this.presenter != null) {
            this.presenter.onStop();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setPresenter(ITKOptionalIndexSettingContract.ITKOptionalIndexSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("SetTextI18n")
    final void showIndexDetail(TextView priceTv, TextView nameTv, TextView quoteTv, OptionalBean bean) {
        if (priceTv != null) {
            // A price of exactly 0 is shown as the placeholder string instead of a number.
            double now = bean.getNow();
            if (now == 0) {
                priceTv.setText(R.string.tk_hq_bars);
            } else {
                priceTv.setText(NumberUtils.format(now, bean.getType()));
            }
            nameTv.setText(bean.getName());
            // The ratio is scaled by 100 before formatting. Example: 0.0123 becomes 1.23, shown
            // with a leading "+" and "%" in the up color. A ratio of zero shows the placeholder in
            // the neutral color.
            if (bean.getChangeRatio() > 0) {
                quoteTv.setText("+" + NumberUtils.format(bean.getChangeRatio() * 100, bean.getType()) + "%");
                priceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                quoteTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (bean.getChangeRatio() < 0) {
                quoteTv.setText(NumberUtils.format(bean.getChangeRatio() * 100, bean.getType()) + "%");
                priceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                quoteTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                quoteTv.setText(R.string.tk_hq_bars);
                priceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                quoteTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }
    }

    /**
     * 获取位置
     */
    final void getIndexRelativeLayoutRect() {
        // Each rectangle is built from its slot's screen position; all three take their width and
        // height from the first slot's measured size.
        if (mIndexShowRl1 != null) {
            int[] location = new int[2];
            mIndexShowRl1.getLocationOnScreen(location);
            indexRect1.set(location[0], location[1], location[0] + mIndexShowRl1.getMeasuredWidth(), location[1] + mIndexShowRl1.getMeasuredHeight());
        }

        if (mIndexShowRl2 != null) {
            int[] location = new int[2];
            mIndexShowRl2.getLocationOnScreen(location);
            indexRect2.set(location[0], location[1], location[0] + mIndexShowRl1.getMeasuredWidth(), location[1] + mIndexShowRl1.getMeasuredHeight());
        }

        if (mIndexShowRl3 != null) {
            int[] location = new int[2];
            mIndexShowRl3.getLocationOnScreen(location);
            indexRect3.set(location[0], location[1], location[0] + mIndexShowRl1.getMeasuredWidth(), location[1] + mIndexShowRl1.getMeasuredHeight());
        }
    }

    /**
     * 重新保存数据
     */
    final void createStockParameter() {
        final String STOCK_KEY = ":";
        final String STOCK_GAP_KEY = "|";//股票参数之间,
        // Writes the three slots as name:market:code:type joined by "|". This is the same format
        // initObject reads back, in the order slot 0, 1, 2.
        String stockParameterSb = optionalBeans[0].getName() + STOCK_KEY + optionalBeans[0].getMarket() + STOCK_KEY + optionalBeans[0].getCode() + STOCK_KEY + optionalBeans[0].getType() + STOCK_GAP_KEY +
                optionalBeans[1].getName() + STOCK_KEY + optionalBeans[1].getMarket() + STOCK_KEY + optionalBeans[1].getCode() + STOCK_KEY + optionalBeans[1].getType() + STOCK_GAP_KEY +
                optionalBeans[2].getName() + STOCK_KEY + optionalBeans[2].getMarket() + STOCK_KEY + optionalBeans[2].getCode() + STOCK_KEY + optionalBeans[2].getType();
        // Uses the same key per type as initObject; a type with no case here is not saved.
        switch (optionalType) {
            case ALL:
                PreferencesUtil.putString(mContext, "optional_index_load_kay_ALL", stockParameterSb);
                break;
            case HS:
                PreferencesUtil.putString(mContext, "optional_index_load_kay_HS", stockParameterSb);
                break;
            case HK:
                PreferencesUtil.putString(mContext, "optional_index_load_kay_HK", stockParameterSb);
                break;
            case OTHER:
                PreferencesUtil.putString(mContext, "optional_index_load_kay", stockParameterSb);
                break;
            case CC:
                PreferencesUtil.putString(mContext, "optional_index_load_kay_CC", stockParameterSb);
                break;
        }
    }

    /**
     * Set on each drag touch and read in dragActionUp. It starts at 0.
     */
    int lastPointIndex = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }

        // Removes the floating view only if it was added, because it was attached to the window,
        // not to the fragment's own views.
        if (scrollView != null && isAddView) {
            windowManager.removeView(scrollView);
        }
        scrollView = null;


        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public <T> void showOptionalData(T data) {
        // The list is cleared and refilled in place, so the adapter's container keeps reading the
        // same ArrayList instance.
        mIndexData.clear();
        mIndexData.addAll((ArrayList<OptionalBean>) data);
        for (OptionalBean bean : mIndexData) {
            String code = bean.getMarket() + bean.getCode();
            // One bean can match more than one slot. Each match replaces the stored slot bean with
            // the incoming one, so its price and change are current.
            if (codeMarket[0].equals(code)) {
                optionalBeans[0] = bean;
                showIndexDetail(mPriceTv1, mNameTv1, mQuoteTv1, optionalBeans[0]);
            }

            if (codeMarket[1].equals(code)) {
                optionalBeans[1] = bean;
                showIndexDetail(mPriceTv2, mNameTv2, mQuoteTv2, optionalBeans[1]);
            }

            if (codeMarket[2].equals(code)) {
                optionalBeans[2] = bean;
                showIndexDetail(mPriceTv3, mNameTv3, mQuoteTv3, optionalBeans[2]);
            }
        }
        // The grid update is posted to the handler from JalvirexInitializer, not run inline. The
        // slot views above are updated right away.
        JalvirexInitializer.getInstance().getHandler().post(() -> {
            recyclerListAdapter.setData(mIndexData);
            recyclerListAdapter.notifyDataSetChanged();
        });

    }
}

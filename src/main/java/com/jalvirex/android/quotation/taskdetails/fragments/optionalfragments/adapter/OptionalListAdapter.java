/*
 * Backs a RecyclerView of watchlist rows whose right-hand columns scroll sideways in step with a
 * shared header. Drawing a row is handed to an AsynchronousOptionalUtil cached per stock key in
 * optionalUtilMap; convert or doVisibleInterval creates it on first need, and setOnRefreshData
 * later feeds it fresh quotes. setVisibleInterval turns the visible range into push-subscription
 * codes in the format of the active data source and hands them to the screen listener, while
 * sector rows go to the presenter instead. Header scroll offsets are copied to every row's scroll
 * view through weak references. A tap opens the detail screen, and the delete dialog removes a row
 * once the remote delete call ends, whether it succeeds or fails.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragmentPresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util.AsynchronousOptionalUtil;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.twowaylistview.InterceptScrollContainer;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OptionalListAdapter extends BaseQuickAdapter<OptionalBean, OptionalListAdapter.OptionalViewHolder> implements TwoWayScrollView.OnScrollChangedListener {

    private static final String TAG = "OptionalListAdapter";

    private String customizeName = "我的自选";
    private TkOptionalListFragmentPresenter mPresenter;

    private Dialog mDeleteDialog = null;
    private static boolean isDeleting = false;
    private PopupWindow popupWindow;

    /**
     * Column definitions handed to each AsynchronousOptionalUtil when it is created; a util keeps
     * the value it was given, so setHeadBeans must run before rows are first bound.
     */
    private List<TwoWayHeadBean> headBeans;

    /**
     * 显示个数的数据
     */
    private int showItemSize = -1;

    /**
     * Applied to each holder once, inside createBaseViewHolder, so changing it later does not
     * resize holders that already exist.
     */
    private float twoWayItemWidth = 0;

    /**
     * Weak references let discarded row views be collected; the copy-on-write list lets
     * onScrollChanged remove cleared entries while it is iterating.
     */
    private CopyOnWriteArrayList<WeakReference<TwoWayScrollView>> scrollReferenceList;

    private OptionalType mShowingType;

    /**
     * One util per utilKey, filled lazily; cleanDisposable drops each util's subscriptions but
     * leaves the entries in place for reuse.
     */
    public Map<String, AsynchronousOptionalUtil> optionalUtilMap;

    private TwoWayHeadView itemHeadView;

    private boolean isFull = false;

    private TwoWayListTouch twoWayListTouch;

    private OnCurrentScreenStockListener currentScreenStockListener;

    /**
     * Subscription codes for the current visible range, rebuilt and deduplicated by each
     * doVisibleInterval; the listener receives these same list objects, so their contents change
     * on the next call.
     */
    private ArrayList<String> sdList = new ArrayList<>();
    private ArrayList<String> szList = new ArrayList<>();

    /**
     * Guards setVisibleInterval only; setOnRefreshData takes lock2 instead, so a refresh can run
     * while the visible range is being rebuilt.
     */
    private final transient Object lock = new Object();

    private final transient Object lock2 = new Object();//刷新数据锁

    //订阅中
    private StringBuilder pushSDRegistered = new StringBuilder();


    /**
     * Registered in the constructor; onChanged only defers to the base class.
     */
    private static final class OnChangedObserver extends RecyclerView.AdapterDataObserver {
        private OptionalListAdapter adapter;

        OnChangedObserver(OptionalListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();

        }
    }

    /**
     * headView must be non-null: the adapter registers itself as its scroll listener, so dragging
     * the header drives every row through onScrollChanged.
     */
    public OptionalListAdapter(@LayoutRes int layoutResId, @Nullable List<OptionalBean> data, TwoWayHeadView headView, TkOptionalListFragmentPresenter mPresenter, Context context) {
        super(layoutResId, data, context);
        this.scrollReferenceList = new CopyOnWriteArrayList<>();
        this.optionalUtilMap = new ConcurrentHashMap<>();
        setEnableLoadMore(false);

        this.mPresenter = mPresenter;

        this.itemHeadView = headView;

        headView.addOnScrollChangedListener(this);
        twoWayListTouch = new TwoWayListTouch(headView, this);
        OnChangedObserver onChangedObserver = new OnChangedObserver(this);
        registerAdapterDataObserver(onChangedObserver);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves each live row scroll view to the header's offset l; entries whose view has been
        // collected are removed in the same pass.
        Iterator<WeakReference<TwoWayScrollView>> iterator = scrollReferenceList.iterator();
        while (iterator.hasNext()) {
            WeakReference<TwoWayScrollView> scrollViewWeakReference = iterator.next();
            TwoWayScrollView TwoWayScrollView = scrollViewWeakReference.get();
            if (TwoWayScrollView != null) {
                TwoWayScrollView.setScrolledX(l);
                TwoWayScrollView.smoothScrollTo(l, t);
            } else {
                scrollReferenceList.remove(scrollViewWeakReference);
            }
        }
    }

    /**
     * Empties the code lists and tells every cached util to release its subscriptions.
     */
    public void cleanDisposable() {
        szList.clear();
        sdList.clear();
        for (Map.Entry<String, AsynchronousOptionalUtil> entry : optionalUtilMap.entrySet()) {
            AsynchronousOptionalUtil optionalUtil = entry.getValue();
            optionalUtil.cleanDisposable();
        }
    }

    public void setTwoWayListTouch() {
        twoWayListTouch.setListAdapter(this);
    }


    @Override
    protected void convert(final OptionalViewHolder holder, final OptionalBean bean) {
        // Colour 0 is fully transparent, which clears any background a recycled holder still
        // carries before the util draws the row.
        ViewCompat.setBackground(holder.mLinearLayoutStock, new ColorDrawable(0));

        String marketCode = utilKey(bean);
        // The util is created on first bind and keeps the headBeans current at that moment.
        AsynchronousOptionalUtil asynchronousOptionalUtil = optionalUtilMap.get(marketCode);
        if (asynchronousOptionalUtil == null) {
            asynchronousOptionalUtil = new AsynchronousOptionalUtil(bean);
            asynchronousOptionalUtil.setHeadBeans(headBeans);
            optionalUtilMap.put(marketCode, asynchronousOptionalUtil);
        }

        asynchronousOptionalUtil.showOptionsView(holder, bean);

    }

    /**
     * Key of a row's util in optionalUtilMap: the code alone for HK, otherwise market plus code.
     */
    private static String utilKey(OptionalBean bean) {
        // For example, an HK code 00700 keys as 00700, while market SH with code 600000 keys as
        // SH600000.
        return StockTypeUtils.isHK(bean.getType()) ? bean.getCode() : bean.getMarket() + bean.getCode();
    }

    @Override
    protected OptionalViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        final OptionalViewHolder holder = super.createBaseViewHolder(parent, viewType);
        // Each new holder is registered for header-driven scrolling, sized, and linked back to the
        // header before it is used.
        scrollReferenceList.add(new WeakReference<>(holder.twoWayItemView.getHScrollView()));
        holder.twoWayItemView.setItemWidth(twoWayItemWidth);
        holder.twoWayItemView.getHScrollView().setHeadView(itemHeadView);
        holder.twoWayItemView.setOnTouchListener(twoWayListTouch, holder.itemView,
                new InterceptScrollContainer.ItemClickHelper(holder) {
                    @Override
                    public int getViewHolderPosition() {
                        // Shifts the adapter position by the header count; with one header,
                        // adapter position 3 reports 4.
                        return holder.getAdapterPosition() + getHeaderLayoutCount();
                    }
                });
        return holder;
    }

    @Override
    public void setOnItemClick(View view, int position) {
        itemClick(position);
    }

    @Override
    public boolean setOnItemLongClick(View view, int position) {
        // Always returns true, so a long click is consumed and never also fires a normal click.
        itemLongClick(view, position);
        return true;
    }

    /**
     * 设置刷新数据
     *
     * @param opionalList
     */
    public void setOnRefreshData(List<OptionalBean> opionalList) {
        // Only stocks that already have a util are updated; others are skipped until a bind or a
        // visible-range pass creates their util. A null list does nothing.
        synchronized (lock2) {
            if (opionalList != null) {
                String marketCode;
                for (OptionalBean optionalBean : opionalList) {
                    marketCode = utilKey(optionalBean);
                    AsynchronousOptionalUtil optionalUtil = optionalUtilMap.get(marketCode);
                    if (optionalUtil != null) {
                        optionalUtil.refreshData(optionalBean);
                    }
                }
            }
        }
    }

    /**
     * 设置可见区域订阅
     *
     * @param start
     * @param end
     */
    public void setVisibleInterval(final int start, final int end) {
        synchronized (lock) {
            doVisibleInterval(start, end);
        }
    }

    /**
     * start and end are both inclusive; both code lists are cleared first, so the listener sees
     * only this range.
     */
    private void doVisibleInterval(final int start, final int end) {
        szList.clear();
        sdList.clear();

        StringBuilder strData = new StringBuilder();
        AsynchronousOptionalUtil optionalUtil;
        RecyclerView recyclerView = getRecyclerView();
        for (int i = start; i <= end; i++) {
            OptionalBean item = getItem(i);
            if (ObjectUtil.isNUll(item)) {
                continue;
            }
            // Sector rows get neither a util nor a push code; each adds market, code and a
            // trailing bar, so two sectors give marketcode|marketcode| for the presenter.
            if (StockTypeUtils.isBk(item.getType()) ) {
                strData.append(item.getMarket()).append(item.getCode()).append("|");
                continue;
            }
            String marketCode = utilKey(item);
            optionalUtil = optionalUtilMap.get(marketCode);
            // The holder is null when that position is not laid out; the util is still marked
            // visible and the push code is still built.
            OptionalViewHolder holder = (OptionalViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (optionalUtil == null) {
                optionalUtil = new AsynchronousOptionalUtil(item);
                optionalUtil.setHeadBeans(headBeans);
                optionalUtilMap.put(marketCode, optionalUtil);
            }
            optionalUtil.setVisible(true);
            if (holder != null) {
                optionalUtil.showOptionsView(holder, item);
            }
            // Source type 1 uses the SD format and 2 the SZ format; any other value builds no
            // codes and the listener below is not called.
            if (DataSource.getInstance().getSourceType() == 1) {
                makeSDPushStr(item);
            } else if (DataSource.getInstance().getSourceType() == 2) {
                makeSZPushStr(item);
            }

        }

        // The presenter is only called when the range held at least one sector row.
        if (strData.length() > 0) {
            if (null != mPresenter) {
                mPresenter.setRefreshListStrData(strData.toString());
                mPresenter.onResume();
            }
        }

        //监听传递
        if (currentScreenStockListener != null) {
            if (DataSource.getInstance().getSourceType() == 1) {
                currentScreenStockListener.onCurrentScreenStock(sdList);
            } else if (DataSource.getInstance().getSourceType() == 2) {
                currentScreenStockListener.onCurrentScreenStock(szList);
            }
        }
    }


    public void setOnCurrentScreenStockListener(OnCurrentScreenStockListener listener) {
        currentScreenStockListener = listener;
    }

    /**
     * 按SD数据源格式生成订阅代码
     *
     * @param bean
     */
    private void makeSDPushStr(OptionalBean bean) {
        // HK: the code padded with NUL characters to 8, so a 5-character code gets 3, and a longer
        // code stays as it is. GGT: market, then 0, then code. NDO: the code alone. Anything else:
        // market plus code.
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(bean.getType())) {
            pushSDRegistered.append(bean.getCode());
            while (pushSDRegistered.length() < 8) {
                pushSDRegistered.append('\0');
            }
        } else if (StockTypeUtils.isGGT(bean.getType())) {
            pushSDRegistered.append(bean.getMarket()).append("0").append(bean.getCode());
        } else if (StockTypeUtils.isNDO(bean.getType())) {
            pushSDRegistered.append(bean.getCode());
        } else if (!StockTypeUtils.isBk(bean.getType())) {
            pushSDRegistered.append(bean.getMarket()).append(bean.getCode());
        }
        // The contains check keeps each code once per range; it scans the whole list each time.
        if (!sdList.contains(pushSDRegistered.toString())) {
            sdList.add(pushSDRegistered.toString());
        }
    }

    /**
     * 按SZ数据源格式生成订阅代码
     *
     * @param bean
     */
    private void makeSZPushStr(OptionalBean bean) {
        // HK and GGT become code.hk; others become code plus the lower-cased market, so market SZ
        // with code 000001 gives 000001.sz.
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(bean.getType()) || StockTypeUtils.isGGT(bean.getType())) {
            pushSDRegistered.append(bean.getCode()).append(".").append("hk");
        } else {
            pushSDRegistered.append(bean.getCode()).append(".").append(bean.getMarket().toLowerCase());
        }

        if (!szList.contains(pushSDRegistered.toString())) {
            szList.add(pushSDRegistered.toString());
        }
    }


    private void itemClick(int position) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
        intent.putExtra("StockListIndex", position);
        // The cast requires mData to be an ArrayList of Parcelable items; the detail screen gets
        // the whole list plus the tapped index.
        intent.putParcelableArrayListExtra("StockList", (ArrayList<? extends Parcelable>) mData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void itemLongClick(View view, int position) {
        if (popupWindow == null) {
            // Only for the CC type: HK and GGT rows allow trading unless their config value is
            // exactly the string false; index rows and type 39 never allow it; every other type
            // does.
            if (mShowingType == OptionalType.CC) {
                OptionalBean optionalBean = mData.get(position);
                boolean isTrade = false;
                if (StockTypeUtils.isHK(optionalBean.getType())) {
                    if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_HK_TRADE"))) {//是否置灰香港股票的交易
                        isTrade = false;
                    } else {
                        isTrade = true;
                    }
                } else if (StockTypeUtils.isIndex(optionalBean.getType()) || 39 == optionalBean.getType()) {
                    isTrade = false;
                } else if (StockTypeUtils.isGGT(optionalBean.getType())) {
                    if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_GGT_TRADE"))) {//是否置灰港股通的交易
                        isTrade = false;
                    } else {
                        isTrade = true;
                    }
                } else {
                    isTrade = true;
                }
            }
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
     * 自选删除弹窗
     *
     * @param name
     */
    public void showDeleteOptionalDialog(String name, final int position) {
        // While a dialog exists, further calls do nothing; position is read when the user
        // confirms, not when the dialog opens.
        if (mDeleteDialog == null) {
            final OptionalListAdapter adapter = this;

            mDeleteDialog = DialogUtils.showChooseDialog(mContext,
                    name,
                    v -> {
                        final OptionalBean bean = adapter.mData.get(position);
                        // A one-element array lets the callbacks, which run later, clear the very
                        // subscription they belong to; a captured local could not be assigned
                        // afterwards.
                        final Disposable[] d = new Disposable[1];
                        // The delete request runs on the computation scheduler and reports on the
                        // UI thread; both success and error remove the row locally.
                        d[0] = OptionalModuleImpl.getInstance()
                                .deleteOptional(adapter.mShowingType, bean, true)
                                .subscribeOn(SchedulerProvider.getInstance().computation())
                                .observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(responseBean -> {
                            adapter.delete(bean);
                            DisposableUtils.disposableClear(d[0]);

                        }, throwable -> {
                            adapter.delete(bean);
                            DisposableUtils.disposableClear(d[0]);
                        });

                        // The dialog closes right after subscribing, without waiting for the
                        // delete result, and the field is reset so a later call can open a new
                        // one.
                        if (adapter.mDeleteDialog.isShowing()) {
                            adapter.mDeleteDialog.dismiss();
                            adapter.mDeleteDialog.cancel();
                            adapter.mDeleteDialog = null;
                        }
                    }, v -> {
                        if (adapter.mDeleteDialog.isShowing()) {
                            adapter.mDeleteDialog.dismiss();
                            adapter.mDeleteDialog.cancel();
                            adapter.mDeleteDialog = null;
                        }
                    });
        }
    }


    /**
     * 自选删除回调
     *  @param bean 删除元素
     */
    private void delete(OptionalBean bean) {
        // Removes by equals; the key sent to the presenter uses the bean's own customize name, not
        // the adapter's customizeName field.
        mData.remove(bean);
        String marketCodeOptionalName = bean.getMarket() + bean.getCode() + bean.getCustomizeName();

        if (null != mPresenter) {
            mPresenter.deleteMarketCode(marketCodeOptionalName);
        }

        // Static, so setting it here is seen by every adapter instance; the full notify rebinds
        // all visible rows.
        isDeleting = true;
        notifyDataSetChanged();
    }

    /**
     * mShowingType decides whether itemLongClick checks trading rules and is passed to the delete
     * call.
     */
    public void setShowingType(OptionalType showingType, String customize) {
        mShowingType = showingType;
        customizeName = customize;
    }


    public void setHeadBeans(List<TwoWayHeadBean> headBeans) {
        this.headBeans = headBeans;
    }

    @Nullable
    @Override
    public View getViewByPosition(int position, @IdRes int viewId) {
        return super.getViewByPosition(position, viewId);
    }

    /**
     * Item Head width
     *
     * @param twoWayItemWidth
     */
    public void setTwoWayItemWidth(float twoWayItemWidth) {
        this.twoWayItemWidth = twoWayItemWidth;
    }


    public int getShowItemSize() {
        return showItemSize;
    }

    public void setShowItemSize(int showItemSize) {
        this.showItemSize = showItemSize;
    }

    /**
     * Forwards raw row touches to the header, so dragging any row scrolls the header, and through
     * onScrollChanged every other row.
     */
    private static class TwoWayListTouch implements TwoWayListTouchListener {

        private TwoWayHeadView itemHeadView;
        private OptionalListAdapter listAdapter;

        TwoWayListTouch(TwoWayHeadView itemHeadView, OptionalListAdapter listAdapter) {
            this.itemHeadView = itemHeadView;
            this.listAdapter = listAdapter;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the event unconsumed, so the row still receives it for clicks
            // and long clicks.
            itemHeadView.onTouchEvent(event);
            return false;
        }

        @Override
        public void onItemTouch(View view, int Position, MotionEvent event) {
        }

        @Override
        public void onClick(View view, int Position) {
            // Null only if setListAdapter was given null; the constructor already sets this
            // adapter.
            if (listAdapter != null) {
                listAdapter.itemClick(Position);
            }
        }

        @Override
        public void onLongClick(View view, int Position) {
            if (listAdapter != null) {
                listAdapter.itemLongClick(view, Position);
            }
        }

        public void setListAdapter(OptionalListAdapter adapter) {
            this.listAdapter = adapter;
        }
    }

    /**
     * Each lookup yields null when the inflated layout lacks that id.
     */
    public static final class OptionalViewHolder extends BaseViewHolder {
        public android.view.View mLinearLayoutStock;
        public TextView mName;
        public TextView mTag0Tv;
        public TextView mTag1Tv;
        public TextView mTag2Tv;
        public TextView mTag3Tv;

        public TwoWayItemView twoWayItemView;

        public TextView mCode;


        public View convertView;

        public OptionalViewHolder(View itemView) {
            super(itemView);

            this.mLinearLayoutStock = itemView.findViewById(R.id.activity_optional_item_stock_ll);

            this.twoWayItemView = itemView.findViewById(R.id.hq_fragment_optional_item_head_view);
            //股票名称
            mName = itemView.findViewById(R.id.hq_fragment_optional_item_name);

            //股票代码
            this.mCode = itemView.findViewById(R.id.hq_fragment_optional_item_code);

            //0position 显示
            this.mTag0Tv = itemView.findViewById(R.id.hq_fragment_optional_item_tag0);

            //1position 显示
            this.mTag1Tv = itemView.findViewById(R.id.hq_fragment_optional_item_tag1);

            //2position 显示
            this.mTag2Tv = itemView.findViewById(R.id.hq_fragment_optional_item_tag2);

            //3position 显示
            this.mTag3Tv = itemView.findViewById(R.id.hq_fragment_optional_item_tag3);
        }

    }

    /**
     * Applies the same two steps as onScrollChanged, but to a single scroll view.
     */
    private static class OnScrollChangedListenerImpl implements TwoWayScrollView.OnScrollChangedListener {
        TwoWayScrollView mScrollViewArg;

        OnScrollChangedListenerImpl(TwoWayScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.setScrolledX(l);
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }


    /**
     * Receives the codes for the visible range in the active source's format; the list object is
     * reused and cleared on the next range.
     */
    public interface OnCurrentScreenStockListener {
        void onCurrentScreenStock(ArrayList<String> stock);
    }
}

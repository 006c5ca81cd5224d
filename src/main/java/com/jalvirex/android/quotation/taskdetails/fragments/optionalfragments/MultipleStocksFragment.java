/*
 * Shows the stocks of one custom group in a draggable grid of two columns, or one after a zoom-in
 * gesture, with a tab strip of group names above it. A presenter loads the groups and stock data
 * and calls back showCustomizeInfo, showOptionalData or showCustomizeError, which switch between
 * the grid, an error frame and an add prompt. setListeners hands the views and adapter to that
 * presenter. Push updates start in fragmentOnResume and stop in fragmentOnPause, and a local
 * "ACTION_OPTIONAL_RESUME" broadcast reloads the data. onDestroy undoes the registrations made in
 * initObject.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.MultiplesStocksAdapter;
import com.jalvirex.android.quotation.views.DividerGridItemDecoration;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.callback.ItemDragAndSwipeCallback;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.List;

/**
 * 多股同列Fragment
 */
public class MultipleStocksFragment extends BaseTkHqFragment implements BackPressInterface, MultipleStocksContract
        .MultipleStocksView {

    private NavigaterView navigaterView;

    private RecyclerView recyclerView;

    private MultiplesStocksAdapter quickAdapter;

    private MultipleStocksContract.MultipleStocksPresenter presenter;

    private int mItemPaddingLeftRight;

    private int mItemPaddingBottom;

    private View mFrameLL;

    private TextView mErrorTv;

    private CustomizeBean customizeBean;

    private DividerGridItemDecoration decoration;

    private GridLayoutManager layoutManager;

    private ItemTouchHelper mItemTouchHelper;

    private View mOptionalAddRoot;

    private TextView mAddOptionalTipTv;

    private TextView mAddOptionalTipBtTv;

    /**
     * Reloads stock data on the local broadcast only after the fragment is created, and only when
     * a presenter and group exist and the group's id equals the CC type value; other groups ignore
     * the broadcast.
     */
    private BroadcastReceiver resumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction()!=null&&intent.getAction().equals("ACTION_OPTIONAL_RESUME")){
                if(isCreate&&presenter!=null&&customizeBean!=null&&customizeBean.getCustomizeGroupId()== OptionalType.CC.getValue()){
                    presenter.getOptionalsData(customizeBean);
                }
            }
        }
    };

    /**
     * Recomputes the adapter's visible range after whole-data changes. It is registered in
     * initObject and removed in onDestroy.
     */
    private MultipleAdapterDataObserver adapterDataObserver;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_tk_hq_multiple_stocks_layout;
    }

    @Override
    public void initObject() {
        // A presenter passed in through setPresenter before this point is kept; otherwise the
        // fragment builds its own list presenter bound to itself.
        if (presenter == null) {
            presenter = new MultipleStocksListPresenter(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The group to show comes from the "multiple" argument. Without arguments
            // customizeBean stays null until setCustomizeBean is called, and the CC checks
            // elsewhere then evaluate false.
            customizeBean = bundle.getParcelable("multiple");
        }

        mItemPaddingLeftRight = (int) ScreenUtils.dp2px(mContext, 5);
        mItemPaddingBottom = (int) ScreenUtils.dp2px(mContext, 5);

        layoutManager = new GridLayoutManager(mContext, 2);
        // Offsets follow the current span count, so they stay right after the zoom gestures change
        // it. With one column, each item gets only a bottom gap of divider height plus 5 dp. With
        // two, even positions sit in the left column and get a 5 dp right inset, and odd ones get
        // a 5 dp left inset, leaving a 10 dp gap between columns. Position 3, for example, is odd
        // and so is inset on the left.
        decoration = new DividerGridItemDecoration(mContext) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                    if (spanCount == 1) {
                        outRect.set(0, 0, 0, this.getDivider().getIntrinsicHeight() + mItemPaddingBottom);
                    } else {
                        if (position % 2 == 0) {
                            outRect.set(0, 0, mItemPaddingLeftRight, this.getDivider().getIntrinsicHeight() + mItemPaddingBottom);
                        } else {
                            outRect.set(mItemPaddingLeftRight, 0, 0, this.getDivider().getIntrinsicHeight() + mItemPaddingBottom);
                        }
                    }
                }
            }
        };
        decoration.reSetDrawable(ContextCompat.getDrawable(mContext, R.drawable.theme_blue_line_divider_no_color));
        quickAdapter = new MultiplesStocksAdapter(R.layout.fragment_tk_hq_mutiple_stocks_item, mContext);
        adapterDataObserver = new MultipleAdapterDataObserver(quickAdapter);
        quickAdapter.registerAdapterDataObserver(adapterDataObserver);
        // Built without a drag interceptor; a drag can also be started from outside through
        // startDrag.
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(quickAdapter);
        callback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        quickAdapter.enableDragItem(mItemTouchHelper);
        quickAdapter.register();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(resumeReceiver,new IntentFilter("ACTION_OPTIONAL_RESUME"));
    }

    @Override
    protected void findViews() {
        navigaterView = (NavigaterView) root.findViewById(R.id.fragment_tk_hjq_multiple_stocks_layout_title);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragment_tk_hjq_multiple_stocks_layout_list);
        mFrameLL = root.findViewById(R.id.fragment_tk_hjq_multiple_stocks_layout_error);
        mErrorTv = (TextView) root.findViewById(R.id.fragment_tk_hjq_multiple_stocks_layout_error_tv);
        mOptionalAddRoot = root.findViewById(R.id.hq_optional_addOptional_root_rl);
        mAddOptionalTipTv = (TextView) root.findViewById(R.id.hq_optional_addOptional_tip_tv);
        mAddOptionalTipBtTv = (TextView) root.findViewById(R.id.hq_optional_addOptional_tip_bt_tv);
        // These texts belong to the add prompt that showCustomizeError reveals for the CC group.
        mAddOptionalTipTv.setText(getContext().getResources().getString(R.string.tk_hq_import_positions_description));
        mAddOptionalTipBtTv.setText(getContext().getResources().getString(R.string.tk_hq_import_positions));
    }

    @Override
    protected void setListeners() {
        if (presenter != null) {
            // Each target is registered under a numeric key the presenter matches: the tab strip
            // gets two keys, the adapter three, and the list and the prompt button one each.
            presenter.registerListener(2456, navigaterView);
            presenter.registerListener(2455, navigaterView);
            presenter.registerListener(158, recyclerView);
            presenter.registerListener(154, quickAdapter);
            presenter.registerListener(155, quickAdapter);
            presenter.registerListener(156, quickAdapter);
            presenter.registerListener(1, mAddOptionalTipBtTv);
        }
    }

    @Override
    protected void initData() {
        // Starts the load; results arrive through showCustomizeInfo and the other view callbacks.
        presenter.loadCustomizeData();
    }

    @Override
    protected void initViews() {
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        quickAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy. The adapter's observer and push
        // registration are released before the reference is cleared, so later calls find
        // quickAdapter null and skip their work.
        if(resumeReceiver!=null){
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resumeReceiver);
        }
        super.onDestroy();
        if (quickAdapter != null) {
            quickAdapter.unRegister();
            quickAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            quickAdapter = null;
            adapterDataObserver = null;
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void setPresenter(MultipleStocksContract.MultipleStocksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCustomizeInfo(List<CustomizeBean> list) {
        // A non-empty list shows the grid, hides both error views and appends one tab per group
        // name. A null or empty list falls through to showCustomizeError.
        if (list != null && !list.isEmpty()) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (mFrameLL != null) {
                mFrameLL.setVisibility(View.GONE);
            }
            if (mOptionalAddRoot != null) {
                mOptionalAddRoot.setVisibility(View.GONE);
            }

            for (CustomizeBean item : list) {
                if (navigaterView != null) {
                    navigaterView.addTab(item.getCustomizeName());
                }
            }
            if (navigaterView != null) {
                // Auto-fit spacing is enabled only for 2 to 4 tabs; a single tab, or five or more,
                // keep it off.
                if (navigaterView.getTabCount() == 1 || navigaterView.getTabCount() > 4) {
                    navigaterView.setAutoFixSpace(false);
                } else {
                    navigaterView.setAutoFixSpace(true);
                }

                navigaterView.invalidate();
            }
        } else {
            showCustomizeError();
        }
    }

    @Override
    public void showOptionalData(List<OptionalBean> list) {
        if (list != null && !list.isEmpty()) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (mFrameLL != null) {
                mFrameLL.setVisibility(View.GONE);
            }
            if (mOptionalAddRoot != null) {
                mOptionalAddRoot.setVisibility(View.GONE);
            }

            // The first non-empty result goes through setNewData; later results use replaceData on
            // the existing adapter data.
            if (quickAdapter.isDataEmpty()) {
                quickAdapter.setNewData(list);
            } else {
                quickAdapter.replaceData(list);
            }
        } else {
            showCustomizeError();
        }
    }

    @Override
    public void showCustomizeError() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (mContext != null) {
            // For the CC group, an empty result shows the add prompt instead of the error frame.
            // Other groups show the error frame with the second message.
            if (customizeBean != null && customizeBean.getCustomizeGroupId() == OptionalType.CC.getValue()) {
                if (mFrameLL != null) {
                    mFrameLL.setVisibility(View.GONE);
                }
                if (mOptionalAddRoot != null) {
                    mOptionalAddRoot.setVisibility(View.VISIBLE);
                }
                if (mErrorTv != null) {
                    mErrorTv.setText(mContext.getResources().getText(R.string.tk_hq_multiple_error_info));
                }
            } else {
                if (mFrameLL != null) {
                    mFrameLL.setVisibility(View.VISIBLE);
                }
                if (mOptionalAddRoot != null) {
                    mOptionalAddRoot.setVisibility(View.GONE);
                }
                mErrorTv.setText(mContext.getResources().getText(R.string.tk_hq_multiple_error_info_2));
            }
        }
    }

    @Override
    public void gestureZoomIn() {
        // One column per row after zoom-in, and zoom-out restores two; the decoration reads the
        // span count on each layout.
        layoutManager.setSpanCount(1);
    }

    @Override
    public void gestureZoomOut() {
        layoutManager.setSpanCount(2);
    }

    @Override
    public void setCustomizeBean(CustomizeBean customizeBean) {
        this.customizeBean = customizeBean;
    }

    @Override
    public void startDrag(BaseViewHolder viewHolder) {
        if (mItemTouchHelper != null) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void setSelectNavigaterView(int position) {
        if (navigaterView != null) {
            navigaterView.setCurrentIndex(0);
            // Selects the first tab at once, then the requested one 30 ms later through the view's
            // message queue.
            navigaterView.postDelayed(() -> navigaterView.setCurrentIndex(position), 30);
        }
    }

    @Override
    public CustomizeBean getCustomizeBean() {
        return customizeBean;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void fragmentOnResume() {
        if(quickAdapter!=null) {
            quickAdapter.initPush();
        }
    }

    @Override
    public void fragmentOnPause() {
        // Pausing disposes the adapter's pending subscriptions and stops push updates;
        // fragmentOnResume restarts push through initPush.
        if (quickAdapter != null) {
            quickAdapter.cleanDisposable();
            quickAdapter.cancelPush();
        }
    }

    @Override
    public void setVisible(int start, int end) {
        if (quickAdapter != null) {
            quickAdapter.setVisibleInterval(start, end);
        }
    }

    @Override
    public void cancelPush() {
        if (quickAdapter != null) {
            quickAdapter.cancelPush();
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always reports the back press as handled, whichever activity is passed.
        return true;
    }

    /**
     * Only onChanged is overridden, so only whole-data change notifications refresh the visible
     * range; item-range notifications leave it as it is.
     */
    private static class MultipleAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        MultiplesStocksAdapter adapter;

        public MultipleAdapterDataObserver(MultiplesStocksAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            if (adapter != null) {
                RecyclerView recyclerView = adapter.getRecyclerView();
                if (recyclerView != null) {
                    // The 300 ms delay lets the RecyclerView lay out the new data first, so the
                    // first and last visible positions read here reflect it. The cast relies on
                    // the GridLayoutManager that initViews sets.
                    recyclerView.postDelayed(() -> {
                        GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
                        adapter.setVisibleInterval(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
                    }, 300);
                }
            }
        }
    }

}

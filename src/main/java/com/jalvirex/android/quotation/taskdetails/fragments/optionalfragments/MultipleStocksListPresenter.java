/*
 * Presenter for the multiple-stocks list: it loads the stock groups, then the stocks of the
 * selected group, and hands each result to the view on the UI scheduler. The view attaches this
 * one object through registerListener as its scroll, click, tab, gesture, item-click, long-press
 * and drag listener, and the presenter turns those events into view calls or screen navigation.
 * All subscriptions go into a single CompositeDisposable that release() clears. The group list
 * from the last load is kept and reused by tab clicks, so loadCustomizeData must succeed before
 * onTabClick can index into it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.NavigaterView;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.listener.OnItemDragListener;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MultipleStocksListPresenter extends RecyclerView.OnScrollListener implements View.OnClickListener,
        MultipleStocksContract.MultipleStocksPresenter, ExpandableRecyclerView.RecyclerViewGestureCallBack, NavigaterView.OnTabClickListener, NavigaterView.OnTabLightChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, OnItemDragListener<OptionalBean> {
    private MultipleStocksContract.MultipleStocksView stocksView;

    /**
     * Both modules are shared instances obtained through getInstance, not owned by this presenter.
     */
    private CustomizeModule<CustomizeBean> module;

    private OptionalModule<OptionalBean> optionalModule;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until the first successful group load; replaced by each later load.
     */
    private List<CustomizeBean> customizeBeans;

    /**
     * All three positions start at -1, meaning not yet known; the visible range is filled in by
     * onScrolled.
     */
    private int startDragPos = -1;
    private int firstVisibleItem = -1;
    private int lastVisibleItem = -1;

    /**
     * The presenter registers itself on the view right away, so the view can call back before any
     * data is loaded.
     */
    public MultipleStocksListPresenter(MultipleStocksContract.MultipleStocksView stocksView) {
        this.stocksView = stocksView;
        this.stocksView.setPresenter(this);
        module = CustomizeModuleImpl.getInstance();
        optionalModule = OptionalModuleImpl.getInstance();
    }

    @Override
    public void registerListener(int id, View v) {
        // The id decides which listener to attach and which type v is cast to; a view of the wrong
        // type throws ClassCastException, and an unknown id attaches nothing.
        switch (id) {
            case 158:
                ((RecyclerView) v).addOnScrollListener(this);
                break;
            case 1:
                v.setOnClickListener(this);
                break;
            case 2456: // 点击NavigaterView
                ((NavigaterView) v).setOnTabClickListener(this);
                break;
            case 2455: // NavigaterView高亮变化
                ((NavigaterView) v).setOnTabLightChangeListener(this);
                break;
            case 2454:
                ((ExpandableRecyclerView) v).setViewGestureCallBack(this);
                break;
        }
    }


    @Override
    public void registerListener(int id, BaseQuickAdapter adapter) {
        // Same scheme for adapters: only ids 155 and 156 attach a listener, and other ids are
        // ignored.
        switch (id) {
            case 155:
                adapter.setOnItemLongClickListener(this);
                break;
            case 156:
                adapter.setOnItemClickListener(this);
                break;
        }
    }


    /**
     * 获取自选存储选项
     */
    @Override
    public void loadCustomizeData() {
        // Once more than 200 subscriptions are held, clear() disposes all of them, including any
        // still running, before the new one is added.
        if (disposables.size() > 200) {
            disposables.clear();
        }
        // The raw query result is regrouped by DataUtil.createOptionalGroup on the computation
        // scheduler, then delivered on the UI scheduler.
        disposables.add(module.query()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(customizeBeans -> Flowable.just(DataUtil.createOptionalGroup(customizeBeans)))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(customizeBeans -> {
                    this.customizeBeans = customizeBeans;
                    if (stocksView != null) {
                        stocksView.showCustomizeInfo(customizeBeans);
                        // 定位到当前选中的分组
                        int customizePos = 0;
                        if (stocksView.getCustomizeBean() != null) {
                            String customizeName = stocksView.getCustomizeBean().getCustomizeName();
                            // The loop does not stop at the first match, so if two groups share a
                            // name the later index wins; for example, names [All, HS, HK] with
                            // current "HK" give position 2.
                            for (int i = 0, size = customizeBeans.size(); i < size; i++) {
                                if (customizeBeans.get(i).getCustomizeName().equals(customizeName)) {
                                    customizePos = i;
                                }
                            }
                            // The navigator is reselected only when the view already had a
                            // selected group.
                            stocksView.setSelectNavigaterView(customizePos);
                        }
                        //查询当前分组数据
                        getOptionalsData(this.customizeBeans.get(customizePos));
                    }
                }, throwable -> {
                    // Both failure paths in this presenter report through the same
                    // showCustomizeError call.
                    if (stocksView != null) {
                        stocksView.showCustomizeError();
                    }
                }));
    }

    /**
     * 展示自选列表数据
     */
    @Override
    public void loadOptionalData(List<OptionalBean> beans) {
        if (stocksView != null) {
            stocksView.showOptionalData(beans);
        }
    }

    @Override
    public void getOptionalsData(CustomizeBean customizeBean) {
        // Group ids 0 to 4 map to a market type, and any other id keeps the ALL default; for
        // example, id 3 gives CC and id 7 gives ALL.
        OptionalType type = OptionalType.ALL;
        switch (customizeBean.getCustomizeGroupId()) {
            case 0:
                type = OptionalType.ALL;
                break;
            case 1:
                type = OptionalType.HS;
                break;
            case 2:
                type = OptionalType.HK;
                break;
            case 3:
                type = OptionalType.CC;
                break;
            case 4:
                type = OptionalType.OTHER;
                break;
        }
        // Same 200-subscription cap as in loadCustomizeData.
        if (disposables.size() > 200) {
            disposables.clear();
        }
        // firstElement keeps only the first list the query emits, so later database changes are
        // not pushed to the view by this subscription.
        disposables.add(optionalModule.optionalDbQuery(type, customizeBean.getCustomizeName())
                .firstElement()
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(this::loadOptionalData, throwable -> {
                    if (stocksView != null) {
                        stocksView.showCustomizeError();
                    }
                }));
    }

    @Override
    public void release() {
        // clear() disposes every pending load but keeps the container usable, so loads started
        // later still work.
        disposables.clear();
    }

    @Override
    public void onTabClick(int position, String tabTitle) {
        // The tab position indexes directly into the last loaded groups, so tab order must match
        // the list passed to showCustomizeInfo.
        CustomizeBean customizeBean = customizeBeans.get(position);
        if (stocksView != null) {
            stocksView.setCustomizeBean(customizeBean);
            // Any ongoing push is cancelled before the new group's stocks are queried.
            stocksView.cancelPush();
        }
        getOptionalsData(customizeBean);
    }

    @Override
    public void onTabLightChange(int position, String tabTitle) {
    }

    @Override
    public void zoomIn() {
        if (stocksView != null) {
            stocksView.gestureZoomIn();
        }
    }

    @Override
    public void zoomOut() {
        if (stocksView != null) {
            stocksView.gestureZoomOut();
        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
        // Records where the drag began; the other drag callbacks do nothing.
        startDragPos = i;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder2, int i2) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i, List<OptionalBean> list) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
        // The pressed row's view holder is handed to the view to start dragging.
        if (stocksView != null) {
            // Assumes the pressed row's parent is a RecyclerView and its holder is a
            // BaseViewHolder.
            stocksView.startDrag((BaseViewHolder) ((RecyclerView) view.getParent()).getChildViewHolder(view));
        }
        // Returning false leaves the long click reported as not consumed.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Intent intent = new Intent(view.getContext(), StockDetailsFragmentsActivity.class);
        // The details screen receives the tapped index together with the whole adapter list, so it
        // can page through the neighbouring stocks.
        intent.putExtra("StockListIndex", i);
        intent.putParcelableArrayListExtra("StockList", (ArrayList) adapter.getData());
        // The new-task flag lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires a GridLayoutManager; any other layout manager causes a ClassCastException.
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The visible range is sent only when scrolling stops, giving one update per scroll
        // instead of one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && stocksView != null) {
            stocksView.setVisible(firstVisibleItem, lastVisibleItem);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty-list tip button reacts, by starting a data sync; clicks on any other view
        // are ignored.
        if (v.getId() == R.id.hq_optional_addOptional_tip_bt_tv) {//空提示
            //同步数据
            TransactionJumpHelper.getInstance().getExternalInteraction().toSynCCData();
        }
    }
}

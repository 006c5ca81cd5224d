/*
 * Full-size variant of the same paged list: a RecyclerView inside a SwipeRefreshLayout under a
 * full loading overlay, built on the first measure. Requests go out through OnGetDataListener with
 * page and maxResult options. The host answers by calling refreshOperation, loadMoreOperation or
 * setErrorString. These replace or append adapter data, set the footer state of loadMoreWrapper,
 * advance the page counter and clear the scroll listener's loading flag.
 * setSwipeRefreshLayoutFalse lets the host turn pull-to-refresh off again after a callback has
 * enabled it.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.adapter.LoadMoreWrapper;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.utils.LoadingUtil;
import com.jalvirex.zhyt.android.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉刷新和上拉加载
 */
public class RefreshLoadMorePlusView extends FrameLayout{
    /**
     * Page to request next. It is reset to 1 on pull-to-refresh, set to 2 after a refresh result
     * and raised by one after a full load-more page.
     */
    private int page;
    /**
     * Requested page size, and also the count below which a result is treated as the last page.
     */
    private int pageSize;
    private DataAdapter dataAdapter;
    private LoadingUtil loadingUtil;
    private OnGetDataListener onGetDataListener;
    private boolean needsInit = true;
    /**
     * Footer-adding wrapper of dataAdapter that the RecyclerView displays; every change
     * notification is sent through it.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private int refreshColor;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private boolean useGridLayout = false;

    public static final String REFRESH_TYPE = "refresh";
    public static final String LOAD_MORE_TYPE = "loadMore";

    public RefreshLoadMorePlusView(Context context) {
        this(context, null);
    }

    public RefreshLoadMorePlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the start page, page size and spinner color from attribute indices 0, 1 and 2,
        // falling back to 1, 10 and opaque red.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RefreshView);
        refreshColor = typedArray.getColor(2,0xffff0000);
        page = typedArray.getColor(0,1);
        pageSize = typedArray.getColor(1,10);
        typedArray.recycle();

        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setColorSchemeColors(refreshColor);

    }

    public void setmAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Must happen before the first measure, when initViews attaches loadMoreWrapper to the
        // list.
        loadMoreWrapper = new LoadMoreWrapper(dataAdapter);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The views and the first request are created once, on the first measure pass; later
        // measures skip this.
        if (needsInit){
            needsInit = false;
            initViews();
        }
    }

    /**
     * 是否是GridLayoutManager
     * @param isGrid
     */
    public void setGridLayoutManager(boolean isGrid){
        // Read only once in initViews, so calls after the first measure change nothing.
        useGridLayout = isGrid;
    }

    private void initViews(){
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        if (!useGridLayout){
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        }
        recyclerView.setAdapter(loadMoreWrapper);


        swipeRefreshLayout.addView(recyclerView);
        // Disabled until a refresh result or an error arrives.
        swipeRefreshLayout.setEnabled(false);
        addView(swipeRefreshLayout);
        // Added last, so it covers the list inside the FrameLayout.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.loading_layout,null);
        addView(loadingView);
        loadingUtil = new LoadingUtil(this);
        loadingUtil.show();
        // Tapping retry shows the loader again and only requests data when noNet() returns false.
        loadingUtil.setOnRefreshDataListener(new LoadingUtil.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                loadingUtil.show();
                if (!loadingUtil.noNet()){
                    loadData(REFRESH_TYPE);
                }
            }
        });
        endlessScrollListener = new EndlessRecyclerOnScrollListener();
        endlessScrollListener.setSwipeRefreshLayout(swipeRefreshLayout);
        endlessScrollListener.setOnGetMoreDataListener(new EndlessRecyclerOnScrollListener.OnGetMoreDataListener() {
            @Override
            public void onGetMoreData() {
                // State 1 marks a pending load-more, which setErrorString checks for.
                loadMoreWrapper.setLoadState(1);
                if(!NetUtil.isNetworkAvailable()){
                    //网络出现问题
                    loadMoreWrapper.setErrorString("当前网络不可用，请检查网络情况");
                    // No request is made, so the loading flag is cleared here and the footer shows
                    // the network message in state 3.
                    loadMoreWrapper.setLoadState(3);
                    endlessScrollListener.setLoading(false);
                    return;
                }
                // loadData runs in a later message on this thread's looper, not inside the scroll
                // callback.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadData(LOAD_MORE_TYPE);
                    }
                });

            }
        });
        // The initial request uses the attribute page, which defaults to 1.
        loadData(REFRESH_TYPE);
        recyclerView.addOnScrollListener(endlessScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetUtil.isNetworkAvailable()){
                    Toast.makeText(getContext(),"当前网络不可用，请检查网络情况",Toast.LENGTH_SHORT).show();
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // Blocks list touches until the refresh result or an error arrives.
                setRecycleScrollBug(true);
                Handler handler = new Handler();
                // Waits 200 ms, then restarts from page 1.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadData(REFRESH_TYPE);
                    }
                },200);
            }
        });
    }

    private void loadData(String type){
        // Only page and maxResult are sent; with page 2 and pageSize 20, the map holds "2" and
        // "20".
        Map<String,String> options = new HashMap<>();
        options.put("page",""+page);
        options.put("maxResult",""+pageSize);
        if(onGetDataListener!=null){
            onGetDataListener.onGetData(options,type);
        }
    }

    /**
     * 从第一页重新获取数据
     * @param type
     */
    public void getBackData(String type){
        // Requests the first page without changing the page field.
        Map<String,String> options = new HashMap<>();
        options.put("page","1");
        options.put("maxResult",""+pageSize);
        if(onGetDataListener!=null){
            onGetDataListener.onGetData(options,type);
        }
    }

    public void setOnGetDataListener(OnGetDataListener onGetDataListener){
        this.onGetDataListener = onGetDataListener;
    }

    /**
     * dismiss loading
     */
    public void cancelLoadingView(){
        if (loadingUtil != null) {
            loadingUtil.cancel();
        }
    }

    /**
     * Stops pull-to-refresh until the next refresh or error callback enables it again.
     */
    public void setSwipeRefreshLayoutFalse() { swipeRefreshLayout.setEnabled(false); }

    /**
     * 改变pageSize的大小
     */
    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }


    /*获取loadingUtil*/
    public LoadingUtil getLoadingUtil(){
        return this.loadingUtil;
    }


    public interface OnGetDataListener{
        void onGetData(Map<String,String> options,String type);
    }

    /**
     * 刷新操作.这里给刷新进行一些初始化的操作
     * @param data 请求回来的数据
     */
    public void refreshOperation(List data){
        // Removes the loader and enables pulling even when the result is null.
        cancelLoadingView();
        swipeRefreshLayout.setEnabled(true);
        // The spinner is stopped whether or not it was running. The recyclerView check allows a
        // null result to arrive before the first measure.
        if (data==null) {
            swipeRefreshLayout.setRefreshing(false);
            if (recyclerView != null) setRecycleScrollBug(false);
            return;
        }
        // Before initViews there is no scroll listener, and the result is dropped.
        if (endlessScrollListener==null){
            return;
        }
        dataAdapter.setDataList(data);

        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

        /**
         * 1.判断loadMoreCompeleted
         * 2.判断加载的时候显示什么
         * 3.page的数据
         */
        endlessScrollListener.setLoadMoreCompeleted(false);
        // The next load-more fetches page 2.
        page = 2;
        // 第一次加载的时候数据完全不够一页的情况
        if (data.size() < pageSize){
            endlessScrollListener.setLoadMoreCompeleted(true);
            loadMoreWrapper.setErrorString("没有更多数据了");
            loadMoreWrapper.setLoadState(3);
        }

        loadMoreWrapper.notifyDataSetChanged();
        // Re-enables the touches blocked by onRefresh.
        setRecycleScrollBug(false);
    }

    /**
     * 刷新操作.这里给刷新进行一些初始化的操作
     * @param data 请求回来的数据
     * @param offset pageSize的偏转量
     */
    public void refreshOperation(List data,int offset){
        cancelLoadingView();
        swipeRefreshLayout.setEnabled(true);
        // A null result returns right after enabling pull, without stopping a running spinner or
        // unblocking touches.
        if (data==null) return;
        if (endlessScrollListener==null){
            return;
        }
        dataAdapter.setDataList(data);

        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

        /**
         * 1.判断loadMoreCompeleted
         * 2.判断加载的时候显示什么
         * 3.page的数据
         */
        endlessScrollListener.setLoadMoreCompeleted(false);
        page = 2;
        // 第一次加载的时候数据完全不够一页的情况
        if (data.size() < pageSize-offset){
            endlessScrollListener.setLoadMoreCompeleted(true);
            loadMoreWrapper.setErrorString("没有更多数据了");
            loadMoreWrapper.setLoadState(3);
        }

        loadMoreWrapper.notifyDataSetChanged();
        setRecycleScrollBug(false);
    }

    /**
     * 加载更多操作
     * @param data 请求回来的数据
     */
    public void loadMoreOperation(List data){
        // A failed load-more resets the footer to state 2 and clears the loading flag, without
        // notifying the adapter.
        if (data==null) {
            loadMoreWrapper.setLoadState(2);
            endlessScrollListener.setLoading(false);
            return;
        }
        dataAdapter.addDataList(data);
        // Fewer than pageSize items ends loading, and exactly pageSize moves page on by one, e.g.
        // from 3 to 4. A larger result leaves both page and footer state as they are.
        if(data.size()<pageSize){
            //这一次的数据量不满一页
            endlessScrollListener.setLoadMoreCompeleted(true);
            loadMoreWrapper.setErrorString("没有更多数据了");
            loadMoreWrapper.setLoadState(3);

        }else if (data.size()==pageSize){
            loadMoreWrapper.setLoadState(2);
            page+=1;
        }
        loadMoreWrapper.notifyDataSetChanged();
        endlessScrollListener.setLoading(false);
    }

    /**
     * 加载更多操作
     * @param data 请求回来的数据
     * @param offset pageSize的偏转量
     */
    public void loadMoreOperation(List data,int offset){
        if (data==null) {
            // Returns with no change to the adapter or the scroll listener.
            return;
        }
        dataAdapter.addDataList(data);
        // Compares against pageSize minus offset; with 10 and 1, 9 items advance the page and 5
        // end it.
        if(data.size()<pageSize-offset){
            //这一次的数据量不满一页
            endlessScrollListener.setLoadMoreCompeleted(true);
            loadMoreWrapper.setErrorString("没有更多数据了");
            loadMoreWrapper.setLoadState(3);

        }else if (data.size()==pageSize-offset){
            loadMoreWrapper.setLoadState(2);
            page+=1;
        }
        loadMoreWrapper.notifyDataSetChanged();
        endlessScrollListener.setLoading(false);
    }

    /**
     * 删除操作
     * @param position 删除的位置
     */
    public void removeOperation(int position){
        // Deletes from the data adapter, then tells the wrapper that its whole data set changed.
        dataAdapter.removeDataList(position);
        loadMoreWrapper.notifyDataSetChanged();
    }

    //tag为true时拦截recyclerView的触摸事件
    private void setRecycleScrollBug(final boolean tag){
        // Replaces any earlier touch listener; true swallows every event, and false returns
        // control to the RecyclerView.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tag){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 一起出异常之后,停止一切的操作
     */
    public void setErrorString(String errorString){
        // The message is toasted in both branches, after hiding the loader and enabling pulling.
        cancelLoadingView();
        swipeRefreshLayout.setEnabled(true);

        if(swipeRefreshLayout.isRefreshing()){//刷新的时候出现的异常
            ToastUtils.showShortToastSafe(errorString);
            swipeRefreshLayout.setRefreshing(false);
            // Lifts the touch block applied when the refresh began.
            setRecycleScrollBug(false);
        }else {
            ToastUtils.showShortToastSafe(errorString);
        }

        // Only a load-more still in state 1 gets the error in its footer as state 3, with its
        // loading flag cleared.
        if (loadMoreWrapper.getLoadState() == 1) {
            loadMoreWrapper.setErrorString(errorString);
            loadMoreWrapper.setLoadState(3);
            endlessScrollListener.setLoading(false);
        }
    }
}

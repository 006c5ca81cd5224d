/*
 * A RecyclerView adapter for a quote list that mixes several row and group-header kinds, each
 * bound to a layout id passed in at construction and turned into a matching view holder by view
 * type. Data updates go through a main-thread Handler and one reusable runnable. postSetDataList
 * cancels any pending run, stores the new collection and posts it again, so a burst of updates
 * collapses into the last one. Each run copies the collection into the adapter's list, calls
 * expandAll and refreshes the whole list. Binding is handed to an optional callback, and group
 * headers remember whether the user collapsed them so that re-expansion skips those groups.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteCustomItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteEmptyHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteFunctionGridItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteGridItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteHorListItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListDefHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListItemHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListRGHeadHolder2;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuoteListUpDownHolder;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder.QuotePageGridItemHolder;
import com.jalvirex.android.quotation.views.adapter.BaseMultiItemQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.adapter.entity.IExpandable;
import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuoteListAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    private String TAG = "--QuoteListAdapter--";

    public static final String RADIOGROUP_TYPE1 = "type1";
    public static final String RADIOGROUP_TYPE2 = "type2";

    /**
     * View-type codes. Each one is the key used in a layoutTypes entry, and onCreateDefViewHolder
     * and QuoteListGridManger compare view types against it.
     */
    public static final int STICKINESS_HS_ZDP_TYPE = 96;// 涨跌平

    public static final int STICKINESS_DATA_TYPE_CUSTOM_ITEM = 98; // 用户自定义
    public static final int STICKINESS_DATA_TYPE_EMPTY = 99; // 空列表

    public static final int STICKINESS_DATA_TYPE_LIST = 0; // 常规item
    public static final int STICKINESS_DATA_TYPE_GRID = 1; // grid item
    public static final int STICKINESS_DATA_TYPE_PAGE_GRID = 2; // 翻页grid item
    public static final int STICKINESS_DATA_TYPE_FUNCTION_GRID = 3; // 功能菜单item

    /**
     * Layout ids stay 0 unless their type appears in the constructor's layoutTypes. A later entry
     * with the same type overwrites an earlier one.
     */
    private int itemLayoutIdList;// 常规item
    private int itemLayoutIDGrid;// grid item
    private int itemLayoutIdPageGrid;// 翻页grid item
    private int itemLayoutIdFunctionGrid;// 功能菜单item

    private int itemLayoutIdHorList;// 横向滚动列表item

    private int itemLayoutIdHsZdp;// 涨跌平

    private int itemLayoutIdCustomItem; // 用户自定义

    private int itemLayoutIdEmpty;// 空布局

    public static final int STICKINESS_DATA_TYPE_HOR_LIST = 4;

    public static final int STICKINESS_DATA_TYPE_HEAD_DEF = 900; // 默认头布局
    public static final int STICKINESS_DATA_TYPE_HEAD_RG = 901; // 上下分组单选头布局
    public static final int STICKINESS_DATA_TYPE_HEAD_RG2 = 902; // 上下分组单选头布局

    private int headLayoutIdDef; // 默认头布局
    private int headLayoutIdRg; // 上下切换单选头布局
    private int headLayoutIdRg2; // 上下切换单选头布局

    /**
     * Stays false until the first postSetDataList call. That first post runs without delay, and
     * later posts are delayed.
     */
    private boolean isShowedData = false;

    /**
     * Bound to the main looper, so the list is replaced and notified on the UI thread even when
     * postSetDataList is called from a worker thread.
     */
    private Handler handler;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending update before the next one
     * is posted.
     */
    private MyRunnable myRuble ;

    /**
     * When this is null, convert binds nothing.
     */
    private QuoteListAdapterConvertCallBack<MultiItemEntity, K> convertCallBack;

    /**
     * 自定义数据适配器
     * @param datas 数据集合
     * @param context
     * @param layoutTypes 需要适配的数据item，每项为 {类型, 布局id}
     */
    private QuoteListAdapter(List<T> datas, Context context, @NonNull Integer[]... layoutTypes) {

        // Each layoutTypes entry is read as {type, layoutId}, so it needs at least two elements.
        // The type is registered with the base class and also kept in a field for
        // onCreateDefViewHolder. Types outside the switch are only registered with the base class.
        super(datas, context);
        handler = new Handler(Looper.getMainLooper());

        myRuble = new MyRunnable();

        for (Integer[] itemType : layoutTypes) {
            addItemType(itemType[0], itemType[1]);
            switch (itemType[0]) {
                case STICKINESS_DATA_TYPE_LIST:
                    itemLayoutIdList = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_GRID:
                    itemLayoutIDGrid = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_PAGE_GRID:
                    itemLayoutIdPageGrid = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_HOR_LIST:
                    itemLayoutIdHorList = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_HEAD_DEF:
                    headLayoutIdDef = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_HEAD_RG:
                    headLayoutIdRg = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_HEAD_RG2:
                    headLayoutIdRg2 = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_FUNCTION_GRID:
                    itemLayoutIdFunctionGrid = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_CUSTOM_ITEM:
                    itemLayoutIdCustomItem = itemType[1];
                    break;
                case STICKINESS_DATA_TYPE_EMPTY:
                    itemLayoutIdEmpty = itemType[1];
                    break;
                case STICKINESS_HS_ZDP_TYPE:
                    itemLayoutIdHsZdp = itemType[1];
                    break;
            }
        }

    }

    /**
     * Holds the collection to apply on the next run. Because the same instance is reused, a
     * setData call made before a pending run executes changes what that run applies.
     */
    private class MyRunnable implements Runnable {
        private Collection<T> data;

        public void setData(Collection<T> data) {
            this.data = data;
        }

        @Override
        public void run() {
            setDataList(data);
            expandAll();
            notifyDataSetChanged();
        }
    }

    /**
     * 构造
     * @param context
     * @param layoutTypes
     */
    public QuoteListAdapter(Context context, @NonNull Integer[]... layoutTypes) {
        // Starts from an empty list and sets a fallback layout for view types that the switch in
        // onCreateDefViewHolder does not handle.
        this(new ArrayList<T>(), context, layoutTypes);
        setDefaultViewTypeLayout(R.layout.tk_hq_quote_list_custom_item_layout);
    }

    /**
     * Records the collapse on the header so that expandAll later leaves this group closed. The
     * item must be a BaseQuoteListHeadBean or the cast throws.
     */
    public void collapse(MultiItemEntity entity, int position) {
        ((BaseQuoteListHeadBean) entity).setDefExpand(false);
        super.collapse(position);
    }

    /**
     * Marks the header as expanded again so that expandAll will reopen it.
     */
    public void expand(MultiItemEntity entity, int position) {
        ((BaseQuoteListHeadBean) entity).setDefExpand(true);
        super.expand(position);
    }

    /**
     * expand an expandable item
     *
     * @param position the position of item
     * @param animate if expand with animation
     * @param shouldNotify if notify item changed
     * @return the included sub items size   展开并展开所有下级条目
     */
    @Override
    public int expandAll(int position, boolean animate, boolean shouldNotify) {
        // Converts the adapter position to a data index. For example, with 1 header layout,
        // position 3 becomes index 2.
        position -= getHeaderLayoutCount();
        // current is the item that follows the group before expansion, and the loop below stops
        // when it reaches it. If the group is last, current stays null and the loop normally runs
        // to the end of the list.
        T current = null;
        int subItemSize = 0;
        if (position + 1 < mData.size()) {
            current = (T) getItem(position+1);
        }
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        // A group with no children is only marked expanded, and just its own row is refreshed.
        if (!hasSubItems(expandable)) {
            expandable.setExpanded(true);
            notifyItemChanged(position + getHeaderLayoutCount());
            return 0;
        }

        // A header the user collapsed through collapse() stays closed. Only its row is redrawn.
        if (expandable instanceof BaseQuoteListHeadBean){
            BaseQuoteListHeadBean headBean = (BaseQuoteListHeadBean) expandable;
           if(!headBean.isDefExpand()){
               notifyItemChanged(position + getHeaderLayoutCount());
               return 0;
           }
        }

        // Expands the group without notifying. The return value counts the rows that were
        // inserted.
        subItemSize = expand(getHeaderLayoutCount() + position, false, false);

        // Walks the newly inserted rows and expands nested groups, whose inserts grow mData and
        // are visited in turn. Example: a group at index 2 has children A (with 2 children) and B,
        // and X comes next. The first expand inserts A and B (2 rows). At i=3, A inserts 2 more
        // rows. The loop stops at X, so the total is 4.
        for (int i = position + 1 ; i < mData.size(); i++) {

            T data = (T) getItem(i);

            if (data == current) {
                break;
            } else if (isExpandable(data)) {

                subItemSize += expand(getHeaderLayoutCount() + i, false, false);

            }

        }

        // When shouldNotify is false, the caller is left to notify.
        if (shouldNotify) {
            if (animate) {
                notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), subItemSize);
            } else {
                notifyDataSetChanged();
            }
        }
        return subItemSize;
    }

    /**
     * Copies into the existing list instead of swapping the reference. Passing the same list is
     * skipped because clearing it would empty both. Nothing is notified here; the callers do that.
     */
    public void setDataList(Collection<T> data) {
        if (data == mData) {
            return;
        }
        if (mData == null) {
            return;
        }
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
    }

    /**
     * Synchronized so that concurrent callers do not interleave cancel, set and post on the shared
     * runnable. Example: after the first call, calls at 0, 100 and 200 ms produce one run at 500
     * ms with the third collection.
     */
    public void postSetDataList(Collection<T> data) {
        synchronized (this) {
            if (!isShowedData) {
                handler.removeCallbacks(myRuble);
                myRuble.setData(data);
                handler.post(myRuble);
                isShowedData = true;
            } else {
                handler.removeCallbacks(myRuble);
                myRuble.setData(data);
                handler.postDelayed(myRuble, 300);
            }
        }

    }

    /**
     * Same as above but with a caller-chosen delay. A delay of 0 posts without waiting.
     */
    public void postSetDataList(Collection<T> data, long delayMillis) {
        synchronized (this) {
            if (!isShowedData) {
                handler.removeCallbacks(myRuble);
                myRuble.setData(data);
                handler.post(myRuble);
                isShowedData = true;
            } else {
                handler.removeCallbacks(myRuble);
                myRuble.setData(data);
                if (delayMillis == 0) {
                    handler.post(myRuble);
                } else {
                    handler.postDelayed(myRuble, delayMillis);
                }
            }
        }

    }

    /**
     * Applies the data at once on the calling thread and cancels any pending post, so an older
     * queued collection cannot overwrite this one. isShowedData is left unchanged.
     */
    public void forcedSetDataList(Collection<T> data) {
        handler.removeCallbacks(myRuble);
        setDataList(data);
        expandAll();
        notifyDataSetChanged();
    }

    public void setConvertCallBack(QuoteListAdapterConvertCallBack<MultiItemEntity, K> convertCallBack) {
        this.convertCallBack = convertCallBack;
    }

    public interface QuoteListAdapterConvertCallBack<T extends MultiItemEntity, K extends BaseViewHolder> {
        void convert(K helper, T item);
    }

    @Override
    protected void convert(K helper, T item) {
        if (convertCallBack != null) {
            convertCallBack.convert(helper, item);
        }
    }

    /**
     * Inflates the stored layout without attaching it to the parent. The unchecked cast requires K
     * to accept each holder class. Unmatched types fall back to the base class, which uses the
     * default layout.
     */
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case STICKINESS_DATA_TYPE_LIST:
                return  (K) new QuoteListItemHolder(mLayoutInflater.inflate(itemLayoutIdList, parent, false));
            case STICKINESS_DATA_TYPE_GRID:
                return  (K) new QuoteGridItemHolder(mLayoutInflater.inflate(itemLayoutIDGrid, parent, false));
            case STICKINESS_DATA_TYPE_PAGE_GRID:
                return  (K) new QuotePageGridItemHolder(mLayoutInflater.inflate(itemLayoutIdPageGrid, parent, false));
            case STICKINESS_DATA_TYPE_HOR_LIST:
                return  (K) new QuoteHorListItemHolder(mLayoutInflater.inflate(itemLayoutIdHorList, parent, false));
            case STICKINESS_DATA_TYPE_HEAD_DEF:
                return  (K) new QuoteListDefHeadHolder(mLayoutInflater.inflate(headLayoutIdDef, parent, false));
            case STICKINESS_DATA_TYPE_HEAD_RG:
                return  (K) new QuoteListRGHeadHolder(mLayoutInflater.inflate(headLayoutIdRg, parent, false));
            case STICKINESS_DATA_TYPE_HEAD_RG2:
                return  (K) new QuoteListRGHeadHolder2(mLayoutInflater.inflate(headLayoutIdRg2, parent, false));
            case STICKINESS_DATA_TYPE_FUNCTION_GRID:
                return  (K) new QuoteFunctionGridItemHolder(mLayoutInflater.inflate(itemLayoutIdFunctionGrid, parent, false));
            case STICKINESS_DATA_TYPE_CUSTOM_ITEM:
                return  (K) new QuoteCustomItemHolder(mLayoutInflater.inflate(itemLayoutIdCustomItem, parent, false));
            case STICKINESS_HS_ZDP_TYPE:
                return  (K) new QuoteListUpDownHolder(mLayoutInflater.inflate(itemLayoutIdHsZdp, parent, false));
            case STICKINESS_DATA_TYPE_EMPTY:
                return  (K) new QuoteEmptyHolder(mLayoutInflater.inflate(itemLayoutIdEmpty, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }
}

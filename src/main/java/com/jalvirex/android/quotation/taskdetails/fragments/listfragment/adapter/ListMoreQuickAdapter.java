/*
 * Adapts TwoWayItemBean rows into a list where each row has a fixed name and code column plus a
 * horizontally scrolling block of values kept in step with a shared TwoWayHeadView. The adapter
 * registers itself as the header's scroll listener, and it keeps weak references to every row's
 * TwoWayScrollView created in createBaseViewHolder. When the header scrolls, onScrollChanged moves
 * each row to the same offset. Row touches go through one TwoWayListTouch, which feeds them to the
 * header, so dragging any row scrolls everything. Clicks are debounced, then routed by mListType
 * to a detail screen, a nested list screen, or nothing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.search.controller.StockCodeSearchActivityControllerT;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.ListMoreFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.IndexAdapterHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NDOTNOfferListFragment;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.twowaylistview.InterceptScrollContainer;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能：更多列表item默认适配器
 */
public class ListMoreQuickAdapter extends BaseQuickAdapter<TwoWayItemBean, ListMoreQuickAdapter.ListMoreViewHolder>
    implements TwoWayScrollView.OnScrollChangedListener {
    
    /**
     * Width handed to each TwoWayItemView when its holder is created; it is read only in
     * createBaseViewHolder, so setItemWidth must run before rows are built.
     */
    private float mItemWidth;
    
    //设置 item 的数据类型（沪深，自选 ...）
    private int mListType;
    
    /**
     * Header whose horizontal scroll drives every row; the constructor dereferences it, so it must
     * not be null.
     */
    private TwoWayHeadView mItemHeadView;
    
    /**
     * Time of the last click seen, including clicks that were rejected; it starts at 0, so the
     * first click always passes.
     */
    private long mLastClickTimeMills;
    
    /**是否是全球指数*/
    private boolean isGlobalIndex = false;
    
    private IndexAdapterHelper indexAdapterHelper;
    
    /**保存弱引用的list*/
    private CopyOnWriteArrayList<WeakReference<TwoWayScrollView>> referenceList =
        new CopyOnWriteArrayList<>();
    
    /**
     * A single listener shared by all rows; it holds the header and this adapter.
     */
    private TwoWayListTouch twoWayListTouch;

    
    public ListMoreQuickAdapter(int layoutResId, @Nullable Context context, int listType,
        TwoWayHeadView twoWayHeadView) {
        // mContext, which comes from the base class, is later used to start activities.
        super(layoutResId, context);

        mListType = listType;
        mItemHeadView = twoWayHeadView;
        // From here on, header scrolls arrive in onScrollChanged, which keeps the rows aligned.
        mItemHeadView.addOnScrollChangedListener(this);
        twoWayListTouch = new TwoWayListTouch(mItemHeadView, this);
    }
    
    /**
     * 判断是否是全球指数
     * @param type
     */
    private void isGloalIndex(int type){
        // Only values 3001 to 3009 set the flag and fetch the helper. Any other value leaves both
        // as they were, so a flag set by an earlier call stays true.
        switch (type) {
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
                isGlobalIndex = true;
                indexAdapterHelper = IndexAdapterHelper.getInstance(mContext);
                break;
            
            default:
                break;
        }
    }
    
    /**设置股票信息*/
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ListMoreViewHolder helper, final TwoWayItemBean item) {
        helper.mName.setText(item.getName());
        // For type 71 the market string is placed directly before the code with no separator;
        // every other type shows the code alone.
        if (item.getType() == 71) { //在代码前加上市场
            helper.mCode.setText(item.getMarket() + item.getCode());
        }
        else {
            helper.mCode.setText(item.getCode());
        }
        
        // The scrolling values are bound after the fixed columns, using the list type of the whole
        // adapter rather than the item's own type.
        showItemViewData(item, helper.twoWayItemView);
    }
    
    /**
     * 设置 itemView 数据
     * @param item      bean
     * @param hsv       滚动容器
     */
    private void showItemViewData(TwoWayItemBean item, TwoWayItemView hsv) {
        if (hsv != null) {
            // The first argument selects which value column is shown not bold: 1 for list type
            // 2002, 2 for 1019 and 1002 to 1004. Other types leave the view's setting untouched.
            switch (mListType) {
                case 2002:
                    hsv.setIndexTextIsBold(1 ,false);
                    break;
                
                case 1019:
                case 1002:
                case 1003:
                case 1004:
                    hsv.setIndexTextIsBold(2 ,false);
                    break;
                
                default:
                    break;
            }
            
            //设置item数据
            if (mListType == 1008) {
                // The column count comes from the header, so rows always match its width. Types
                // 1008 and 10002 use setTextViewsInt with a final argument of 2 and 3; all others
                // use setMoreTextViewsInt.
                hsv.setTextViewsInt(item.getItemDatas(), item.getColorsInt()
                    , mItemHeadView.getDataSize(), 2);
            }
            else if (mListType == 10002) {
                hsv.setTextViewsInt(item.getItemDatas(), item.getColorsInt()
                    , mItemHeadView.getDataSize(), 3);
            }
            else {
                hsv.setMoreTextViewsInt(item.getItemDatas(), item.getColorsInt()
                    , mItemHeadView.getDataSize());
            }
        }
    }
    
    @Override
    public void setOnItemClick(View v, int position) {
        // Clicks from the base adapter and from TwoWayListTouch both end in itemClick, so they
        // share one debounce.
        itemClick(position);
    }

    /**两次点击间隔小于800毫秒视为连续点击*/
    private boolean isFastDoubleClick() {
        // The lock is the class object of another class, so this check is serialised with any
        // other code that locks on it. The timestamp is updated even when the click is rejected.
        // Example: clicks at 1000, 1500 and 2100 ms give gaps of 500 and 600, so the second and
        // third clicks are both dropped.
        synchronized (StockCodeSearchActivityControllerT.class) {
            long time = System.currentTimeMillis();
            long timeD = time - mLastClickTimeMills;
            mLastClickTimeMills = time;
            // A negative gap, such as after the clock moves back, counts as a normal click.
            return 0 <= timeD && timeD < 800;
        }
    }


    private void itemClick(int position) {
        if (isFastDoubleClick()) {
            return;
        }
        // Stale positions, for example from a click landing after the data shrank, are ignored
        // rather than indexing out of range.
        if (position < 0 || position > mData.size()-1) return;
        TwoWayItemBean item = mData.get(position);
        
        switch (mListType) {
            case 2002:
                Intent plateIntent = new Intent(mContext ,OthersListShowInfoActivity.class
                );
                plateIntent.putExtra("fragmentPath" ,ListMoreFragment.class.getName());
                plateIntent.putExtra("isShowTitle" ,false);
                plateIntent.putExtra("title" ,item.getName());
                plateIntent.putExtra("plate_code" ,item.getCode());
                // Inside this case mListType is 2002, so the ternary always yields 2011.
                plateIntent.putExtra("serviceType" ,mListType != 2002
                    ? 1013
                    : 2011);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                // Every branch that launches a screen sets it.
                plateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(plateIntent);
                break;
            
            case 1002:
            case 1003:
            case 1004:
                // With source type 2, these list types open a nested list screen whose serviceType
                // works out to 1013. Otherwise control falls to the detail-screen launch below
                // this if.
                if (DataSource.getInstance().getSourceType() == 2) {
                    Intent listIntent = new Intent(mContext ,OthersListShowInfoActivity.class
                    );
                    listIntent.putExtra("fragmentPath" ,ListMoreFragment.class.getName());
                    listIntent.putExtra("isShowTitle" ,false);
                    listIntent.putExtra("title" ,item.getName());
                    listIntent.putExtra("plate_code" ,item.getCode());
                    listIntent.putExtra("serviceType" ,mListType != 2002
                        ? 1013
                        : 2011);
                    listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(listIntent);
                    // This break leaves the switch, so the detail-screen launch below runs only
                    // for source types other than 2.
                    break;
                }
                
                //打开股票详情界面
                Intent intent = new Intent(mContext ,
                    StockDetailsFragmentsActivity.class);
                intent.putExtra("StockListIndex" ,position);    //当前股票位于列表位置
                //将列表传递给股票详情界面
                intent.putParcelableArrayListExtra("StockList" ,(ArrayList) mData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            
            case 3001:
            case 3002:
            case 3003:
            case 3004:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
                // These list types do nothing on click, apart from having already updated the
                // debounce time.
                break;
            
            case 8007:
                break;
            
            case 8008:
                Intent ndoIntent;
                ndoIntent = new Intent(mContext ,
                                OthersListShowInfoActivity.class);
                ndoIntent.putExtra("fragmentPath" ,NDOTNOfferListFragment.class.getName());
                
                ndoIntent.putExtra("StockListIndex" ,position);    //当前股票位于列表位置
                // Unlike the other branches, this uses the generic putExtra overload with the list
                // cast to ArrayList.
                ndoIntent.putExtra("StockList" ,(ArrayList) mData);
                ndoIntent.putExtra("isShowTitle" ,false);   //不显示标题
                ndoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(ndoIntent);
                break;
            
            case 20251:
            case 20253:
            case 20254:
            case 20255:
            case 20256:
            case 20257:
            case 20258:
            case 20259:
            case 20260:
            case 20261:
            case 20262:
            case 20263:
            case 20264:
            case 20265:
            case 20266:
            case 20267:
            case 20268:
            case 20270:
            case 20271:
            case 20272:
            case 20273:
            case 20274:
            case 20275:
            case 20276:
            case 20277:
            case 20278:
            case 20279:
            case 20280:
            case 20281:
            case 20282:
            case 20283:
            case 20284:
            case 20285:
            case 20286:
            case 20289:
            case 20290:
            case 20291:
            case 20292:
            case 20293:
            case 20294:
            case 20295:
            case 20296:
            case 20297:
            case 20298:
            case 20299:
            case 20300:
            case 20301:
            case 20302:
            case 20303:
            case 20304:
            case 20305:
                // Clicks for this fixed set of list types are swallowed. Values not listed, such
                // as 20252, 20269, 20287 and 20288, fall to the default and open the detail
                // screen.
                break;
            
            default:
                //打开股票详情界面
                Intent stockIntent = new Intent(mContext ,
                    StockDetailsFragmentsActivity.class);
                stockIntent.putExtra("StockListIndex" ,position);    //当前股票位于列表位置
                //将列表传递给股票详情界面
                stockIntent.putParcelableArrayListExtra("StockList" ,(ArrayList) mData);
                stockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(stockIntent);
                break;
        }
    }
    
    
    //----------------------------------------View 数据绑定----------------------------------------
    @Override
    public ListMoreViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Each holder is set up once here, and convert only rebinds data, so width, header link
        // and touch handling persist across recycling.
        ListMoreViewHolder holder  = new ListMoreViewHolder(getItemView(viewType, parent));
        holder.twoWayItemView.setItemWidth(mItemWidth);      //设置 item 宽度
        //保存 hsv
        referenceList.add(new WeakReference<>(holder.twoWayItemView.getHScrollView()));
        //添加到头部容器
        holder.twoWayItemView.getHScrollView().setHeadView(mItemHeadView);
        //每个 item 触摸反馈
        holder.twoWayItemView.setOnTouchListener(twoWayListTouch, holder.itemView,
            new InterceptScrollContainer.ItemClickHelper(holder) {});
        
        return holder;
    }
    
    /**
     * This affects only holders created after the call; existing rows keep the width they were
     * built with.
     */
    public void setItemWidth(float width) {
        mItemWidth = width;
    }
    
    /**
     * 滚动事件处理
     * @param l         更新后X轴坐标
     * @param t         更新后Y轴坐标
     * @param oldl      更新前X轴坐标
     * @param oldt      更新前Y轴坐标
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //滚动事件
        for(WeakReference<TwoWayScrollView> reference: referenceList){
            // A CopyOnWriteArrayList iterator walks a snapshot, so removing cleared references
            // inside this loop does not break the iteration.
            TwoWayScrollView hsv = reference.get();
            if(hsv != null){
                // The offset is recorded as well as scrolled to, so each row knows its target
                // position before the smooth animation finishes.
                hsv.setScrolledX(l);
                hsv.smoothScrollTo(l,t);
            }else{
                referenceList.remove(reference);
            }
        }
    }
    
    /**ViewHolder*/
    final static class ListMoreViewHolder extends BaseViewHolder {
        
        View mLinearLayoutStock;
        TwoWayItemView twoWayItemView;
        TextView mName;
        TextView mCode;
        ImageView mIconIv;
        
        ListMoreViewHolder(View view) {
            super(view);

            // The views are looked up once per holder; ids missing from the inflated layout leave
            // the matching field null.
            mLinearLayoutStock = itemView.findViewById(R.id.activity_optional_item_stock_ll);
            twoWayItemView = (TwoWayItemView)itemView.findViewById(R.id.hq_fragment_optional_item_head_view);
            mName = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_name);
            mCode = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_code);
            mIconIv = (ImageView) itemView.findViewById(R.id.module_three_col_1_item_col_img);
        }
    }
    
    //---------------------------------------- 监听内容区 ----------------------------------------
    /**
     * 列表触摸监听
     */
    private static class TwoWayListTouch implements TwoWayListTouchListener {

        private TwoWayHeadView itemHeadView;
        private ListMoreQuickAdapter listAdapter;

        TwoWayListTouch(TwoWayHeadView head, ListMoreQuickAdapter adapter) {
            this.itemHeadView = head;
            this.listAdapter = adapter;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Every row touch is replayed on the header, so a horizontal drag on any row scrolls
            // the header, which in turn moves all rows through onScrollChanged.
            itemHeadView.onTouchEvent(e);
            // Returning false leaves the event unconsumed, so the row's own handling, including
            // clicks, still sees it.
            return false;
        }

        @Override
        public void onClick(View v, int position) {
            if (listAdapter != null) {
                // Runs through the same debounce and bounds check as clicks from the base adapter.
                listAdapter.itemClick(position);
            }
        }

        @Override
        public void onLongClick(View v, int position) {

        }

        @Override
        public void onItemTouch(View v, int position, MotionEvent e) {

        }
    }


}

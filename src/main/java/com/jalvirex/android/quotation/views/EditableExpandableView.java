/*
 * Builds a grid of inflated item cells, `columns` per row, and splits the rows between a head
 * container that stays visible and a content container that can be collapsed, with an optional
 * arrow row below. init reads the sizing attributes once and creates the two containers.
 * initSubView tears everything down and rebuilds it from the current fields, so setters only take
 * effect after reInitView. onMeasure records the content's natural height and applies an initial
 * collapse when isOpen is false, and expandable() animates the content between that height and
 * zero while flipping the arrow icon. Callers reach each cell's title and value TextViews by flat
 * index through the two cached maps.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.anim.DropDownAnim;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应view container（可变为ViewGroup）
 */
public class EditableExpandableView extends LinearLayout {

    /**
     * 组件默认布局id
     */
    private int layoutId = -1;

    private LayoutInflater layoutInflater;
    /**
     * 文字条目行数
     */
    private int rows = 2;

    /**
     * 展示条目列数
     */
    private int columns = 3;

    /**
     * 总共的条目数
     */
    private int itemCount = 0;

    /**
     * 折叠收起时展示的条目行数
     */
    private int expandRows = 3;
    /**
     * 在第几个idx画一个横线
     */
    private ArrayList<Integer> linesIndex = null;

    /**
     * 是否展示展开折叠实现按钮
     */
    private boolean isShowArrow = false;

    /**
     * 是否展开
     */
    private boolean isOpen = true;

    /**
     * 子view列表
     */
    private List<View> childViews = new ArrayList<>();

    /**
     * 头部容器view
     */
    private LinearLayout mHeadLayout = null;

    /**
     * 内容容器
     */
    private LinearLayout mContentLayout = null;

    /**
     * 展开折叠view
     */
    private View arrowView = null;

    /**
     * 展开折叠的箭头icon
     */
    private ImageView mArrowIcon = null;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 点击事件监听器
     */
    private ExpandableItemClickListener itemClickListener;

    /**
     * 默认图标下展开的
     */
    private boolean isExpand = true;

    /**
     * 根据expand属性而定，默认可移动的布局高度
     */
    private int mContentViewHeight = -1;

    /**
     * 展开和折叠项点击结果监听器
     */
    private ExpandableListener expandableListener;

    /**
     * 向上收起的动画
     */
    private Animation animationUp;

    /**
     * 向下展开的动画
     */
    private Animation animationDown;

    /**
     * 以下为显示数据的TextView
     */
    private final SparseArray<TextView> HEAD_VIEW_CATCH = new SparseArray<>();

    /**
     * 以下为显示数据的TextView
     */
    private final SparseArray<TextView> VALUE_VIEW_CATCH = new SparseArray<>();


    /**
     * Both constructors read the attributes and then build the grid at once. No item click
     * listener exists yet, so cells built here get no click handler until setItemClickListener is
     * followed by reInitView.
     */
    public EditableExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initSubView(context);
    }

    public EditableExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initSubView(context);
    }

    /**
     * 参数初始化
     *
     * @param context 上下文
     * @param attrs   inflater的attribute
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Missing attributes fall back to defaults; itemCount defaults to rows * columns, so 2
        // rows of 3 gives 6 items.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.EditableExpandableView);
        if(array != null) {
            layoutId = array.getResourceId(R.styleable.EditableExpandableView_id, -1);
            rows = array.getInteger(R.styleable.EditableExpandableView_rows, 2);
            columns = array.getInteger(R.styleable.EditableExpandableView_columns, 3);
            itemCount = array.getInteger(R.styleable.EditableExpandableView_itemCount, rows * columns);
            expandRows = array.getInteger(R.styleable.EditableExpandableView_expandRows, 3);
            isShowArrow = array.getBoolean(R.styleable.EditableExpandableView_isShowArrow, false);
            isOpen = array.getBoolean(R.styleable.EditableExpandableView_isOpen, true);
            array.recycle();
        }
        // The two containers are created once and reused by every rebuild; initSubView reads
        // mContentLayout's layout params, so they must be set here.
        mHeadLayout = new LinearLayout(context);
        mHeadLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeadLayout.setOrientation(VERTICAL);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentLayout.setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the whole view tree from the current fields. It empties this view, both containers,
     * the child list and both TextView caches, and it resets the recorded height and the cached
     * animations so the next expand or collapse uses fresh measurements.
     */
    private void initSubView(Context context) {
        if(getChildCount() > 0) {
            this.removeAllViews();
        }
        if(mHeadLayout.getChildCount() > 0) {
            mHeadLayout.removeAllViews();
        }
        if(mContentLayout.getChildCount() > 0) {
            mContentLayout.removeAllViews();
        }
        if(childViews.size() > 0) {
            childViews.clear();
        }
        if (HEAD_VIEW_CATCH.size() > 0){
            HEAD_VIEW_CATCH.clear();
        }
        if (VALUE_VIEW_CATCH.size() > 0){
            VALUE_VIEW_CATCH.clear();
        }
        mContentViewHeight = -1;
        animationUp = null;
        animationDown = null;
        // When expanded, the content height goes back to wrap content, undoing the 0 height that a
        // previous collapse left on the shared params.
        if (isExpand) {
            mContentLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        if (layoutId == -1) {
            layoutId = R.layout.hq_editer_expand_item;
        }
        //总行数
        double sum = Math.ceil(itemCount * 1.0f / columns);
        int dp10 = (int)ScreenUtils.dp2px(context,10.0f);

        // The row count rounds up: 7 items in 3 columns gives ceil(2.33) = 3 rows, and every row
        // is filled to `columns` cells, so 9 cells are inflated and the last two go past
        // itemCount.
        for (int i = 1; i <= sum; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(HORIZONTAL);
            for (int j = 0; j < columns; j++) {
                // Inflating with this as parent but without attaching yields
                // LinearLayout.LayoutParams, which the cast below relies on; weight 1 splits the
                // row width equally among the cells.
                View view = layoutInflater.inflate(layoutId, this, false);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)view.getLayoutParams();
                params2.weight = 1.0f;
                view.setLayoutParams(params2);
                linearLayout.addView(view);
                childViews.add(view);
                // 设置点击事件
                if(itemClickListener != null) {
                    // Only cells built while a listener is set get a click handler. The position
                    // passed is columns * (row - 1) + column, so row 2, column 1 with 3 columns
                    // gives 4, which matches the cell's index in childViews and in both caches.
                    final EditableExpandableView owner = this;
                    final int finalI = i;
                    final int finalJ = j;
                    final View finalView = view;
                    view.setOnClickListener(v -> owner.itemClickListener.onItemClick(owner.columns * (finalI - 1) + finalJ, finalView));
                }
                // 设置数据填充TextView
                HEAD_VIEW_CATCH.put(childViews.size() - 1, view.findViewById(R.id.hq_editer_expand_item_title));
                // Both caches are keyed by the cell's flat index, the same position the click
                // handler reports; a cell layout lacking either id stores null.
                VALUE_VIEW_CATCH.put(childViews.size() - 1, view.findViewById(R.id.hq_editer_expand_item_value));
            }
            LinearLayout.LayoutParams divideLineParams;
            View divideLineView;
            // Rows, numbered from 1, that come before expandRows go to the always-visible head and
            // the rest go to the collapsible content: with expandRows 3, rows 1 and 2 are in the
            // head and rows 3 onward are in the content.
            if (i >= expandRows) {
                mContentLayout.addView(linearLayout);
                // A 1-pixel divider follows row i when linesIndex holds columns * i, the number of
                // cells up to the end of that row; with 3 columns, an entry of 6 draws it after
                // row 2. Horizontal margins are 10dp and vertical ones are 10 raw pixels.
                if(linesIndex != null && linesIndex.contains(columns*i)){
                    divideLineView = new View(context);
                    divideLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
                    divideLineParams.setMargins(dp10,10,dp10,10);
                    divideLineView.setLayoutParams(divideLineParams);
                    divideLineView.setBackgroundColor(0x66DEDEDE);
                    mContentLayout.addView(divideLineView);
                }
            } else {
                mHeadLayout.addView(linearLayout);
                if(linesIndex != null && linesIndex.contains(columns*i)){
                    divideLineView = new View(context);
                    divideLineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
                    divideLineParams.setMargins(dp10,10,dp10,10);
                    divideLineView.setLayoutParams(divideLineParams);
                    // Head dividers take their colour from the skin resources, while content
                    // dividers use a fixed colour.
                    divideLineView.setBackground(SkinCompatResources.getInstance().getDrawable(R.color.tk_hq_divide_line));
                    mHeadLayout.addView(divideLineView);
                }
            }

        }

        // The arrow row is inflated anew on each rebuild and dropped when isShowArrow is off, in
        // which case the null checks skip the icon updates below and in expandable().
        if(isShowArrow) {
            this.arrowView = View.inflate(context, R.layout.hq_editer_expand_arrow, null);
            mArrowIcon = this.arrowView.findViewById(R.id.fragment_edit_expand_arrow_img);
        } else {
            this.arrowView = null;
            mArrowIcon = null;
        }

        // The icon shows down when collapsed and up when open, matching the state onMeasure will
        // apply or the state the user last chose.
        if(!isOpen || !isExpand) {
            if(mArrowIcon != null) {
                mArrowIcon.setImageResource(R.drawable.theme_blue_down_arrow);
            }
        } else {
            if(mArrowIcon != null) {
                mArrowIcon.setImageResource(R.drawable.theme_blue_up_arrow);
            }
        }

        // Children are added in the fixed order head, content, arrow.
        this.addView(mHeadLayout, 0);
        this.addView(mContentLayout, 1);
        if(arrowView != null) {
            this.addView(arrowView, 2);
        }
        // 点击获取View
        mContentLayout.setOnClickListener( v -> {
            if(expandableListener != null) {
                expandableListener.expand(v);
            }
        });

        // 点击展开和收起
        mHeadLayout.setOnClickListener(v -> {
            if(expandableListener != null) {
                expandableListener.expand(v);
            }
        });

        if(arrowView != null) {
            arrowView.setOnClickListener(v -> {
                if(expandableListener != null) {
                    expandableListener.expand(v);
                }
            });
        }

    }

    /**
     * Returns the title TextView of the cell at that flat index, or null for an index that was
     * never built.
     */
    public TextView getHeadCatchView(int index) {
        return HEAD_VIEW_CATCH.get(index);
    }

    public TextView getValueCatchView(int index) {
        return VALUE_VIEW_CATCH.get(index);
    }

    /**
     * Applies changed setters by rebuilding the grid through initSubView.
     */
    public void reInitView() {
        initSubView(context);
    }

    /**
     * ItemClick事件接口
     */
    public interface ExpandableItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * 点击整个框触发
     */
    public interface ExpandableListener {
        void expand(View view);
    }

    /**
     * 未设置ItemClick监听器时拦截触摸事件，由自身处理
     *
     * @param ev Touch事件
     * @return 若未设置ItemClick监听器，则返回true；否则按默认逻辑处理，让SubView接收事件
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns true when no item listener is set, so touches go to this view's own handling and
		// the cells never receive them. With a listener, LinearLayout's default behaviour lets the
		// cells receive them.
		return itemClickListener == null || super.onInterceptTouchEvent(ev);
	}

    /**
     * 在上下动画过程中随之变化自身高度
     *
     * @param widthMeasureSpec spec
     * @param heightMeasureSpec spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在mContentLayout没有设置MargingTop的情况下
        mContentLayout.measure(widthMeasureSpec, 0);
        // Measuring with a height spec of 0, which is UNSPECIFIED, gives both containers their
        // natural height whatever height is set on their params.
        mHeadLayout.measure(widthMeasureSpec, 0);
        // isOpen false acts as a one-shot request. The first measure records the natural content
        // height, sets the content height to 0 and flips isOpen to true with isExpand false, so
        // later measures skip this branch until setOpen(false) is called again.
        if(!isOpen) {
            isOpen = true;
            isExpand = false;
            final ViewGroup.LayoutParams layoutParams = mContentLayout.getLayoutParams();
            mContentViewHeight = mContentLayout.getMeasuredHeight();
            layoutParams.height = 0;
            mContentLayout.setLayoutParams(layoutParams);
        } else if(mContentViewHeight == -1 && !isExpand) {
            // Captures the natural height for a view that expandable() collapsed before any height
            // had been recorded.
            mContentViewHeight = mContentLayout.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 展开、收缩控制函数
     * @return 执行动画 返回true表示展开，false表示收起
     */
    public boolean expandable() {
        // Toggles between expanded and collapsed and returns the new state. The state and icon
        // change at once, before the animation runs, and any animation already running on this
        // view is cleared first.
        clearAnimation();
        // -1 means the height was not captured in onMeasure because the view was open when built, so
        // the current laid-out height is used.
        if(mContentViewHeight == -1) {
            mContentViewHeight = mContentLayout.getHeight();
        }
        if(!isExpand) {
            isExpand = true;
            if(mArrowIcon != null) {
                mArrowIcon.setImageResource(R.drawable.theme_blue_up_arrow);
            }
            // Each animation is created once with the height known at that moment and reused
            // until the next rebuild.
            if(animationDown == null) {
                animationDown = new DropDownAnim(mContentLayout, mContentViewHeight, true);
                animationDown.setDuration(500);
            }
            this.startAnimation(animationDown);
        } else {
            // 执行缩回动画
            isExpand = false;
            if(mArrowIcon != null) {
                mArrowIcon.setImageResource(R.drawable.theme_blue_down_arrow);
            }
            if(animationUp == null) {
                animationUp = new DropDownAnim(mContentLayout, mContentViewHeight, false);
                animationUp.setDuration(500);
            }
            this.startAnimation(animationUp);
        }
        return isExpand;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Receives clicks from the head, content and arrow, and takes effect at once without a
     * rebuild.
     */
    public void setExpandableListener(ExpandableListener expandableListener) {
        this.expandableListener = expandableListener;
    }

    /**
     * The listener field is read when cells are built, so reInitView must follow for cells to get
     * click handlers; onInterceptTouchEvent uses the field immediately.
     */
    public void setItemClickListener(ExpandableItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if(itemClickListener != null) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Returns the live list in flat index order; each rebuild clears it and refills it.
     */
    public List<View> getChildViews() {
        return childViews;
    }

    public int getRows() {
        return rows;
    }

    /**
     * The grid setters only change fields, and the layout follows them on the next reInitView.
     * rows only feeds the itemCount default in init, so setting it here does not change the grid.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getExpandRows() {
        return expandRows;
    }

    public void setExpandRows(int expandRows) {
        this.expandRows = expandRows;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Passing false collapses the content at the next measure; passing true does not expand a view
     * that is already collapsed.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Entries are cell counts at row ends, such as 6 with 3 columns, and are only read during a
     * rebuild.
     */
    public void setLinesIndex(ArrayList<Integer> linesIndex){
        this.linesIndex = linesIndex;
    }
}

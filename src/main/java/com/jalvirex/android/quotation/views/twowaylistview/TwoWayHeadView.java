/*
 * Builds a horizontally scrolling header row for a two-way list, with one cell per TwoWayHeadBean,
 * cell widths from a default or per-index overrides, and left/right scroll hint arrows drawn over
 * the content. The row is built by setTextViews, which cycles three sort states, or by
 * setTwoChoiceTextViews, which toggles between two. Tapping a sortable cell updates the arrow
 * beside its text and reports the new state through SortTextClickListener. The per-column state in
 * mSortingType, lastClickCount and the remembered clickPosition/clickSortType carry across taps
 * and rebuilds. updateSkin re-reads the text color and rebuilds the cells through setTextViews, so
 * layout options and width overrides should be set before the beans are passed in.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.views.AutoFitTextView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;
import com.jalvirex.skin.widget.helper.SkinCompatHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 排序头布局
 */
public class TwoWayHeadView extends TwoWayScrollView implements SkinningInterface {
    /**
     * Callback for taps on sortable header cells. From setTextViews, sortType is SORT_NORMAL,
     * SORT_DOWN or SORT_UP; from setTwoChoiceTextViews it is the raw toggle value, 0 for
     * descending and 1 for ascending.
     */
    public interface SortTextClickListener {
        /**
         * 点击排序事件监听
         *
         * @param view              View
         * @param textPosition      排序元素位置
         * @param twoWayHeadBean    排序文本数据
         * @param sortType          排序类型
         */
        void sortOnClick(View view, int textPosition, TwoWayHeadBean twoWayHeadBean, int sortType);
    }

    /**
     * The only child of the scroll view: each header cell is added to this horizontal row, and
     * every rebuild clears it first.
     */
    private LinearLayout mTextViewRoot;

    private SortTextClickListener sortTextClickListener;

    // 正常（未进行排序）
    public static final int SORT_NORMAL = 0;

    // 降序
    public static final int SORT_DOWN = 1;

    // 升序
    public static final int SORT_UP = 2;

    //精度控制 5像素，滑动距离小于5时按未滑动处理
    private static final int spaceAccuracy = 5;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    private Paint mPaint = null;

    private Context context;
    // 上个点击项
    private int beforeSelectIndex = -1;
    // 现在点击项
    private int nowSelcetIndex;
    /**
     * Counter used only by changeIcon and getSortType; it keeps growing and is always read modulo
     * 3.
     */
    private int sortType = SORT_UP;
    /**
     * Up and down arrows come from the skin resources; changeDef is an empty ColorDrawable given
     * the same bounds, so swapping it in keeps the arrow slot the same size.
     */
    private Drawable changeUp;
    private Drawable changeDef;
    private Drawable changeDown;

    /**
     * Default color, replaced in updateSkin when textColorID resolves to a skin color.
     */
    private int textColor = 0xff333333;
    /**
     * Treated as pixels: it is applied with COMPLEX_UNIT_PX and read from attributes with
     * getDimensionPixelSize.
     */
    private float textSize = 15;
    /**
     * Indexed by bean position, not by child position in mTextViewRoot: hidden beans leave null
     * slots and add no child, so the two indexes can differ.
     */
    private TextView mTextViews[];
    /**
     * 标题文字
     */
    private List<TwoWayHeadBean> valueBeans;
    /**
     * Per-column sort state. In three-state mode it holds 0/1/2 (none, down, up); in two-choice
     * mode it holds 0 (down) or 1 (up).
     */
    private int mSortingType[];
    /**
     * Index of the column that currently shows an arrow, cleared when a different column is
     * tapped.
     */
    private int lastClickCount = 0;

    // 是否居中
    private boolean isCenter = false;
    // 是否向右对齐
    private boolean isRealRightMargin = false;
    // 每项默认宽度
    private float textDPWidth;
    // 右侧箭头前显示的列数
    private int headSpecSize = 3;
    // 画左侧箭头
    private boolean drawLeftIcon = false;
    // 默认，画右侧箭头
    private boolean drawRightIcon = true;
    /**
     * Column count. It is a placeholder 5 until a non-empty bean list sets it to the list size.
     */
    private int dataSize;

    /**
     * 左侧箭头图标
     */
    private Bitmap mLeftIcon;

    /**
     * 右侧箭头图标
     */
    private Bitmap mRightIcon;

    /**
     * Raw horizontal scroll offset, before snapping. onDraw adds it to the arrow positions so they
     * stay at the visible edges while the content scrolls.
     */
    private int marginLeft = 0;

    // 点击位置
    private int clickPosition = -1;
    // 点击时排序的值（升序，逆序）
    private int clickSortType = 0;

    private Rect mContentRect = new Rect();

    /**
     * Time of the last accepted tap in three-state mode, used to drop taps that come within 300
     * ms.
     */
    private long currentSortTimeMillis = 0;

    /**
     * Resource id of the text color attribute, 0 when absent; it is resolved in updateSkin so a
     * skin change can recolor the text.
     */
    private int textColorID;

    // 每个item的宽度设置
    private HashMap<Integer, Integer> textDPWidths = new HashMap<Integer, Integer>();

    public TwoWayHeadView(Context context) {
        this(context, null);
    }

    public TwoWayHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The background helper is created before init because init ends with updateSkin, which
     * applies that helper.
     */
    public TwoWayHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyle);
        init(attrs);
    }

    public int getDataSize() {
        return dataSize;
    }

    private void init(AttributeSet attrs) {
        try {
            // Default cell width of 100dp, or 80dp if the conversion throws.
            textDPWidth = (float) ScreenUtils.dp2px(context, 100);
        } catch (Exception e) {
            textDPWidth = (float) ScreenUtils.dp2px(context, 80);
        }
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoWayHeadView);
                textColorID = typedArray.getResourceId(R.styleable.TwoWayHeadView_headTextColor, 0);
                // The fallback 14 is taken as pixels, not sp.
                textSize = typedArray.getDimensionPixelSize(R.styleable.TwoWayHeadView_headTextSize, 14);
                textDPWidth = typedArray.getDimension(R.styleable.TwoWayHeadView_headTextWidth, textDPWidth);
                headSpecSize = typedArray.getInteger(R.styleable.TwoWayHeadView_headSpecSize, 3);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 画笔
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mLeftIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tk_hq_other_list_scroll_icon_left);
        mRightIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.tk_hq_other_list_scroll_icon_right);

        // Placeholder count used for the empty-list placeholder cells until real beans arrive.
        dataSize = 5;

        setFocusable(false);
        mTextViewRoot = new LinearLayout(context);
        mTextViewRoot.setOrientation(LinearLayout.HORIZONTAL);
        mTextViewRoot.setFocusable(false);
        // Fills the scroll view so the cell row scrolls as one piece.
        addView(mTextViewRoot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //上下箭头
        changeUp = SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_up);
        changeDown = SkinCompatResources.getInstance().getDrawable(R.drawable.theme_blue_common_functionbar_arrow_down);
        changeDef = new ColorDrawable();
        // Bounds are required because setCompoundDrawables uses the drawable's existing bounds
        // rather than its intrinsic size.
        changeUp.setBounds(1, 1, (int) ScreenUtils.dp2px(context, 10), (int) ScreenUtils.dp2px(context, 15));
        changeDown.setBounds(1, 1, (int) ScreenUtils.dp2px(context, 10), (int) ScreenUtils.dp2px(context, 15));
        changeDef.setBounds(1, 1, (int) ScreenUtils.dp2px(context, 10), (int) ScreenUtils.dp2px(context, 15));
        //设置字体颜色
        updateSkin();
        addOnScrollChangedListener((l, t, oldl, oldt) -> scrollChangeArrowIcon(l));
    }

    /**
     * Sets the hint-arrow flags from the scroll offset. Example: width 300px, dataSize 5,
     * headSpecSize 3 gives dataLast 600. left 3 snaps to 0, so only the right arrow shows; left
     * 300 shows both; left 597 leaves 3 < 5, so only the left arrow shows. When dataLast - left
     * equals exactly 5, no branch matches and the flags keep their previous values.
     */
    public void scrollChangeArrowIcon(int left) {
        marginLeft = left;
        if (left < spaceAccuracy) {
            left = 0;
        }
        int dataLast = (int) textDPWidth * (dataSize - headSpecSize);
        if (left > 0 && (dataLast - left) > spaceAccuracy) {
            drawLeftIcon = true;
            drawRightIcon = true;
        } else if (left == 0) {
            drawLeftIcon = false;
            drawRightIcon = true;
        } else if ((dataLast - left) < spaceAccuracy) {
            drawLeftIcon = true;
            drawRightIcon = false;
        }
        invalidate();
    }

    /**
     * Forgets the remembered tap so the next setTextViews rebuild shows no arrow; views already
     * built are not changed.
     */
    public void setSortClickNormal() {
        clickPosition = -1;
        clickSortType = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept at the measured size for the clip step in onDraw.
        mContentRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();

        // The right arrow is 6dp wide and 11dp tall, vertically centered, and ends at the right
        // edge of the headSpecSize-th column shifted by the scroll offset. Example: 300px cells, 3
        // columns and no scroll give x from 900 - 6dp to 900.
        if (drawRightIcon) {
            canvas.drawBitmap(mRightIcon, null, new RectF(marginLeft + textDPWidth * headSpecSize - ScreenUtil.dpToPx(context, 6.0F),
                    getHeight() / 2 - ScreenUtil.dpToPx(context, 5.5F), marginLeft + textDPWidth * headSpecSize - ScreenUtil.dpToPx(context, 0),
                    getHeight() / 2 + ScreenUtil.dpToPx(context, 5.5F)), mPaint);
        }
        // The left arrow is 6dp wide and sits at the visible left edge of the scrolled content.
        if (drawLeftIcon) {
            canvas.drawBitmap(mLeftIcon, null, new RectF(marginLeft, getHeight() / 2 - ScreenUtil.dpToPx(context, 5.5F), marginLeft + ScreenUtil.dpToPx(context, 6),
                    getHeight() / 2 + ScreenUtil.dpToPx(context, 5.5F)), mPaint);
        }
        canvas.clipRect(mContentRect);
        canvas.restoreToCount(save);
    }

    /**
     * Takes effect only on the next setTextViews call.
     */
    public void setIndexTextDPWidth(int index, int width) {
        textDPWidths.put(index, width);
    }

    /**
     * Rebuilds every cell from scratch. A null or empty list produces dataSize placeholder cells
     * with no click handling and leaves valueBeans and mSortingType as they were.
     */
    public void setTextViews(List<TwoWayHeadBean> beans) {
        if (beans == null || beans.size() == 0) {
            mTextViews = new TextView[dataSize];
            mTextViewRoot.removeAllViews();
            for (int i = 0; i < dataSize; i++) {
                TextView textView = new TextView(context);
                textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                int width = (int) textDPWidth;
                if (textDPWidths.containsKey(i)) {
                    int w = textDPWidths.get(i);
                    if (w > 0) {
                        width = w;
                    }
                }
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mTextViewRoot.addView(textView, textViewParams);
                mTextViews[i] = textView;
            }
        } else {
            this.valueBeans = beans;
            dataSize = beans.size();
            mTextViewRoot.removeAllViews();
            mTextViews = new TextView[dataSize];
            mSortingType = new int[dataSize];
            // Restores the remembered sort state on the freshly allocated array; an out-of-range
            // position from a longer earlier list is ignored.
            if (clickPosition >= 0 && clickPosition < dataSize) {
                mSortingType[clickPosition] = clickSortType;
            }
            for (int i = 0; i < dataSize; i++) {
                // Hidden beans get no view, but their index still counts for widths, mSortingType
                // and callbacks.
                if (beans.get(i).getNeedShow()) {
                    int width = (int) textDPWidth;
                    if (textDPWidths.containsKey(i)) {
                        int w = textDPWidths.get(i);
                        if (w > 0) {
                            width = w;
                        }
                    }
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout item = new RelativeLayout(context);
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    TextView textView = new TextView(context);
                    textView.setText(beans.get(i).getHeadName());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(textColor);

                    final int count = i;
                    // isRealRightMargin right-aligns without a margin; otherwise the cell is
                    // right-aligned with a 5dp end margin unless isCenter is set, which centers
                    // the text.
                    if (isRealRightMargin) {
                        item.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    } else if (!isCenter) {
                        item.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        textParams.setMargins(0, 0, (int) ScreenUtils.dp2px(context, 5), 0);
                    } else {
                        item.setGravity(Gravity.CENTER);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    // Non-sortable columns never receive a compound drawable.
                    if (beans.get(i).getCanSort()) {
                        if (clickPosition == i) {
                            switch (clickSortType) {
                                case SORT_UP:
                                    textView.setCompoundDrawables(null, null, changeUp, null);
                                    break;
                                case SORT_NORMAL:
                                    textView.setCompoundDrawables(null, null, null, null);
                                    break;
                                case SORT_DOWN:
                                    textView.setCompoundDrawables(null, null, changeDown, null);
                                    break;
                                default:
                                    //0 ,正常排序
                                    textView.setCompoundDrawables(null, null, null, null);
                                    break;
                            }
                        } else {
                            textView.setCompoundDrawables(null, null, null, null);
                        }
                    }

                    // canSort is captured when the cell is built, so changing the bean afterwards
                    // does not affect the click.
                    item.setOnClickListener(new MyOnClickListener(beans.get(i).getCanSort()) {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);

                            //防止短时间内重复点击
                            if (System.currentTimeMillis() - currentSortTimeMillis < 300) {
                                return;
                            }
                            currentSortTimeMillis = System.currentTimeMillis();

                            if (canSort) {
                                clickPosition = count;
                                // Clears the arrow and state of the previously tapped column
                                // before this one advances.
                                if (lastClickCount != count) {
                                    setLastClickNormal();
                                }
                                // Cycles 0 → 1 (down) → 2 (up) → 0 (none). Example: a column at
                                // SORT_UP goes to (2+1)%3 = 0 and its arrow is removed.
                                int sortingType = (mSortingType[count] + 1) % 3;

                                switch (sortingType) {
                                    case SORT_UP:
                                        textView.setCompoundDrawables(null, null, changeUp, null);
                                        break;
                                    //正常排序
                                    case SORT_NORMAL:
                                        textView.setCompoundDrawables(null, null, null, null);
                                        break;
                                    case SORT_DOWN:
                                        textView.setCompoundDrawables(null, null, changeDown, null);
                                        break;
                                    default:
                                        //0 ,正常排序
                                        textView.setCompoundDrawables(null, null, null, null);
                                        break;
                                }
                                // Called before mSortingType is updated, so inside the callback
                                // mSortingType[count] still holds the previous state.
                                if (sortTextClickListener != null) {
                                    sortTextClickListener.sortOnClick(item, count, beans.get(count), sortingType);
                                }
                                mSortingType[count] = sortingType;
                                clickSortType = sortingType;
                                lastClickCount = count;
                            }
                        }
                    });
                    item.addView(textView, textParams);
                    mTextViewRoot.addView(item, textViewParams);

                    mTextViews[i] = textView;
                } else {
                    mTextViews[i] = null;
                }
            }
        }
    }

    /**
     * Base listener that carries the canSort flag into the anonymous subclasses; its own onClick
     * does nothing.
     */
    private class MyOnClickListener implements OnClickListener {
        protected boolean canSort;

        public MyOnClickListener(boolean canSort) {
            this.canSort = canSort;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * The length check covers a lastClickCount left over from a longer earlier list; the null
     * check skips hidden columns.
     */
    public void setLastClickNormal() {
        if (lastClickCount < mTextViews.length && mTextViews[lastClickCount] != null) {
            mSortingType[lastClickCount] = 0;
            mTextViews[lastClickCount].setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置页眉，点击排序只支持升序、降序排列
     *
     * @param beans    排序数据
     * @param isCenter 文字居中
     */
    public void setTwoChoiceTextViews(List<TwoWayHeadBean> beans, boolean isCenter) {
        if (beans == null || beans.size() == 0) {
            mTextViews = new TextView[dataSize];
            mTextViewRoot.removeAllViews();
            for (int i = 0; i < dataSize; i++) {
                TextView textView = new TextView(context);
                textView.setText(context.getResources().getString(R.string.tk_hq_bars));

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams((int) textDPWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mTextViewRoot.addView(textView, textViewParams);
                mTextViews[i] = textView;
            }
        } else {
            this.valueBeans = beans;
            dataSize = beans.size();
            mTextViewRoot.removeAllViews();

            mTextViews = new TextView[dataSize];
            mSortingType = new int[dataSize];
            for (int i = 0; i < dataSize; i++) {
                if (valueBeans.get(i).getNeedShow()) {
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams((int) textDPWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout item = new RelativeLayout(context);
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    if (isCenter) {
                        item.setGravity(Gravity.CENTER);
                    } else {
                        item.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        textParams.setMargins(0, 0, (int) ScreenUtils.dp2px(context, 5), 0);
                    }
                    AutoFitTextView textView = new AutoFitTextView(context);
                    textView.setText(valueBeans.get(i).getHeadName());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                    // Initial state comes from the bean: "0" shows down, "1" shows up, and both
                    // mark the column as the last clicked. Any other value shows no arrow but
                    // stores 1, so the first tap yields 0 (down). If several beans preset a sort,
                    // lastClickCount ends on the last one.
                    if (beans.get(i).getCanSort()) {
                        if ("0".equals(beans.get(i).getSortType())) {
                            //默认倒序
                            textView.setCompoundDrawables(null, null, changeDown, null);
                            mSortingType[i] = 0;
                            lastClickCount = i;
                        } else if ("1".equals(beans.get(i).getSortType())) {
                            //1升序
                            textView.setCompoundDrawables(null, null, changeUp, null);
                            mSortingType[i] = 1;
                            lastClickCount = i;
                        } else {
                            textView.setCompoundDrawables(null, null, null, null);
                            mSortingType[i] = 1;
                        }
                    }

                    final int count = i;
                    item.setOnClickListener(new MyOnClickListener(beans.get(i).getCanSort()) {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            if (canSort) {

                                if (lastClickCount != count) {
                                    setTwoChoiceLastClickNormal();
                                }

                                // Toggles between 0 and 1; example: a column preset to "0" goes to
                                // 1 (up) on its first tap.
                                int sortingType = (mSortingType[count] + 1) % 2;

                                // Adding 1 maps toggle 0 to SORT_DOWN and 1 to SORT_UP.
                                switch (sortingType + 1) {
                                    //降序
                                    case SORT_DOWN:
                                        textView.setCompoundDrawables(null, null, changeDown, null);
                                        break;
                                    //升序
                                    case SORT_UP:
                                        textView.setCompoundDrawables(null, null, changeUp, null);
                                        break;
                                    default:
                                        //0 ,正常排序
                                        textView.setCompoundDrawables(null, null, null, null);
                                        break;
                                }
                                if (sortTextClickListener != null) {
                                    sortTextClickListener.sortOnClick(item, count, beans.get(count), sortingType);
                                }
                                mSortingType[count] = sortingType;
                                lastClickCount = count;
                            }
                        }
                    });
                    item.addView(textView, textParams);
                    mTextViewRoot.addView(item, textViewParams);

                    mTextViews[i] = textView;
                } else {
                    mTextViews[i] = null;
                }
            }
        }
    }

    /**
     * Resets the previous column to 1 so its next tap starts at 0 (down). Unlike
     * setLastClickNormal, it does not check the index against the array length.
     */
    public void setTwoChoiceLastClickNormal() {
        if (mTextViews[lastClickCount] != null) {
            mSortingType[lastClickCount] = 1;
            mTextViews[lastClickCount].setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Separate arrow mechanism driven by beforeSelectIndex and the sortType counter. A new index
     * starts at down; repeated taps on the same index cycle down → up → none → down. Example:
     * sortType 1, same index gives 2 (up), then 3 (0, none), then 4 (1, down). It returns the
     * state modulo 3 and needs mTextViews to hold views at both indexes.
     */
    public int changeIcon(int selcetIndex) {
        nowSelcetIndex = selcetIndex;
        if (beforeSelectIndex != -1) {
            // The previous column gets the blank drawable rather than none, which keeps the arrow
            // slot sized.
            mTextViews[beforeSelectIndex].setCompoundDrawables(null, null, changeDef, null);
        }
        if (beforeSelectIndex == selcetIndex) {
            sortType++;
            if (sortType % 3 == SORT_NORMAL) {
                mTextViews[selcetIndex].setCompoundDrawables(null, null, changeDef, null);
            } else if (sortType % 3 == SORT_DOWN) {
                mTextViews[selcetIndex].setCompoundDrawables(null, null, changeDown, null);
            } else if (sortType % 3 == SORT_UP) {
                mTextViews[selcetIndex].setCompoundDrawables(null, null, changeUp, null);
            }
        } else {
            mTextViews[selcetIndex].setCompoundDrawables(null, null, changeDown, null);
            sortType = SORT_DOWN;
        }
        beforeSelectIndex = selcetIndex;
        return sortType % 3;
    }

    /**
     * Reflects only changeIcon's counter, not the state set by the tap handlers.
     */
    public int getSortType() {
        return sortType % 3;
    }

    public int getTextViewSize() {
        return dataSize;
    }

    /**
     * An out-of-range index, or mTextViews not yet built, is caught and returns null; hidden
     * columns also return null.
     */
    public TextView getTextView(int index) {
        try {
            return mTextViews[index];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Valid only after a non-empty bean list has been set.
     */
    public TwoWayHeadBean getHeadValueBean(int index) {
        return valueBeans.get(index);
    }

    public LinearLayout getmTextViewRoot() {
        return mTextViewRoot;
    }

    /**
     * Uses the uniform width for every column, so per-index overrides and hidden columns are not
     * counted.
     */
    public float getContentWidthPx() {
        return textDPWidth * dataSize;
    }

    public int getHeadScrollX() {
        return getScrollX();
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (SkinCompatHelper.checkResourceId(textColorID) != 0) {
            textColor = SkinCompatResources.getInstance().getColor(textColorID);
        }
        if (valueBeans != null) {
            setTextViews(valueBeans);
        }
    }

    /**
     * Passes the new resource to the background helper so later skin changes reapply it.
     */
    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void setSkinning(Resources.Theme theme) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSkinning(this, theme);
        }
    }

    public void setSortTextClickListener(SortTextClickListener sortTextClickListener) {
        this.sortTextClickListener = sortTextClickListener;
    }

    /**
     * This and the next two setters take effect on the next rebuild; a new item width also moves
     * the scroll arrows on the next draw.
     */
    public void setIsRealRightMargin(boolean isRealRightMargin) {
        this.isRealRightMargin = isRealRightMargin;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    /**
     * Expects pixels, like the attribute value.
     */
    public void setItemWidth(float textDPWidth) {
        this.textDPWidth = textDPWidth;
    }

    /**
     * The next scroll change recomputes this flag.
     */
    public void setDrawRightIcon(boolean drawRightIcon) {
        this.drawRightIcon = drawRightIcon;
    }

    public TwoWayScrollView getScrollView() {
        return this;
    }

    @Override
    public View getView() {
        return null;
    }
}

/*
 * Builds a horizontally scrolling row of text columns: a TwoWayScrollView wraps a horizontal
 * LinearLayout (mTextViewRoot) whose children are the columns, and touches on this container are
 * also fed to that scroll view. The setTextViews and setTextViewsInt overloads take texts and
 * colors, either directly or from a TwoWayItemBean, trim or inflate children until their count
 * matches the data, then write text and color into each column. Existing children are reused, so
 * settings applied only at creation stay until a child is recreated. Width, padding, bold and
 * centering fields are read only when columns are created or reset, so their setters must run
 * before the bind they should affect. The horizontal offset reported by the scroll listener is
 * kept in mLastScroll and reapplied at the end of several binds.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.views.AutoFitTextView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义的容器,其中添加一个类型为TwoWayScrollView的控件，以此来实现水平滚动的效果
 *
 */
public class TwoWayItemView extends InterceptScrollContainer implements SkinningInterface {
    /**
     * Used to inflate and create columns and to read the placeholder string in every bind.
     */
    private Context context;
    /**
     * Horizontal row inside mHScrollView; its child at index i is column i, and all bind methods
     * resize it in place rather than replacing it.
     */
    private LinearLayout mTextViewRoot;
    /**
     * Mirror of the bound children, reallocated by each bind that touches it, with the data count
     * or, for empty data, childCount. getTextView reads from it.
     */
    private TextView[] mTextViews;
    /**
     * Filled only by the fontSpecial overload, which may hold non-TextView rows; other binds leave
     * it unchanged.
     */
    private View[] mViews;
    private TwoWayScrollView mHScrollView;
    private TwoWayHeadView mHeadView;
    /**
     * Pixel values from getDimension. With no attributes, as with the one-argument constructor,
     * all stay 0, so columns get zero width until setItemWidth is called.
     */
    private float textSize, textSizeHeight, textSizeWidth;
    /**
     * Despite the names, these are applied as padding on newly created columns, not as layout
     * margins.
     */
    private float rightMargin, leftMargin, topMargin, bottomMargin;
    /**
     * Count of columns bound by the last non-empty bind; textViewSize returns it. Empty-data binds
     * leave it unchanged.
     */
    private int dataSize = 3; //数据的个数，默认设置为3个
    /**
     * Keyed by column index; a positive value replaces textSizeWidth as the pixel width of a newly
     * created column in the boolean setTextViewsInt overload only. Values are used as given, with
     * no dp conversion here.
     */
    private HashMap<Integer, Integer> textDPWidths = new HashMap<>();
    /**
     * When true, every newly created column uses a nobold layout and textBoldMap is not consulted.
     */
    private boolean isAllTextNorBold = false;
    /**
     * Keyed by column index. Only an explicit false selects a nobold layout; a missing key or true
     * gives the default layout.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> textBoldMap = new HashMap<>();
    /**
     * Read only by setTextViewsInt(TwoWayItemBean, int) when it creates columns: true centers them
     * and clears their padding.
     */
    private boolean isCenter = false;
    /**
     * 最后一次的滚动值
     */
    private int mLastScroll = 0;

    /**
     * Passes null attributes, so init skips the styled-attribute read and all size and padding
     * fields remain 0.
     */
    public TwoWayItemView(Context context){
        this(context, null);
    }

    /**
     * init must build mHScrollView before initLis, because the listener forwards events to it.
     */
    public TwoWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
        initLis();
    }


    /**
     * Each touch on this container is passed to the scroll view, so a drag that starts outside the
     * row still scrolls it. Because false is returned, this view's own onTouchEvent still runs
     * afterwards.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initLis() {
        this.setOnTouchListener((v, event) -> {
            mHScrollView.onTouchEvent(event);
            // 返回false，事件继续向外传递
            return false;
        });
    }

    /**
     * Reads sizes from attributes, then builds the fixed hierarchy: this container, then
     * mHScrollView, then mTextViewRoot. If reading fails, the stack trace is printed and fields
     * not yet read keep 0.
     */
    private void init(AttributeSet attrs) {
        try {
            if(attrs!=null){
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoWayItemView);
                // The fallbacks 18 and 50 are returned unchanged by getDimension, so a missing
                // attribute yields 18 or 50 pixels, not sp or dp.
                textSize = typedArray.getDimension(R.styleable.TwoWayItemView_itemTextSize,18);
                textSizeHeight = typedArray.getDimension(R.styleable.TwoWayItemView_itemHeight,50);
                textSizeWidth = typedArray.getDimension(R.styleable.TwoWayItemView_itemWidth,50);
                rightMargin = typedArray.getDimension(R.styleable.TwoWayItemView_rightMargin,0);
                leftMargin = typedArray.getDimension(R.styleable.TwoWayItemView_leftMargin,0);
                topMargin = typedArray.getDimension(R.styleable.TwoWayItemView_topMargin,0);
                bottomMargin = typedArray.getDimension(R.styleable.TwoWayItemView_bottomMargin,0);
                typedArray.recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL;
        mHScrollView = new TwoWayScrollView(context);
        mHScrollView.setHorizontalScrollBarEnabled(false);
        mTextViewRoot = new LinearLayout(context);
        mTextViewRoot.setOrientation(HORIZONTAL);
        mHScrollView.addView(mTextViewRoot, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mHScrollView, layoutParam);
        // Records the latest horizontal offset; binds call scrollTo with it so that rebuilding
        // columns does not lose the scroll position.
        mHScrollView.addOnScrollChangedListener((l, t, oldl, oldt) -> mLastScroll = l);
    }

    // map中的key代表textview所在的position,value代表该textview的宽度
    public void setIndexTextDPWidth(int position, int dpWidth){
        // Takes effect only for columns created after this call; existing columns keep their
        // width.
        textDPWidths.put(position, dpWidth);
    }

    /**
     * Stores the caller's map by reference, so later changes to it are seen here. Null is
     * accepted, since the width lookup checks for it.
     */
    public void setIndexTextDPWidth(HashMap<Integer, Integer> dpWidths){
        textDPWidths = dpWidths;
    }

    //true代表黑体，false代表普通字体
    // map中的key代表textview所在的position,value: true代表黑体，false代表普通字体
    public void setIndexTextIsBold(int position, boolean isBold){
        // Read only when a column is inflated; an existing column keeps the layout it was created
        // with.
        textBoldMap.put(position, isBold);
    }

    /**
     * Stores the caller's map by reference in place of the current one.
     */
    public void setIndexTextIsBold(HashMap<Integer, Boolean> boldMap){
        textBoldMap = boldMap;
    }

    /**
     * Consulted only when new columns are inflated, so toggling it does not restyle columns that
     * already exist.
     */
    public void setAllTextNorBold(boolean isAllTextNormalBold){
        this.isAllTextNorBold = isAllTextNormalBold;
    }

    // Rebuilds mTextViews from the current children of mTextViewRoot.
    private void refreshTextViews() {
        mTextViews = new TextView[mTextViewRoot.getChildCount()];
        for (int i = 0; i < mTextViews.length; i++) {
            // Each child is cast, so this assumes every child of the row is a TextView.
            mTextViews[i] = (TextView) mTextViewRoot.getChildAt(i);
        }
    }

    // Trims mTextViewRoot to childCount children, or pads it with placeholder TextViews whose
    // textSize is read in the given unit, when childCount is below or above mTextViews.length;
    // then rebuilds mTextViews. mTextViews must not be null.
    private void resizePlaceholders(int childCount, int unit) {
        // The choice is made against mTextViews.length, but removal starts from the row's real
        // child count. Example: 5 children and childCount 3 remove indexes 4 and 3; the remaining
        // children keep their old text and color.
        if (childCount < mTextViews.length) {
            for (int i = mTextViewRoot.getChildCount() - 1; i >= childCount; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (childCount > mTextViews.length) {
            // Example: 3 children and childCount 5 add placeholders at indexes 3 and 4. They get
            // no explicit LayoutParams, unlike the textSizeWidth columns built elsewhere.
            for (int i = mTextViewRoot.getChildCount(); i < childCount; i++) {
                TextView textView = new TextView(context);
                mTextViewRoot.addView(textView);
                textView.setTextSize(unit, textSize);
                textView.setText(context.getResources().getString(R.string.tk_hq_bars));
            }
        }
        refreshTextViews();
    }

    /**
     * 设置主要的数据，也就是每个textview显示的数据
     *
     * @param textViews 每个textview显示的数据
     */
    public void setMoreTextViewsInt(ArrayList<String> textViews, ArrayList<Integer> listInt, int childCount)
    {

        // Null or empty data shows the placeholder string in childCount columns and returns
        // without changing dataSize or restoring the scroll offset.
        if (textViews == null || textViews.size() == 0 ) {
            // Same column count as before: each existing view is reused, and its width, text size
            // and placeholder text are reset.
            if (mTextViews != null && mTextViews.length == childCount) {
                for (int i = 0; i < mTextViews.length; i++) {
                    TextView textView = mTextViews[i];
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    textParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(textParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                    mTextViews[i] = textView;
                }
            } else {
                // Different count: resize the existing views. With no mTextViews yet, clear the
                // row and build childCount plain TextViews.
                if (mTextViews != null) {
                    resizePlaceholders(childCount, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    mTextViews = new TextView[childCount];
                    mTextViewRoot.removeAllViews();
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        textParams.gravity = Gravity.CENTER;
                        textView.setLayoutParams(textParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        mTextViewRoot.addView(textView);
                        textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                        mTextViews[i] = textView;
                    }
                }
            }
            return;
        }

        // listInt must be non-null and hold at least as many entries as textViews, because
        // colorsCopy.get(i) runs for every index.
        ArrayList<String> textsCopy = new ArrayList<>(textViews);
        ArrayList<Integer> colorsCopy = new ArrayList<>(listInt);
        // Every text is shown, so the row ends up with exactly textViews.size() children.
        dataSize = textViews.size();
        mTextViews = new TextView[dataSize];
        int currSize = mTextViewRoot.getChildCount();
        // Extra columns are removed from the end, so the leading columns, and their layouts, are
        // kept.
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            // New columns go to indexes currSize to dataSize-1. Example: 2 children and 4 texts
            // inflate columns 2 and 3, with the bold rules checking keys 2 and 3. The inflated
            // layouts must have an AutoFitTextView root, since the result is cast to it.
            for (int i = 0; i < dataSize - currSize; i++) {
                AutoFitTextView textView;
                if (isAllTextNorBold) {
                    textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                } else {
                    if (textBoldMap.containsKey(currSize + i) && !textBoldMap.get(currSize + i)) {
                        textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                    } else {
                        textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view, this, false);
                    }
                }
                mTextViewRoot.addView(textView, new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // This sp size is overwritten by the pixel size set in the bind loop below, so the
                // final unit is pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                textView.setPadding((int)leftMargin, (int)topMargin, (int)rightMargin, (int)bottomMargin);
            }
        }
        //加载自定义TextView数据
        for(int i = 0; i < dataSize; i++)
        {
            TextView text = (TextView) mTextViewRoot.getChildAt(i);
            if (text != null) {
                text.setText(textsCopy.get(i));
                text.setTextColor(colorsCopy.get(i));
                // Reapplied on every bind, so reused columns also follow a changed textSize.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                mTextViews[i] = text;
            }
        }

        // Restores the horizontal offset last reported by the scroll listener.
        mHScrollView.scrollTo(mLastScroll, 0);
    }
    /**
     * 设置主要的数据，也就是每个textview显示的数据
     *
     * @param textViews 每个textview显示的数据
     */
    public void setTextViewsInt(ArrayList<String> textViews, ArrayList<Integer> listInt, int childCount, boolean isTextAutoFix)
    {

        // The empty-data handling here matches setMoreTextViewsInt.
        if (textViews == null || textViews.size() == 0 ) {
            if (mTextViews != null && mTextViews.length == childCount) {
                for (int i = 0; i < mTextViews.length; i++) {
                    TextView textView = mTextViews[i];
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    textParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(textParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                    mTextViews[i] = textView;
                }
            } else {
                if (mTextViews != null) {
                    resizePlaceholders(childCount, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    mTextViews = new TextView[childCount];
                    mTextViewRoot.removeAllViews();
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        textParams.gravity = Gravity.CENTER;
                        textView.setLayoutParams(textParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        mTextViewRoot.addView(textView);
                        textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                        mTextViews[i] = textView;
                    }
                }
            }
            return;
        }

        ArrayList<String> textsCopy = new ArrayList<>(textViews);
        ArrayList<Integer> colorsCopy = new ArrayList<>(listInt);
        // As in setMoreTextViewsInt, listInt must cover every index of textViews.
        dataSize = textViews.size();
        mTextViews = new TextView[dataSize];
        int currSize = mTextViewRoot.getChildCount();
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            for (int i = 0; i < dataSize - currSize; i++) {
                TextView textView;
                // Four layouts are possible: auto-fit or plain, each bold or nobold. Only newly
                // created columns follow isTextAutoFix; existing ones keep the kind they were
                // built as.
                if (isAllTextNorBold) {
                    if (isTextAutoFix) {
                        textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_auto_fix_text_view_nobold, this, false);
                    } else {
                        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_no_auto_fix_text_view_nobold, this, false);
                    }
                } else {
                    if (textBoldMap.containsKey(currSize + i) && !textBoldMap.get(currSize + i)) {
                        if (isTextAutoFix) {
                            textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_auto_fix_text_view_nobold, this, false);
                        } else {
                            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_no_auto_fix_text_view_nobold, this, false);
                        }
                    } else {
                        if (isTextAutoFix) {
                            textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_auto_fix_text_view, this, false);
                        } else {
                            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_no_auto_fix_text_view, this, false);
                        }
                    }
                }
                // Width chosen per column index. Example: textDPWidths {0: 120} with textSizeWidth
                // 50 gives column 0 a width of 120 px and the others 50 px. A stored value of 0 or
                // less falls back to 50.
                int width = (int)textSizeWidth;
                if (textDPWidths != null && textDPWidths.containsKey(currSize + i)) {
                    int w = textDPWidths.get(currSize + i);
                    if (w > 0)
                        width = w;
                }
                mTextViewRoot.addView(textView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // Plain columns keep the text size from their layout; only auto-fit columns get
                // textSize, and the bind loop then switches it to pixels.
                if (isTextAutoFix) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
                textView.setPadding((int)leftMargin, (int)topMargin, (int)rightMargin, (int)bottomMargin);
            }
        }
        //加载自定义TextView数据
        for(int i = 0; i < dataSize; i++)
        {
            TextView text = (TextView) mTextViewRoot.getChildAt(i);
            if (text != null) {
                text.setText(textsCopy.get(i));
                text.setTextColor(colorsCopy.get(i));
                // Decided by this call's flag, so older auto-fit columns bound with false keep
                // their previous size.
                if (isTextAutoFix) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                mTextViews[i] = text;
            }
        }

        mHScrollView.scrollTo(mLastScroll, 0);
    }

    /**
     *
     * @param textViews
     * @param listInt
     * @param childCount
     * @param isTextAutoFix 为0时使用默认文字颜色，否则使用listInt中的颜色
     */
    public void setTextViewsInt(ArrayList<String> textViews, ArrayList<Integer> listInt, int childCount, double isTextAutoFix){
        // Like the other empty-data paths, but each placeholder also gets the skin's main text
        // color.
        if (textViews == null || textViews.size() == 0 ) {
            if (mTextViews != null && mTextViews.length == childCount) {
                for (int i = 0; i < mTextViews.length; i++) {
                    TextView textView = mTextViews[i];
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    textParams.gravity = Gravity.CENTER;
                    textView.setLayoutParams(textParams);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                    // Colors come from SkinCompatResources, so they follow the current skin.
                    textView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    mTextViews[i] = textView;
                }
            } else {
                if (mTextViews != null) {
                    resizePlaceholders(childCount, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    mTextViews = new TextView[childCount];
                    mTextViewRoot.removeAllViews();
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        textParams.gravity = Gravity.CENTER;
                        textView.setLayoutParams(textParams);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        mTextViewRoot.addView(textView);
                        textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                        textView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        mTextViews[i] = textView;
                    }
                }
            }
            return;
        }
        ArrayList<String> textsCopy = new ArrayList<>(textViews);
        ArrayList<Integer> colorsCopy = new ArrayList<>(listInt);
        int textCount = textViews.size();
        int colorCount = listInt.size();
        // Only min(texts, colors) columns are shown. Example: 5 texts and 3 colors give 3 columns,
        // and the last 2 texts are dropped.
        dataSize = textCount < colorCount ? textCount : colorCount;
        mTextViews = new TextView[dataSize];
        int currSize = mTextViewRoot.getChildCount();
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            for (int i = 0; i < dataSize - currSize; i++) {
                AutoFitTextView textView;
                // If inflating or casting fails, a plain AutoFitTextView built in code is used
                // instead; it still gets this method's width, gravity and padding.
                try {
                    textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_auto_fix_text_view, this, false);
                } catch (Exception e) {
                    textView = new AutoFitTextView(context);
                }
                mTextViewRoot.addView(textView, new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                textView.setPadding((int)leftMargin, (int)topMargin, (int)rightMargin, (int)bottomMargin);
            }
        }
        //加载自定义TextView数据
        for(int i = 0; i < dataSize; i++)
        {
            TextView text = (TextView) mTextViewRoot.getChildAt(i);
            if (text != null) {
                // No text size is set here, so columns keep the size from their layout or
                // creation.
                text.setText(textsCopy.get(i));
                // Exactly 0 selects the skin color for every column; any other value uses listInt,
                // and a null entry leaves that column's current color unchanged.
                if (isTextAutoFix == 0) {
                    text.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                } else if (colorsCopy.get(i) != null) {
                    text.setTextColor(colorsCopy.get(i));
                }
                mTextViews[i] = text;
            }
        }

        mHScrollView.scrollTo(mLastScroll, 0);
    }

    public void setTextViewsInt(ArrayList<String> textViews, ArrayList<Integer> listInt, int childCount, int fontSpecial)
    {

        // Unlike the other overloads, there is no empty-data path: textViews must be non-null, and
        // listInt must have an entry at every index other than fontSpecial.
        dataSize = textViews.size();
        // Only mViews is refilled; mTextViews, and with it getTextView, keeps what an earlier bind
        // stored.
        mViews = new View[dataSize];
        // Children from the first one whose layout does not match fontSpecial are rebuilt below.
        for (int i = 0; i < mTextViewRoot.getChildCount(); i++) {
            // A child counts as special when its subtree contains the main-text id. Example: with
            // fontSpecial 2 and child 2 lacking that id, children 2 to the end are removed. The
            // child count then drops to 2 and the loop stops.
            boolean isSpecialView = mTextViewRoot.getChildAt(i).findViewById(R.id.fragment_list_more_item_main_tv) != null;
            if (isSpecialView != (fontSpecial == i)) {
                mTextViewRoot.removeViews(i, mTextViewRoot.getChildCount() - i);
            }
        }
        // currSize now counts only the leading children that already match fontSpecial.
        int currSize = mTextViewRoot.getChildCount();
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            for (int i = 0; i < dataSize - currSize; i++) {
                View textView;
                // Only the column at index fontSpecial gets the two-part layout. A negative or
                // out-of-range fontSpecial makes every column a plain text column.
                if (fontSpecial == currSize + i) {
                    textView = LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_text_view, this, false);
                } else {
                    if (isAllTextNorBold) {
                        textView = LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                    } else {
                        if (textBoldMap.containsKey(currSize + i) && !textBoldMap.get(currSize + i)) {
                            textView = LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                        } else {
                            textView = LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view, this, false);
                        }
                    }
                }
                // Only width and height are set; gravity, padding and text size come from the
                // inflated layout.
                textView.setLayoutParams(new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                mTextViewRoot.addView(textView);
            }
        }

        for (int i = 0; i < dataSize; i++) {
            View v = mTextViewRoot.getChildAt(i);
            if (fontSpecial == i) {
                // The text is split on colons, and trailing empty pieces are dropped. Example:
                // "abc:xyz" shows "abc" with "xyz" below; "abc", "abc:" and "abc: " hide the
                // sub-text; "a:b:c" shows "a" and "b" and ignores "c".
                String[] parts = (textViews.get(i)).split(":");
                TextView mainTv = (TextView) v.findViewById(R.id.fragment_list_more_item_main_tv);
                TextView subTv = (TextView) v.findViewById(R.id.fragment_list_more_item_sub_tv);
                mainTv.setText(parts[0]);
                if (parts.length > 1) {
                    if (TextUtils.isEmpty(parts[1].trim())) {
                        subTv.setVisibility(GONE);
                    } else {
                        subTv.setVisibility(VISIBLE);
                        subTv.setText(parts[1]);
                    }
                } else {
                    subTv.setVisibility(GONE);
                }

            } else {
                TextView textView = (TextView)v;
                // textSize is taken as raw pixels here.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // The special column gets no color from listInt, so its entry is never read.
                textView.setTextColor(listInt.get(i));
                textView.setText(textViews.get(i));
            }
            mViews[i] = v;
        }
    }

    /**
     * Same structure as the integer-color binds, but colors arrive as strings and are parsed with
     * Color.parseColor, which throws on a string it cannot read.
     */
    public void setTextViews(TwoWayItemBean itemBean, int childCount) {
        if (itemBean == null) {
            return;
        }
        ArrayList<String> textViews = itemBean.getItemDatas();
        ArrayList<String> listStr = itemBean.getColors();
        // Empty data shows centered placeholders colored with the parsed sPriceNorColor.
        if (textViews == null || textViews.size() == 0 ) {
            if (mTextViews != null && mTextViews.length == childCount) {
                for (int i = 0; i < mTextViews.length; i++) {
                    TextView textView = mTextViews[i];
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(textParams);
                    textParams.gravity = Gravity.CENTER;
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                    textView.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    mTextViews[i] = textView;
                }
            } else {
                if (mTextViews != null) {
                    resizePlaceholders(childCount, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    mTextViews = new TextView[childCount];
                    mTextViewRoot.removeAllViews();
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        textView.setLayoutParams(textParams);
                        textParams.gravity = Gravity.CENTER;
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        mTextViewRoot.addView(textView);
                        textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                        textView.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        mTextViews[i] = textView;
                    }
                }
            }
            return;
        }

        // getColors must have at least dataSize entries. This loop has no null check, so every
        // child up to dataSize must exist and be a TextView.
        dataSize = textViews.size();
        mTextViews = new TextView[dataSize];
        int currSize = mTextViewRoot.getChildCount();
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            for (int i = 0; i < dataSize - currSize; i++) {
                // New columns start with the placeholder text and the normal price color, then the
                // loop below overwrites both.
                AutoFitTextView textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_item_auto_fix_text_view, this, false);
                mTextViewRoot.addView(textView, new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setPadding((int)leftMargin, (int)topMargin, (int)rightMargin, (int)bottomMargin);
                textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                textView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }
        //加载自定义TextView数据
        for(int i = 0; i < dataSize; i++)
        {
            TextView text = (TextView) mTextViewRoot.getChildAt(i);
            text.setText(textViews.get(i));
            // A parse failure stops the loop partway, leaving earlier columns updated and the rest
            // of mTextViews null.
            text.setTextColor(Color.parseColor(listStr.get(i)));
            mTextViews[i] = text;
        }

        mHScrollView.scrollTo(mLastScroll, 0);
    }

    /**
     * Integer-color version of setTextViews. It uses the "more" layouts and the bold rules,
     * applies isCenter, and does not restore the scroll offset.
     */
    public void setTextViewsInt(TwoWayItemBean itemBean, int childCount)
    {
        if (itemBean == null) {
            return;
        }
        ArrayList<String> textViews = itemBean.getItemDatas();
        // getColorsInt must have at least as many entries as getItemDatas, because listInt.get(i)
        // runs for every index.
        ArrayList<Integer> listInt = itemBean.getColorsInt();
        if (textViews == null || textViews.size() == 0 ) {
            if (mTextViews != null && mTextViews.length == childCount) {
                for (int i = 0; i < mTextViews.length; i++) {
                    TextView textView = mTextViews[i];
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(textParams);
                    textParams.gravity = Gravity.CENTER;
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                    textView.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    mTextViews[i] = textView;
                }
            } else {
                if (mTextViews != null) {
                    resizePlaceholders(childCount, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    mTextViews = new TextView[childCount];
                    mTextViewRoot.removeAllViews();
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = new TextView(context);
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                        textView.setLayoutParams(textParams);
                        textParams.gravity = Gravity.CENTER;
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        mTextViewRoot.addView(textView);
                        textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                        textView.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                        mTextViews[i] = textView;
                    }
                }
            }
            return;
        }

        dataSize = textViews.size();
        mTextViews = new TextView[dataSize];
        int currSize = mTextViewRoot.getChildCount();
        if (dataSize < currSize) {
            for (int i = currSize - 1; i >= dataSize; i--) {
                mTextViewRoot.removeViewAt(i);
            }
        } else if (dataSize > currSize) {
            for (int i = 0; i < dataSize - currSize; i++) {
                AutoFitTextView textView;
                if (isAllTextNorBold) {
                    textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                } else {
                    if (textBoldMap.containsKey(currSize + i) && !textBoldMap.get(currSize + i)) {
                        textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view_nobold, this, false);
                    } else {
                        textView = (AutoFitTextView) LayoutInflater.from(context).inflate(R.layout.fragment_list_more_item_auto_fix_text_view, this, false);
                    }
                }
                // Without isCenter, the gravity and padding of the inflated layout are kept.
                if (isCenter) {
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(0, 0, 0, 0);
                }
                mTextViewRoot.addView(textView, new LinearLayout.LayoutParams((int)textSizeWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                // Temporary values; the loop below replaces the text and color of every column.
                textView.setText(context.getResources().getString(R.string.tk_hq_bars));
                textView.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
            }
        }
        //加载自定义TextView数据
        for(int i = 0; i < dataSize; i++)
        {
            TextView text = (TextView) mTextViewRoot.getChildAt(i);
            // The size is applied in pixels, as it was read, on every bind, so a change to
            // textSize reaches reused columns too.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setText(textViews.get(i));
            text.setTextColor(listInt.get(i));
            mTextViews[i] = text;
        }
    }


    /**
     * Starts at 3 before any data is bound; after the double overload, it is the smaller of the
     * text and color counts.
     */
    public int textViewSize() {
        return dataSize;
    }

    /**
     * Returns null, printing the stack trace, when no bind has filled mTextViews yet or position
     * is outside it. It can also return null for an index whose child was missing during the bind.
     */
    public TextView getTextView(int position) {
        try {
            return mTextViews[position];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TwoWayScrollView getHScrollView() {
        return mHScrollView;
    }

    public LinearLayout getTextViewRoot() {
        return mTextViewRoot;
    }

    public TwoWayHeadView getHeadView() {
        return mHeadView;
    }

    /**
     * Also passed to the scroll view, so both refer to the same head view; getHeadView returns
     * null until this is called.
     */
    public void setHeadView(TwoWayHeadView headView) {
        mHeadView = headView;
        mHScrollView.setHeadView(headView);
    }

    /**
     * Pixel width read when columns are created or reset with empty data; columns already bound
     * with data keep their width.
     */
    public void setItemWidth(float width) {
        textSizeWidth = width;
    }

    /**
     * Affects only columns created later by setTextViewsInt(TwoWayItemBean, int).
     */
    public void setCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public TwoWayItemView getItemView() {
        return this;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void updateSkin() {

    }
}

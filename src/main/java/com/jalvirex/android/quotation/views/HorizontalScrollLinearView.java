/*
 * Builds a row of TextViews from the ItemViewBean list held in itemViewBeans. Callers set the list
 * with setItemViewBeans and then call reInitView, which discards every child and creates one
 * TextView per bean, in list order. The created views are kept in textViewArrayList in the same
 * order as the beans, so index i there belongs to bean i after a rebuild. Changing the list does
 * not rebuild the row by itself.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

public class HorizontalScrollLinearView extends LinearLayout {

    /**item View 基本属性 javabean*/
    private ArrayList<ObservableHorizontalScrollView.ItemViewBean> itemViewBeans = new ArrayList<>();

    /*item textView*/
    private ArrayList<TextView> textViewArrayList = new ArrayList<>();

    /**
     * Kept from the constructor because reInitView needs it to create TextViews.
     */
    private Context context;

    public HorizontalScrollLinearView(Context context) {
        this(context, null);
    }

    public HorizontalScrollLinearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 该linearLayout 根据不同的item 重新初始化
     */
    public void reInitView() {
        // Clearing the children and textViewArrayList together keeps them in step; without this,
        // each call would add another full set of items.
        removeAllViews();
        textViewArrayList.clear();
        TextView view;
        for (ObservableHorizontalScrollView.ItemViewBean itemViewBean : itemViewBeans) {
            view = new TextView(context);
            // An empty or null text leaves the TextView with no text set.
            if (!TextUtils.isEmpty(itemViewBean.getText())) {
                view.setText(itemViewBean.getText());
            }
            // Bean width and height are dp values converted to pixels through ScreenUtils and
            // truncated to int.
            view.setLayoutParams(new LayoutParams((int)ScreenUtils.dp2px(context,itemViewBean.getWidth()),
                    (int) ScreenUtils.dp2px(context, itemViewBean.getHeight())));

            // setCompoundDrawables draws each drawable at its own bounds, so the beans' drawables
            // need bounds set beforehand or they draw at zero size.
            view.setCompoundDrawables(itemViewBean.getLeftDrawable(), null, itemViewBean.getRightDrawable(), null);
            // A value of 0 means no background; any other value is resolved as a color resource
            // through SkinCompatResources, so the active skin's color is used.
            if (itemViewBean.getBackgroundColor() != 0) {
                view.setBackgroundColor(SkinCompatResources.getInstance().getColor(itemViewBean.getBackgroundColor()));
            }

            // The single-argument setTextSize treats the value as sp.
            view.setTextSize(itemViewBean.getTextSize());

            view.setGravity(itemViewBean.getGravity());

            addView(view);

            // Padding and minimum width are raw pixel values, not converted from dp like the size
            // above.
            view.setPadding(itemViewBean.getPaddingLeft(), itemViewBean.getPaddingTop(), itemViewBean.getPaddingRight(), itemViewBean.getPaddingBottom());
            view.setMinWidth(itemViewBean.getMinWidth());

            textViewArrayList.add(view);
        }
    }


    public ArrayList<TextView> getTextViewArrayList() {
        return textViewArrayList;
    }

    public void setTextViewArrayList(ArrayList<TextView> textViewArrayList) {
        this.textViewArrayList = textViewArrayList;
    }

    public ArrayList<ObservableHorizontalScrollView.ItemViewBean> getItemViewBeans() {
        return itemViewBeans;
    }

    public void setItemViewBeans(ArrayList<ObservableHorizontalScrollView.ItemViewBean> itemViewBeans) {
        this.itemViewBeans = itemViewBeans;
    }
}

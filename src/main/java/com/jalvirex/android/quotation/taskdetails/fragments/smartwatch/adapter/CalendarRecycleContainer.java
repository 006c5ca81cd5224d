/*
 * Adapts a list of date strings into calendar cells for a date-picker grid. The constructor fixes
 * the cell height and finds today's index in the list. bindView uses that index to grey out and
 * unhook past days, grey today from hour 15 on, and show later days normally. setData swaps in a
 * new page of dates and looks up today's index again, and cell taps go to the callback set through
 * setItemClickCallBack along with the tapped date string.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.interfaces.ItemClickListener;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历模块内容适配器
 */
public class CalendarRecycleContainer extends RecyclerListAdapter.RecyclerGeneralContainer {
    //当天日期
    private String todayDate;
    //当天日期索引,切换日历的时候
    private int todayDatePosition;
    private Context mContext;
    //内容区域高度
    private float mContentHeight;
    //每个日期格子高度
    private float itemHeight = -1;

    //当前页是否可选择
    private boolean canSelectPage = false;

    /**
     * dateList is kept by reference, not copied, so setData later clears and refills this same
     * list. todayDatePosition is -1 when today's string is not in the list, and bindView treats
     * that as a page without today.
     */
    public CalendarRecycleContainer(Context context, ArrayList<String> dateList, float contentHeight, int itemRows) {
        mDateList = dateList;
        mContext = context;
        mContentHeight = contentHeight;

        //日历选中格子高度
        if (itemRows > 0 && itemHeight == -1) {
            // Rows share the content height, less a 3dp vertical gap each: with contentHeight 600
            // and itemRows 6, a cell is 100 px minus 3dp in pixels. An itemRows of 0 or less
            // leaves itemHeight at -1, so bindView keeps the layout's own height.
            itemHeight = mContentHeight / itemRows - ScreenUtils.dp2px(context, 3);//格子之间有纵向空隙
        }

        //获取当前日期
        todayDate = DateFormantUtil.getStringDateShort();

        //获取当天索引
        this.todayDatePosition = dateList.indexOf(todayDate);
    }

    private ArrayList<String> mDateList;

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder holder, int i) {
        CalendarRecycleContainerHolder dataHolder = (CalendarRecycleContainerHolder) holder;

        // Only the last two characters are shown, so a date string ending in "17" shows "17"; a
        // string shorter than two characters would throw in substring.
        String dataStr = mDateList.get(i);
        /**设置日历选中格子高度*/
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = dataHolder.dataView.getLayoutParams();
            params.height = (int) itemHeight;
            dataHolder.dataView.setLayoutParams(params);
        }

        //截取日期
        dataHolder.dataView.setText(dataStr.substring(dataStr.length() - 2));

        //不存在当天,置灰或者当前页可选择置灰
        if (todayDatePosition == -1) {
            // With today off this page, canSelectPage alone decides the cell: true keeps the main
            // colour and any existing listener, false greys it and removes its listener.
            dataHolder.dataView.setTextColor(SkinCompatResources.getInstance().getColor(canSelectPage ? R.color.tk_hq_main_tv_color : R.color.tk_hq_other_tv_color));
            if (!canSelectPage) {
                //禁止点击事件
                dataHolder.dataView.setOnClickListener(null);
            }
        } else {
            // Cells before today's index are treated as past, which matches real dates only when
            // the list is in ascending order.
            if (i < todayDatePosition) {
                //过去时间置灰处理
                dataHolder.dataView.setOnClickListener(null);
                dataHolder.dataView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
            } else if (i == todayDatePosition) {
                //当天15点以后置灰
                if (NumberUtils.parseInt(DateFormantUtil.getHour()) >= 15) {
                    // Only the colour changes after hour 15; the click listener is left as it is.
                    dataHolder.dataView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_other_tv_color));
                } else {
                    dataHolder.dataView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                }

            } else {
                //未来时间处理
                dataHolder.dataView.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
            }
        }
    }



    @Override
    // 更新数据
    public void setData(List list) {
        // The base adapter gets the list first. The local list is refilled only when it and the
        // new list are both non-null, and today's index is looked up again because positions
        // change with each page.
        super.setData(list);
        if (mDateList != null && list != null) {
            mDateList.clear();
            mDateList.addAll(list);
            this.todayDatePosition = mDateList.indexOf(todayDate);
        }

    }

    @Override
    public int getCount() {
        return mDateList == null ? 0 : mDateList.size();
    }

    @Override
    //自定义holder
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_dialog_hq_calendar_select_item, parent, false);
        return new CalendarRecycleContainerHolder(view, R.id.fragment_dialog_hq_calendar_select_item_valueTv);
    }

    //静态类 自定义holder

    public final static class CalendarRecycleContainerHolder extends RecyclerListAdapter.RecyclerGeneralHolder {
        //自定义子控件
        TextView dataView;

        CalendarRecycleContainerHolder(View view, @IdRes int dataViewId) {
            super(view);
            dataView = view.findViewById(dataViewId);
        }
    }

    /**
     * Read only in bindView, so it must be set before the page's cells are bound.
     */
    public void setCanSelectPage(boolean canSelectPage) {
        this.canSelectPage = canSelectPage;
    }

    private ItemClickListener itemClickCallBack;

    public void setItemClickCallBack(ItemClickListener itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }

    @Override
    public void onItemClickListener(View view, int position) {
        if (itemClickCallBack != null) {
            // Passes the date string at the tapped position, or an empty string when no list is
            // held, together with the view and position.
            itemClickCallBack.onItemClickListener(mDateList == null ? "" : mDateList.get(position), view, position);
        }
    }
}

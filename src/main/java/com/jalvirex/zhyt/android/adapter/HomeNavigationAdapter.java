/*
 * Shows menu entries where each MenuInfo's own view type picks its layout. Type 0 goes through the
 * one registered delegate and shows the menu name, and TYPE_HEAD uses a group-heading layout that
 * shows the group name. With a GridLayoutManager, heading rows span the full width and other rows
 * keep the span sizes the manager already had. setDataList replaces the data and refreshes the
 * whole list.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;
import com.jalvirex.zhyt.android.R;

import java.util.List;

public class HomeNavigationAdapter extends MultiItemTypeAdapter<MenuInfo> {


    public static final int TYPE_HEAD=1;//分组头部

    public HomeNavigationAdapter(Context context) {
        super(context);
        // This delegate claims only entries whose getViewType is 0, showing their menu name.
        addItemViewDelegate(new ItemViewDelegate<MenuInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_home_navigation;
            }

            @Override
            public boolean isForViewType(MenuInfo item, int position) {
                return item.getViewType() == 0;
            }

            @Override
            public void convert(ViewHolder holder, MenuInfo menuInfo, int position) {

                TextView tv_menu_name=holder.getView(R.id.tv_menu_name);
                tv_menu_name.setText(menuInfo.getMenu_name());
            }

            @Override
            public View getItemViewLayout() {
                return null;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Heading rows are bound here and skip the delegates, which claim only type 0.
        if (getItemViewType(position)==TYPE_HEAD){
            bindHeadGroup(holder,position);
        }else {
            super.onBindViewHolder(holder, position);
        }


    }

    private void bindHeadGroup(final ViewHolder holder, final int positions) {
        MenuInfo menuInfo=getDataList().get(positions);
        TextView tv_menu_group_name=holder.getView(R.id.tv_menu_group_name);
        tv_menu_group_name.setText(menuInfo.getMenu_group_name());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading holders are inflated directly from the heading layout; every other type goes to
        // the base class.
        if (viewType == TYPE_HEAD) {
                return ViewHolder.createViewHolder(parent, R.layout.item_home_navigation_head);
            }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A positive type from the data wins, e.g. 1 selects TYPE_HEAD; 0 or a negative value
        // falls back to the base class.
        int viewType = getDataList().get(position).getViewType();
        if (viewType > 0) {
            return viewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // The previous lookup is kept before it is replaced, so non-heading rows keep its span
            // sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 4, a heading returns 4 and fills its own row.
                    if (getItemViewType(position) == TYPE_HEAD) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return spanSizeLookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void setDataList(List<MenuInfo> dataList) {
        super.setDataList(dataList);
        // The whole list is redrawn because the new data may differ at every position.
        notifyDataSetChanged();
    }
}

/*
 * Shows one page of the custom menu as a four-column vertical staggered grid, filled from a
 * parcelable list passed in the fragment arguments.
 */
package com.android.thinkive.zhyw.compoment.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.zhyw.compoment.R;
import com.android.thinkive.zhyw.compoment.adapters.MenuRcvAdapter;

import java.util.ArrayList;

/**
 * 显示自定义菜单一页的fragment
 */

public class MenuItemFragment extends Fragment
{

    StaggeredGridLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates with no parent, so the view is not attached here and the layout root's layout
        // parameters have no parent to apply to.
        View view = inflater.inflate(R.layout.item_menu_page, null);
        Bundle bundle = getArguments();
        // Expects arguments holding a parcelable list under the key "list". The raw list is handed
        // straight to the adapter.
        ArrayList data =
                bundle.getParcelableArrayList("list");
        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv_menu_recyclerview);
        // Four columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(layoutManager);

        MenuRcvAdapter adapter = new MenuRcvAdapter(getActivity());
        adapter.setDataList(data);
        rcv.setAdapter(adapter);

        return view;
    }
}

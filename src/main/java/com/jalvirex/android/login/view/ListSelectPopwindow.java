/*
 * Shows a full-width popup list from a caller-supplied RecyclerView adapter, with dividers between
 * rows. Tapping the layout's space view dismisses it. setDataList must run before any show call,
 * because every show method dismisses instead when the list is null or empty. Each show method
 * also acts as a toggle, closing the popup if it is already open.
 */
package com.jalvirex.android.login.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.login.R;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.accessory.RecycleViewDivider;

import java.util.List;

public class ListSelectPopwindow<T> extends PopupWindow {
    private RecyclerView recyclerView;

    private final MultiItemTypeAdapter<T> adapter;
    private List<T> dataList;
    private final Context context;

    public ListSelectPopwindow(Context context, MultiItemTypeAdapter<T> adapter) {
        this(context, adapter, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * recylcerHeight is applied only when positive, that is, a fixed pixel height. The
     * MATCH_PARENT default (-1) and WRAP_CONTENT leave the layout file's height in place. The
     * four-argument showPopwindow overwrites this height, so it lasts only for
     * showPopwindowAtBottom.
     */
    public ListSelectPopwindow(Context context, MultiItemTypeAdapter<T> adapter, int recylcerHeight) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Being focusable lets the popup receive key input, and outside touches dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.SSOOptionPopAnim);

        setBackgroundDrawable(null);

        View view = LayoutInflater.from(context).inflate(R.layout.login_pop_select_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_list);
        if (recylcerHeight > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        recylcerHeight);
            } else {
                layoutParams.height = recylcerHeight;
            }
            recyclerView.setLayoutParams(layoutParams);
        }
        View space = view.findViewById(R.id.space);
        space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(context, 0));
        setContentView(view);

    }

    public void showPopwindow(View parent) {
        showPopwindow(parent, 0, 0);
    }

    public void showPopwindow(View parent, int x, int y) {
        showPopwindow(parent, x, y, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Sharing the same list reference with the adapter keeps the emptiness check in the show
        // methods consistent with what is displayed.
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The height is always overwritten here. Both shorter overloads pass WRAP_CONTENT, so the list
     * sizes to its rows within the window.
     */
    public void showPopwindow(final View parent, int x, int y, int recylcerHeight) {
        if (isShowing() || dataList == null || dataList.size() == 0) {
            this.dismiss();
            return;
        }

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    recylcerHeight);
        } else {
            layoutParams.height = recylcerHeight;
        }
        recyclerView.setLayoutParams(layoutParams);

        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);

        // The window spans from the parent's bottom edge to the height ScreenUtil reports. For
        // example, 1920 - 400 - 100 = 1420 for a 100px-tall parent whose top is at 400px on
        // screen.
        int height = (int) (ScreenUtil.getScreenHeight(context) - xy[1] - parent.getHeight());
        setHeight(height);
        // Gravity.BOTTOM pins the window's bottom to the screen bottom, so with y = 0 its top
        // meets the parent's bottom edge.
        showAtLocation(parent.getRootView(), Gravity.BOTTOM, x, y);
    }

    public void showPopwindowAtBottom(final View parent) {
        if (isShowing() || dataList == null || dataList.size() == 0) {
            this.dismiss();
            return;
        }
        // Unlike showPopwindow, this keeps the window height set in the constructor, WRAP_CONTENT.
        showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}

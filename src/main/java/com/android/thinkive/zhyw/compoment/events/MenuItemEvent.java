/*
 * Carries a menu cell click: the context, the clicked view and the MenuInfo behind it. No setters
 * exist, so all three stay as given to the constructor, and getMenuItemBeen returns the menu info.
 */
package com.android.thinkive.zhyw.compoment.events;

import android.content.Context;
import android.view.View;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;

/**
 * 自定义菜单项cell点击事件
 */

public class MenuItemEvent
{

    private MenuInfo menuInfo;
    private Context context;

    private View view;

    public MenuItemEvent(Context context, View v, MenuInfo menuInfo)
    {
        this.context = context;
        this.menuInfo = menuInfo;
        this.view = v;
    }

    public Context getContext()
    {
        return context;
    }

    public MenuInfo getMenuItemBeen()
    {
        return menuInfo;
    }

    public View getView()
    {
        return view;
    }
}

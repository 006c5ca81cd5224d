/*
 * Carries a tapped item from the menu edit grid together with the context it was tapped in.
 * MenuEditFragment posts it on RxBus with its activity as the context. Both fields can be replaced
 * through setters after construction.
 */
package com.android.thinkive.zhyw.compoment.events;

import android.content.Context;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;

/**
 * 自定义菜单编辑项cell点击事件
 */

public class MenuEditItemEvent
{

    private MenuInfo menuInfo;
    private Context context;

    public MenuEditItemEvent(Context context, MenuInfo menuInfo)
    {
        this.context = context;
        this.menuInfo = menuInfo;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public MenuInfo getMenuInfo()
    {
        return menuInfo;
    }


    public void setMenuInfo(MenuInfo menuInfo)
    {
        this.menuInfo = menuInfo;
    }
}

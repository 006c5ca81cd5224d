/*
 * Carries the list of chosen menu items after editing. MenuEditFragment posts it when an edit
 * finishes with changes, and again when the user retries a failed submit.
 */
package com.android.thinkive.zhyw.compoment.events;

import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;

import java.util.List;

/**
 * 菜单栏数据修改完成
 */

public class MeunDataChageEdit
{

    public MeunDataChageEdit(List<MenuInfo> data)
    {
        this.data = data;
    }

    List<MenuInfo> data;

    public List<MenuInfo> getData()
    {
        return data;
    }

    public void setData(List<MenuInfo> data)
    {
        this.data = data;
    }
}

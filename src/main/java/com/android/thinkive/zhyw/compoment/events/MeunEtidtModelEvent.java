/*
 * Carries a new edit-mode flag. MenuEditFragment sets its editing state and its button label from
 * it.
 */
package com.android.thinkive.zhyw.compoment.events;

/**
 * 通知应用栏设置编辑状态
 */

public class MeunEtidtModelEvent
{

    public MeunEtidtModelEvent(boolean isEdit)
    {
        this.edit = isEdit;
    }

    boolean edit;

    public boolean isEdit()
    {
        return edit;
    }

    public void setIsEdit(boolean isEdit)
    {
        this.edit = isEdit;
    }
}

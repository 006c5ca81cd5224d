/*
 * Carries an integer result flag. MenuEditFragment treats 1 as submit success and 2 as submit
 * failure.
 */
package com.android.thinkive.zhyw.compoment.events;

/**
 * 更新菜单栏
 */

public class UpdateMenuEnvent
{

    private int flag;


    public UpdateMenuEnvent(int flag)
    {
        this.flag = flag;
    }

    public int getFlag()
    {
        return flag;
    }
}

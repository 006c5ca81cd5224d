/*
 * Callback pair for loading menu data and saving menu edits, each with a success and a failure
 * method.
 */
package com.android.thinkive.zhyw.compoment.contracts;

public interface IMenuStateListener<T> {
    public void onSuccessMenuData(T data);
    public void onFailedMenuData(Exception e);
    public void onSuccessUpDateMenu();
    public void onFailUpDateMenu(Exception e);
}

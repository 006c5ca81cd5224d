/*
 * Three hooks each base fragment implements; BaseTkHqFragment calls the resume and pause pair from
 * its own onResume and onPause.
 */
package com.jalvirex.android.quotation.bases;

public interface IBaseFragment {

    /**
     * 自动刷新接口
     */
    void onRefresh();

    /*fragment生命周期的暂停与唤醒*/
    /**
     * 设置Fragment的状态为"上一个Fragment"换到栈顶时的状态
     */
    void fragmentOnResume();
    /**
     * 设置Fragment的状态为"它要被上一个Fragment取代时"的状态
     */
    void fragmentOnPause();

}

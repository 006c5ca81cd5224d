/*
 * Callback that receives either the announcement data or the exception from a failed load.
 */
package com.android.thinkive.zhyw.compoment.contracts;

/**
 * 公告状态回调接口
 */

public interface IAnnountStateListener<T> {
    public void onSuccessAnnount(T data);

    public void onFailedAnnount(Exception e);
}

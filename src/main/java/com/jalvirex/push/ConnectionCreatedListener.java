/*
 * Single-method callback that receives a newly created TKPushConnection.
 */
package com.jalvirex.push;

/**
 * 新的TKPushConnection被创建时回调
 */
public interface ConnectionCreatedListener {

    void onConnectionCreated(TKPushConnection connection);
}

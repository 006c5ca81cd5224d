package com.jalvirex.im.push;

import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKValueCallBack;

import java.util.List;

/**
 * 推送连接: 初始化、连接、断开、订阅和状态查询
 */
public interface IPushConnection {

    void init(TKConnectionOptions options);

    void connect(String userId, String accessToken, TKCallBack callback);

    void disconnect(TKCallBack callback);

    void subscription(List<Subscription> subscriptions, TKCallBack callback);

    void getConnectionStatus(TKValueCallBack<Integer> callback);

    void setLogLevel(int level);
}

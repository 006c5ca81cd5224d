/*
 * Restores a logged-in user's topic subscriptions on the push connection. start stores the
 * callback and resets the retry counter. loadSubscribedTopics then fetches the user's subscribed
 * topic list through TKPush. subscribeTopics turns each topic into a Subscription at QoS 2 and
 * passes the whole batch to the connection. The same stored callback serves every step: it gets
 * success directly for an empty list, an error for no user, a failed fetch, a missing connection
 * or a subscription exception, and is otherwise handed to the connection with the batch.
 */
package com.jalvirex.im.push;

import android.text.TextUtils;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.exception.NoLoginUserException;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKPushException;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动订阅辅助类
 */
class AutoSubscribeHelper {

    private static final String TAG = "AutoSubscribeHelper";

    public static final int DEFAULT_QOS = 2;

    /**
     * Retries allowed after the first failed fetch; with 2 the topic list is requested at most
     * three times in total.
     */
    private static final int MAX_RETRY_COUNT = 2;

    private IPushConnection connection;

    private TKCallBack callback;

    /**
     * Counts failed fetches and is reset by start, so each start call gets its own retry budget.
     */
    private int retryCount;

    public AutoSubscribeHelper(IPushConnection connection) {
        this.connection = connection;
    }

    public void start(TKCallBack callback) {
        this.callback = callback;
        this.retryCount = 0;
        loadSubscribedTopics();
    }

    /**
     * 获取已经订阅的主题
     */
    private void loadSubscribedTopics() {
        // Checked before any request, so a missing user reports SUBSCRIBE_ERROR at once instead of
        // going through the retry path.
        if (TextUtils.isEmpty(TKPush.getInstance().getUserId())) {
            if (callback != null) {
                callback.onError(TKCallBack.SUBSCRIBE_ERROR,"订阅主题失败，用户未登录");
            }
            return;
        }
        TKPush.getInstance().getSubscribedTopicList(new ValueCallback<List<TKTopicBean>>() {
            @Override
            public void onSuccess(List<TKTopicBean> result) {
                //依据已经订阅的主题 订阅mqtt主题
                if (result != null && result.size() >= 1) {
                    try {
                        subscribeTopics(result);
                    } catch (TKPushException e) {
                        LogUtils.e(TAG,e,"3635_MQTT订阅失败");
                        if (callback != null){
                            callback.onError(TKCallBack.SUBSCRIBE_ERROR,"");
                        }
                    }
                } else {
                    if (callback != null){
                        callback.onSuccess();
                    }
                    LogUtils.e(TAG,"3635_请求result数据为空");

                }
            }

            @Override
            public void onError(Throwable error) {
                // The increment is postfix: with retryCount at 0 and then 1 the comparison passes
                // and a new fetch is issued; at 2 it fails, and the counter ends at 3 in the final
                // log. A NoLoginUserException short-circuits before the increment and is reported
                // without any retry.
                if (!(error instanceof NoLoginUserException) && retryCount++ < MAX_RETRY_COUNT) {
                    loadSubscribedTopics();
                    // The logged value is the count after the increment, so it equals the number
                    // of retries issued so far.
                    LogUtils.e(TAG,"3635_请求错误,重试次数" + retryCount );

                } else {
                    if (callback != null){
                        callback.onError(TKCallBack.ERROR_CODE_1101,"获取已订阅主题失败");
                    }
                    LogUtils.e(TAG,error,"获取已订阅主题失败:" + retryCount );
                }
            }
        });
    }

    /**
     * The callback given to the connection is the one stored by start, so if start has not run,
     * failures here reach no callback. Every topic gets DEFAULT_QOS and a false flag.
     */
    public void subscribeTopics(List<TKTopicBean> topicBeanList) throws TKPushException {
        List<Subscription> topicList = new ArrayList<>();
        //处理topic用户
        for (TKTopicBean topic : topicBeanList) {
            topicList.add(new Subscription(topic.getTopic(), DEFAULT_QOS, false));
        }
        if (connection != null) {
            connection.subscription(topicList, callback);
            LogUtils.d(TAG,"获取当前mqtt连接,订阅主题");
        } else {
            LogUtils.d(TAG,"获取当前mqtt连接,连接已断开");
            if (callback != null) {
                callback.onError(TKCallBack.SUBSCRIBE_ERROR,"连接已断开");
            }
        }
    }
}

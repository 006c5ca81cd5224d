package com.jalvirex.im.push.code.data.service;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.exception.NoLoginUserException;
import com.jalvirex.push.TKCallBack;

import java.util.List;
import java.util.Map;

/**
 * 网络请求，所有的请求接口都会在此定义
 */
public interface NetworkRequestService {

    /**
     * 游客登陆
     *
     * @param appKey          AppKey
     * @param appSecret       AppSecret
     * @param deviceToken     设备推送的唯一标识符
     * @param extras          扩展参数
     * @param userInfoMObCall 消息回调
     */
    void visitorLogin(String appKey,
                      String appSecret,
                      String deviceToken,
                      Map<String, String> extras,
                      ValueCallback<TKLoginUser> userInfoMObCall);

    /**
     * 用户登陆
     *
     * @param user_id         客户用户id
     * @param password        用户口令
     * @param appKey          AppKey
     * @param appSecret       AppSecret
     * @param deviceToken     设备推送的唯一标识符
     * @param extras          扩展参数
     * @param userInfoMObCall 消息回调
     */
    void userLogin(String user_id,
                   String password,
                   String appKey,
                   String appSecret,
                   String deviceToken,
                   Map<String, String> extras,
                   ValueCallback<TKLoginUser> userInfoMObCall);

    /**
     * 退出登陆
     *
     * @param user_id         客户用户id
     * @param extras          扩展参数
     * @param userInfoMObCall 消息回调
     */
    void logout(String user_id,
                Map<String, String> extras,
                final TKCallBack userInfoMObCall);

    /**
     * 上传推送设备上的信息
     *
     * @param userId      用户唯一标识
     * @param deviceToken 设备唯一标识
     * @param deviceModel 设备模型
     * @param appVersion  app版本号
     */
    boolean uploadDeviceInfo(String userId, String deviceToken, String deviceModel, String appVersion) throws NoLoginUserException, HttpBusException;


    /**
     * 订阅或取消订阅topic
     */
    void subscribeTopic(String userId, int loginStatus, int type, String[] topic, ValueCallback<Void> userInfoMObCall);

    /**
     * 获取topic列表
     */
    void getTopicList(String userId, ValueCallback<List<TKTopicBean>> userInfoMObCall);

    /**
     * 获取已订阅的topic列表
     */
    void getSubscribedTopicList(String userId, ValueCallback<List<TKTopicBean>> userInfoMObCall);

    /**
     * 消息类型分类，未登录时获取列表
     */
    void getTopicListWithoutLogin(ValueCallback<List<TKTopicBean>> userInfoMObCall);

    /**
     * 获取最近会话列表
     */
    void getConversationList(String userId, ValueCallback<List<TKConversationBean>> userInfoMObCall);


    /**
     * 获取历史消息列表
     *
     * @param userId    用户id
     * @param topic     topic标题
     * @param type      拉取消息的操作类型
     */
    void getMessageList(String userId, String topic, int type, int lastDateTime, final ValueCallback<List<TKMessageBean>> userInfoMObCall);

    /**
     * 更新最近会话聊天时间
     *
     * @param userId    用户id
     * @param topic     分类topic
     */
    void updateConversationTime(String userId, String topic, final ValueCallback<String> userInfoMObCall);

    /**
     * 清空单个会话聊天记录
     *
     * @param userId       用户id
     * @param conversation 分类topic
     */
    void cleanConversationMessages(String userId, String conversation, final ValueCallback<String> userInfoMObCall);

    /**
     * 绑定关系
     *
     * @param userId       用户id
     * @param relationId   关系id
     * @param relationType 关系类型
     * @param userInfoMObCall 消息回调
     */
    void bindingRelation(String userId, String relationId, int relationType, final TKCallBack userInfoMObCall);

    /**
     * 解除绑定关系
     *
     * @param userId          用户id
     * @param relationId      关系id
     * @param relationType    关系类型
     * @param userInfoMObCall 消息回调
     */
    void unbindingRelation(String userId, String relationId, int relationType, final TKCallBack userInfoMObCall);

    /**
     * 告知后台，消息已读
     *
     * @param userId    用户id
     * @param messageId 消息id
     */
    void markMessageRead(String userId, String messageId, final ValueCallback<String> userInfoMObCall);

    /**
     * 获取未读数量
     *
     * @param userInfoMObCall 消息回调
     */
    void getAllUnreadNum(String userId, final ValueCallback<Integer> userInfoMObCall);

}

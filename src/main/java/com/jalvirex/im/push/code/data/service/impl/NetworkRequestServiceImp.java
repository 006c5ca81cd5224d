/*
 * Wraps each push-service business call as a map of string parameters keyed by a numeric funcNo
 * and sends it to the inherited busServiceUrl. Every method except uploadDeviceInfo is
 * asynchronous. Each of those checks its callback and, where a user is needed, checks the user id.
 * It then fills a sorted TreeMap, hands it to the inherited sendJsonRequest and forwards the
 * outcome through an anonymous adapter. Most adapters are ModelCallback instances that pass
 * results straight on. getConversationList, getMessageList and getAllUnreadNum instead take the
 * raw response string, check that error_no is "0" and parse the JSON themselves, while
 * uploadDeviceInfo blocks on sendJsonRequestSync and reports failure by throwing.
 */
package com.jalvirex.im.push.code.data.service.impl;

import android.os.Build;
import android.text.TextUtils;

import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.callback.ModelCallback;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.APIHelper;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.data.service.AbstractPushNetworkService;
import com.jalvirex.im.push.code.data.service.NetworkRequestService;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.exception.NoLoginUserException;
import com.jalvirex.im.push.code.utils.AppInfoUtils;
import com.jalvirex.im.push.code.utils.DeviceUtils;
import com.jalvirex.im.push.code.utils.FormatUtils;
import com.jalvirex.im.push.code.utils.JsonUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits busServiceUrl and the sendJsonRequest and sendJsonRequestSync calls from
 * AbstractPushNetworkService. Every request in this class goes to that one URL and differs only by
 * its funcNo and parameters.
 */
public class NetworkRequestServiceImp extends AbstractPushNetworkService implements NetworkRequestService {
    /**
     * Tag for LogUtils; used when message parsing in getMessageList fails.
     */
    private final static String LOG_TAG = NetworkRequestServiceImp.class.getSimpleName();

    /**
     * Only passes the options to the superclass constructor; this class adds no fields of its own
     * to initialise.
     */
    public NetworkRequestServiceImp(TKPushSupportOptions pushOption) {
        super(pushOption);
    }

    /**
     * Logs in a known user with funcNo 1003630 and delivers the first element of the returned
     * list. A null callback throws before any request is built; later failures arrive through
     * callback.onError.
     */
    @Override
    public void userLogin(final String userId, String password, String externalVersion, String device_type, String origin_type, Map<String, String> map, final ValueCallback<TKLoginUser> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        // A TreeMap keeps the parameters in key order, e.g. device_id, device_type,
        // device_unique_id, funcNo, password, plat_type, username.
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003630");
        param.put("username", userId);
        param.put("password", password);
        param.put("device_type", device_type);
        param.put("plat_type", origin_type);
        String device_unique_id = com.jalvirex.im.push.TKConfigManager.getInstance().getDevice_unique_idAndMD5();
        // The config manager's getDevice_unique_idAndMD5 value is sent as device_id, with null or
        // empty turned into an empty string so the key is always present.
        param.put("device_id", TextUtils.isEmpty(device_unique_id) ? "" : device_unique_id);
        // device_unique_id carries the externalVersion argument, not the config manager value read
        // just above.
        param.put("device_unique_id", externalVersion);
        // Extra entries go in last, so a key the caller supplies replaces the one set above; for
        // example, a map holding plat_type overrides origin_type.
        if (map != null) {
            param.putAll(map);
        }
        sendJsonRequest(busServiceUrl, param, new ModelCallback<List<TKLoginUser>>() {
            @Override
            public void onOk(List<TKLoginUser> result) {
                // Only the first user in the returned list is passed on.
                callback.onSuccess(result.get(0));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Anonymous login with funcNo 1003631. It sends the same device parameters as userLogin but no
     * username or password, and the caller's map again overrides any key set here.
     */
    @Override
    public void visitorLogin(String externalVersion, String device_type, String origin_type, Map<String, String> map, final ValueCallback<TKLoginUser> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003631");
        param.put("device_type", device_type);
        String device_unique_id = com.jalvirex.im.push.TKConfigManager.getInstance().getDevice_unique_idAndMD5();
        param.put("device_id", TextUtils.isEmpty(device_unique_id) ? "" : device_unique_id);
        param.put("device_unique_id", externalVersion);
        param.put("plat_type", origin_type);
        if (map != null) {
            param.putAll(map);
        }
        sendJsonRequest(busServiceUrl, param, new ModelCallback<List<TKLoginUser>>() {
            @Override
            public void onOk(List<TKLoginUser> result) {
                callback.onSuccess(result.get(0));
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 获取消息主题列表（已登录）
     *
     * @param userId
     */
    @Override
    public void getTopicList(String userId, final ValueCallback<List<TKTopicBean>> callback) {
        // A null callback throws, but a missing user id does not throw: it is reported through
        // callback.onError and no request is sent. The other user-bound methods below follow the
        // same order.
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }

        // funcNo 1003633 returns this user's topics; the list from the response is passed on
        // unchanged.
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003633");
        param.put("user_id", userId);

        sendJsonRequest(busServiceUrl, param, new ModelCallback<List<TKTopicBean>>() {
            @Override
            public void onOk(List<TKTopicBean> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }


    /**
     * 获取消息主题列表（未登录）
     */
    @Override
    public void getTopicListWithoutLogin(final ValueCallback<List<TKTopicBean>> callback) {
        // Needs no user id: the request carries funcNo 1003644 alone.
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003644");
        sendJsonRequest(busServiceUrl, param, new ModelCallback<List<TKTopicBean>>() {
            @Override
            public void onOk(List<TKTopicBean> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Sets a user's topic subscription with funcNo 1003634. setType and topicState are sent as
     * decimal strings, and the server's result is forwarded as is.
     */
    @Override
    public void subscribeTopic(String userId, int setType, int topicState, String[] msgTypes, final ValueCallback<Void> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003634");
        param.put("user_id", userId);
        param.put("set_type", String.valueOf(setType));
        param.put("state", String.valueOf(topicState));

        // Joins the message types with semicolons, e.g. {"a","b","c"} gives "a;b;c" and {"a"}
        // gives "a". A null or empty array, or one whose only entry is empty, leaves types empty,
        // and msg_type_id is then not sent at all.
        String types = "";
        if (msgTypes != null) {
            for (int i = 0; i < msgTypes.length; i++) {
                types += msgTypes[i];
                if (i != msgTypes.length - 1) {
                    types += ";";
                }
            }
            if (!TextUtils.isEmpty(types)) {
                param.put("msg_type_id", types);
            }
        }
        sendJsonRequest(busServiceUrl, param, new ModelCallback<Void>() {
            @Override
            public void onOk(Void result) {
                callback.onSuccess(result);

            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Lists the topics the user has subscribed to with funcNo 1003635, passing the list through
     * unchanged.
     */
    @Override
    public void getSubscribedTopicList(String userId, final ValueCallback<List<TKTopicBean>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }

        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003635");
        param.put("user_id", userId);

        sendJsonRequest(busServiceUrl, param, new ModelCallback<List<TKTopicBean>>() {
            @Override
            public void onOk(List<TKTopicBean> result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }


    /**
     * Fetches the user's conversation list with funcNo 1003638. Unlike the ModelCallback methods,
     * this one receives the raw response string and builds TKConversationBean objects itself.
     */
    @Override
    public void getConversationList(String userId, final ValueCallback<List<TKConversationBean>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }

        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003638");
        param.put("user_id", userId);

        sendJsonRequest(busServiceUrl, param, new ValueCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject ds = new JSONObject(data);
                    // optString yields an empty string, not null, for a missing key, so a response
                    // without error_no fails the "0" check below.
                    String ret = ds.optString("error_no");
                    String info = ds.optString("error_info");
                    JSONArray arr;
                    // The array is read from dataList only when dsName contains that word.
                    // Otherwise, or if dataList is absent or not an array, the results array is
                    // used.
                    String dsName = ds.optString("dsName");
                    if (dsName != null && dsName.contains("dataList")) {
                        arr = ds.optJSONArray("dataList");
                    } else {
                        arr = null;
                    }
                    if (arr == null) {
                        arr = ds.optJSONArray("results");
                    }
                    // The error code is checked after the array lookup but before any parsing. A
                    // non-zero error_no becomes an HttpBusException carrying error_no and
                    // error_info, which is caught below and passed to onError.
                    if (!"0".equals(ret)) {
                        throw new HttpBusException(ret, info);
                    }
                    // A missing or empty array counts as success and delivers a null list, not an
                    // empty one.
                    if (arr == null || arr.length() < 1) {
                        onOk(null);
                        return;
                    }
                    List<TKConversationBean> list = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        JSONObject jsonObject = arr.optJSONObject(i);
                        if (null != jsonObject) {
                            TKConversationBean conversationBean = new TKConversationBean();
                            // Each known field is taken out through JsonUtils. The two dates go
                            // through FormatUtils.formatConversationTime before being stored.
                            conversationBean.setName(JsonUtils.removeString(jsonObject, "name"));
                            conversationBean.setMsg_type_id(JsonUtils.removeString(jsonObject, "msg_type_id"));
                            conversationBean.setUser_id(JsonUtils.removeString(jsonObject, "user_id"));
                            conversationBean.setLast_msg_title(JsonUtils.removeString(jsonObject, "last_msg_title"));
                            conversationBean.setNo_read_number(JsonUtils.removeInt(jsonObject, "no_read_number"));
                            conversationBean.setLast_msg_date(FormatUtils.formatConversationTime(JsonUtils.removeString(jsonObject, "last_msg_date")));
                            conversationBean.setLast_read_date(FormatUtils.formatConversationTime(JsonUtils.removeString(jsonObject, "last_read_date")));
                            conversationBean.setIcon(JsonUtils.removeString(jsonObject, "icon"));
                            // extras receives the object's JSON text as it stands after the
                            // JsonUtils calls above have run on it.
                            conversationBean.setExtras(jsonObject.toString());
                            list.add(conversationBean);
                        }
                    }
                    onOk(list);
                } catch (Exception e) {
                    // Any exception in this block is reported through onError. That includes a
                    // JSON error, the HttpBusException above, and anything thrown by the caller's
                    // onSuccess inside onOk.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            // Has no @Override; it is called only from onSuccess above to forward the list or
            // null.
            public void onOk(List<TKConversationBean> result) {
                callback.onSuccess(result);
            }
        });

    }

    /**
     * Sends funcNo 1003639 for one user and topic id, passed as msg_type_id, and forwards the
     * server's string result.
     */
    @Override
    public void updateConversationTime(String userId, String topicId, final ValueCallback<String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }

        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003639");
        param.put("user_id", userId);
        param.put("msg_type_id", topicId);

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Pages through one topic's messages with funcNo 1003636. pageNum and pageSize are sent as
     * decimal strings without range checks, e.g. page 2 of size 20 sends page_no "2" and page_size
     * "20".
     */
    @Override
    public void getMessageList(String userId, String topicId, int pageNum, int pageSize, final ValueCallback<List<TKMessageBean>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }

        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003636");
        param.put("user_id", userId);
        param.put("msg_type_id", topicId);
        param.put("page_no", String.valueOf(pageNum));
        param.put("page_size", String.valueOf(pageSize));

        sendJsonRequest(busServiceUrl, param, new ValueCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject ds = new JSONObject(data);
                    String ret = ds.optString("error_no");
                    String info = ds.optString("error_info");
                    String json;
                    // Because optString never returns null, json stays non-null whenever dsName
                    // contains dataList, even if dataList is absent, and results is then not
                    // consulted. results is read only when dsName does not mention dataList.
                    String dsName = ds.optString("dsName");
                    if (dsName != null && dsName.contains("dataList")) {
                        json = ds.optString("dataList");
                    } else {
                        json = null;
                    }
                    if (json == null) {
                        json = ds.optString("results");
                    }

                    if (!"0".equals(ret)) {
                        throw new HttpBusException(ret, info);
                    }
                    // Empty text, "[]" and "{}" all count as no messages and give onSuccess(null).
                    // Any other text goes to MessageEncoder.parseBusMsg.
                    if (TextUtils.isEmpty(json) || "[]".equals(json) || "{}".equals(json)) {
                        callback.onSuccess(null);
                        return;
                    }
                    handleMessages(json, callback);
                } catch (Exception e) {
                    onError(e);
                }
            }

            // The callback parameter shadows the outer one and is always the caller's non-null
            // callback here. Only a JSONException from parseBusMsg is logged and reported in this
            // method; other exceptions rise to the catch in onSuccess, which reports them through
            // onError.
            private void handleMessages(String json, final ValueCallback<List<TKMessageBean>> callback) {
                List<TKMessageBean> tkMessageList = null;
                try {
                    tkMessageList = MessageEncoder.parseBusMsg(json);
                    if (callback != null) {
                        callback.onSuccess(tkMessageList);
                    }
                } catch (JSONException e) {
                    LogUtils.e(LOG_TAG, e);
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * 上传设备信息到服务器
     */
    @Override
    public boolean uploadDeviceInfo(String userId, String token, String appVersion, String pushVersion) throws NoLoginUserException, HttpBusException {
        // Synchronous, unlike the rest of this class: it blocks on sendJsonRequestSync, returns
        // true when error_no is "0" and otherwise throws. A null userId throws
        // NoLoginUserException before anything is built.
        requireLoginUser(userId);
        Map<String, String> map = new TreeMap<>();
        try {
            // The token is URL-encoded as UTF-8 before it goes into the map. UTF-8 is a charset
            // every Java platform must support, so the catch branch, which would leave the token
            // unencoded, does not run in practice.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("funcNo", "1003640");
        map.put("user_id", userId);
        map.put("device_token", token);
        // device_type is fixed at "1" here, whereas the login methods take it from the caller.
        map.put("device_type", "1");
        // version_code is the app's version code as text; appVersion goes in external_version and
        // pushVersion in sdk_version.
        map.put("version_code", "" + AppInfoUtils.getVersionCode());
        map.put("external_version", appVersion);
        map.put("sdk_version", pushVersion);
        // The device name joins Build.BRAND and Build.MODEL with a space.
        map.put("device_name", Build.BRAND + " " + Build.MODEL);
        map.put("os_version", Build.VERSION.RELEASE);
        // Uses getDevice_unique_id, not the getDevice_unique_idAndMD5 value that login and logout
        // send as device_id; null or empty becomes an empty string.
        String device_unique_id = com.jalvirex.im.push.TKConfigManager.getInstance().getDevice_unique_id();
        map.put("device_id", TextUtils.isEmpty(device_unique_id) ? "" : device_unique_id);

        // City code and network IP are read from DeviceUtils; the log line below reads them a
        // second time.
        map.put("cid", DeviceUtils.getCityCode());
        map.put("ip", DeviceUtils.getNetWorkIp());

        LogUtils.d("push", "1003640_IP:" + DeviceUtils.getNetWorkIp() + "_CID:" + DeviceUtils.getCityCode());

        try {
            // Any failure in this block is caught below and rethrown as a new HttpBusException
            // with code "-1" and the caught exception's message. That includes transport errors,
            // JSON parsing and the HttpBusException thrown for a non-zero error_no.
            String json = sendJsonRequestSync(busServiceUrl, map);
            JSONObject jsonObject = new JSONObject(json);
            String ret = jsonObject.optString("error_no");
            String info = jsonObject.optString("error_info");
            if ("0".equals(ret)) {
                return true;
            } else {
                throw new HttpBusException(ret, info);
            }
        } catch (Exception e) {
            throw new HttpBusException("-1", e.getMessage());
        }
    }

    /**
     * Fetches the total unread count with funcNo 1003642 and parses the raw response itself.
     */
    @Override
    public void getAllUnreadNum(String userId, final ValueCallback<Integer> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003642");
        param.put("user_id", userId);

        sendJsonRequest(busServiceUrl, param, new ValueCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject ds = new JSONObject(data);
                    String ret = ds.optString("error_no");
                    String info = ds.optString("error_info");
                    if (!"0".equals(ret)) {
                        throw new HttpBusException(ret, info);
                    }
                    // The count is the num field of the first results entry, and optInt gives 0 if
                    // num is missing. For results [{"num":5}] the red dot is set to 5 and 5 is
                    // delivered; with no results, 0 is delivered and the red dot is left
                    // untouched.
                    JSONArray arr = ds.optJSONArray("results");
                    int num = 0;
                    if (arr != null && arr.length() > 0) {
                        JSONObject jsonObject = arr.getJSONObject(0);
                        num = jsonObject.optInt("num");
                        TKPush.getInstance().setRedDot(num);//本地设置红点
                    }
                    callback.onSuccess(num);
                } catch (Exception e) {
                    // Covers JSON errors, a non-zero error_no, and anything thrown by setRedDot or
                    // by the caller's onSuccess.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Sends funcNo 1003643 for a user and msg_type_id and forwards the string result unchanged.
     */
    @Override
    public void cleanConversationMessages(String userId, String msgTypeId, final ValueCallback<String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003643");
        param.put("user_id", userId);
        param.put("msg_type_id", msgTypeId);

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Sends funcNo 1003647 with a single msg_id and forwards the string result unchanged.
     */
    @Override
    public void markMessageRead(String userId, String msgId, final ValueCallback<String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(e);
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003647");
        param.put("user_id", userId);
        param.put("msg_id", msgId);

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Reports through TKCallBack, which takes an error code and message instead of a Throwable. A
     * missing user id gives APIHelper.ErrorNo.LOCAL_ERROR_CODE and sends no request, while any
     * request failure gives TKCallBack.GENERAL_ERROR. The server's result string is dropped on
     * success.
     */
    @Override
    public void bindingRelation(String userId, String relationId, int relationType, final TKCallBack callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(APIHelper.ErrorNo.LOCAL_ERROR_CODE, e.getMessage());
            return;
        }
        Map<String, String> param = new TreeMap<>();
        // funcNo 1003650, with relationType sent as a decimal string.
        param.put("funcNo", "1003650");
        param.put("user_id", userId);
        param.put("relation_id", relationId);
        param.put("relation_type", String.valueOf(relationType));

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
            }
        });
    }

    /**
     * 解除用户的关联关系
     */
    @Override
    public void unbindingRelation(String userId, String relationId, int relationType, final TKCallBack callback) {
        // Same parameters and error mapping as bindingRelation, differing only in funcNo 1003651.
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }
        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(APIHelper.ErrorNo.LOCAL_ERROR_CODE, e.getMessage());
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003651");
        param.put("user_id", userId);
        param.put("relation_id", relationId);
        param.put("relation_type", String.valueOf(relationType));

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
            }
        });
    }

    /**
     * Logs out with funcNo 1003656, sending the same getDevice_unique_idAndMD5 value as login plus
     * TKPush's app key. A missing user id yields LOCAL_ERROR_CODE and no request, and request
     * failures yield GENERAL_ERROR.
     */
    @Override
    public void logout(String userId, Map<String, String> params, final TKCallBack callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        try {
            requireLoginUser(userId);
        } catch (NoLoginUserException e) {
            callback.onError(APIHelper.ErrorNo.LOCAL_ERROR_CODE, e.getMessage());
            return;
        }
        Map<String, String> param = new TreeMap<>();
        param.put("funcNo", "1003656");
        param.put("user_id", userId);
        String device_unique_id = com.jalvirex.im.push.TKConfigManager.getInstance().getDevice_unique_idAndMD5();
        param.put("device_id", TextUtils.isEmpty(device_unique_id) ? "" : device_unique_id);
        param.put("app_key", TKPush.getInstance().getAppKey());
        // Caller params are merged last, so they can replace user_id, device_id, app_key or even
        // funcNo.
        if (params != null) {
            param.putAll(params);
        }

        sendJsonRequest(busServiceUrl, param, new ModelCallback<String>() {
            @Override
            public void onOk(String result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(TKCallBack.GENERAL_ERROR, e.getMessage());
            }
        });
    }

    /**
     * Only null counts as no login user, so an empty string passes and is sent as user_id. Callers
     * turn the exception into a callback error, except uploadDeviceInfo, which lets it propagate.
     */
    private void requireLoginUser(String userId) throws NoLoginUserException {
        if (userId == null) {
            throw new NoLoginUserException("No login user, please log in first.");
        }
    }
}

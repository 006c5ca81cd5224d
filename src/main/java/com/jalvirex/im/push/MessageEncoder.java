/*
 * Converts push and server payloads into the SDK's message objects. parsePushMsg accepts a raw
 * push only when its content looks like a JSON object, and hands it to
 * getNotificationMessageFromJson. That method fills a TKNotificationMessage from optional fields
 * and returns null on a JSON error. parseBusMsg turns a server JSON array into TKMessageBean
 * records, and toIMMessageBean maps one record to a MessageBean subclass chosen by its
 * message_type. All methods are static and keep no state between calls.
 */
package com.jalvirex.im.push;

import com.jalvirex.im.push.code.data.model.TKMessageBean;
import com.jalvirex.im.push.code.utils.JsonUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.message.ListTextMessageBean;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;
import com.jalvirex.im.push.message.TemplateMessageBean;
import com.jalvirex.im.push.message.TextMessageBean;
import com.jalvirex.push.TKPushMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageEncoder {

	private static final String LOG_TAG = "encoder";

    /**
     * 解析服务器推送的消息。 服务器推送的消息为JSON格式，这和业务端不一样，
     * 业务端一般是文本格式，而且有自己的对応格式，
     * 因此这里SDK自动的做了转换
     *
     * @param tkPushMessage 推送消息
     */
    public static TKNotificationMessage parsePushMsg(TKPushMessage tkPushMessage) {

        // The check that follows only looks at the outer braces. Content such as "{bad}" passes
        // it, then fails in the JSON parse and is caught by the null check below. Null content or
        // plain text is ignored and yields null.
        String content = tkPushMessage.getContent();
        // 解析JSON格式的消息
        if (null != content && content.startsWith("{") && content.endsWith("}")) {

            TKNotificationMessage message = getNotificationMessageFromJson(content);

            if (message == null) {
                LogUtils.e(LOG_TAG, "wrong message format:" + tkPushMessage.toString());
                return null;
            }
            return message;
        } else {
            LogUtils.d(LOG_TAG, "msg not in json format, ignore");
        }
        return null;
    }

    /**
     * 将TKMessageBean转成 MessageBean
     *
     * @throws JSONException
     */
    public static MessageBean toIMMessageBean(TKMessageBean messageBean) throws JSONException {
        // A null record yields null. Otherwise one branch picks the subclass and type, and the
        // shared fields after the branches are filled for every type. A JSONException from parsing
        // a richtxt, listtxt or templatetxt body propagates to the caller.
        if (messageBean != null) {

            //创建消息类型
            MessageBean message = null;
            //消息类型
            String msgType = messageBean.getMessage_type();
            //文本消息
            if ("txt".equals(msgType)) {
                message = new TextMessageBean();
                message.setType(MessageBean.Type.txt);
                ((TextMessageBean) message).setMsg(messageBean.getMessage());
            }
            //富文本消息
            else if ("richtxt".equals(msgType)) {
                // 将消息体文本转化Array，判断内容数量
                JSONArray richTxtArray = new JSONArray(messageBean.getMessage());
                // The element count picks the type below: exactly one element gives singlerichtxt,
                // and any other count, zero included, gives richtxt.
                int length = richTxtArray.length();
                // The stored msg is the array re-serialised by JSONArray.toString, so it is
                // compact JSON rather than the original text.
                message = new RichtxtMessageBean();
                ((RichtxtMessageBean) message).setMsg(richTxtArray.toString());

                //只有一条富文本消息
                if (length == 1) {
                    message.setType(MessageBean.Type.singlerichtxt);
                } else {
                    message.setType(MessageBean.Type.richtxt);
                }

                //循环解析富文本数据
                for (int i = 0; i < length; i++) {
                    // Missing keys become empty strings through optString. Example:
                    // [{"title":"A"},{"title":"B"}] adds two items, and the first title is A.
                    JSONObject object = richTxtArray.optJSONObject(i);
                    RichtxtMessageBean.RichtxtItem item = new RichtxtMessageBean.RichtxtItem();
                    item.setTitle(object.optString("title"));
                    item.setDescription(object.optString("desc"));
                    item.setLinkUrl(object.optString("url"));
                    item.setPicUrl(object.optString("pic"));
                    item.setDate(object.optString("date"));
                    item.setItemExt(object.optString("itemExt"));
                    item.setItemType(object.optString("itemType"));
                    item.setItemValue(object.optString("itemValue"));
                    ((RichtxtMessageBean) message).getList().add(item);
                    // Only index 0 sets the first title, so an empty array leaves it unset.
                    if (i == 0) {
                        ((RichtxtMessageBean) message).setFiristTitle(object.optString("title"));
                    }
                }
            }
            //列表消息
            else if ("listtxt".equals(msgType)) {
                // A listtxt body is a single JSON object, not an array, and only title, url and
                // desc are read from it.
                JSONObject object = new JSONObject(messageBean.getMessage());
                message = new ListTextMessageBean();
                message.setType(MessageBean.Type.listtxt);
                ((ListTextMessageBean) message).setTitle(object.optString("title"));
                ((ListTextMessageBean) message).setUrl(object.optString("url"));
                ((ListTextMessageBean) message).setDescription(object.optString("desc"));
            }
            //模板消息
            else if ("templatetxt".equals(msgType)) {
                // 将消息体文本转化Array，判断内容数量
                JSONArray templateArray = new JSONArray(messageBean.getMessage());
                int length = templateArray.length();
                message = new TemplateMessageBean();
                ((TemplateMessageBean) message).setMsg(templateArray.toString());

                // Unlike richtxt, the type stays templatetxt whatever the count. Each item keeps
                // only title, desc, url and date, and the first item's title becomes the message
                // title.
                message.setType(MessageBean.Type.templatetxt);

                //循环解析模板数据
                for (int i = 0; i < length; i++) {
                    JSONObject object = templateArray.optJSONObject(i);
                    TemplateMessageBean.TemplateItem item = new TemplateMessageBean.TemplateItem();
                    item.setTitle(object.optString("title"));
                    item.setDescription(object.optString("desc"));
                    item.setLinkUrl(object.optString("url"));

                    item.setDate(object.optString("date"));

                    ((TemplateMessageBean) message).getList().add(item);
                    if (i == 0) {
                        ((TemplateMessageBean) message).setTitle(object.optString("title"));
                    }
                }

            //其他消息 全部走文本形式
            } else {
                //文本消息
                message = new TextMessageBean();
                // Unknown or null message types fall back to plain text that carries the raw
                // message string.
                message.setType(MessageBean.Type.txt);
                ((TextMessageBean) message).setMsg(messageBean.getMessage());
            }

            // timestamp must be a decimal long in string form; otherwise Long.parseLong throws an
            // unchecked NumberFormatException to the caller.
            message.setTime(Long.parseLong(messageBean.getTimestamp()));
            message.setMsgTargetId(messageBean.getFrom_id());
            message.setMsgTargetNickName(messageBean.getFrom_name());
            message.setMsgTargetThumbpic(messageBean.getFrom_icon());
            message.setMsgId(messageBean.getMessage_id());

            // Only a single_read_state of exactly 1 counts as read; 0 or any other value leaves
            // the message unread.
            message.setRead(1 == messageBean.getSingle_read_state());
            message.setAction_type(messageBean.getAction_type());
            message.setAction_value(messageBean.getAction_value());

            // extAttrs is both copied into a new Hashtable and serialised to JSON as ext, so the
            // two forms carry the same entries. Without extAttrs both stay unset.
            if (messageBean.getExtAttrs() != null) {
                message.setExtAttrs(new Hashtable<>(messageBean.getExtAttrs()));
                message.setExt(JsonUtils.mapToJson(messageBean.getExtAttrs()));
            }

            return message;
        }

        return null;
    }

    /**
     * json转换成 TKNotificationMessage对象
     *
     * @param jsonString jsonString
     *
     * @return TKNotificationMessage
     */
    public static TKNotificationMessage getNotificationMessageFromJson( String jsonString ) {

        // The message is created before parsing and filled step by step. A JSONException discards
        // it and returns null, never a partly filled object.
        TKNotificationMessage message = new TKNotificationMessage();

        try {
            // Top-level fields are read with optString, so a missing key becomes an empty string,
            // not an error. Only invalid top-level JSON or an invalid stateActionBody makes the
            // method fail.
            JSONObject object = new JSONObject(jsonString);

            //状态栏显示类型
            message.setStateActionType(object.optString("stateActionType"));
            //点击状态栏跳转参数
            message.setStateActionValue(object.optString("stateActionValue"));
            //点击状态栏跳转参数,根据stateActionValue的类型，对应相应的json
            message.setStateActionExt(object.optString("stateActionExt"));
            //消息内容
            message.setMessage(object.optString("message"));
            //状态栏通知标题
            message.setNoticeTitle(object.optString("noticeTitle"));
            //状态栏通知内容
            message.setNoticeDescription(object.optString("noticeDescription"));

            //消息id
            message.setMessageId(object.optString("msgId"));
            //消息类型
            message.setMessageType(object.optString("msgType"));
            //消息类型标示
            message.setMessageTypeId(object.optString("msgTypeId"));
            //消息类型名称
            message.setMessageTypeName(object.optString("msgTypeName"));
            //消息子类
            message.setSubMessageType(object.optString("subMessageType"));
            //消息子类标示
            message.setSubMessageTypeId(object.optString("subMessageTypeId"));
            //消息子类名称
            message.setSubMessageTypeName(object.optString("subMessageTypeName"));
            //消息模板
            message.setMessageMode(object.optString("msgMode"));

            String jsonStateActionBody = object.optString("stateActionBody");

            if (!jsonStateActionBody.isEmpty()) {
                // stateActionBody must be a JSON object in string form. If it is absent, the
                // message has no body; if it is malformed, this throws and the method returns null.
                JSONObject bodyObject = new JSONObject(jsonStateActionBody);
                TKNotificationMessage.StateActionBody body = new TKNotificationMessage.StateActionBody();

                // Defaults when a key is absent: sound, vibrate and stype fall back to 1, while
                // lights, expire and clean fall back to 0. Example: a body of {"sound":0} gives
                // sound 0, vibrate 1, lights 0 and stype 1.
                body.setSound(bodyObject.optInt("sound", 1));
                body.setVibrate(bodyObject.optInt("vibrate", 1));
                body.setLights(bodyObject.optInt("lights"));
                body.setExpire(bodyObject.optLong("expire"));
                body.setClean(bodyObject.optInt("clean"));
                body.setStype(bodyObject.optInt("stype", 1));
                message.setStateActionBody(body);
            }

            //自定义参数
            JSONObject extObject = object.optJSONObject("stateActionExt");
            // stateActionExt is read twice: above as text through optString, and here as an object
            // whose entries become the extras map. If the value is not a JSON object, extras stay
            // unset.
            if (extObject != null) {
                message.setExtras(JsonUtils.jsonToMap(extObject));
            }

        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e);
            return null;
        }
        return message;
    }

    /**
     * 转换服务端消息列表
     * @param jsonString 消息列表的json字符串
     */
    public static List<TKMessageBean> parseBusMsg(String jsonString) throws JSONException {
        // A null input is logged and yields null, while "[]" yields an empty list. Text that is
        // not a JSON array, or an element that is not an object, throws JSONException to the
        // caller.
        if (jsonString != null) {

            JSONArray jsonArray = new JSONArray(jsonString);

            List<TKMessageBean> messages = new ArrayList<>();
            TKMessageBean message;
            JSONObject jsonObject;

            for (int i = 0; i < jsonArray.length(); i++) {

                jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject != null) {
                    // single_read_state defaults to 0 when absent, which toIMMessageBean treats as
                    // unread.
                    message = new TKMessageBean();
                    //消息的发送者
                    message.setFrom_id(JsonUtils.removeString(jsonObject,"from_id"));
                    //消息内容
                    message.setMessage(JsonUtils.removeString(jsonObject,"message"));
                    //时间
                    message.setTimestamp(JsonUtils.removeString(jsonObject,"timestamp"));
                    //发送者名称
                    message.setFrom_name(JsonUtils.removeString(jsonObject,"from_name"));
                    //消息状态
                    message.setMessage_status(JsonUtils.removeString(jsonObject,"message_status"));
                    //发送者头像
                    message.setFrom_icon(JsonUtils.removeString(jsonObject,"from_icon"));

                    // The extAttrs map is built from jsonObject after every field up to
                    // single_read_state has gone through removeString, but before action_type and
                    // action_value do. Moving a removeString call across the jsonToMap line
                    // changes the state of jsonObject the map is built from.
                    message.setMessage_id(JsonUtils.removeString(jsonObject,"message_id"));
                    //发送类型
                    message.setMessage_type(JsonUtils.removeString(jsonObject,"message_type"));
                    //是否已读
                    message.setSingle_read_state(JsonUtils.removeInt(jsonObject,"single_read_state",0));

                    //其他参数
                    message.setExtAttrs(JsonUtils.jsonToMap(jsonObject));

                    //action_type
                    message.setAction_type(JsonUtils.removeString(jsonObject,"action_type"));
                    //action_value
                    message.setAction_value(JsonUtils.removeString(jsonObject,"action_value"));

                    messages.add(message);
                }
            }

            return messages;
        } else {
            LogUtils.d(LOG_TAG, "msg not in json format, ignore");
        }

        return null;
    }

}

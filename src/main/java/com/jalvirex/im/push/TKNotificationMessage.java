/*
 * Carries one push notification (ids, title, text, type and sub-type strings, state-action fields,
 * an optional StateActionBody and a string extras map) between Android components as a Parcelable,
 * and prints itself as JSON through Gson in toString. writeToParcel and the Parcel constructor
 * must walk the fields in exactly the same order, because a Parcel has no field names, only a
 * position. The nested StateActionBody follows the same rule on its own fields and is written
 * inside the parent's stream.
 */
package com.jalvirex.im.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 推送消息
 */
public class TKNotificationMessage implements Parcelable {
    /**消息id*/
    private String messageId;
    /**消息标题*/
    private String noticeTitle;
    /**消息内容*/
    private String noticeDescription;
    private String messageMode;
    private String messageType;
    private String messageTypeId;
    /**状态类型*/
    private String stateActionType;
    /**状态类型值*/
    private String stateActionValue;
    /**
     * Free-form companion to stateActionType and stateActionValue; it is only stored, parceled and
     * serialized, with no parsing here.
     */
    private String stateActionExt;
    /**stateActionBody中包含自定义行为动作*/
    private StateActionBody stateActionBody;
    /*子消息类型*/
    private String subMessageType;
    private String subMessageTypeName;
    private String subMessageTypeId;
    /**扩展字段*/
    private Map<String, String> extras = new HashMap<>();
    @Deprecated
    private String message;
    private String messageTypeName;

    public TKNotificationMessage() {
    }

    public String getSubMessageTypeId() {
        return subMessageTypeId;
    }

    public void setSubMessageTypeId(String subMessageTypeId) {
        this.subMessageTypeId = subMessageTypeId;
    }

    public String getSubMessageType() {
        return subMessageType;
    }

    public void setSubMessageType(String subMessageType) {
        this.subMessageType = subMessageType;
    }

    public String getSubMessageTypeName() {
        return subMessageTypeName;
    }

    public void setSubMessageTypeName(String subMessageTypeName) {
        this.subMessageTypeName = subMessageTypeName;
    }

    /**
     * 将来要弃用
     */
    @Deprecated
    public String getMessage() {
        return message;
    }

    @Deprecated
    public void setMessage(String message) {
        this.message = message;
    }


    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeDescription() {
        return noticeDescription;
    }

    public void setNoticeDescription(String noticeDescription) {
        this.noticeDescription = noticeDescription;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageMode() {
        return messageMode;
    }

    public void setMessageMode(String messageMode) {
        this.messageMode = messageMode;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getStateActionType() {
        return stateActionType;
    }

    public void setStateActionType(String stateActionType) {
        this.stateActionType = stateActionType;
    }

    public String getStateActionValue() {
        return stateActionValue;
    }

    public void setStateActionValue(String stateActionValue) {
        this.stateActionValue = stateActionValue;
    }

    public String getStateActionExt() {
        return stateActionExt;
    }

    public void setStateActionExt(String stateActionExt) {
        this.stateActionExt = stateActionExt;
    }

    public StateActionBody getStateActionBody() {
        return stateActionBody;
    }

    public void setStateActionBody(StateActionBody stateActionBody) {
        this.stateActionBody = stateActionBody;
    }


    /**
     * Returns the live map, not a copy, so callers who add entries change what is parceled and
     * printed.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Replaces the map; writeToParcel calls size() on it, so the value passed here must not be
     * null.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson per call and serializes every field reflectively, including the
        // nested StateActionBody and the extras map.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.noticeTitle);
        dest.writeString(this.noticeDescription);
        dest.writeString(this.messageId);
        dest.writeString(this.messageMode);
        dest.writeString(this.messageType);
        dest.writeString(this.messageTypeId);
        dest.writeString(this.messageTypeName);
        dest.writeString(this.stateActionType);
        dest.writeString(this.stateActionValue);
        dest.writeString(this.stateActionExt);
        dest.writeParcelable(this.stateActionBody, flags);
        // The extras count is written before the three sub-message strings, while the pairs come
        // after them; the constructor reads in this same split order.
        dest.writeInt(this.extras.size());
        dest.writeString(this.subMessageType);
        dest.writeString(this.subMessageTypeId);
        dest.writeString(this.subMessageTypeName);
        // Each entry becomes two consecutive strings; with two extras the tail of the stream is
        // key1, value1, key2, value2.
        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Rebuilds the object by reading in the write order; reading a field out of order shifts every
     * later value into the wrong field.
     */
    protected TKNotificationMessage(Parcel in) {
        this.message = in.readString();
        this.noticeTitle = in.readString();
        this.noticeDescription = in.readString();
        this.messageId = in.readString();
        this.messageMode = in.readString();
        this.messageType = in.readString();
        this.messageTypeId = in.readString();
        this.messageTypeName = in.readString();
        this.stateActionType = in.readString();
        this.stateActionValue = in.readString();
        this.stateActionExt = in.readString();
        // Uses StateActionBody's class loader so its CREATOR can be found when the parcel is
        // unmarshalled in another component.
        this.stateActionBody = in.readParcelable(StateActionBody.class.getClassLoader());
        // Reads the count now but holds it until the sub-message strings have been read, matching
        // where writeToParcel put them.
        int extrasSize = in.readInt();
        this.subMessageType = in.readString();
        this.subMessageTypeId = in.readString();
        this.subMessageTypeName = in.readString();
        // Sizes the new map from the count and replaces the default empty map.
        this.extras = new HashMap<String, String>(extrasSize);
        for (int i = 0; i < extrasSize; i++) {
            String key = in.readString();
            String value = in.readString();
            // With duplicate keys in the stream a later pair overwrites an earlier one.
            this.extras.put(key, value);
        }
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances and arrays from a Parcel, such
     * as an Intent extra.
     */
    public static final Creator<TKNotificationMessage> CREATOR = new Creator<TKNotificationMessage>() {
        @Override
        public TKNotificationMessage createFromParcel(Parcel source) {
            return new TKNotificationMessage(source);
        }

        @Override
        public TKNotificationMessage[] newArray(int size) {
            return new TKNotificationMessage[size];
        }
    };

    /**
     * Numeric delivery settings (sound, vibrate, lights, expire time, clean, stype) nested inside
     * a notification and parceled with it.
     */
    public static class StateActionBody implements Parcelable {
        private int sound;
        private int vibrate;
        private int lights;
        /**消息的失效时间*/
        private long expire;
        private int clean;
        private int stype;

        public int getSound() {
            return sound;
        }

        public void setSound(int sound) {
            this.sound = sound;
        }

        public int getVibrate() {
            return vibrate;
        }

        public void setVibrate(int vibrate) {
            this.vibrate = vibrate;
        }

        public int getLights() {
            return lights;
        }

        public void setLights(int lights) {
            this.lights = lights;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public int getClean() {
            return clean;
        }

        public void setClean(int clean) {
            this.clean = clean;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public StateActionBody() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five ints and one long in a fixed order: sound, vibrate, lights, expire, clean,
            // stype.
            dest.writeInt(this.sound);
            dest.writeInt(this.vibrate);
            dest.writeInt(this.lights);
            dest.writeLong(this.expire);
            dest.writeInt(this.clean);
            dest.writeInt(this.stype);
        }

        protected StateActionBody(Parcel in) {
            // Must read the same six values in the order writeToParcel wrote them; expire is the
            // only long.
            this.sound = in.readInt();
            this.vibrate = in.readInt();
            this.lights = in.readInt();
            this.expire = in.readLong();
            this.clean = in.readInt();
            this.stype = in.readInt();
        }

        /**
         * Used by the parent's readParcelable to rebuild the nested body.
         */
        public static final Creator<StateActionBody> CREATOR = new Creator<StateActionBody>() {
            @Override
            public StateActionBody createFromParcel(Parcel source) {
                return new StateActionBody(source);
            }

            @Override
            public StateActionBody[] newArray(int size) {
                return new StateActionBody[size];
            }
        };
    }


}

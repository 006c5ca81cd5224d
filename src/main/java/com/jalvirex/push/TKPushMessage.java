/*
 * Carries one received MQTT message between components. createFromMqttMessage copies topic,
 * payload and flags from Paho and stamps the receipt time. Parcelable support lets the message
 * travel as the msg extra of TKNotifier's broadcast, so writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.jalvirex.push;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 表示推送消息体
 */
public class TKPushMessage implements Parcelable {
    /**
     * 消息ID
     */
    private String messageId;

    /**
     * 消息体内容
     */
    private String content;

    /**
     * 消息的topic
     */
    private String topic;

    /**
     * 消息的重要等级
     */
    private int qos = 1;

    /**
     * 是否已经被服务器保存
     */
    private boolean retained = false;

    /**
     * 是否重复发送的消息
     */
    private boolean duplicate = false;

    /**
     * 消息收到的时间
     */
    private Date timestamp;

    public TKPushMessage() {
    }

	/**
	 * Reads fields in writeToParcel's order: messageId, content, topic, qos, then retained and
	 * duplicate as bytes where nonzero means true, then the time in milliseconds. A value of -1
	 * stands for a null timestamp, so a Date exactly -1 ms from the epoch comes back as null.
	 */
	protected TKPushMessage(Parcel in) {
        messageId = in.readString();
        content = in.readString();
        topic = in.readString();
        qos = in.readInt();
        retained = in.readByte() != 0;
        duplicate = in.readByte() != 0;
        long tmpTimestamp = in.readLong();
        timestamp = tmpTimestamp == -1 ? null : new Date(tmpTimestamp);
	}

    public static TKPushMessage createFromMqttMessage(String topic, MqttMessage message) {
        TKPushMessage pushMessage = new TKPushMessage();
        // 获得消息ID
        pushMessage.setMessageId(String.valueOf(message.getId()));
        // 获取消息内容
        pushMessage.setContent(new String(message.getPayload()));
        // 获得消息topic
        pushMessage.setTopic(topic);
        // 是否重复发送
        pushMessage.setDuplicate(message.isDuplicate());
        // 获取消息的重要等级
        pushMessage.setQos(message.getQos());
        // 是否已经被服务器保存
        pushMessage.setRetained(message.isRetained());
        // 消息获得的时间
        pushMessage.setTimestamp(new Date());

        return pushMessage;
    }

    public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public int getQos() {
		return qos;
	}

	public void setQos(int qos) {
		this.qos = qos;
	}

	public boolean isRetained() {
		return retained;
	}

	public void setRetained(boolean retained) {
		this.retained = retained;
	}

	public boolean isDuplicate() {
		return duplicate;
	}

	public void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
        // Returns Object's default class-and-hash text, without any field values.
        return super.toString();
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(content);
        dest.writeString(topic);
        dest.writeInt(qos);
        dest.writeByte((byte) (retained ? 1 : 0));
        dest.writeByte((byte) (duplicate ? 1 : 0));
        // -1 marks a missing timestamp for the reading constructor.
        dest.writeLong(timestamp != null ? timestamp.getTime() : -1);
    }

    public static final Creator<TKPushMessage> CREATOR = new Creator<TKPushMessage>() {
        @Override
        public TKPushMessage createFromParcel(Parcel in) {
			return new TKPushMessage(in);
        }

        @Override
        public TKPushMessage[] newArray(int size) {
            return new TKPushMessage[size];
        }
    };
}

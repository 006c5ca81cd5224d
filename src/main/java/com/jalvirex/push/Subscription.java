/*
 * Carries a topic, a qos level and a retained flag as a Parcelable, so it can travel between
 * processes; the fields are set only at construction.
 */
package com.jalvirex.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅的主题: topic 与 qos, 作为命令参数在进程间传递
 */
public class Subscription implements Parcelable {

    private String topic;
    private int qos;
    private boolean retained;

    public Subscription(String topic, int qos, boolean retained) {
        this.topic = topic;
        this.qos = qos;
        this.retained = retained;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: string, int, then one byte for the
     * flag. Changing either side alone corrupts every field that follows.
     */
    protected Subscription(Parcel in) {
        topic = in.readString();
        qos = in.readInt();
        retained = in.readByte() != 0;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }

    public boolean isRetained() {
        return retained;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic);
        dest.writeInt(qos);
        // The boolean is written as a byte, 1 for true and 0 for false, since older Parcel APIs
        // have no writeBoolean.
        dest.writeByte((byte) (retained ? 1 : 0));
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel source) {
            return new Subscription(source);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    @Override
    public String toString() {
        // The text form leaves out retained.
        return "Subscription{topic=" + topic + ", qos=" + qos + '}';
    }
}

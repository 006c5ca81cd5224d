/*
 * Bundles a target number, an action, a what code and an android.os.Message into one object that
 * can be flattened to a Parcel and rebuilt. writeToParcel and the Parcel constructor both handle
 * tarNumber, action, what, then the Message, in that order. CREATOR routes Android's unparceling
 * through that constructor.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event;

import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EventBusState implements Parcelable,Serializable {
    private int  tarNumber;
    private int action;
    private Message message;
    private int what;

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getTarNumber() {
        return tarNumber;
    }

    public void setTarNumber(int tarNumber) {
        this.tarNumber = tarNumber;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * what is not set here and keeps its default of 0.
     */
    public EventBusState(int tarNumber, int action, Message message) {
        this.tarNumber = tarNumber;
        this.action = action;
        this.message = message;
    }

    public EventBusState(int tarNumber, int action, int what, Message message) {
        this.tarNumber = tarNumber;
        this.action = action;
        this.what = what;
        this.message = message;
    }

    /**
     * Reads in the same order writeToParcel writes, since a Parcel is a plain sequence with no
     * field names.
     */
    protected EventBusState(Parcel in) {
        tarNumber = in.readInt();
        action = in.readInt();
        what = in.readInt();
        // Message is itself Parcelable, so it is rebuilt with its own class loader, and a null
        // written for it reads back as null.
        message = (Message) in.readParcelable(Message.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tarNumber);
        dest.writeInt(action);
        dest.writeInt(what);
        // Forwards the caller's flags so the nested Message is written under the same write flags.
        dest.writeParcelable(message,flags);
    }

    public static final Creator<EventBusState> CREATOR = new Creator<EventBusState>() {
        @Override
        public EventBusState createFromParcel(Parcel in) {
            return new EventBusState(in);
        }

        @Override
        public EventBusState[] newArray(int size) {
            return new EventBusState[size];
        }
    };
}

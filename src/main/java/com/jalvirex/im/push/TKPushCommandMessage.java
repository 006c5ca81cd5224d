/*
 * Wraps one command for the push service (init, connect, disconnect, status query, subscribe, log
 * level) together with its result, and is passed as a Parcelable. Factory methods set the Command,
 * store a callback token string and put command-specific values into a Bundle under the extra*
 * keys. The service fills resultCode, resultInfo and resultData, and the result is matched back to
 * a waiting callback through the token.
 */
package com.jalvirex.im.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKConnectionOptions;

import java.io.Serializable;
import java.util.ArrayList;

public class TKPushCommandMessage implements Parcelable {
    /**
     * 失败的错误码
     */
   public static final String extraErrorCode = "extra_error_code";
    public static final String extraUserId = "extra_user_id";
    public static final String extraPassword = "extra_password";
    public static final String extraSubscriptions  = "extra_subscriptions";
    public static final String extraInitOptions   = "extra_init_options";
    public static final String extraLogLevel  = "extra_log_lever";
    /**
     * notifyRemoteCallBack in TKPushConnectionProxy treats only a resultCode equal to successCode
     * as success; any other value is handled as an error.
     */
    public static final int successCode =1;
    public static final int failureCode=0;
    /**
     * Bundle key for the token string that storeToken returns, used to find the waiting callback.
     */
    public static final String extraCallbackToken ="extra_callback_token";


    private Command command;
    private long resultCode;
    private String resultInfo;
    /**
     * Must be Serializable because it is written with writeSerializable; the status factory stores
     * an Integer here.
     */
    private Serializable resultData;
    private Bundle commandArguments;

    public Serializable getResultData() {
        return resultData;
    }

    public void setResultData(Serializable resultData) {
        this.resultData = resultData;
    }

    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    /**
     * Creates the Bundle on first use, so a message whose arguments were never touched parcels a
     * null Bundle.
     */
    public Bundle getCommandArguments() {
        if(commandArguments == null ){
            commandArguments = new Bundle();
        }
        return commandArguments;
    }

    public TKPushCommandMessage(Command command) {
        this.command = command;
    }

    @Override
    public String toString() {
        return "TKPushCommandMessage{" +
                "command=" + command +
                ", resultCode=" + resultCode +
                ", resultInfo=" + resultInfo +
                ", resultData=" + resultData +
                ", commandArguments=" + commandArguments +
                '}';
    }

    /**
     * Every other factory starts here, so each message carries the token under extraCallbackToken,
     * which is null when no callback was stored.
     */
    public static TKPushCommandMessage createCommandMessage(Command command,String callBackToken){
       TKPushCommandMessage message = new TKPushCommandMessage(command);
        message.getCommandArguments().putString(extraCallbackToken, callBackToken);
        return message;
    }
    /**
     * Puts the connection options into the Bundle as a Parcelable under extraInitOptions.
     */
    public static TKPushCommandMessage createInitCommandMessage(TKConnectionOptions options,String callBackToken){
        TKPushCommandMessage message = createCommandMessage(Command.INIT,callBackToken);
        message.getCommandArguments().putParcelable(extraInitOptions,options);
        return message;
    }
    /**
     * Stores user id and password as plain Bundle strings under extraUserId and extraPassword.
     */
    public static TKPushCommandMessage createConnectCommandMessage(String userId, String password,String callBackToken){
        TKPushCommandMessage message = createCommandMessage(Command.CONNECT,callBackToken);
        Bundle args = message.getCommandArguments();
        args.putString(extraUserId,userId);
        args.putString(extraPassword,password);
        return message;
    }

    public static TKPushCommandMessage createDisconnectCommandMessage(String callBackToken){
        return createCommandMessage(Command.DISCONNECT,callBackToken);
    }
    /**
     * Takes an ArrayList because the Bundle's putParcelableArrayList accepts only that type.
     */
    public static TKPushCommandMessage createSubscribeCommandMessage(ArrayList<Subscription> subscriptions,String callBackToken){
        TKPushCommandMessage message = createCommandMessage(Command.SUBSCRIBE,callBackToken);
        message.getCommandArguments().putParcelableArrayList(extraSubscriptions,subscriptions);
        return message;
    }
    /**
     * The int is autoboxed to Integer and kept as resultData, not in the Bundle.
     */
    public static TKPushCommandMessage createStatusCommandMessage(int status,String callBackToken){
        TKPushCommandMessage message = createCommandMessage(Command.CONNECTION_STATUS,callBackToken);
        message.setResultData(status);
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sends the enum's ordinal, or -1 for a null command; for example CONNECT travels as 1.
        dest.writeInt(this.command == null ? -1 : this.command.ordinal());
        dest.writeLong(this.resultCode);
        dest.writeString(this.resultInfo);
        dest.writeSerializable(this.resultData);
        dest.writeBundle(this.commandArguments);
    }

    protected TKPushCommandMessage(Parcel in) {
        int tmpCommand = in.readInt();
        // Maps the ordinal back through values(), so reordering the Command constants changes
        // meaning across the two sides.
        this.command = tmpCommand == -1 ? null : Command.values()[tmpCommand];
        this.resultCode = in.readLong();
        this.resultInfo = in.readString();
        this.resultData = in.readSerializable();
        // Loads the Bundle with this class's loader so the Parcelable values inside it, such as
        // connection options and subscriptions, can be rebuilt.
        this.commandArguments = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<TKPushCommandMessage> CREATOR = new Creator<TKPushCommandMessage>() {
        @Override
        public TKPushCommandMessage createFromParcel(Parcel source) {
            return new TKPushCommandMessage(source);
        }

        @Override
        public TKPushCommandMessage[] newArray(int size) {
            return new TKPushCommandMessage[size];
        }
    };

    /**
     * Each constant carries a string name; parceling uses the ordinal, not this name.
     */
    public enum Command {
        INIT("cmd_init"),
        CONNECT("cmd_connect"),
        DISCONNECT("cmd_disconnect"),
        CONNECTION_STATUS("cmd_connection_status"),
        SUBSCRIBE("cmd_subscribe"),
        LOG_LEVEL("cmd_log_level");


        private String name;

        Command(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * Lets the H5 side pick a contact and returns that contact's name and phone number. With an
 * Activity context, it registers a callback with TkCallbackManager and starts PluginTempActivity,
 * passing the message id and the callback id. When the callback receives the picked result intent,
 * READ_CONTACTS is checked or requested. handleContactResult then reads the contact and reports
 * name and phone through both the native and the JS asynchronous callbacks, then removes the
 * message handler. With a non-Activity context, nothing is started and only success is returned.
 */
package com.android.jalvirex.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.MessageService;
import com.android.thinkive.framework.message.PluginTempActivity;
import com.android.thinkive.framework.message.TkCallbackManager;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信录访问接口
 */
public class Message50222 implements IMessageHandler {

    /**
     * Used both as the msgId extra and as the request code for startActivityForResult.
     */
    public static final int MSG_ID = 50222;
    /**
     * activity and appMessage are stored so the callback, which runs after handlerMessage returns,
     * can reach them through the getters. Handling another message on the same instance overwrites
     * both.
     */
    private Activity activity = null;
    private AppMessage appMessage = null;

    public Activity getActivity() {
        return activity;
    }

    public AppMessage getAppMessage() {
        return appMessage;
    }

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        this.appMessage = appMessage;
        if (context instanceof Activity) {
            activity = (Activity) context;
            String callbackid = TkCallbackManager.getInstance().register(new TkCallbackManager.OnCallbackListener<Intent>() {
                @Override
                public void
                onCallback(final Intent resultIntent, final Map map) {

                    // The permission is checked against the application context from
                    // JalvirexInitializer, while the request is made from the stored activity.
                    Context context = JalvirexInitializer.getInstance().getContext();

                    if (!TKPermission.isGranted("android.permission.READ_CONTACTS", context)) {
                        TKPermission.with(getActivity()).callback(new IPermissionCallback() {
                            @Override
                            public void onGrant() {
                                handleContactResult(getActivity(), getAppMessage(), resultIntent);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }

                            @Override
                            public void needShowRationale(final List<String> permissions) {
                            }
                        }).permissions(new String[]{"android.permission.READ_CONTACTS"}).request();

                    } else {
                        handleContactResult(getActivity(), getAppMessage(), resultIntent);
                    }
                }
            });
            Intent intent = new Intent(context, PluginTempActivity.class);
            intent.putExtra("msgId", MSG_ID);
            intent.putExtra("callbackId", callbackid);
            activity.startActivityForResult(intent, MSG_ID);
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    /**
     * Reads the contact row at the intent's data URI. It returns without any callback when the
     * intent, its URI or the first row is missing.
     */
    private void handleContactResult(Activity activity, AppMessage appMessage, Intent resultIntent) {
        if (resultIntent == null) {
            return;
        }
        if (resultIntent.getData() == null) {
            return;
        }
        String phoneNumber = "";
        Uri contactData = resultIntent.getData();
        Cursor cursor = activity.getContentResolver().query(contactData, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER is compared with "1" ignoring case. Any other value, such as "0",
            // skips the phone lookup and leaves phone empty in the result.
            boolean result = Boolean.parseBoolean(hasNumber.equalsIgnoreCase("1") ? "true" : "false"); // 是否含有手机号码
            if (result) {
                // The contact's _ID is concatenated into the selection, so the phone query covers
                // only this contact's numbers.
                Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                if (phones != null) { // 可能有多个手机号码，循环查询，取最后一个
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phones.close();
                }
            }
            cursor.close();
            // phone stays "" when the contact has no number or the phone query returns no rows.
            JSONObject result_json = new JSONObject();
            try {
                result_json.put("name", name);
                result_json.put("phone", phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 回调回去
            MessageManager.getInstance().onNativeCallback(appMessage, result_json);
            // 回调回去
            MessageManager.getInstance().onJsAsynCallback(appMessage, result_json);
            // The handler is removed only after a successful read, keyed by the message id as a
            // string.
            MessageService.getInstance().removeMsgHandler(appMessage.getMsgId() + "");
        } else if (cursor != null) {
            cursor.close();
        }
    }

}

/*
 * Reads the device's phone contacts and hands them to the requester as a JSON array. The handler
 * records the message and activity, then posts to the framework handler. There it checks
 * READ_CONTACTS and either loads contacts at once or asks for the permission and loads them when
 * it is granted. Loading queries the phone-number table for number and display name and builds one
 * {userName, phoneNo} object per row. The array goes out through both the native and the JS async
 * callbacks. handlerMessage itself returns code 1 straight away, before any contact is read.
 */
package com.android.jalvirex.framework.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Contacts;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取系统联系人
 */
public class Message50225 implements IMessageHandler {
    /**
     * Set only when the context is an Activity; the permission request and its grant callback
     * reach it through getActivity().
     */
    private Activity activity = null;

    /**
     * Kept for getAppMessage(), while loadContacts replies to the message passed in as its
     * parameter.
     */
    private AppMessage appMessage = null;

    public Activity getActivity() {
        return activity;
    }

    public AppMessage getAppMessage() {
        return appMessage;
    }

    @Override
    public String handlerMessage(final Context context, final AppMessage message) {

        this.appMessage = message;

        // A non-Activity context schedules no work at all, yet still gets the code-1 reply below.
        if (context instanceof Activity) {

            this.activity = (Activity) context;

            // Posting defers the permission check, any permission dialog and the query, so the
            // return below runs first.
            JalvirexInitializer.getInstance().getHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The check uses the initializer's context, not the context passed to
                            // this handler.
                            if (TKPermission.isGranted(Manifest.permission.READ_CONTACTS,
                                    JalvirexInitializer.getInstance().getContext())) {
                                loadContacts(context, message);
                            } else {
                                TKPermission.with(getActivity())
                                        .callback(new IPermissionCallback() {
                                            @Override
                                            public void onGrant() {
                                                // On grant, the stored activity serves as the
                                                // context for the content resolver.
                                                loadContacts(getActivity(), message);
                                            }

                                            // Denial sends no callback, so the requester receives
                                            // only the earlier code-1 reply.
                                            @Override
                                            public void onDenied(List<String> deniedList) {

                                            }

                                            @Override
                                            public void needShowRationale(List<String> list) {

                                            }
                                        })
                                        .permissions(new String[]{Manifest.permission.READ_CONTACTS})
                                        .request();
                            }
                        }
                    }
            );
        }

        // Immediate acknowledgement with code 1 and no data; the contact list arrives later
        // through the callbacks in loadContacts.
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    /**
     * 加载联系人
     */
    private void loadContacts(Context context, AppMessage message) {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // The phone CONTENT_URI holds one row per phone number, so a contact with two numbers
        // yields two entries with the same userName. No selection and no sort order are given.
        Cursor cursor = contentResolver.query(uri,
                new String[]{CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                null);

        //联系人集合
        JSONArray jsonArray = new JSONArray();

        try {
        while (cursor.moveToNext()) {
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            int numFieldColumnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);
            String phoneNo = cursor.getString(numFieldColumnIndex);

            //联系人实体
            JSONObject contact = new JSONObject();
            // With org.json, putting a null value removes the key, so a row with no name or number
            // gives an object lacking that field. Exceptions here are ignored and the object is
            // still added.
            try {
                contact.put("userName", name);
                contact.put("phoneNo", phoneNo);
            } catch (Exception e) {
            }
            jsonArray.put(contact);

        }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }

        // Code 0 with the array as data; the same result object is then passed to the native
        // callback and to the JS async callback.
        JSONObject result = MessageManager.getInstance().buildMessageReturnJsonObj(0, null, jsonArray);

        //原生回调
        MessageManager.getInstance().onNativeCallback(message, result);

        //异步回调
        MessageManager.getInstance().onJsAsynCallback(message, result);

    }
}

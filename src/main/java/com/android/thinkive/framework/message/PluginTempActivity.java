/*
 * Opens a picker screen for a result on behalf of a message, then passes that result to a waiting
 * callback. The caller supplies a msgId, which picks the screen and also serves as the request
 * code, and a callbackId registered with TkCallbackManager.
 */
package com.android.thinkive.framework.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;

import com.android.thinkive.codescan.CaptureActivity;

public class PluginTempActivity extends Activity {

    private int msgId;
    private String callbackId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            msgId = getIntent().getIntExtra("msgId", -1);
            callbackId = getIntent().getStringExtra("callbackId");
            // Launching only when there is no saved state keeps a recreated activity, such as
            // after rotation, from opening the picker a second time.
            if (savedInstanceState == null) {
                launchForMsgId(msgId);
            }
        }
    }

    private void launchForMsgId(int msgId) {
        switch (msgId) {
            /**选择联系人**/
            case 50222:
                startActivityForResult(new Intent("android.intent.action.PICK",
                        ContactsContract.Contacts.CONTENT_URI), 50222);
                break;
            case 50271:
                startActivityForResult(new Intent(PluginTempActivity.this, CaptureActivity.class), 50271);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick skips the callback, but the activity finishes either way.
        if (resultCode == RESULT_OK) {
            TkCallbackManager.getInstance().excute(callbackId, data);
        }
        finish();
    }
}

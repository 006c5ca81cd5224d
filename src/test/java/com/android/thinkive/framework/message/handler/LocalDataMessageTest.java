/*
 * Checks the local data messages 50042 (save) and 50043 (load) as the fingerprint login uses them.
 * A value saved with isEncrypt 1 is stored changed on disk yet loads back as given. The
 * fingerprint server reports login on while ids are stored and off once they are cleared. A save
 * with an empty parameter object is refused with an error number.
 */
package com.android.thinkive.framework.message.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.StorageManager;
import com.jalvirex.framework.support.fingerprint.server.TkFingerprintAuthServer;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 50042/50043 keep local data for the fingerprint login: ids saved encrypted load back plain, an empty save clears them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void fingerprintIdsAreSavedEncryptedAndLoadBackUntilCleared() throws Exception {
        // The fingerprint server needs an activity; before any ids are saved it reports login off.
        TkFingerprintAuthServer server = new TkFingerprintAuthServer(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertFalse(server.isOpenFingerprintAuth());

        // As FingerprintResultListener saves the enrolled ids.
        TkPluginMsgHelper.getInstance().call(50042, new JSONObject().put("key", "localFingerprintIds").put("value", "3|7|").put("isEncrypt", "1"));
        // The disk value differs from the plain text, which shows the save encrypted it.
        assertNotEquals("3|7|", StorageManager.getInstance().getDiskData("localFingerprintIds"));
        // The load answers a results array whose first object holds the value in plain form.
        String reply = TkPluginMsgHelper.getInstance().call(50043, new JSONObject().put("key", "localFingerprintIds").put("isEncrypt", "0"));
        assertEquals("3|7|", new JSONObject(reply).getJSONArray("results").getJSONObject(0).getString("value"));
        // With ids now stored under localFingerprintIds, the server reports login on.
        assertTrue(server.isOpenFingerprintAuth());

        server.clearLocalAuthFingerprintIds();
        assertFalse(server.isOpenFingerprintAuth());
        // An empty parameter object gets error number -5004201 instead of a save.
        assertEquals("-5004201", new JSONObject(TkPluginMsgHelper.getInstance().call(50042, new JSONObject())).getString("error_no"));
    }
}

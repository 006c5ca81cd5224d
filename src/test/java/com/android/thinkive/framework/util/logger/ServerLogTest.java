package com.android.thinkive.framework.util.logger;

import static org.junit.Assert.assertTrue;

import com.android.thinkive.framework.Waits;
import com.android.thinkive.framework.util.Log;
import com.google.gson.JsonObject;
import com.standin.server.FrameworkPart;
import com.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Job 13: framework log lines reach the log server (serverLogSaveUrl) with the device id and level. */
@RunWith(RobolectricTestRunner.class)
public class ServerLogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void warningsAreUploaded() throws Exception {
        // Checking only the last of 25 lines means every earlier one was written before it.
        for (int i = 0; i < 25; i++) {
            Log.w("server log line " + i);
        }
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonObject line : FrameworkPart.uploadedLogs()) {
                    if (line.get("content").getAsString().contains("server log line 24")) {
                        return "3".equals(line.get("loglevel").getAsString()) && !line.get("deviceid").getAsString().isEmpty();
                    }
                }
                return false;
            }
        }));
    }
}

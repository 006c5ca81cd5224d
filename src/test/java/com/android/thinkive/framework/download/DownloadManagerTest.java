package com.android.thinkive.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.jalvirex.framework.CoreApplication;
import com.android.thinkive.framework.Waits;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Job 12: a file downloads from the stand-in into the download folder; a missing file fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class DownloadManagerTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stopRunning();
    }

    private static final class Outcome implements DownloadListener {
        volatile String result;

        @Override
        public void onDownloadStarted(DownloadItemBean item) {
        }

        @Override
        public void onProgressUpdate(DownloadItemBean item) {
        }

        @Override
        public void onDownloadPaused(DownloadItemBean item) {
        }

        @Override
        public void onDownloadResumed(DownloadItemBean item) {
        }

        @Override
        public void onDownLoadFinished(DownloadItemBean item) {
            result = "finished";
        }

        @Override
        public void onDownloadFailed(DownloadItemBean item, String message) {
            result = "failed";
        }

        @Override
        public void onDownloadCanceled(DownloadItemBean item) {
            result = "canceled";
        }
    }

    private static boolean done(final Outcome outcome) throws Exception {
        return Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.result != null;
            }
        });
    }

    @Test
    public void fileIsDownloadedAndAMissingOneFails() throws Exception {
        String url = "http://127.0.0.1:" + StandInServer.HTTP_PORT + "/file/images/banner1.png";
        Outcome outcome = new Outcome();
        DownloadManager.getInstance().startDownloadTask(url, outcome);
        assertTrue(done(outcome));
        assertEquals("finished", outcome.result);
        DownloadItemBean item = DownloadManager.getInstance().getDownloadItemInfo(url);
        assertEquals(DownloadStatus.STATUS_FINISHED, item.getStatus());
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/data/framework/images/banner1.png")) {
            expected = new byte[in.available()];
            assertEquals(expected.length, in.read(expected));
        }
        assertArrayEquals(expected, Files.readAllBytes(new File(item.getSavePath()).toPath()));

        Outcome missing = new Outcome();
        DownloadManager.getInstance().startDownloadTask(url.replace("banner1", "none"), missing);
        assertTrue(done(missing));
        assertEquals("failed", missing.result);
    }
}

/*
 * Checks file downloads over HTTP from the local server. Opening InfoListDetailsActivity with a
 * document entry must make DownloadManager fetch the file, and the saved bytes must equal the
 * classpath resource it was served from. A direct download of an unknown path must end in the
 * failure callback. Outcome records the last terminal callback, and done polls it through
 * Waits.until, which runs the main looper between checks so callbacks posted there can fire.
 */
package com.android.thinkive.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.android.thinkive.framework.Waits;
import com.jalvirex.android.quotation.taskdetails.activitys.info.InfoListDetailsActivity;
import com.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Job 12: the info screen downloads its document from the stand-in into the download folder; a missing file fails. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Only the finished, failed and canceled callbacks set result; the others do nothing. It is
     * volatile because download callbacks may set it on another thread while the test thread
     * polls.
     */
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

    /**
     * True once any terminal callback has fired; false if none comes within the 300 rounds of
     * Waits.until, each of which sleeps 50 ms (about 15 s).
     */
    private static boolean done(final Outcome outcome) throws Exception {
        return Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.result != null;
            }
        });
    }

    @Test
    public void infoScreensDocumentIsDownloaded() throws Exception {
        // Built from StandInServer.HTTP_PORT, so the URL follows whatever port the server listens
        // on.
        final String url = "http://127.0.0.1:" + StandInServer.HTTP_PORT + "/file/images/banner1.png";
        // The permission is granted before the activity is built, because setup runs the screen's
        // creation straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // as the info list opens a document entry (is_message 1 with its file)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InfoListDetailsActivity.class)
                .putExtra("id", "n1").putExtra("title", "公告").putExtra("is_message", "1").putExtra("filepath", url);
        // The test never calls DownloadManager here; setup runs the activity's lifecycle, and the
        // download it starts is found below by its URL.
        Robolectric.buildActivity(InfoListDetailsActivity.class, open).setup();
        // getDownloadItemInfo stays null until the manager knows the URL, so the null check comes
        // before the status check.
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DownloadItemBean item = DownloadManager.getInstance().getDownloadItemInfo(url);
                return item != null && item.getStatus() == DownloadStatus.STATUS_FINISHED;
            }
        }));
        byte[] expected;
        try (InputStream in = getClass().getResourceAsStream("/data/framework/images/banner1.png")) {
            // available() is taken as the resource's full size, and the assertion makes sure one
            // read filled the whole array.
            expected = new byte[in.available()];
            assertEquals(expected.length, in.read(expected));
        }
        // The saved file is found through the save path the manager recorded, then compared byte
        // for byte with the resource.
        assertArrayEquals(expected, Files.readAllBytes(new File(DownloadManager.getInstance().getDownloadItemInfo(url).getSavePath()).toPath()));
    }

    @Test
    public void aMissingFileFails() throws Exception {
        String url = "http://127.0.0.1:" + StandInServer.HTTP_PORT + "/file/images/none.png";
        Outcome missing = new Outcome();
        // The server has no such file, so the listener must end in onDownloadFailed rather than
        // finished.
        DownloadManager.getInstance().startDownloadTask(url, missing);
        assertTrue(done(missing));
        assertEquals("failed", missing.result);
    }
}

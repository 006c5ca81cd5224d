/*
 * Downloads one item's URL into a local file, resuming from the item's finished size with an HTTP
 * Range request and a matching seek into a RandomAccessFile. run opens the file first, then the
 * connection, then copies the body in 10 KiB reads, telling the DownloadManager about start,
 * progress, pause, finish, cancel or failure. pause, resume and cancel share two volatile flags
 * with the copy loop, and resume wakes a loop parked on this object's monitor. For HTTPS the
 * connection either trusts a CA certificate loaded from assets for the host, or accepts any
 * certificate and host name when the item asks to ignore SSL.
 */
package com.android.thinkive.framework.download;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.FileUtil;
import com.android.thinkive.framework.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DownloadTask implements Runnable {
    /**
     * Progress is reported only once more than 102400 bytes have arrived since the last report,
     * which limits manager callbacks to roughly one per 100 KiB.
     */
    private static final long REPORT_THRESHOLD = 100 * 1024;
    private DownloadItemBean downloadItem;
    private DownloadManager manager;

    /**
     * Both flags are volatile because pause, resume and cancel write them while the run loop reads
     * them between reads.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * Counts I/O failures across the whole run; it is never reset, so the retry limit covers the
     * task's lifetime.
     */
    private int retryCount;
    /**
     * Set by createDownloadFile to the resolved absolute file path, then copied into the item's
     * save path once the connection succeeds.
     */
    private String filePath;
    private SSLSocketFactory ignoreSslSocketFactory;
    private HostnameVerifier ignoreSslHostnameVerifier;

    public DownloadTask(DownloadItemBean downloadItem, DownloadManager manager) {
        this.manager = manager;
        this.downloadItem = downloadItem;
        retryCount = 0;
    }

    protected void pause() {
        if (paused) return;
        paused = true;
    }

    /**
     * Clears the flag before notifying inside the monitor, so the woken loop sees paused as false
     * and leaves its wait loop.
     */
    protected void resume() {
        if (!paused) return;
        paused = false;
        synchronized (this) {
            notify();
        }
    }

    protected void cancel() {
        cancelled = true;
        // Calling resume wakes a paused loop so it can see the cancel; the buffer read before the
        // pause is still written, and the loop then exits on its next check.
        resume();
    }

    @Override
    public void run() {
        // An item whose finished size already equals a known, nonzero total is reported finished
        // without any network access; a total of 0 means unknown, so such items still download.
        if(downloadItem.getFinishedSize() == downloadItem.getTotalSize() &&downloadItem.getTotalSize()>0){
            manager.onDownloadFinished(downloadItem);
            return ;
        }
        // Each pass is one attempt; only an IOException with retries left goes round again, and
        // every other outcome ends with a break.
        while (true) {
            RandomAccessFile fileOutputStream = null;
            InputStream inputStream = null;
            try {
                fileOutputStream = createDownloadFile();
                HttpURLConnection conn = openConnection();
                conn.connect();
                // Storing the full file path means a retry resolves the same file directly instead
                // of joining the name onto a directory again.
                downloadItem.setSavePath(filePath);
                if (downloadItem.getTotalSize() == 0 && conn.getContentLength() > 0) {
                    downloadItem.setTotalSize(conn.getContentLength());
                    // Pre-sizing the file to the reported length reserves its full size before any
                    // bytes are written.
                    fileOutputStream.setLength(conn.getContentLength());
                }
                if (TextUtils.isEmpty(downloadItem.getMimeType())) {
                    downloadItem.setMimeType(conn.getContentType());
                }
                downloadItem.setStatus(DownloadStatus.STATUS_RUNNING);
                manager.onDownloadStarted(downloadItem);
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[10240];
                int offset;
                long finishedSize = downloadItem.getFinishedSize();
                long downloadSpeed;
                long startTime = System.currentTimeMillis();
                long reportedSize = finishedSize;
                while (!cancelled) {
                    offset = inputStream.read(buffer);
                    if (offset == -1) {
                        break;
                    }
                    // The pause is checked after a read, so one buffer is held until resume; the
                    // inner while keeps waiting until the flag is cleared, even after an
                    // interrupt.
                    while (paused) {
                        manager.onDownloadPaused(downloadItem);
                        try {
                            synchronized (this) {
                                // Rechecking the flag under the monitor avoids waiting forever if
                                // resume ran between the loop test and this block.
                                if (paused) wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            manager.onDownloadInterrupted(downloadItem);
                        }
                    }

                    fileOutputStream.write(buffer, 0, offset);
                    finishedSize += offset;
                    if (finishedSize - reportedSize > REPORT_THRESHOLD) {
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime == 0) {
                            useTime = 1;
                        }
                        // Speed is bytes per second over the interval since the last report, for
                        // example 110000 bytes in 500 ms gives 110000 * 1000 / 500 = 220000; a
                        // zero interval is treated as 1 ms to avoid division by zero.
                        downloadSpeed = (finishedSize - reportedSize) * 1000 / useTime;

                        startTime = System.currentTimeMillis();
                        reportedSize = finishedSize;
                        downloadItem.setFinishedSize(finishedSize);
                        downloadItem.setDownloadSpeed(downloadSpeed);
                        manager.onDownloadProgress(downloadItem, finishedSize, downloadSpeed);
                    }
                }
                // The final size is stored even when the last chunk stayed under the report
                // threshold, so a later resume seeks and requests from the right offset.
                downloadItem.setFinishedSize(finishedSize);
                if (cancelled) {
                    manager.onDownloadCancelled(downloadItem);
                } else {
                    manager.onDownloadFinished(downloadItem);
                }
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // I/O errors are retried twice before the download is reported as failed
                if (retryCount > 1) {
                    manager.onDownloadFailed(downloadItem, e.getMessage());
                    break;
                } else {
                    retryCount ++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.onDownloadFailed(downloadItem, e.getMessage());
                break;
            }finally {
                // Both streams are closed on every path, including before a retry opens them
                // again.
                try {
                    if(inputStream!=null) {
                        inputStream.close();
                    }
                    if(fileOutputStream!=null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private RandomAccessFile createDownloadFile() throws IOException {
        String url = downloadItem.getName();
        File file = new File(downloadItem.getSavePath());
        // When the save path names a directory, the file is created inside it under the item's
        // name; otherwise the save path is the file itself.
        if (file.isDirectory()) {
            file = new File(downloadItem.getSavePath(), url);
        }
        if (!file.getParentFile().isDirectory()) {
            if (!file.getParentFile().mkdirs()) {
                throw new IOException("cannot create download folder");
            }
        }
        // Without breakpoint support an existing file is deleted, so the download starts from an
        // empty file.
        if (file.exists() && !manager.isSupportBreakpoint()) {
            FileUtil.deleteFile(file);
        }
        filePath = file.getAbsolutePath();
        RandomAccessFile fos = new RandomAccessFile(file, "rw");
        long downloadFinishedSize = downloadItem.getFinishedSize();
        Log.d("buildDownloadFile()====> downloadFinishedSize = "+downloadFinishedSize);
        if (downloadFinishedSize != 0) {
            // Seeking to the finished size lines up the write position with the Range offset that
            // openConnection requests.
            fos.seek(downloadFinishedSize);

        }
        return fos;
    }

    /**
     * Opens the save path itself as a fresh FileOutputStream, creating missing parent folders
     * first, and records its absolute path in filePath.
     */
    private FileOutputStream createOutputStream() throws IOException {
        downloadItem.getName();
        File file = new File(downloadItem.getSavePath());
        if (!file.getParentFile().isDirectory()) {
            if (!file.getParentFile().mkdirs()) {
                throw new IOException("cannot create download folder");
            }
        }
        file.exists();
        filePath = file.getAbsolutePath();
        return new FileOutputStream(file);
    }


    private HttpURLConnection openConnection() throws IOException {
        URL url = new URL(downloadItem.getUrl());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(60000);
        conn.setReadTimeout(60000);
        conn.setUseCaches(false);
        long downloadFinishedSize = downloadItem.getFinishedSize();
        if (downloadFinishedSize != 0) {
            // For example, a finished size of 5000 gives "bytes=5000-", asking the server for
            // everything from byte 5000 onward.
            String rangeHeader = "bytes=" + downloadFinishedSize + "-";
            conn.setRequestProperty("Range", rangeHeader);
        }
        if(downloadItem.isIgnoreSsl()) {
            try {
                // Any failure while building the accepting factory is only printed, so the
                // connection then keeps its default SSL settings.
                ignoreSslErrors();
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                    httpsConn.setSSLSocketFactory(ignoreSslSocketFactory);
                    httpsConn.setHostnameVerifier(ignoreSslHostnameVerifier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            configureSsl(url, conn);
        }
        Log.d("download url = " + downloadItem.getUrl());
        return conn;
    }

    private void configureSsl(URL url, HttpURLConnection connection) {
        SSLSocketFactory ssf = null;
        try {
            if ("https".equals(url.getProtocol().toLowerCase())) {
                // The lookup URL is rebuilt from the host alone, so the certificate is chosen per
                // host regardless of path, query or port.
                url = new URL("https://" + url.getHost());
                ssf = createSslSocketFactory(url);
            }


        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The rebuilt URL already uses the lowercase "https" scheme, and ssf stays null when no
        // certificate is configured or loading failed, leaving the default SSL settings in place.
        if ("https".equals(url.getProtocol()) && ssf != null) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            httpsConn.setSSLSocketFactory(ssf);

        }
    }

    /**
     * Returns null when no certificate path is configured for the URL; otherwise builds a TLS
     * socket factory whose only trust anchor is the certificate read from the app's assets.
     */
    private SSLSocketFactory createSslSocketFactory(URL url) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        Certificate ca;
        // Load the CA certificate configured for this host from the assets
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        String certificatePath = ConfigManager.getInstance().getCertificatePath(url.toString());
        if (TextUtils.isEmpty(certificatePath)) {
            return null;
        }
        Log.d("https certificatePath = " + certificatePath);
        InputStream caInput = new BufferedInputStream(JalvirexInitializer.getInstance().getContext().getAssets().open(certificatePath));
        try {
            ca = cf.generateCertificate(caInput);
            Log.d("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null arguments creates an empty in-memory key store, which then holds only
        // the single entry named "ca".
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);

        return context.getSocketFactory();
    }

    /**
     * Its checks return without throwing for any certificate chain, and it reports null as the
     * accepted issuers.
     */
    static class miTM implements TrustManager, X509TrustManager {

        public boolean isServerTrusted(X509Certificate[] certs) {
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] certs) {
            return true;
        }

        public void checkServerTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            return;
        }

        public void checkClientTrusted(X509Certificate[] certs, String authType)
                throws CertificateException {
            return;
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

    /**
     * Builds an SSL context around one miTM instance and keeps its socket factory in
     * ignoreSslSocketFactory for openConnection.
     */
    private void trustAllCertificates() throws Exception{
        TrustManager[] trustAllCerts = new TrustManager[1];
        TrustManager tm = new miTM();
        trustAllCerts[0] = tm;
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, trustAllCerts, null);
        ignoreSslSocketFactory = sc.getSocketFactory();
    }

    private void ignoreSslErrors()throws Exception {
        // Accepts every host name after printing the requested host next to the session's peer
        // host.
        HostnameVerifier hnv = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                System.out.println("Warning: URL Host: " + s + " vs. "
                        + sslSession.getPeerHost());
                return true;
            }
        };
        // Runs on each openConnection call with ignore SSL set, so both fields are rebuilt for
        // every attempt, retries included.
        trustAllCertificates();
        ignoreSslHostnameVerifier = hnv;
    }
}

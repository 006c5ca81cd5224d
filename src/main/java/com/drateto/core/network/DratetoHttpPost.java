/*
 * Runs one HTTP POST on the calling thread and hands the outcome to params.httpCallback. run
 * builds the URL and fills an HttpData from the params. It brackets the request with HostTracker
 * start and end marks keyed by httpData.charset. It then opens the connection, applies TLS and
 * request options, writes the body and reads the status. A 200 goes through copyHeaders and
 * readResponse, any other status through dispatchResponseCode, and any thrown exception through
 * handleException, which maps it to a negative code for notifyFailure.
 */
package com.drateto.core.network;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.util.SseSerializable;
import com.drateto.core.util.StockCatagoryUtil;
import com.drateto.core.util.HostTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * Runnable that sends one POST described by DratetoHttpParams and reports the outcome through
 * params.httpCallback. callback() is used for a 200, a 404, or a 400 whose permission passes
 * futuresCode. exception() is used for any other status or for a thrown exception.
 */
public class DratetoHttpPost implements Runnable, SseSerializable {
    /**
     * Request description read by every step; set once in the constructor and not replaced by this
     * class.
     */
    private DratetoHttpParams params;
    /**
     * Only stored by setQueueStatus and returned by waiting; no request step reads it.
     */
    private boolean queued;

    public DratetoHttpPost(DratetoHttpParams params) {
        this.params = params;
    }

    private String buildUrl() {
        if (this.params.path.equals("/logs/")) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(this.params.baseUrl);
            stringBuilder.append(this.params.path);
            stringBuilder.append(AppInfo.deviceIdentifier);
            return stringBuilder.toString();
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.params.baseUrl);
        stringBuilder2.append(this.params.path);
        return stringBuilder2.toString();
    }

    /**
     * Handles every status except 200, which run routes elsewhere. 404 records the code and falls
     * through to callback(). 400 reaches callback() only when futuresCode accepts
     * params.permission, and this method does not set statusCode on that path. Every other code
     * returns early after notifyFailure with that code and a fixed message, so 201, for example,
     * ends in exception().
     */
    private void dispatchResponseCode(int statusCode, HttpData httpData) {
        if (statusCode == 404) {
            httpData.statusCode = statusCode;
        } else if (statusCode == 307) {
            notifyFailure(307, "超过最大连线数", httpData);
            return;
        } else if (statusCode == 401) {
            notifyFailure(401, "session失效", httpData);
            return;
        } else if (statusCode == 500) {
            notifyFailure(500, "业务异常", httpData);
            return;
        } else if (statusCode == 502) {
            notifyFailure(502, "网关错误", httpData);
            return;
        } else if (statusCode != 400) {
            notifyFailure(statusCode, "请求失败", httpData);
            return;
        } else if (!StockCatagoryUtil.futuresCode(this.params.permission)) {
            notifyFailure(statusCode, "请求失败", httpData);
            return;
        }
        this.params.httpCallback.callback(httpData);
    }

    /**
     * A failure report carries the code in statusCode and the message text in the url field, then
     * goes to exception() instead of callback().
     */
    private void notifyFailure(int code, String message, HttpData httpData) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("requestFail: [code, msg, httpData]=");
        stringBuilder.append(code);
        stringBuilder.append(message);
        L.i("DratetoHttpPost", stringBuilder.toString());
        httpData.statusCode = code;
        httpData.url = message;
        this.params.httpCallback.exception(httpData);
    }

    /**
     * Buffers the whole body in memory and then calls callback(). An exception while reading is
     * logged and rethrown, so no partial body is delivered.
     */
    private void readResponse(HttpData httpData, String requestUrl, HttpURLConnection httpURLConnection) throws IOException {
        String contentEncoding = httpURLConnection.getContentEncoding();
        // flowCount starts at the number of header pairs and adds every decoded byte read, so a
        // request with 2 header pairs and a body that inflates to 1500 bytes records 1502.
        int flowCount = this.params.headers != null ? this.params.headers.length : 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = httpURLConnection.getInputStream();
        InputStream bodyStream = null;
        try {
            // Only gzip and deflate are decoded here. Any other encoding is read as raw bytes.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                // GZIPInputStream reads the gzip header in its constructor, so a bad header throws
                // here before bodyStream is assigned; that is why the finally block falls back to
                // closing the raw inputStream.
                bodyStream = new GZIPInputStream(inputStream, 8192);
            } else if (contentEncoding != null && contentEncoding.equalsIgnoreCase("deflate")) {
                bodyStream = new InflaterInputStream(new BufferedInputStream(inputStream));
            } else {
                bodyStream = new BufferedInputStream(inputStream);
            }
            // The body is read in 1024-byte chunks but accumulated whole in memory, so the buffer
            // size does not limit the body size.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bodyStream.read(buffer);
                if (read == -1) {
                    break;
                }
                flowCount += read;
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            L.printStackTrace(e);
            throw e;
        } finally {
            // Closing the wrapper also closes the connection stream beneath it; the raw stream is
            // closed directly only when no wrapper was built.
            closeQuietly(bodyStream != null ? bodyStream : inputStream, byteArrayOutputStream);
        }
        // Traffic is recorded only after a complete read, since an IOException above leaves the
        // method before this point.
        FlowUtil.getInstance().addFlow(String.valueOf(flowCount));
        // responseType 2 stores the body as UTF-8 text in httpData.method and logs it, 3 stores
        // the raw bytes in payload, and any other value delivers callback() with neither field
        // filled.
        if (2 == this.params.responseType) {
            httpData.method = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            logResponse(requestUrl, httpURLConnection, httpData);
        } else if (3 == this.params.responseType) {
            httpData.payload = byteArrayOutputStream.toByteArray();
        }
        this.params.httpCallback.callback(httpData);
    }

    /**
     * Checks run from narrow to broad because MalformedURLException, ProtocolException,
     * SocketTimeoutException and ConnectException are all IOException subclasses; testing
     * IOException first would hide their codes. A SocketTimeoutException yields -1001, a
     * ConnectException -1007, and anything unmatched -1.
     */
    private void handleException(Exception exception, HttpData httpData) {
        int code;
        String message;
        if (!(exception instanceof MalformedURLException) && !(exception instanceof ProtocolException)) {
            if (exception instanceof SocketTimeoutException) {
                code = -1001;
                message = "请求超时";
            } else if (exception instanceof ConnectException) {
                code = -1007;
                message = "连接超时";
            } else if (exception instanceof NullPointerException) {
                code = -6;
                message = "空指针异常";
            } else if (exception instanceof IOException) {
                code = -1004;
                message = "IO异常";
            } else {
                code = -1;
                message = "其他异常";
            }
        } else {
            code = -1002;
            message = "无法连结到主机";
        }
        notifyFailure(code, message, httpData);
    }

    private void logResponse(String requestUrl, HttpURLConnection httpURLConnection, HttpData httpData) throws IOException {
        if (L.debugEnabled) {
            String lastSegment;
            String[] split = requestUrl.contains("/") ? requestUrl.split("/") : null;
            if (split != null && split.length > 0) {
                lastSegment = split[split.length - 1];
            } else {
                lastSegment = null;
            }
            if (lastSegment == null) {
                lastSegment = "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(httpURLConnection.getResponseCode());
            stringBuilder.append(" ");
            stringBuilder.append(this.params.baseUrl);
            stringBuilder.append(this.params.path);
            stringBuilder.append(":回传资料 ");
            stringBuilder.append(lastSegment);
            stringBuilder.append(" == ");
            stringBuilder.append(httpData.method);
            L.teleBack(stringBuilder.toString());
        }
    }

    /**
     * requestType 0 sends the responseHeaders map as form text: entries a=1 and b=2 give
     * "a=1&b=2", in the map's iteration order and without URL encoding. Other types send
     * requestBody bytes as they are. Errors are logged here and not rethrown, so run still goes on
     * to read a status.
     */
    private void writeRequestBody(HttpURLConnection httpURLConnection) {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
            if (this.params.requestType == 0) {
                StringBuilder stringBuilder = new StringBuilder();
                Enumeration<String> keys = this.params.responseHeaders.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    String value = this.params.responseHeaders.get(key);
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                }
                // Drops the trailing "&" left by the loop.
                stringBuilder.setLength(stringBuilder.length() - 1);
                bufferedOutputStream.write(stringBuilder.toString().getBytes("UTF-8"));
            } else {
                bufferedOutputStream.write(this.params.requestBody);
            }
            bufferedOutputStream.flush();
        } catch (Exception e) {
            L.printStackTrace(e);
        } finally {
            closeQuietly(bufferedOutputStream);
        }
    }

    /**
     * Keeps only the first value of each header, keyed by its lower-cased name. The null-named
     * status-line entry and entries with no values are skipped. httpData.headers must be a
     * ConcurrentHashMap for the cast below.
     */
    private void copyHeaders(HttpURLConnection httpURLConnection, HttpData httpData) {
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields != null) {
            for (Map.Entry entry : headerFields.entrySet()) {
                String name = (String) entry.getKey();
                if (!(TextUtils.isEmpty(name) || entry.getValue() == null || ((List) entry.getValue()).size() <= 0)) {
                    ((ConcurrentHashMap) httpData.headers).put(name.toLowerCase(), ((List) entry.getValue()).get(0));
                }
            }
            String tn;
            if (AppInfo.legacyEnabled) {
                tn = httpData.headers.get("n");
                if (tn != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(httpURLConnection.getURL().getProtocol());
                    stringBuilder.append("://");
                    stringBuilder.append(httpURLConnection.getURL().getAuthority());
                    stringBuilder.append("/");
                    AppInfo.extras.putString(stringBuilder.toString(), tn);
                }
            }
        }
    }

    /**
     * Closes in argument order and skips nulls; an IOException is printed and not passed to the
     * caller.
     */
    private void closeQuietly(Closeable... closeableArr) {
        try {
            for (Closeable closeable : closeableArr) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private HttpData createHttpData() {
        HttpData httpData = new HttpData();
        httpData.contentType = getKey();
        httpData.requestCallback = this.params.requestListener;
        httpData.query = this.params.path;
        httpData.host = this.params.format;
        httpData.fileName = this.params.permission;
        httpData.path = this.params.dataType;
        httpData.errorMessage = this.params.signature;
        if (!TextUtils.isEmpty(this.params.baseUrl)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("/");
            stringBuilder.append(this.params.hostSuffix);
            httpData.charset = this.params.baseUrl.replace(stringBuilder.toString(), "").intern();
        }
        return httpData;
    }

    /**
     * Custom headers go first so the fixed Accept-Encoding set afterwards replaces any header of
     * that name, since setRequestProperty keeps one value per name. Connect and read timeouts are
     * both 5000 ms, and requestType 1 adds a multipart/form-data content type.
     */
    private void configureConnection(HttpURLConnection httpURLConnection) throws ProtocolException {
        if (this.params.headers != null) {
            String name;
            String value;
            for (int i = 0; i < this.params.headers.length; i++) {
                name = this.params.headers[i][0];
                value = this.params.headers[i][1];
                httpURLConnection.setRequestProperty(name, value);
            }
        }
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setConnectTimeout(5000);
        httpURLConnection.setReadTimeout(5000);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setUseCaches(false);
        if (1 == this.params.requestType) {
            httpURLConnection.setRequestProperty("Content-type", "multipart/form-data");
        }
    }

    /**
     * Applies SslUtil's socket factory only to HTTPS connections and only when a context is
     * available; otherwise the connection keeps its defaults. The hostname verifier passes each
     * check to the platform's default verifier.
     */
    private void configureSsl(HttpURLConnection httpURLConnection) {
        if (httpURLConnection instanceof HttpsURLConnection) {
            SSLContext sslContext = SslUtil.getSslContext();
            if (sslContext != null) {
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                httpsURLConnection.setSSLSocketFactory(socketFactory);
                HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sSLSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sSLSession);
                    }
                };
                httpsURLConnection.setHostnameVerifier(hostnameVerifier);
            }
        }
    }

    /**
     * Uses Object's toString, as this class does not override it, so the key is the class name
     * with the instance hash; run stores it as httpData.contentType.
     */
    public String getKey() {
        return toString();
    }

    public DratetoHttpParams getDratetoHttpParams() {
        return this.params;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // http.keepAlive is a process-wide system property read by HttpURLConnection, so each
        // request's setting also applies to connections opened by other requests after it.
        System.setProperty("http.keepAlive", this.params.keepAlive ? "true" : "false");
        String url = buildUrl();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("post==");
        stringBuilder.append(url);
        L.teleBack(stringBuilder.toString());
        HttpData httpData = createHttpData();
        // Pairs with markRequestEnd in the finally block, which runs on every path out of the try.
        HostTracker.markRequestStart(httpData.charset);
        L.curl(this.params.headers, url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // TLS settings and request properties must be applied before writeRequestBody, because
            // getOutputStream opens the connection and later property changes are rejected.
            configureSsl(connection);
            configureConnection(connection);
            writeRequestBody(connection);
            // getResponseCode completes the exchange and reads the status line; only an exact 200
            // goes on to read a body.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                httpData.statusCode = HttpURLConnection.HTTP_OK;
                copyHeaders(connection, httpData);
                readResponse(httpData, url, connection);
            } else {
                dispatchResponseCode(responseCode, httpData);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            // Exceptions rethrown by readResponse also end here, so a failed read is reported
            // through exception() and never through callback().
            handleException(e, httpData);
        } finally {
            // With keep-alive on, the connection is left open for reuse. markRequestEnd always
            // runs, pairing the markRequestStart above.
            if (!this.params.keepAlive && connection != null) {
                connection.disconnect();
            }
            HostTracker.markRequestEnd(httpData.charset);
        }
    }

    public void setQueueStatus(boolean queued) {
        this.queued = queued;
    }

    public boolean waiting() {
        return this.queued;
    }
}

/*
 * Runs one HTTP GET described by a DratetoHttpParams on whatever thread calls run(), and reports
 * the outcome through params.httpCallback: callback() for a 200 response, 404, 400 and ping
 * replies, exception() for other status codes and for thrown exceptions. run() first rewrites the
 * request headers (except on three service paths), builds an HttpData result holder, opens the
 * connection, applies SSL and request settings, then either copies headers and reads the body or
 * maps the status code. The params object is shared with the caller and is mutated along the way:
 * headers, permission, startTime and endTime are written here. HostTracker start and end calls
 * bracket each request, keyed on the host string stored in httpData.charset.
 */
package com.drateto.core.network;

import android.os.Process;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.util.SseSerializable;
import com.drateto.core.util.HostTracker;

import java.io.BufferedInputStream;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class DratetoHttpGet implements SseSerializable, Runnable {

    private final String tag = DratetoHttpGet.class.getSimpleName();
    private DratetoHttpParams params;
    /**
     * Clamps AppInfo.requestTimeout into 5000..60000 ms; e.g. 3000 becomes 5000, 90000 becomes
     * 60000, and 20000 stays 20000.
     */
    private int timeout = Math.max(5000, Math.min(AppInfo.requestTimeout, 60000)); // 设置默认超时时间
    /**
     * Clamped into 2000..5000 ms, so with requestTimeout 20000 the ping path waits 5000 ms while
     * other requests wait 20000.
     */
    private int pingTimeout = Math.max(2000, Math.min(AppInfo.requestTimeout, 5000)); // 设置默认ping请求超时时间
    /**
     * Only stored and read back through setQueueStatus and waiting; nothing in the request flow
     * consults it.
     */
    private boolean queued;

    public DratetoHttpGet(DratetoHttpParams params) {
        this.params = params;
    }

    /**
     * No separator is inserted, so path is appended exactly as given, e.g. "/v1/service/ping"
     * directly after baseUrl.
     */
    private String buildUrl() {
        return params.baseUrl + params.path;
    }

    /**
     * Only 404 and 400 reach callback(); 404 records the status while 400 leaves statusCode
     * untouched. Every other code, including unlisted ones such as 403 or 204, goes through
     * notifyFailure to exception().
     */
    private void handleStatusCode(int statusCode, HttpData httpData) {
        switch (statusCode) {
            case 404: // 请求的页面不存在
                httpData.statusCode = statusCode;
                params.httpCallback.callback(httpData);
                break;
            case 400: // 参数验证失败
                params.httpCallback.callback(httpData);
                break;
            case 307:
                notifyFailure(307, "超过最大连线数", httpData);
                break;
            case 401:
                notifyFailure(401, "session失效", httpData);
                break;
            case 500:
                notifyFailure(500, "业务异常", httpData);
                break;
            case 502:
                notifyFailure(502, "网关错误", httpData);
                break;
            default:
                notifyFailure(statusCode, "请求失败", httpData);
                break;
        }
    }

    /**
     * The message text overwrites httpData.url and the code goes into statusCode before
     * exception() runs; handleStatusCode and handleException both end here.
     */
    private void notifyFailure(int code, String message, HttpData httpData) {
        L.e(tag, "DratetoHttpGet:requestFail:= " + code + " " + message + " " + httpData.charset + httpData.query);
        httpData.statusCode = code;
        httpData.url = message;
        params.httpCallback.exception(httpData);
    }

    /**
     * If an error occurs mid-read, it is logged and rethrown, so no partial body is delivered
     * through callback().
     */
    private void readResponse(HttpData httpData, String url, HttpURLConnection connection) throws IOException {
        // The header picks the decoder: "gzip" uses GZIPInputStream, "deflate" uses
        // InflaterInputStream, anything else or a missing header reads the raw stream.
        String contentEncoding = connection.getContentEncoding();
        int count = 0;
        // The counter starts at the number of header rows rather than zero and then adds each
        // decoded chunk, so 3 headers plus 2048 body bytes report 2051 to FlowUtil.
        int readBytes = params.headers.length;
        ByteArrayOutputStream bufferRead = new ByteArrayOutputStream();
        InputStream isGet = null;
        // Opened outside the try, so a failure here goes straight to run() without the stack trace
        // logged below.
        InputStream ciStream = connection.getInputStream();
        try {
            byte[] buffer = new byte[1024];
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                GZIPInputStream gzin = new GZIPInputStream(ciStream, 8 * 1024);
                isGet = gzin;
                while ((count = isGet.read(buffer)) != -1) {
                    readBytes += count;
                    bufferRead.write(buffer, 0, count);
                }
            } else {
                isGet = "deflate".equalsIgnoreCase(contentEncoding)
                        ? new InflaterInputStream(new BufferedInputStream(ciStream)) : new BufferedInputStream(ciStream);
                while ((count = isGet.read(buffer)) != -1) {
                    readBytes += count;
                    bufferRead.write(buffer, 0, count);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            throw e;
        } finally {
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray()
            // still works after this; closing isGet also closes the wrapped connection stream.
            closeQuietly(isGet, bufferRead);
        }

        FlowUtil.getInstance().countDownloadFlow(readBytes + ""); // 計算下載流量
        // TEXT decodes the body as UTF-8 into httpData.method and BYTES stores raw bytes in
        // payload; NONE and JSON store nothing, yet callback() is still invoked.
        if (DratetoHttpParams.RESULT_TYPE_TEXT == params.responseType) {
            httpData.method = new String(bufferRead.toByteArray(), "UTF-8");
            logReturnData(url, connection, httpData);
        } else if (DratetoHttpParams.RESULT_TYPE_BYTES == params.responseType) {
            httpData.payload = bufferRead.toByteArray();
        }
        params.httpCallback.callback(httpData);
    }

    /**
     * The IOException subclasses are tested before the generic IOException branch, so a read
     * timeout maps to -1001 rather than -1004, and a refused connection to -1007.
     */
    private void handleException(Exception e, HttpData httpData) {
        String message;
        int errorCode;

        if (e instanceof MalformedURLException || e instanceof ProtocolException) {
            errorCode = -1002;
            message = "无法连结到主机";
        } else if (e instanceof SocketTimeoutException) {
            errorCode = -1001;
            message = "请求超时";
        } else if (e instanceof ConnectException) {
            errorCode = -1007;
            message = "连接超时";
        } else if (e instanceof NullPointerException) {
            errorCode = -6;
            message = "空指针异常";
        } else if (e instanceof IOException) {
            errorCode = -1004;
            message = "IO异常";
        } else {
            errorCode = -1;
            message = "其他异常";
        }
        notifyFailure(errorCode, message, httpData);
    }

    /**
     * Does nothing unless L.debugEnabled; otherwise logs the last "/"-separated segment of url,
     * e.g. "echo" for a url ending in "/v1/service/echo".
     */
    private void logReturnData(String url, HttpURLConnection connection, HttpData httpData) throws IOException {
        if (L.debugEnabled) {
            String urls[];
            String j = "";
            if (url.contains("/")) {
                urls = url.split("/");
                j = urls.length > 0 ? urls[urls.length - 1] : j;
            }
            L.teleBack(connection.getResponseCode() + " " + params.baseUrl + params.path + ":回传资料 " + j + " == " + httpData.method);
        }
    }

    /**
     * Must run before connect(), since request properties cannot be set on a connected
     * HttpURLConnection. Accept-Encoding is set after the caller's headers, so it replaces any
     * caller value of that name.
     */
    private void configureConnection(HttpURLConnection connection) throws ProtocolException {
        if (null != params.headers) {
            for (int i = 0, length = params.headers.length; i < length; i++)
                connection.setRequestProperty(params.headers[i][0], params.headers[i][1]);
        }

        // 默认支持gzip压缩
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        if (params.path.equals("/v1/service/ping")) {
            L.d("PING_TIMEOUT:" + pingTimeout);
            connection.setConnectTimeout(pingTimeout); // 设置建立连接时间
            connection.setReadTimeout(pingTimeout); // 设置读超时时间
        } else {
            L.d("TIMEOUT:" + timeout);
            connection.setConnectTimeout(timeout); // 设置建立连接时间
            connection.setReadTimeout(timeout); // 设置读超时时间
        }
        connection.setRequestMethod("GET");
        connection.setUseCaches(false);
    }

    /**
     * Keys are lower-cased and only the first value of each list is kept; the null status-line key
     * and empty lists are skipped. If two keys differ only in case, the later entry wins. The cast
     * throws ClassCastException unless httpData.headers is a ConcurrentHashMap.
     */
    private void copyHeaders(HttpURLConnection connection, HttpData httpData) {
        final Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields != null && !headerFields.isEmpty()) {
            for (final Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                final String key = entry.getKey();
                if (TextUtils.isEmpty(key)) continue;
                if (entry.getValue() == null || entry.getValue().size() <= 0) continue;
                ((ConcurrentHashMap<String, String>) httpData.headers).put(key.toLowerCase(), entry.getValue().get(0));
                L.d("header", "header:" + key.toLowerCase() + ":" + entry.getValue().toString());
            }
        }
    }

    /**
     * The loop stops at the first IOException, which is printed and not rethrown, so later entries
     * are not closed after one fails.
     */
    private void closeQuietly(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When a "hid" header already exists, the array is returned unchanged. Otherwise a copy is
     * built with "hid" appended as the last row, and the Token value is replaced by AppInfo.userNumber.
     */
    private String[][] buildRequestHeaders(DratetoHttpParams ph) {
        // The scan reads ph.headers while the copy reads params.headers; run() passes params, so
        // both are the same array. The "permis" branch also writes params.permission, which
        // createHttpData later copies into fileName, so this must run before createHttpData.
        boolean hid = false;
        for (int i = 0; i < ph.headers.length; i++) {
            if (ph.headers[i][0].equals("hid")) {
                hid = true;
            }
        }
        if (!hid) {
            String[][] addHid = new String[params.headers.length + 1][2];
            addHid[addHid.length - 1][0] = "hid";
            addHid[addHid.length - 1][1] = AppInfo.deviceIdentifier;
            for (int i = 0; i < addHid.length - 1; i++) {
                addHid[i][0] = params.headers[i][0];
                if (params.headers[i][0].equals("Token")) {
                    addHid[i][1] = AppInfo.userNumber;
                } else if (params.headers[i][0].equals("permis")) {
                    params.permission = params.headers[i][1];
                    // A value ending in "L1" is sent as just "L1" (e.g. "XL1" becomes "L1"),
                    // likewise for "SHSZV"; any other value is sent unchanged.
                    if (params.permission.endsWith("l1".toUpperCase())) {
                        addHid[i][1] = "l1".toUpperCase();
                    } else if (params.permission.endsWith("shszv".toUpperCase())) {
                        addHid[i][1] = "shszv".toUpperCase();
                    } else {
                        addHid[i][1] = params.permission;
                    }
                } else {
                    addHid[i][1] = params.headers[i][1];
                }
            }
            return addHid;
        } else {
            return params.headers;
        }
    }

    private HttpData createHttpData() {
        HttpData httpData = new HttpData();
        httpData.contentType = getKey();
        httpData.requestCallback = params.requestListener;
        httpData.fileName = params.permission;
        httpData.query = params.path;
        httpData.host = params.dataType;
        httpData.path = params.format;
        httpData.errorMessage = params.signature;
        if (!TextUtils.isEmpty(params.baseUrl))
            httpData.charset = params.baseUrl.replace("/" + params.hostSuffix, "").intern();
        return httpData;
    }

    /**
     * Applies only to https connections, and only when SslUtil supplies a context. Every hostname
     * is checked by the default verifier.
     */
    private void configureSsl(HttpURLConnection connection) {
        final SSLContext sslContext;
        if (connection instanceof HttpsURLConnection && (sslContext = SslUtil.getSslContext()) != null) {
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            final HttpsURLConnection conn = (HttpsURLConnection) connection;
            conn.setSSLSocketFactory(sslSocketFactory);
            conn.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(
                            hostname, session);
                }
            });
        }
    }

    /**
     * Format and parse use the same formatter and zone, so the zone cancels out and the result is
     * the current instant in epoch milliseconds; on any exception 0 is returned.
     */
    private long currentGmt8Millis() {
        long timeMillis = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08")); //先设置时区
            String currentTime = simpleDateFormat.format(new Date());
            timeMillis = simpleDateFormat.parse(currentTime).getTime();
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return timeMillis;
    }

    /**
     * toString is not overridden here, so the key is Object's class name plus identity hash.
     */
    public String getKey() {
        return toString();
    }

    public DratetoHttpParams getDratetoHttpParams() {
        return this.params;
    }

    @Override
    public void run() {
        // Lowers the priority of the calling thread, which stays lowered after run() returns.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        long beginTime = System.currentTimeMillis();
        // System properties are process-wide, so this request's keepAlive choice also affects
        // every HttpURLConnection opened afterwards.
        System.setProperty("http.keepAlive", params.keepAlive ? "true" : "false");
        String u = buildUrl();
        L.teleBack("get==" + u);
        // The ping, echo and marketinfo paths send params.headers exactly as supplied, without the
        // hid row or Token replacement.
        if (!params.path.equals("/v1/service/ping") && !params.path.equals("/v1/service/echo") && !params.path.equals("/service/marketinfo")) {
            params.headers = buildRequestHeaders(params);
        }

        HttpURLConnection connection = null;
        HttpData httpData = createHttpData();
        HostTracker.markRequestStart(httpData.charset);
        L.curl(params.headers, u);
        // startTime is taken before connecting; endTime is set only once a response code arrives,
        // so after an exception it keeps its previous value.
        params.startTime = currentGmt8Millis();
        try {
            connection = (HttpURLConnection) new URL(u).openConnection();
            // 支持https请求
            configureSsl(connection);
            // 设置请求头
            configureConnection(connection);
            connection.connect();
            int status = connection.getResponseCode();

            // Elapsed wall time since run() began, including header rewriting and connecting; on
            // an exception it is measured in the catch instead.
            httpData.timeoutMillis = System.currentTimeMillis() - beginTime;
            params.endTime = currentGmt8Millis();
            // Any positive status, even 500, counts as a ping reply and goes to callback() without
            // reading a body; getResponseCode() returns -1 when there is no valid response, which
            // falls through to handleStatusCode.
            if ("/v1/service/ping".equals(params.path) && status > 0) {
                httpData.statusCode = status;
                params.httpCallback.callback(httpData);
            } else if (status == HttpURLConnection.HTTP_OK) {
                httpData.statusCode = status;
                // 获取所有的响应头字段
                copyHeaders(connection, httpData);
                // 轉換資料
                readResponse(httpData, u, connection);
            } else {
                handleStatusCode(status, httpData);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            httpData.timeoutMillis = System.currentTimeMillis() - beginTime;
            L.i(tag, "DratetoHttpGet:run: [eeeee]=" + e);
            handleException(e, httpData);
        } finally {
            // Runs on every path, as does markRequestEnd below, so each markRequestStart is paired
            // with an end.
            if (connection != null)
                connection.disconnect();
            HostTracker.markRequestEnd(httpData.charset);
        }
    }

    /**
     * Set externally; run() neither reads nor changes this flag.
     */
    public void setQueueStatus(boolean queued) {
        this.queued = queued;
    }

    public boolean waiting() {
        return this.queued;
    }
}

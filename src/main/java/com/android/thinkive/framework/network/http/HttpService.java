/*
 * Sends framework requests over HTTP and returns their JSON answers. jsonRequest resolves the
 * address and encodes the parameters as a form, in the URL for a GET or in the body for a POST. It
 * then takes the timeout and retries from the bean or the address config and queues a Volley
 * request that parses the reply into a JSONObject and keeps its headers on the bean.
 * multiPartRequest writes a multipart/form-data post by hand with HttpURLConnection on its own
 * thread and retries on any exception. The static globalHeaders map is shared by every queued
 * request.
 */
package com.android.thinkive.framework.network.http;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.Log;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP side of NetWorkService: a funcNo request is a form post (or a GET) of its parameters to
 * the address of its url name, answered by a JSON object {error_no, error_info, results...}.
 * Requests go through the framework's Volley queue and answer on the main thread.
 */
public class HttpService {

    /**
     * Milliseconds; used only when neither the bean nor its address config gives a positive
     * timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    /** Headers sent with every request, by header name (cookies are kept as name -> value). */
    public static final Map<String, Map<String, String>> globalHeaders = new ConcurrentHashMap<>();

    private static HttpService instance;

    /**
     * Creates the single instance on first use; synchronized so two threads asking at once cannot
     * build two.
     */
    public static synchronized HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    /** The address of a request: its own, else the one its url name has in http_address.xml. */
    static String resolveUrl(RequestBean bean) {
        // Only an HttpRequestBean carries its own address; any other RequestBean goes straight to
        // the url-name lookup.
        String url = bean instanceof HttpRequestBean ? ((HttpRequestBean) bean).getUrlAddress() : null;
        // With no address and an empty url name the result stays null, which jsonRequest turns
        // into error -100004.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(bean.getUrlName())) {
            url = ConfigManager.getInstance().getAddressConfigValue(bean.getUrlName());
        }
        return url;
    }

    /**
     * Builds an application/x-www-form-urlencoded string in the map's iteration order; e.g. {a: "x
     * y", b: null} gives "a=x+y&b=", and a null map gives "".
     */
    static String encodeForm(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null key is skipped, since URLEncoder would throw a NullPointerException on
                // it.
                if (entry.getKey() == null) {
                    continue;
                }
                // The separator goes before every pair but the first, so there is never a leading
                // or trailing '&'.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    /**
     * Merges headers in rising priority: global ones first, then the bean's fixed headers, then
     * its real-time ones, so a later source overrides an earlier one of the same name.
     */
    private static Map<String, String> headersOf(RequestBean bean) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, Map<String, String>> global : globalHeaders.entrySet()) {
            // The parts of one global header are joined as name=value with "; "; e.g. {sid: 1,
            // lang: en} becomes "sid=1; lang=en" in the inner map's order.
            StringBuilder value = new StringBuilder();
            for (Map.Entry<String, String> part : global.getValue().entrySet()) {
                if (value.length() > 0) {
                    value.append("; ");
                }
                value.append(part.getKey()).append('=').append(part.getValue());
            }
            headers.put(global.getKey(), value.toString());
        }
        if (bean.getHeader() != null) {
            headers.putAll(bean.getHeader());
        }
        if (bean.getRealTimeRequestHeader() != null) {
            headers.putAll(bean.getRealTimeRequestHeader());
        }
        return headers;
    }

    public void jsonRequest(final RequestBean bean, final ResponseListener<JSONObject> listener) {
        String url = resolveUrl(bean);
        // Fails at once, without queuing anything, and calls the listener on the calling thread
        // rather than the main thread.
        if (TextUtils.isEmpty(url)) {
            listener.onErrorResponse(new TKVolleyError("-100004", NetWorkTipsManager.getInstance().getTip("-100004")));
            return;
        }
        // Only an HttpRequestBean set to GET is sent as a GET; every other bean posts.
        boolean get = bean instanceof HttpRequestBean && ((HttpRequestBean) bean).getRequestMethod() == RequestMethod.GET;
        final String form = encodeForm(bean.getParam());
        if (get && !form.isEmpty()) {
            // Picks the joiner: "?" when the URL has none, nothing when it already ends with "?"
            // or "&", otherwise "&". For example, "/api?x=1" plus "a=2" becomes "/api?x=1&a=2".
            url = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + form;
        }
        // The bean's positive timeout wins over the address config's, which wins over the default.
        // Retries always come from the same source as the chosen timeout, so they stay 0 with the
        // default.
        int timeout = DEFAULT_TIMEOUT;
        int retries = 0;
        AddressConfigBean address = TextUtils.isEmpty(bean.getUrlName()) ? null
                : ConfigManager.getInstance().getAddressConfigBean(bean.getUrlName());
        if (address != null && address.getTimeout() > 0) {
            timeout = address.getTimeout();
            retries = address.getRetry();
        }
        if (bean instanceof HttpRequestBean && ((HttpRequestBean) bean).getTimeOut() > 0) {
            timeout = ((HttpRequestBean) bean).getTimeOut();
            retries = ((HttpRequestBean) bean).getReTryCount();
        }
        Log.d("http request " + url + " " + form);
        final boolean post = !get;
        Request<JSONObject> request = new Request<JSONObject>(post ? Request.Method.POST : Request.Method.GET, url,
                new JsonErrorResponseListener(bean, listener)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built on each call rather than when the request is created, so it reflects
                // globalHeaders as they are at that moment.
                return headersOf(bean);
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A GET sends no body because its parameters are already in the URL.
                    return post ? form.getBytes("UTF-8") : null;
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset named in Content-Type, UTF-8 when none is given.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    // Stored before JSON parsing, so the headers are kept on the bean even when
                    // the text is not valid JSON.
                    bean.setRealTimeResponseHeader(response.headers);
                    return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    // A non-JSON reply becomes a ParseError, which Volley hands to the error
                    // listener instead of onResponse.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            public Priority getPriority() {
                return bean.getPriority();
            }

            @Override
            protected void deliverResponse(JSONObject response) {
                // Any JSON object counts as success; its error_no is left for the listener to
                // check.
                listener.onResponse(response);
            }
        };
        // Answers are never cached, so a repeated call always reaches the server.
        request.setShouldCache(false);
        // With backoff multiplier 1 Volley doubles the timeout at each retry: a 10000 ms timeout
        // with 2 retries allows attempts of 10, 20 and 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, retries, 1f));
        JalvirexInitializer.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts files and text fields as multipart/form-data on a worker thread; the JSON answer comes
     * back on the main thread. A file part is a content body (httpmime's FileBody): it is asked for
     * its file name and MIME type and writes itself into the request.
     */
    public void multiPartRequest(final String url, final Map<String, ?> files, final Map<String, String> fields,
                                 final int timeout, final int retries, final ResponseListener<JSONObject> listener) {
        // The blocking connection runs on a new thread, and the listener is called once, on the
        // main thread, with either the result or the last exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                // retries counts extra attempts, so 2 allows up to three tries; a negative count
                // runs no attempt and reports a null exception.
                for (int attempt = 0; attempt <= retries; attempt++) {
                    try {
                        final JSONObject result = postMultipart(url, files, fields, timeout);
                        JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(result);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        // Any exception moves on to the next attempt, including an HTTP error
                        // status thrown by getInputStream or a non-JSON body; only the last one is
                        // reported.
                        failure = e;
                    }
                }
                // Copied to a final local so the inner Runnable can capture it.
                final Exception error = failure;
                JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onErrorResponse(error);
                    }
                });
            }
        }, "tk-multipart").start();
    }

    private static JSONObject postMultipart(String url, Map<String, ?> files, Map<String, String> fields,
                                            int timeout) throws Exception {
        // Derived from the nanosecond clock, which makes the boundary unlikely to occur inside a
        // part.
        String boundary = "----tk" + Long.toHexString(System.nanoTime());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The same timeout applies to connecting and to each read.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = connection.getOutputStream()) {
                if (fields != null) {
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        // Each text field is its own part: a boundary line, a Content-Disposition
                        // with the field name, a blank line, then the value, with a null value
                        // sent as empty.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                                + "\"\r\n\r\n" + (field.getValue() == null ? "" : field.getValue()) + "\r\n").getBytes("UTF-8"));
                    }
                }
                if (files != null) {
                    for (Map.Entry<String, ?> file : files.entrySet()) {
                        Object body = file.getValue();
                        // The file object is used through reflection, so any value with
                        // getFilename, getMimeType and writeTo(OutputStream) works. A value
                        // lacking one of them throws, and that counts as a failed attempt.
                        String name = String.valueOf(body.getClass().getMethod("getFilename").invoke(body));
                        String mime = String.valueOf(body.getClass().getMethod("getMimeType").invoke(body));
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                                + "\"; filename=\"" + name + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes("UTF-8"));
                        body.getClass().getMethod("writeTo", OutputStream.class).invoke(body, out);
                        // CRLF ends the file data before the next boundary line.
                        out.write("\r\n".getBytes("UTF-8"));
                    }
                }
                // The closing boundary with trailing "--" ends the multipart body.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole reply is read into memory in 4 KB chunks before being parsed as UTF-8
            // JSON.
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs even when writing, reading or JSON parsing fails, so each attempt releases its
            // connection.
            connection.disconnect();
        }
    }
}

/*
 * Serves resource requests intercepted from a WebView, choosing where each one's bytes come from.
 * Requests in the custom native scheme become paths under the app's files directory; for each, the
 * URL filter is tried first, then a local file, then the bundled asset with the same relative
 * path. Any other URL goes only to the filter, and a non-empty result from it is downloaded over
 * HTTP. A single shared instance holds the base directory, which all path checks and lookups
 * depend on.
 */
package com.android.jalvirex.framework.hybrid;

import com.android.thinkive.framework.hybrid.WebViewUrlFilter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述: webview 具体拦截url 的处理类
 *
 */
public class WebViewUrlDispatcher implements IDispatch {

    /**
     * Created lazily on the first getInstance call and shared by all callers afterwards.
     */
    private static WebViewUrlDispatcher instance;

    private String basePath;

    private WebViewUrlDispatcher() {
        // Reads the app context during construction, so JalvirexInitializer must already hold a
        // context before getInstance is first called; the trailing separator lets relative paths
        // be appended directly.
        basePath = JalvirexInitializer.getInstance().getContext().getFilesDir().getPath() + File.separator;
    }

    public static WebViewUrlDispatcher getInstance() {
        if (instance == null) {
            instance = new WebViewUrlDispatcher();
        }
        return instance;
    }

    @Override
    public WebResourceResponse dispatchUrl(@NonNull String url) {
        // Only the native scheme reaches local files and assets; every other URL can only be
        // answered through the filter, and null is returned otherwise.
        if (url.startsWith("thinkivenative://")) {
            return dispatchNativeUrl(url);
        } else {
            return dispatchFilteredUrl(url);
        }
    }

    /***
     * 加载自定义协议
     * @param url 自定义 url
     * @return WebResourceResponse
     */
    private WebResourceResponse dispatchNativeUrl(@NonNull String url) {
        WebResourceResponse response = null;
        // The MIME type is taken from the full URL before any stripping, so a route or query
        // suffix can also influence it.
        String mimeType = getMimeType(url);
        String assetUrl = url.replace("thinkivenative://", "");
        int routeIndex = assetUrl.indexOf("#!/");
        int queryIndex = assetUrl.lastIndexOf("?");
        // A route marker takes priority over a query; for example "www/index.html#!/home?x=1"
        // becomes "www/index.html", and the query inside the route is dropped along with it.
        if (routeIndex != -1) {
            assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("#!/"));
        } else if (queryIndex != -1) {
            assetUrl = assetUrl.substring(0, assetUrl.lastIndexOf("?"));
        }
        try {
            String filePath = basePath + assetUrl;
            Log.w(String.format("assetUrl : %s  filePath : %s", assetUrl, filePath));
            // The canonical check resolves ".." segments and links, so a URL such as
            // "../shared_prefs/x.xml" that leaves the files directory is refused with null.
            if (!isInsideBasePath(new File(filePath))) {
                Log.w(filePath + "<<<<<>>>> 不在 data 目录下，不予加载");
                return null;
            }
            response = dispatchFilteredUrl("file://" + filePath);
            if (null != response) {
                Log.w(filePath + "<<<<<>>>>  有过滤结果，载入过滤完成的资源");
                return response;
            }
            File file = new File(filePath);
            if (file.exists()) {
                Log.w(filePath + "<<<<<>>>>  data 目录下有该资源，载入 file 资源");
                response = createFileResponse(mimeType, file);
            } else {
                Log.w(filePath + "<<<<<>>>> data 目录下没有有该资源，载入 asset 资源");
                // If the asset does not exist either, open throws, the exception is logged below
                // and null is returned.
                response = new WebResourceResponse(mimeType, "UTF-8",
                        JalvirexInitializer.getInstance().getContext().getAssets().open(assetUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("自定义协议：" + url + "<<<<<>>>>>>派发行为发生异常异常 ！！！");
        }
        return response;
    }

    /***
     * 判断文件是否位于 basePath 目录下
     * @param file File
     * @return boolean
     */
    private boolean isInsideBasePath(@NonNull File file) throws IOException {
        // The trailing separator prevents a sibling directory such as "files2" from passing as
        // inside "files".
        String baseCanonical = new File(basePath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(baseCanonical);
    }

    /***
     * 加载网络文件
     * @param url 网络文件地址
     * @return WebResourceResponse
     */
    private WebResourceResponse dispatchFilteredUrl(@NonNull String url) {
        if (url.lastIndexOf("?") != -1) {
            //去掉 url 中的无用参数
            url = url.substring(0, url.lastIndexOf("?"));
        }
        // An empty or null result from the filter means no substitute is available for this URL,
        // and null is returned.
        String originUrl = WebViewUrlFilter.getInstance().filter(url);

        if (!TextUtils.isEmpty(originUrl)) {
            return fetchRemoteResource(originUrl);
        }
        return null;
    }

    /***
     * 从本地创建 WebResourceResponse
     * @param mimeType String
     *@param file   File
     */
    private WebResourceResponse createFileResponse(@NonNull String mimeType, @NonNull File file) {
        WebResourceResponse response = null;
        try {
            // The stream is handed to the response and not closed here, because the WebView reads
            // it later; a FileNotFoundException, which extends IOException, leaves null.
            FileInputStream localCopy = new FileInputStream(file);
            response = new WebResourceResponse(mimeType, "UTF-8", localCopy);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /***
     * 通过 url 获取 assert 文件的 mimeType
     * @param url String
     * @return String
     */
    private String getMimeType(@NonNull String url) {
        String ext = url.toLowerCase();
        String mimeType = "text/javascript";
        // Checks are substring tests in this order, so the first match wins: "data.json" contains
        // ".js" and is served as text/javascript, which is also the default when nothing matches.
        if (ext.contains(".js")) {
            mimeType = "text/javascript";
        } else if (ext.contains(".htm")) {
            mimeType = "text/html";
        } else if (ext.contains(".css")) {
            mimeType = "text/css";
        } else if (ext.contains(".png")) {
            mimeType = "image/png";
        } else if (ext.contains(".gif")) {
            mimeType = "image/gif";
        } else if (ext.contains(".jpg") || ext.contains(".jpeg")) {
            mimeType = "image/jpeg";
        } else if (ext.contains(".mp3")) {
            mimeType = "audio/mpeg";
        } else if (ext.contains(".mp4")) {
            mimeType = "video/mp4";
        }
        return mimeType;
    }

    /***
     * 加载网络文件
     * @param originUrl string
     * @return WebResourceResponse
     */
    private WebResourceResponse fetchRemoteResource(@NonNull String originUrl) {
        WebResourceResponse remoteResponse = null;
        try {
            URL url = new URL(originUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Waits 10 seconds to connect and 100 seconds for each read; a timeout is caught below
            // and yields null.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(100000);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            // Only status 200 produces a response; any other code disconnects and returns null,
            // while on success the connection stays open so the WebView can read its stream.
            if (urlConnection.getResponseCode() == 200) {
                String contentType;
                if (TextUtils.isEmpty(urlConnection.getContentType())) {
                    contentType = "text/javascript";
                } else {
                    contentType = urlConnection.getContentType();
                }
                // Drops parameters after the first semicolon, so "text/css; charset=gbk" becomes
                // "text/css"; the encoding passed on is always UTF-8, whatever charset the server
                // declared.
                String split[] = contentType.split(";");
                String mimeType = split.length > 1 ? split[0] : contentType;
                InputStream codeInputStream = urlConnection.getInputStream();
                remoteResponse = new WebResourceResponse(mimeType, "UTF-8", codeInputStream);
            } else {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteResponse;
    }
}

package com.drateto.core.network;

import android.net.Uri;

import com.drateto.core.disklrucache.L;

import javax.net.ssl.SSLContext;

/**
 * TLS for the SDK's https servers: the platform's default context, and the host of a base URL.
 */
public class SslUtil {
    private static SSLContext sslContext;

    public static synchronized SSLContext getSslContext() {
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (Exception e) {
                L.printStackTrace(e);
                return null;
            }
        }
        return sslContext;
    }

    /** The host of a URL, e.g. "a.b" for "https://a.b:443/v1"; null when there is none. */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }
}

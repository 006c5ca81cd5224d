/*
 * Lazily creates one TLS SSLContext, initialised with the default key managers, trust managers and
 * randomness, and hands that shared instance to every caller.
 */
package com.drateto.core.network;

import com.drateto.core.disklrucache.L;

import javax.net.ssl.SSLContext;

/**
 * TLS for the SDK's https servers: the platform's default context.
 */
public class SslUtil {
    private static SSLContext sslContext;

    public static synchronized SSLContext getSslContext() {
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (Exception e) {
                // A failure is logged and reported to the caller as null.
                L.printStackTrace(e);
                return null;
            }
        }
        return sslContext;
    }
}

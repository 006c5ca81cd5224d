/*
 * Splits a bus address into scheme, host and port with android.net.Uri, returning "" (or -1 for
 * the port) for an empty address and filling in defaults where a part is missing.
 */
package com.jalvirex.im.push.code.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 从业务总线地址中取协议、主机和端口
 */
public class URLUtils {

    /**
     * "http://127.0.0.1:18080/push" 得到 "http"; 空地址或无协议得到 ""
     */
    public static String getUrlProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme == null ? "" : scheme;
    }

    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.parse finds no host in a scheme-less string such as "a.com:80", so such addresses
        // yield "".
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * 未写端口时按协议取默认端口: https 443, 其它 80
     */
    public static int getUrlPort(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        int port = uri.getPort();
        if (port == -1) {
            port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        }
        return port;
    }
}

/*
 * Signs a request by sorting the parameters by name through a TreeMap, joining them as name=value&
 * pairs, appending key=appSecret and hashing the whole string with MD5Helper.
 */
package com.jalvirex.im.push.code.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: 参数按名字排序, 拼成 name=value&...&key=appSecret 后取MD5
 */
public class SignatureUtil {

    public static String signatureParam(Map<String, String> params, String appSecret) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The signmsg entry and null values are dropped, so {b=2, a=1, signmsg=x} with secret
            // s is signed as a=1&b=2&key=s.
            if ("signmsg".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(appSecret);
        return MD5Helper.encrypt(builder.toString());
    }
}

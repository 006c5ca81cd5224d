package com.android.thinkive.framework.util;

import android.text.TextUtils;

import com.android.thinkive.framework.speed.SocketSpeedThread.SocketSpeedResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Address and size formatting. Addresses look like "host:port", "host:port:flag" or
 * "http://host:port/path"; lists of them are separated by '|'.
 */
public class FormatUtil {

    /** "a|b|c" as a list; a missing value gives an empty list. */
    public static ArrayList<String> getAddressList(String value) {
        ArrayList<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String item : value.split("\\|")) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** "http" or "https" of a url; "http" when it names none. */
    public static String getUrlProtocol(String url) {
        int index = url == null ? -1 : url.indexOf("://");
        return index > 0 ? url.substring(0, index) : "http";
    }

    private static String[] hostParts(String url) {
        String rest = url == null ? "" : url.trim();
        int index = rest.indexOf("://");
        if (index >= 0) {
            rest = rest.substring(index + 3);
        }
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            rest = rest.substring(0, slash);
        }
        return rest.split(":");
    }

    public static String formatUrlToHost(String url) {
        return hostParts(url)[0];
    }

    /** The port of a url; without one, 443 for https and 80 otherwise. */
    public static int formatUrlToPort(String url) {
        String[] parts = hostParts(url);
        if (parts.length > 1) {
            try {
                return Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                Log.e("bad port in " + url);
            }
        }
        return "https".equals(getUrlProtocol(url)) ? 443 : 80;
    }

    /** The station-select flag, the third part of "host:port:flag"; "1" (takes part) when absent. */
    public static String formatUrlToNoStationSelectFlag(String url) {
        String[] parts = hostParts(url);
        return parts.length > 2 && !TextUtils.isEmpty(parts[2]) ? parts[2] : "1";
    }

    /** Drops the unreachable and failed stations from the list and joins the rest with '|'. */
    public static String getSpeedValidAddressAndRemoveInvalid(List<SocketSpeedResponse> responses) {
        StringBuilder builder = new StringBuilder();
        Iterator<SocketSpeedResponse> iterator = responses.iterator();
        while (iterator.hasNext()) {
            SocketSpeedResponse response = iterator.next();
            if (response.spentMillis < 0 || response.spentMillis == com.android.thinkive.framework.speed.SocketSpeedThread.CODE_ERROR
                    || response.spentMillis == com.android.thinkive.framework.speed.SocketSpeedThread.CODE_UNREACHABLE) {
                iterator.remove();
                continue;
            }
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(response.urlAddress);
        }
        return builder.toString();
    }

    /** A byte count as "1.5MB", "20.0KB" or "300B". */
    public static String getAppSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024f * 1024 * 1024)) + "GB";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024f * 1024)) + "MB";
        } else if (size >= 1024L) {
            return format.format(size / 1024f) + "KB";
        }
        return size + "B";
    }

    /** done of total as a percentage, "45%". */
    public static String getPercent(long done, long total) {
        if (total <= 0) {
            return "0%";
        }
        return (int) (done * 100 / total) + "%";
    }
}

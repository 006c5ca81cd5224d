/*
 * Static logging front end. Output to Android's Log happens only while debugEnabled is true, but
 * an optional listener receives selected messages regardless of that flag. The listener gets every
 * URL and header set passed to curl and every teleBack message. It also gets e and i messages
 * whose tag is in the filter list. The listener and the filter list can each be set only while
 * unset, so the first non-null value sticks.
 */
package com.drateto.core.disklrucache;

import android.util.Log;

import com.drateto.core.network.Network;

import java.util.List;

public class L {

    public static boolean debugEnabled = false;
    private static FZemasListener zemasListener;
    private static List filterTags;

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * False when no list is set or the list is empty; otherwise membership is tested with equals.
     */
    private static boolean isFilterTag(String tag) {
        if (filterTags != null && filterTags.size() > 0) {
            return filterTags.contains(tag);
        }
        return false;
    }

    public static void curl(String[][] headers, String url) {
        FZemasListener fZemasListener = zemasListener;
        if (fZemasListener != null) {
            fZemasListener.emasLog(url, headers);
        }

        if (debugEnabled) {
            String command = "\"" + url + "\"";
            if (headers != null) {
                for (int i = 0; i < headers.length; i++) {
                    // Each header is prepended, so headers {{"A","1"},{"B","2"}} give -H "B:2" -H
                    // "A:1" "url". The Accept-Encoding header is then placed in front of all of
                    // them.
                    command = "-H \"" + headers[i][0] + ":" + headers[i][1] + "\" " + command;
                }
                command = "-H \"Accept-Encoding:gzip,deflate\" " + command;
            }
            d("DratetoNetwork", "发送开始发送链接:" + url + "\ncurl -X GET " + command + "\n发送完毕");
        }
    }

    public static void curlPost(String body) {
        if (debugEnabled) {
            d("DratetoNetwork", "curl -X POST " + Network.getInstance().getServerIP("auth", "v2") + "/auth -d '" + body + "'");
        }
    }

    public static void d(String msg) {
        if (debugEnabled) {
            Log.d("hci", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (debugEnabled) {
            Log.e("hci", msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isFilterTag(tag) && zemasListener != null) {
            zemasListener.emasLog(msg);
        }

        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Builds only the command prefix, with headers in their given order followed by
     * Accept-Encoding and no URL. Null headers give an empty string.
     */
    public static String getCurl(String[][] headers) {
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            sb.append("curl -X GET ");
            for (int i = 0; i < headers.length; i++) {
                sb.append("-H \"" + headers[i][0] + ":" + headers[i][1] + "\" ");
            }
            sb.append("-H \"Accept-Encoding:gzip,deflate\" ");
        }

        return sb.toString();
    }

    public static void i(String msg) {
        if (debugEnabled) {
            Log.i("hci", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isFilterTag(tag) && zemasListener != null) {
            zemasListener.emasLog(msg);
        }

        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Prints even when debugEnabled is false.
     */
    public static void printStackTrace(Exception exp) {
        exp.printStackTrace();
    }

    public static void setFZemasListener(FZemasListener fZemasListener) {
        // Takes effect only while no listener is held; a null argument leaves the slot open for a
        // later call.
        if (zemasListener == null) {
            zemasListener = fZemasListener;
        }
    }

    public static void setFilterTagList(List list) {
        // Same set-once rule as the listener: a later list is ignored once one is held.
        if (filterTags == null) {
            filterTags = list;
        }
    }

    public static void teleBack(String msg) {
        if (zemasListener != null) {
            zemasListener.emasLog(msg);
        }

        if (debugEnabled) {
            d("DratetoNetwork", msg);
        }
    }

    public static void v(String msg) {
        if (debugEnabled) {
            Log.v("hci", msg);
        }
    }

    public static void v(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }
}

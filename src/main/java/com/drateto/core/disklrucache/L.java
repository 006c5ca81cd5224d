package com.drateto.core.disklrucache;

import android.util.Log;

import com.drateto.core.network.Network;

import java.util.List;

/**
 * Static logging helper. Logcat output needs debugEnabled; forwarding to the listener does not.
 */
public class L {

    public static boolean debugEnabled = false;
    private static FZemasListener zemasListener;
    private static List filterTags;

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * False when no list is set or the list is empty.
     */
    private static boolean isFilterTag(String str) {
        if (filterTags != null && filterTags.size() > 0) {
            return filterTags.contains(str);
        }
        return false;
    }

    /**
     * The listener always gets the URL and headers, whatever debugEnabled is. Each header row
     * needs at least two entries. Headers are prepended, so they print reversed:
     * {{"A","1"},{"B","2"}} gives -H "Accept-Encoding:gzip,deflate" -H "B:2" -H "A:1" "url".
     */
    public static void curl(String[][] strArr, String str) {
        FZemasListener fZemasListener = zemasListener;
        if (fZemasListener != null) {
            fZemasListener.emasLog(str, strArr);
        }

        if (debugEnabled) {
            String str2 = "\"" + str + "\"";
            if (strArr != null) {
                for (int i = 0; i < strArr.length; i++) {
                    str2 = "-H \"" + strArr[i][0] + ":" + strArr[i][1] + "\" " + str2;
                }
                str2 = "-H \"Accept-Encoding:gzip,deflate\" " + str2;
            }
            d("DratetoNetwork", "发送开始发送链接:" + str + "\ncurl -X GET " + str2 + "\n发送完毕");
        }
    }

    /**
     * The server address is looked up only when debugging is on.
     */
    public static void curlPost(String str) {
        if (debugEnabled) {
            d("DratetoNetwork", "curl -X POST " + Network.getInstance().getServerIP("auth", "v2") + "/auth -d '" + str + "'");
        }
    }

    public static void d(String str) {
        if (debugEnabled) {
            Log.d("hci", str);
        }
    }

    public static void d(String str, String str2) {
        if (debugEnabled) {
            Log.d(str, str2);
        }
    }

    public static void e(String str) {
        if (debugEnabled) {
            Log.e("hci", str);
        }
    }

    /**
     * Only tags in the filter list are forwarded to the listener.
     */
    public static void e(String str, String str2) {
        if (isFilterTag(str) && zemasListener != null) {
            zemasListener.emasLog(str2);
        }

        if (debugEnabled) {
            Log.e(str, str2);
        }
    }

    /**
     * Returns an empty string for null. Otherwise headers come in the given order, then
     * Accept-Encoding, with no URL.
     */
    public static String getCurl(String[][] strArr) {
        StringBuilder sb = new StringBuilder();
        if (strArr != null) {
            sb.append("curl -X GET ");
            for (int i = 0; i < strArr.length; i++) {
                sb.append("-H \"" + strArr[i][0] + ":" + strArr[i][1] + "\" ");
            }
            sb.append("-H \"Accept-Encoding:gzip,deflate\" ");
        }

        return sb.toString();
    }

    public static void i(String str) {
        if (debugEnabled) {
            Log.i("hci", str);
        }
    }

    public static void i(String str, String str2) {
        if (isFilterTag(str) && zemasListener != null) {
            zemasListener.emasLog(str2);
        }

        if (debugEnabled) {
            Log.i(str, str2);
        }
    }

    /**
     * Prints whether or not debugEnabled is set.
     */
    public static void printStackTrace(Exception exp) {
        exp.printStackTrace();
    }

    /**
     * Set-once: while a listener is present, later calls are ignored.
     */
    public static void setFZemasListener(FZemasListener fZemasListener) {
        if (zemasListener == null) {
            zemasListener = fZemasListener;
        }
    }

    /**
     * Same set-once rule for the filter tag list.
     */
    public static void setFilterTagList(List list) {
        if (filterTags == null) {
            filterTags = list;
        }
    }

    public static void teleBack(String str) {
        if (zemasListener != null) {
            zemasListener.emasLog(str);
        }

        if (debugEnabled) {
            d("DratetoNetwork", str);
        }
    }

    public static void v(String str) {
        if (debugEnabled) {
            Log.v("hci", str);
        }
    }

    public static void v(String str, String str2) {
        if (debugEnabled) {
            Log.v(str, str2);
        }
    }
}

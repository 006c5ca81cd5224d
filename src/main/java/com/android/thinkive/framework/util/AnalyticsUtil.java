package com.android.thinkive.framework.util;

import com.android.thinkive.framework.network.RequestBean;

/**
 * Network failure records. There is no analytics service here: a failure goes to the log.
 */
public class AnalyticsUtil {

    public static void collectNetworkException(RequestBean requestBean, String type, String errorNo, String errorInfo) {
        Log.w("network exception [" + type + "] " + (requestBean == null ? "" : requestBean.getUrlName())
                + " error_no=" + errorNo + " error_info=" + errorInfo);
    }
}

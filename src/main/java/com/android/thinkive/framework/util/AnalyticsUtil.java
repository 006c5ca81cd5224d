package com.android.thinkive.framework.util;

import com.android.thinkive.framework.network.RequestBean;

/**
 * Network failure records. There is no analytics service here: a failed answer (an error number
 * other than "0") goes to the log.
 */
public class AnalyticsUtil {

    public static void collectNetworkException(RequestBean requestBean, String time, String errorNo, String errorInfo) {
        if (errorNo == null || errorNo.isEmpty() || "0".equals(errorNo)) {
            return;
        }
        Log.w("request " + (requestBean == null ? "" : requestBean.getUrlName()) + " failed after " + time
                + " ms: error_no=" + errorNo + " error_info=" + errorInfo);
    }
}

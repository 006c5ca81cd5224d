/*
 * Stand-in for the Huawei HMSAgent (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.huawei.android.hms.agent;

import android.content.Context;

public final class HMSAgent {

    private HMSAgent() {
    }

    public static boolean shouldUseHMS(Context context) {
        return false;
    }

    public static boolean init(Context context) {
        return false;
    }

    public static final class Push {
        private Push() {
        }

        /** No HMS here: no token is ever delivered. */
        public static void getToken(Object handler) {
        }
    }
}

/*
 * Keeps one statistics agent in a static field for the whole process. The host sets the agent, and
 * the getter returns a do-nothing agent when none has been set, so reporting calls can run without
 * null checks.
 */
package com.jalvirex.android.loginlib.statistic;

import android.support.annotation.NonNull;

import java.util.HashMap;

public class TkLoginStatisticManager {
    private static TkLoginStatisticAgent tkLoginStatisticAgent;

    public static void setTkLoginStatisticAgent(TkLoginStatisticAgent tkLoginStatisticAgent) {
        TkLoginStatisticManager.tkLoginStatisticAgent = tkLoginStatisticAgent;
    }

    public static TkLoginStatisticAgent getTkLoginStatisticAgent() {
        // The first call made without a host agent creates an anonymous agent whose four methods
        // are empty and caches it. A later setTkLoginStatisticAgent call replaces it, so events
        // sent before that point are dropped.
        if (tkLoginStatisticAgent == null) {
            tkLoginStatisticAgent = new TkLoginStatisticAgent() {
                @Override
                public void onEvent(String eventId, String tag, String labels, HashMap<String, String> attrs) {

                }

                @Override
                public void changeUserType(@NonNull String cxpId, @NonNull String userType, @NonNull String accountType) {

                }

                @Override
                public void visitPage(String pageTag) {

                }

                @Override
                public void visitPageFinish() {

                }
            };
        }
        return tkLoginStatisticAgent;
    }
}

/*
 * Declares the four callbacks a statistics receiver implements. These cover events with a tag,
 * labels and an attribute map, a change of user type, and the start and finish of a page visit.
 */
package com.jalvirex.android.loginlib.statistic;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Receives the login statistics (set with TkLoginStatisticManager.setTkLoginStatisticAgent).
 */
public interface TkLoginStatisticAgent {
    void onEvent(String eventId, String tag, String labels, HashMap<String, String> attrs);

    void changeUserType(@NonNull String cxpId, @NonNull String userType, @NonNull String accountType);

    void visitPage(String pageTag);

    void visitPageFinish();
}

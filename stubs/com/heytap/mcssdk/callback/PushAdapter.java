/*
 * Stand-in for the OPPO HeyTap push SDK (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.heytap.mcssdk.callback;

public class PushAdapter {

    public void onRegister(int responseCode, String registerID) {
    }
}

/*
 * Stand-in for the OPPO HeyTap push SDK (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.heytap.mcssdk.mode;

public class SptDataMessage {

    private String content;

    public String getContent() {
        return content;
    }
}

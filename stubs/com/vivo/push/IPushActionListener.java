/*
 * Stand-in for the vivo push SDK (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}

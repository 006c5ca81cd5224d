/*
 * Stand-in for the Meizu push SDK (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}

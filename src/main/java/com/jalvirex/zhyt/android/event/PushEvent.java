/*
 * Empty class with no members, so its instances carry no data.
 */
package com.jalvirex.zhyt.android.event;

public class PushEvent {
}

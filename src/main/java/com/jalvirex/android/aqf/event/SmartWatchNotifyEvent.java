/*
 * Empty event type that carries no data, so receivers can tell it apart only by its type.
 */
package com.jalvirex.android.aqf.event;

public class SmartWatchNotifyEvent {
}

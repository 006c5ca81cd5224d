package com.jalvirex.android.aqf.event;

/**
 * HSListIndex 设置事件
 */
public class HSListIndexSettingEvent {
}

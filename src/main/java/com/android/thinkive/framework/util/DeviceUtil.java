package com.android.thinkive.framework.util;

public class DeviceUtil {
}

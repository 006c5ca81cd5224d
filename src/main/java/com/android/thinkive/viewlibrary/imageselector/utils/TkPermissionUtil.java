package com.android.thinkive.viewlibrary.imageselector.utils;

public class TkPermissionUtil {
}

package com.android.thinkive.gesturelock.util;

public class ImageUtils {
}

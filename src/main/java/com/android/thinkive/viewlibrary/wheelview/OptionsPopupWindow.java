package com.android.thinkive.viewlibrary.wheelview;

public class OptionsPopupWindow {
}

package com.android.thinkive.viewlibrary.dialog;

public class VlbBottomMenu {
}

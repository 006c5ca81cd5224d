package com.android.thinkive.codescan;

public class CaptureActivity {
}

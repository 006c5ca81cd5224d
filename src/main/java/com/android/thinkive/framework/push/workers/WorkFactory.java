package com.android.thinkive.framework.push.workers;

public class WorkFactory {
}

package com.android.jalvirex.framework.push.interfaces;

public interface IPushLifeCycle {
}

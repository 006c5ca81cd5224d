package com.android.thinkive.framework.speed;

public interface SpeedResponseListener {
}

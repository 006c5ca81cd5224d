package com.android.thinkive.framework.speed;

public class RouteStrategyFactory {
}

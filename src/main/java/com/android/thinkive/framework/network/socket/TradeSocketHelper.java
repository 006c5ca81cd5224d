package com.android.thinkive.framework.network.socket;

public class TradeSocketHelper {
}

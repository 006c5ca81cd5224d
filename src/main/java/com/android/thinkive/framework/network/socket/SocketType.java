package com.android.thinkive.framework.network.socket;

public enum SocketType {
    A, A_2, BF, BF_2, BF_3, C_ORDER, HK, HK_2, INDEX, INFO, TK_SOCKET, TRADE, T_TRADE
}

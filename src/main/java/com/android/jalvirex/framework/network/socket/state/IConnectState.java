package com.android.jalvirex.framework.network.socket.state;

public interface IConnectState {
}

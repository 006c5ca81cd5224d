package com.android.thinkive.framework.network.http;

public enum RequestMethod {
    GET, POST
}

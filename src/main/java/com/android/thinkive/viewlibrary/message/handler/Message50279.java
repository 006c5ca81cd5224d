package com.android.thinkive.viewlibrary.message.handler;

public class Message50279 {
}

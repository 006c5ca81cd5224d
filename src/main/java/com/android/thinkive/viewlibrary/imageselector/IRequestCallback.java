package com.android.thinkive.viewlibrary.imageselector;

public interface IRequestCallback {
}

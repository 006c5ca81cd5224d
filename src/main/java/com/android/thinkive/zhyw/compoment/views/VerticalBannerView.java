package com.android.thinkive.zhyw.compoment.views;

public class VerticalBannerView {
}

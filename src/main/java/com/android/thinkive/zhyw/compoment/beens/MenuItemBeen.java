package com.android.thinkive.zhyw.compoment.beens;

public class MenuItemBeen {
}

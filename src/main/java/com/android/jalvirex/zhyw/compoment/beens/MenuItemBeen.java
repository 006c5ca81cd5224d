package com.android.jalvirex.zhyw.compoment.beens;

public class MenuItemBeen {
}

package com.android.jalvirex.zhyw.compoment.utils;

public class ChangePxFromDp {
}

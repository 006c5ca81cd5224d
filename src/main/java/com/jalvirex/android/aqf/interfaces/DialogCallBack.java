package com.jalvirex.android.aqf.interfaces;

/**
 * 对话框建好后把其适配器 A 和对话框 D 交给调用者。
 */
public interface DialogCallBack<A, D> {

    void onDialogViewCallBack(A adapter, D dialog);
}

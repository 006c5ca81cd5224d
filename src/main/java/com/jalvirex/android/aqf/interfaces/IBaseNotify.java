/*
 * Single callback that reports whether an operation succeeded.
 */
package com.jalvirex.android.aqf.interfaces;

public interface IBaseNotify {

    void notify(boolean success);
}

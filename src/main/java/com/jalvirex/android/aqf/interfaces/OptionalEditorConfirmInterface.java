/*
 * A single no-argument callback, fired once the user confirms a delete.
 */
package com.jalvirex.android.aqf.interfaces;

/**
 * 自选编辑页确认删除后的回调。
 */
public interface OptionalEditorConfirmInterface {

    void optionalDeleteConfirm();
}

/*
 * Switches a list between edit, normal and sort modes. The caller picks the mode by which method
 * it calls.
 */
package com.jalvirex.android.aqf.interfaces;

public interface OptionalFragmentSortInterface {
    /**
     * 进入编辑模式 显示编辑控件
     */
    void showEditor(boolean visible);

    /**
     * 恢复正常条目（添加或者正常）排序
     */
    void optionalNormal();

    /**
     * 进入排序模式 恢复初始化状态，添加排序标志，隐藏添加条目图标
     */
    void optionalSort();


}

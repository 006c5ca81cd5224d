/*
 * Normal dialog variant that shows an optional message above a list of rows the caller builds.
 * creatListItem stores the items and a creator callback. convertView later looks up the scroll
 * view, list container and message view, and hands the items and container to the creator. with()
 * sets a 37 dp margin and turns off outside-touch cancel.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.util.TKDensityUtil;

import java.util.List;

/**
 * @类名: TkListDialog
 * @Description: 列表加载
 * 使用  TkListDialog.with().show(getFragmentManager());
 */

public class TkListDialog<E> extends TkNormalDialog {

    private ScrollView scrollView;
    private LinearLayout listParent;//列表加载父布局
    private TextView messageView;//信息
    private String message;
    private ICreatItem creator;
    private List<E> items;
    private int itemCount;

    public static TkListDialog with() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type");
        TkListDialog tkListDialog = new TkListDialog<>();
        tkListDialog.setArguments(bundle);
        tkListDialog.setMargin(37);
        tkListDialog.setOutCancel(false);
        return tkListDialog;
    }

    @Override
    public int onContentLayoutResId() {
        return R.layout.tk_framework_list_dialog_content;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);
        scrollView = (ScrollView) holder.getView(R.id.sv_listDialogScrollView);
        // More than five items fixes the scroll view height to a third of the screen, for example
        // 640 px on a 1920 px tall screen. Five or fewer items keep the layout's own height.
        if (itemCount > 5) {
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TKDensityUtil.getScreenHeight() / 3));
        }
        listParent = (LinearLayout) holder.getView(R.id.ll_listDialogParent);
        messageView = (TextView) holder.getView(R.id.tv_listDialogMessage);
        if (!TextUtils.isEmpty(message)) {
            setListDialogMessage(message);
        }
        if (creator != null) {
            creator.onCreatListItem(items, listParent);
        }
    }

    /**
     * 标题
     *
     * @param message
     */
    public void setListDialogMessage(String message) {
        // Stored even before the view exists so that convertView can apply it; after that, the
        // text view is updated directly.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 创建列表加载信息
     *
     * @param items
     * @param creator
     */
    public void creatListItem(List<E> items, ICreatItem creator) {
        // Must be called with a non-null list before the dialog's view is created, since size() is
        // read here and the creator runs only once, in convertView.
        this.items = items;
        this.itemCount = items.size();
        this.creator = creator;
    }

    public interface ICreatItem<T> {
        void onCreatListItem(List<T> list, ViewGroup listParent);
    }
}

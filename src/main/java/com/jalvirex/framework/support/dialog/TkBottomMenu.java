/*
 * Bottom-anchored menu dialog. with() builds it with bottom placement and outside-touch cancel
 * turned on, and setMenus and setOnMenuClickListener store the entries and the callback.
 * convertView turns each entry into a divider followed by a clickable text row. A click dismisses
 * the dialog and then reports the clicked view and its BottomMenu to the listener.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.model.BottomMenu;
import com.jalvirex.framework.support.util.TKDensityUtil;

import java.util.ArrayList;

/**
 * 在底部显示菜单
 */

public class TkBottomMenu extends BaseNiceDialog<TkBottomMenu> {

    private ArrayList<BottomMenu> menus;

    private String type;

    private OnMenuClickListener listener;

    public static TkBottomMenu with() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "type");
        TkBottomMenu tkBottomMenu = new TkBottomMenu();
        tkBottomMenu.setArguments(bundle);
        tkBottomMenu.setOutCancel(true);
        tkBottomMenu.setShowBottom(true);
        return tkBottomMenu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        type = arguments.getString("type");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tk_framework_support_dialog_bottom_menu_layout;
    }

    @Override
    public void convertView(ViewHolder holder, TkBottomMenu dialog) {
        LinearLayout parent = (LinearLayout) holder.getView(R.id.ll_parent);
        // Menus must be set before the view is created. With null menus the container stays empty,
        // and an empty list adds no rows.
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                View view = new View(getContext());
                // A 0.5 dp light grey line placed above every row, including the first.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TKDensityUtil.dp2px(0.5f));
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(0xffececec);

                // Inflated without a parent, so the row's root layout_ attributes are not applied
                // and addView gives it the container's default parameters.
                TextView textView = (TextView) layoutInflater.inflate(R.layout.tk_framework_support_menu_item_textview, null);
                BottomMenu menu = menus.get(i);
                textView.setText(menu.getTitle());

                parent.addView(view);
                parent.addView(textView);

                textView.setOnClickListener(new MyOnClickListener(menu));
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        private BottomMenu menu;

        public MyOnClickListener(BottomMenu menu) {
            this.menu = menu;
        }

        @Override
        public void onClick(View view) {
            // Dismisses first, so the dialog closes even when no listener is set or the listener
            // throws.
            dismiss();
            if (listener != null) {
                listener.onClick(view, menu);
            }
        }
    }

    public TkBottomMenu setMenus(ArrayList<BottomMenu> menus) {
        this.menus = menus;
        return this;
    }

    public TkBottomMenu setOnMenuClickListener(OnMenuClickListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnMenuClickListener{
        void onClick(View v, BottomMenu menu);
    }
}

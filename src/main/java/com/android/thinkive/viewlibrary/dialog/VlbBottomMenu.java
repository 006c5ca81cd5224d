/*
 * Builds a title-less dialog holding a vertical list of centred text rows, one per bean in menus,
 * placed at the bottom of the window at full width. Callers chain with(), setMenus and
 * setOnMenuClickListener and then show; the rows are created from the list only when the dialog is
 * built.
 */
package com.android.thinkive.viewlibrary.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom: one row per entry; a click tells the listener the entry
 * and closes the menu.
 */
public class VlbBottomMenu extends DialogFragment {

    /** Told which entry was clicked. */
    public interface OnMenuClickListener {
        void onClick(View view, VlbMenuBean bean);
    }

    /**
     * Never null: setMenus turns null into an empty list, which gives a dialog with no rows.
     */
    private List<VlbMenuBean> menus = new ArrayList<>();
    private OnMenuClickListener listener;

    /**
     * Menus and listener live in fields, not in the fragment's arguments, so a fragment re-created
     * by the system comes back with no rows and no listener.
     */
    public static VlbBottomMenu with() {
        return new VlbBottomMenu();
    }

    public VlbBottomMenu setMenus(List<VlbMenuBean> menus) {
        this.menus = menus == null ? new ArrayList<VlbMenuBean>() : menus;
        return this;
    }

    public VlbBottomMenu setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        // Every menu is shown under this same tag.
        show(manager, "VlbBottomMenu");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 14 dp in pixels; at density 3 that is 42.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (final VlbMenuBean bean : menus) {
            TextView item = new TextView(getActivity());
            item.setText(bean.getTitle());
            item.setTextSize(16);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs; the state-loss variant does not throw if
                    // the host has already saved its state.
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onClick(v, bean);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and a full-width layout make the window sit along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}

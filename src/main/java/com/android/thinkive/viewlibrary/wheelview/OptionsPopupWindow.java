/*
 * Builds in code a popup with a confirm text above three side-by-side NumberPickers, filled from a
 * list, a list of lists and a list of lists of lists indexed by the choices to their left. Turning
 * the first wheel refills the second and third, turning the second refills the third, and every
 * refilled wheel goes back to its first option. Confirm dismisses the popup and reports the three
 * current values, 0 for a hidden column.
 */
package com.android.thinkive.viewlibrary.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A picker of one to three linked columns (the second column's options depend on the first's
 * choice, the third's on both) with a confirm bar, shown as a popup.
 */
public class OptionsPopupWindow extends PopupWindow {

    /** Told which option of each column was chosen. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    /**
     * Always three; columns without options are hidden, not removed.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private ArrayList<String> first = new ArrayList<>();
    private ArrayList<ArrayList<String>> second;
    private ArrayList<ArrayList<ArrayList<String>>> third;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setTextColor(Color.parseColor("#1E6FD9"));
        confirm.setGravity(Gravity.END);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
                }
            }
        });
        root.addView(confirm);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            // Blocking descendant focus keeps the pickers' text fields from taking input, so they
            // only scroll.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Zero width with weight 1 splits the row evenly among the visible wheels; hidden ones
            // take no space.
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a touch outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(1);
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh(2);
            }
        });
    }

    private static void fill(NumberPicker wheel, ArrayList<String> values) {
        if (values == null || values.isEmpty()) {
            wheel.setVisibility(View.GONE);
            // Displayed values are cleared before the range changes so the picker never indexes an
            // array shorter than the new range.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // Range 0 to size-1, so a wheel value is an index into values.
        wheel.setMaxValue(values.size() - 1);
        wheel.setDisplayedValues(values.toArray(new String[0]));
        wheel.setValue(0);
    }

    /** Fills the columns from the given one on with the options of the choices before them. */
    private void refresh(int from) {
        if (from <= 1) {
            // second needs an entry for each option of first, since it is indexed by wheel 0's
            // value.
            fill(wheels[1], second == null || second.isEmpty() ? null : second.get(wheels[0].getValue()));
        }
        // Refilled on every refresh because refilling wheel 1 resets its value without calling its
        // listener; an empty third list for wheel 0's choice hides it. With first [A, B], second
        // [[a1, a2], [b1]] and B chosen, wheel 1 shows b1 and wheel 2 takes third[1][0].
        fill(wheels[2], third == null || third.isEmpty() || third.get(wheels[0].getValue()).isEmpty() ? null
                : third.get(wheels[0].getValue()).get(wheels[1].getValue()));
    }

    /** The options of each column; second and third may be null for fewer columns. */
    public void setPicker(ArrayList<String> first, ArrayList<ArrayList<String>> second,
                          ArrayList<ArrayList<ArrayList<String>>> third, boolean linkage) {
        // A null first list becomes empty, which hides wheel 0.
        this.first = first == null ? new ArrayList<String>() : first;
        this.second = second;
        this.third = third;
        fill(wheels[0], this.first);
        refresh(1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}

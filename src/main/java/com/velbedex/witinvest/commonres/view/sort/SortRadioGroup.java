/*
 * Builds the header row from a map of columns and keeps the selected column and its order index as
 * state across taps. addDatas rebuilds every header and clears the selection; each tap on a
 * sortable column goes through select, which restores the previous header, marks the tapped one
 * with an arrow and a highlight colour, and passes the column's field and chosen order to the
 * listener if one is set.
 */
package com.velbedex.witinvest.commonres.view.sort;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * A row of column headers, one per SortData in key order. A tap on a sortable column selects it, or
 * flips its order when it is already selected, and tells the listener the field and the order
 * (orders[0] first, then orders[1]).
 */
public class SortRadioGroup extends LinearLayout {
    /**
     * Up arrow for orders[0], down arrow for any later order.
     */
    private static final String ARROW_FIRST = " \u2191";
    private static final String ARROW_SECOND = " \u2193";
    private Listenner listenner;
    /**
     * Must hold at least one entry: a tap on a new column reads orders[0], and a repeat tap takes
     * the index modulo orders.length.
     */
    private String[] orders;
    private TextView selected;
    private int orderIndex;

    public SortRadioGroup(Context context) {
        this(context, null);
    }

    public SortRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addDatas(Map<Integer, SortData> datas, String[] orders) {
        this.orders = orders;
        removeAllViews();
        selected = null;
        // The TreeMap copy sorts columns by ascending key, so keys 2, 0, 1 give columns in the
        // order 0, 1, 2, whatever the map's own order.
        for (final SortData data : new TreeMap<>(datas).values()) {
            final TextView column = new TextView(getContext());
            column.setText(data.getLabel());
            column.setTag(data);
            column.setGravity(Gravity.CENTER);
            column.setTextColor(Color.DKGRAY);
            column.setPadding(0, 16, 0, 16);
            // Width 0 with weight 1 gives every column an equal share of the row.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (data.isSortable()) {
                column.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(column);
                    }
                });
            }
        }
    }

    private void select(TextView column) {
        if (selected == column) {
            // With two orders, repeated taps give 0, 1, 0; with three, indices 1 and 2 both show
            // the down arrow.
            orderIndex = (orderIndex + 1) % orders.length;
        } else {
            if (selected != null) {
                // The tag set in addDatas holds the SortData, whose label restores the plain
                // header.
                selected.setText(((SortData) selected.getTag()).getLabel());
                selected.setTextColor(Color.DKGRAY);
            }
            selected = column;
            // A newly selected column always starts at orders[0].
            orderIndex = 0;
        }
        SortData data = (SortData) column.getTag();
        column.setText(data.getLabel() + (orderIndex == 0 ? ARROW_FIRST : ARROW_SECOND));
        column.setTextColor(Color.rgb(0xFF, 0x7E, 0x00));
        // With no listener set, a tap only changes the headers.
        if (listenner != null) {
            listenner.onSortValue(data.getField(), orders[orderIndex]);
        }
    }

    public void setListenner(Listenner listenner) {
        this.listenner = listenner;
    }

    public interface Listenner {
        void onSortValue(String field, String order);
    }
}

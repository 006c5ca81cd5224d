package com.velbedex.witinvest.commonres.view.sort;

/**
 * One column of a SortRadioGroup: its label, the field it sorts by, and whether a tap sorts by it.
 */
public class SortData {
    private final boolean sortable;
    private final String field;
    private final String label;

    public SortData(boolean sortable, String field, String label) {
        this.sortable = sortable;
        this.field = field;
        this.label = label;
    }

    public boolean isSortable() {
        return sortable;
    }

    public String getField() {
        return field;
    }

    public String getLabel() {
        return label;
    }
}

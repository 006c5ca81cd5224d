/*
 * Holds a label and a content string for one detail row of the given item type; both stay null
 * until their setters are called.
 */
package com.velbedex.quantity_nugget.mvp.model.entity.adapter;

public class ExplainBean extends BaseDetail {
    private String label;
    private String content;
    public ExplainBean(int itemType) {
        super(itemType);
    }

    public String getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

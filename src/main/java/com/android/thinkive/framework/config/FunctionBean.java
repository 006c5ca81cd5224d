/*
 * Mutable data holders for a function definition and its packet items. The outer class carries the
 * function's two identifiers, a mode, a flag, a row count and four lists of ItemBean subtypes. The
 * lists are kept by reference: a setter stores the caller's list and a getter returns that same
 * list, so a change made through either side is seen by both. QuotationConfigBean indexes
 * instances under a JSON function number string.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

/**
 * One function of a quotation config XML: byte and JSON funcNo, its inputs, outsets and outputs.
 */
public class FunctionBean {
    /**
     * Kept as a String, so no numeric form or range is checked, and it is separate from
     * jsonFuncNo, which is the key QuotationConfigBean files a function under.
     */
    private String byteFuncNo;
    private String jsonFuncNo;
    /**
     * Stored exactly as given; no values are defined or checked here, and it is 0 until set.
     */
    private int mode;
    private boolean isStockIndex;
    /**
     * The row count is held as a String that is not parsed here, and it is null until set.
     */
    private String repeatRowNum;
    /**
     * All four lists start null, so a caller must check for null before it iterates over a list
     * whose setter may not have run.
     */
    private ArrayList<InputBean> inputs;
    private ArrayList<OutSetBean> outsets;
    private ArrayList<OutPutBean> outPuts;
    /**
     * A second list of output items, held apart from outPuts although both hold OutPutBean.
     */
    private ArrayList<OutPutBean> towOutPuts;

    public String getByteFuncNo() {
        return byteFuncNo;
    }

    public void setByteFuncNo(String byteFuncNo) {
        this.byteFuncNo = byteFuncNo;
    }

    public String getJsonFuncNo() {
        return jsonFuncNo;
    }

    public void setJsonFuncNo(String jsonFuncNo) {
        this.jsonFuncNo = jsonFuncNo;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isStockIndex() {
        return isStockIndex;
    }

    public void setIsStockIndex(boolean isStockIndex) {
        this.isStockIndex = isStockIndex;
    }

    public String getRepeatRowNum() {
        return repeatRowNum;
    }

    public void setRepeatRowNum(String repeatRowNum) {
        this.repeatRowNum = repeatRowNum;
    }

    public ArrayList<InputBean> getInputs() {
        return inputs;
    }

    public void setInputs(ArrayList<InputBean> inputs) {
        this.inputs = inputs;
    }

    public ArrayList<OutSetBean> getOutsets() {
        return outsets;
    }

    public void setOutsets(ArrayList<OutSetBean> outsets) {
        this.outsets = outsets;
    }

    public ArrayList<OutPutBean> getOutPuts() {
        return outPuts;
    }

    public void setOutPuts(ArrayList<OutPutBean> outPuts) {
        this.outPuts = outPuts;
    }

    public ArrayList<OutPutBean> getTowOutPuts() {
        return towOutPuts;
    }

    public void setTowOutPuts(ArrayList<OutPutBean> towOutPuts) {
        this.towOutPuts = towOutPuts;
    }

    /** A field of a packet: names in the byte and JSON forms, type and length. */
    public static class ItemBean {
        /**
         * Each item has separate names for the byte form and the JSON form, plus a plain name, and
         * the three are not kept in step here.
         */
        private String byteName;
        private String jsonName;
        private String name;
        private String type;
        private String description;
        private String defaultValue;
        /**
         * length is 0 and unsign is false until their setters run, and neither value is checked
         * against type.
         */
        private int length;
        private boolean unsign;

        public String getByteName() {
            return byteName;
        }

        public void setByteName(String byteName) {
            this.byteName = byteName;
        }

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public boolean isUnsign() {
            return unsign;
        }

        public void setUnsign(boolean unsign) {
            this.unsign = unsign;
        }
    }

    /**
     * InputBean, OutPutBean and OutSetBean add no members, so they only let the lists of
     * FunctionBean be typed by the role of their items.
     */
    public static class InputBean extends ItemBean {
    }

    public static class OutPutBean extends ItemBean {
    }

    public static class OutSetBean extends ItemBean {
    }
}

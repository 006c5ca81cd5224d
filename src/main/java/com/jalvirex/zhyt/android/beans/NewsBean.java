/*
 * Data holder for a paged news reply, nested two levels deep. The outer code and msg wrap a
 * DataBeanX page, which carries the paging counters and a list of DataBean items. Each item holds
 * a numeric type, two forms of its date, a title and content. Nothing here computes pages or
 * checks the counters against the list.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The news list reply: code, and a page of news items.
 */
public class NewsBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Example: total 45 with per_page 20 spans three pages and the last one holds 5 items, but
         * this class works none of that out.
         */
        private int current_page;
        private int per_page;
        private int total;
        /**
         * The item list is named data, the same as the outer field one level up, so items are
         * reached through getData().getData().
         */
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private int type;
            private String datetime;
            /**
             * datestamp is a String here, unlike the long date stamps of other replies, so it must
             * be parsed before any numeric use.
             */
            private String datestamp;
            private String title;
            private String content;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public String getDatestamp() {
                return datestamp;
            }

            public void setDatestamp(String datestamp) {
                this.datestamp = datestamp;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}

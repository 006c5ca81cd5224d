/*
 * Plain data holder for one item record: ten private fields, each read and written only through
 * its own getter and setter. There is no validation and nothing is derived between fields, so an
 * unset field keeps Java's default: null for strings, false for the flag, zero for the number.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

public class GankItemBean {

        private String _id;
        private String createdAt;
        private String desc;
        private String publishedAt;
        private String source;
        private String type;
        private String url;
        /**
         * The flag is read through isUsed rather than getUsed, which matters to any tool that maps
         * bean properties by accessor name.
         */
        private boolean used;
        private String who;
        /**
         * Stays 0 until setHeight is called; nothing in this class derives it from the other
         * fields.
         */
        private int height;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getDesc() {
            return desc;
        }

        public int getHeight() {
            return height;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getSource() {
            return source;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getWho() {
            return who;
        }

        /**
         * The accessors keep the field's leading underscore, so the bean property they form is
         * named _id.
         */
        public String get_id() {
            return _id;
        }

        public boolean isUsed() {
            return used;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public void setWho(String who) {
            this.who = who;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

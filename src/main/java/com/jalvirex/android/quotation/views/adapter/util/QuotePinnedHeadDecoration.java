/*
 * Specializes PinnedHeaderItemDecoration only through its Builder, whose setters return this
 * Builder so that a chain keeps the subclass type and ends in this class's create().
 */
package com.jalvirex.android.quotation.views.adapter.util;

import com.jalvirex.android.quotation.views.adapter.callback.OnHeaderClickListener;

/**
 * The pinned section header of the quote lists (see PinnedHeaderItemDecoration).
 */
public class QuotePinnedHeadDecoration extends PinnedHeaderItemDecoration {

    /**
     * Private, so instances come only from Builder.create(), which hands the configured builder to
     * the parent constructor.
     */
    private QuotePinnedHeadDecoration(Builder builder) {
        super(builder);
    }

    public static class Builder extends PinnedHeaderItemDecoration.Builder {

        public Builder(int headerType) {
            super(headerType);
        }

        /**
         * Each override only calls the parent setter and narrows the return type; without them, a
         * chained call would return the parent Builder and lose this Builder's create().
         */
        @Override
        public Builder enableDivider(boolean enableDivider) {
            super.enableDivider(enableDivider);
            return this;
        }

        @Override
        public Builder setClickIds(int... clickIds) {
            super.setClickIds(clickIds);
            return this;
        }

        @Override
        public Builder disableHeaderClick(boolean disableHeaderClick) {
            super.disableHeaderClick(disableHeaderClick);
            return this;
        }

        @Override
        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            super.setHeaderClickListener(headerClickListener);
            return this;
        }

        @Override
        public QuotePinnedHeadDecoration create() {
            return new QuotePinnedHeadDecoration(this);
        }
    }
}

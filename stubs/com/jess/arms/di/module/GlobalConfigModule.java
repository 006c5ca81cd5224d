/*
 * Stand-in for MVPArms (com.jess.arms, not served by any registry): only the members this project calls,
 * written from its callers.
 */
package com.jess.arms.di.module;

import okhttp3.HttpUrl;

/** The options that ConfigModules set: the base URL of the Retrofit services. */
public class GlobalConfigModule {
    private final HttpUrl baseUrl;

    private GlobalConfigModule(Builder builder) {
        baseUrl = builder.baseUrl;
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private HttpUrl baseUrl;

        public Builder baseurl(String url) {
            baseUrl = HttpUrl.get(url);
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}

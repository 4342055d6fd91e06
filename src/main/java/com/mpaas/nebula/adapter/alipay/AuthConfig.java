/*
 * Immutable holder for the authorization URL, plus a deprecated identity value, created through
 * the nested Builder. setAuthUrl rejects null or empty input with IllegalArgumentException.
 * build() does not require setAuthUrl to have been called, so getAuthUrl can return null.
 */
package com.mpaas.nebula.adapter.alipay;

import android.text.TextUtils;

/**
 * 用于配置集团登陆的参数
 *
 *  AuthConfig config = new AuthConfig.Builder()
 *                                    .setAuthUrl(url)
 *                                    .build()
 *
 */
public class AuthConfig {

    private String authUrl;

    /* 已废弃 */
    private String identity;

    private AuthConfig() {
    }

    /**
     * 获取认证的url
     */
    public String getAuthUrl() {
        return authUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public static class Builder {

        private String authUrl;

        private String identity;

        public Builder setAuthUrl(String authUrl) {
            // TextUtils.isEmpty treats both null and "" as empty, so both throw and the builder
            // keeps its previous URL.
            if(TextUtils.isEmpty(authUrl)) {
                throw new IllegalArgumentException("url cannot be empty.");
            }
            this.authUrl = authUrl;
            return this;
        }

        @Deprecated
        public Builder setIdentity(String identity) {
            this.identity = identity;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values. identity is copied
         * even though its setter is deprecated.
         */
        public AuthConfig build() {
            AuthConfig config = new AuthConfig();
            config.authUrl = authUrl;
            config.identity = identity;
            return config;
        }
    }
}

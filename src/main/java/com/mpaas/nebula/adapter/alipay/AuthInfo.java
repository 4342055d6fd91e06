/*
 * Immutable value holding the account uid, the group uid and the access token returned after
 * authorization. isValid accepts an instance only when it is non-null and all three strings are
 * non-empty.
 */
package com.mpaas.nebula.adapter.alipay;

import android.text.TextUtils;

/**
 * 被授权后的返回信息
 */
public class AuthInfo {

    private final String aliUid;         // 登陆帐户的uid
    private final String mcUid;         // 集团内的Uid
    private final String accessToken; // 集团内的access token

    public AuthInfo(String aliUid, String mcUid, String accessToken){
        this.aliUid = aliUid;
        this.mcUid = mcUid;
        this.accessToken = accessToken;
    }

    public String getAliUid() {
        return aliUid;
    }

    public String getMcUid() {
        return mcUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "aliUid = "+this.aliUid +" mc uid = "+this.mcUid + " token = "+this.accessToken;
    }

    /**
     * Being static, this also handles a null reference. For example, an info with an empty mcUid
     * returns false even when the token and aliUid are set.
     */
    public static boolean isValid(AuthInfo info) {
        return (info != null && !TextUtils.isEmpty(info.getAccessToken())
                && !TextUtils.isEmpty(info.getAliUid()) && !TextUtils.isEmpty(info.getMcUid()));
    }
}

/*
 * Carries one WeChat authorization code to the login screen, whose onEvent sends it as the wxCode
 * login parameter.
 */
package com.galdarix.mologin;

/**
 * 微信授权成功后的 code，登录页用它登录
 */
public class WxLoginEvent {
    private String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

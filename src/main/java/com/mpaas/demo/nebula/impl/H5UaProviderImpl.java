package com.mpaas.demo.nebula.impl;

import android.util.Log;

import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {
    private String code = "";

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getUa(String defaultUa) {
        // With an empty code the result ends in "?webview_options= jushanghui"; a default UA that
        // already holds a "?" gets a second one.
        String ua = defaultUa + "?webview_options=" + code + " jushanghui";
        Log.e("TAG", "getUa: " + ua);
        return ua;
    }
}

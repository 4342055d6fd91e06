/*
 * Builds the web container's user agent by adding a webview_options query suffix that carries a
 * settable code.
 */
package com.mpaas.demo;

import android.util.Log;

import com.alipay.mobile.nebula.provider.H5UaProvider;

public class H5UaProviderImpl implements H5UaProvider {


    /**
     * Starts empty, so before setCode is called the suffix ends with an equals sign and no value.
     */
    private  String code="";
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getUa(String defaultUa) {

        String ua = defaultUa+ "?webview_options="+code;

        Log.e("TAG", "getUa: "+ua );
        return ua;
    }
}

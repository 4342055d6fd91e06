// Stand-in for the mPaaS H5 container's answer channel to the page (com.alipay.mobile.h5container),
// which no registry serves: a plug-in sends its JS-API result through it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    Activity getActivity();
}

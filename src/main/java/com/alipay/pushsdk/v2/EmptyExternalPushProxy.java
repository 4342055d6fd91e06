/*
 * A no-op push proxy: init does nothing, and getType and processMessage both return null, so
 * callers get no type and no notifier info.
 */
package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

class EmptyExternalPushProxy implements IExternalPushProxy {


    @Override
    public void init() {

    }

    @Override
    public PushOsType getType() {
        return null;
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        return null;
    }

}

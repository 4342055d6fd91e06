/*
 * Process-wide singleton that fetches an external push proxy from ExternalPushProxyFactory and
 * initializes it on first init call; only the application context is kept, so no Activity is held.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;

public class ExternalPushManager {
    private static ExternalPushManager sInstance;

    private final Context mContext;
    private volatile IExternalPushProxy mExternalPushProxy;

    public synchronized void init() {
        // The check and the setup share the instance lock, so a repeated init call returns without
        // fetching or initializing a proxy again.
        if (mExternalPushProxy != null) {
            return;
        }
        mExternalPushProxy = ExternalPushProxyFactory.getOrCreate(mContext);
        mExternalPushProxy.init();
    }

    private ExternalPushManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ExternalPushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExternalPushManager(context);
        }
        return sInstance;
    }


}

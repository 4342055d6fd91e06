// Stand-in for the mPaaS framework's quick-start mode (com.alipay.mobile.framework), which no
// registry serves: setup keeps the Application (getApplication(), the context the container
// stand-in starts its Intents from) and the callback; init runs the callback's onPostInit.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

public class QuinoxlessFramework {

    private static Application application;
    private static IInitCallback initCallback;

    public static void setup(Application app, IInitCallback callback) {
        application = app;
        initCallback = callback;
    }

    public static void init() {
        initCallback.onPostInit();
    }

    public static Application getApplication() {
        return application;
    }
}

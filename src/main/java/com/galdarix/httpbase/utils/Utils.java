/*
 * Keeps the Application passed to init in a static field so code without its own Context, such as
 * SPUtils, can reach it; getApp returns null until init has run.
 */
package com.galdarix.httpbase.utils;

import android.app.Application;

/**
 * 保存应用上下文（HttpBase.init 时传入）
 */
public class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}

/*
 * Lazily created single instance over the private "spUtils" preferences file, storing and reading
 * strings. Its Context comes from Utils.getApp(), so Utils.init must have run before the first
 * getInstance call.
 */
package com.galdarix.httpbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具（应用上下文来自 Utils）
 */
public class SPUtils {

    private static SPUtils sInstance;
    private SharedPreferences sp;

    private SPUtils() {
        sp = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    public void put(String key, String value) {
        // apply() updates the in-memory values at once, so a following getString sees the value,
        // and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}

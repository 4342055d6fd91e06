/*
 * Static helpers over one private preferences file, share_data. Each call fetches the
 * SharedPreferences from the Context it is given, so every Context of the app reaches the same
 * file. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.mpaas.demo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（首次启动标记、支付订单号与支付结果等）
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        // defaultValue is returned when key has never been stored.
        return getSp(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}

/*
 * Returns a device identifier string, preferring the build serial.
 */
package com.mpaas.demo.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class RomUtil {

    /**
     * 设备序列号；取不到时用 ANDROID_ID
     */
    public static String getDeviceSN(Context context) {
        String sn = Build.SERIAL;
        // Falls back to ANDROID_ID when the serial is null, empty or the platform's unknown
        // marker; the fallback is returned as it is, even if null.
        if (sn == null || sn.length() == 0 || Build.UNKNOWN.equals(sn)) {
            sn = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return sn;
    }
}

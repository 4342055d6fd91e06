/*
 * Detects a display cutout from the window's root insets; before Android 9 it always reports
 * false.
 */
package com.mpaas.demo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 手机屏幕状态
 */
public class PhoneStatusUtils {

    /**
     * 是否刘海屏：窗口带有 DisplayCutout（Android 9 起）
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached, so calling this too
            // early also reports false.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                // A cutout that has no bounding rectangles still counts as no notch.
                return cutout != null && cutout.getBoundingRects().size() > 0;
            }
        }
        return false;
    }
}

/*
 * Converts density-independent pixels to whole pixels using the screen density.
 */
package com.galdarix.httpbase.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dipValue * scale + 0.5f);
    }
}

/*
 * Delegates to StatusBarUtil, so both give the same pixel height, and 0 when the resource is
 * missing.
 */
package com.mpaas.demo.utils;

import android.content.Context;

/**
 * 系统信息（供 JSAPI 使用）
 */
public class SystemUtils {

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}

/*
 * Exposes one static entry point that passes the Application to Utils.init.
 */
package com.galdarix.httpbase;

import android.app.Application;

import com.galdarix.httpbase.utils.Utils;

public class HttpBase {

    /**
     * 初始化
     * 设置上下文信息
     * @param context
     */
    public static void init(Application context){
        Utils.init(context);
    }
}

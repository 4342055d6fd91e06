// Stand-in for mPaaS multimedia's app helpers (com.alipay.xmedia), which no registry serves:
// getVersion answers the package's versionName from the package manager.
package com.alipay.xmedia.common.biz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

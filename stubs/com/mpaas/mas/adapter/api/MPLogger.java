// Stand-in for mPaaS's analytics logger (com.mpaas.mas), which no registry serves: keeps and logs
// the user id that later records would carry (getUserId()).
package com.mpaas.mas.adapter.api;

import android.util.Log;

public class MPLogger {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
        Log.e("MPLogger", "setUserId: " + id);
    }

    public static String getUserId() {
        return userId;
    }
}

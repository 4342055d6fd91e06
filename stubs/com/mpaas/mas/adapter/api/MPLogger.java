// Stand-in for mPaaS's analytics logger (com.mpaas.mas), which no registry serves: logs the user id
// that later records would carry.
package com.mpaas.mas.adapter.api;

import android.util.Log;

public class MPLogger {

    public static void setUserId(String id) {
        Log.e("MPLogger", "setUserId: " + id);
    }
}

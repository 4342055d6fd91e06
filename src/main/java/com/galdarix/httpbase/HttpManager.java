/*
 * Lazily creates one shared HttpManager on the first getInstance call and keeps whatever Context
 * init is given.
 */
package com.galdarix.httpbase;

import android.content.Context;

public class HttpManager {
    private Context mContext;
    private static HttpManager instance = null;

    private HttpManager() {

    }

    public void init(Context context) {
        mContext = context;
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }
}

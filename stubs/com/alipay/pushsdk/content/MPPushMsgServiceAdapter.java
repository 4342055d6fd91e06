// Stand-in for mPaaS push's message service base (com.alipay.pushsdk), which no registry serves.
// The push channel delivers the device token by starting the service with the String extra
// EXTRA_TOKEN ("token"); onStartCommand hands it to onTokenReceive.
package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MPPushMsgServiceAdapter extends Service {

    public static final String EXTRA_TOKEN = "token";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
            onTokenReceive(intent.getStringExtra(EXTRA_TOKEN));
        }
        return START_NOT_STICKY;
    }

    protected void onTokenReceive(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Broadcasts a login outcome inside the app through LocalBroadcastManager, using action
 * "action.mpaas.open.login" with type and success extras, so only receivers in this process get
 * it.
 */
package com.mpaas.opensdk.event;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginEventSender {

    public static void send(Context context, boolean success, String type) {
        Intent intent = new Intent("action.mpaas.open.login");
        intent.putExtra("type", type);
        intent.putExtra("success", success);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

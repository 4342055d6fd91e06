/*
 * Started service that turns JavaScript API calls reported by MyJSApiPlugin into launches of
 * TranslateActivity. onCreate first goes to the foreground on Android O and later, then registers
 * the service as the plugin's listener. onDestroy calls MyJSApiPlugin.detatch, so calls are
 * handled only while the service lives. Each call's action picks the JS_TYPE extra, and for Pay
 * and myApiCallABC the JSON payload is passed along as the data extra.
 */
package com.mpaas.demo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.demo.ui.TranslateActivity;

public class JsService extends Service implements MyJSApiPlugin.JsListener {

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "id";
            String CHANNEL_ONE_NAME = "name";
            // From O on, a foreground notification needs a channel, so the low-importance channel
            // is created before the notification with id 1 is built on it.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(JsService.this,CHANNEL_ONE_ID).build();
            startForeground(1, notification);
        }
        MyJSApiPlugin.setJsListener(this);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Reports the start command to the GrowingIO SDK before the default handling.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyJSApiPlugin.detatch();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void js(String actionStr, JSONObject dataJson) {
        final Intent translateIntent = new Intent(JsService.this, TranslateActivity.class);
        // Starting an activity from a service context needs NEW_TASK.
        translateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An action that matches no case still launches TranslateActivity, just with no extras.
        switch (actionStr) {
            case MyJSApiPlugin.Pay:
                translateIntent.putExtra("JS_TYPE", "CCB");
                translateIntent.putExtra("data", dataJson.toJSONString());
                break;
            case MyJSApiPlugin.myApiCallABC:
                translateIntent.putExtra("data", dataJson.toJSONString());
                translateIntent.putExtra("JS_TYPE", "ABC");
                break;
            case MyJSApiPlugin.myToLogin:
                translateIntent.putExtra("JS_TYPE", "TOLOGIN");
                break;
        }
        startActivity(translateIntent);
    }
}

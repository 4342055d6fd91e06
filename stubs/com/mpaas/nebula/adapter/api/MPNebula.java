// Stand-in for the mPaaS H5 container entry point (com.mpaas.nebula), which no registry serves.
// The container is a host program; this stand-in renders no mini app. It hands what the app opens
// on to the host as an Intent started from the application context (the Application given to
// QuinoxlessFramework.setup), action ACTION_OPEN = "com.mpaas.nebula.action.OPEN", flag NEW_TASK:
// - startApp(appId, params): extras EXTRA_APP_ID ("appId", String) and EXTRA_PARAMS ("params", the Bundle);
// - startUrl(url): extra EXTRA_URL ("url", String).
// registerH5Plugin keeps each registration (getRegisteredH5Plugins()); setUa keeps the UA provider
// in H5Utils' provider manager under H5UaProvider's class name; getH5ViewAsync gives the callback
// at once an H5Page whose content view is a WebView loading the params' "u".
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

public class MPNebula {

    private static final String TAG = "MPNebula";

    public static final String ACTION_OPEN = "com.mpaas.nebula.action.OPEN";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_URL = "url";

    /** One JS-API plug-in registration as the app made it. */
    public static class H5PluginRegistration {
        public final String className;
        public final String bundleName;
        public final String scope;
        public final String[] events;

        H5PluginRegistration(String className, String bundleName, String scope, String[] events) {
            this.className = className;
            this.bundleName = bundleName;
            this.scope = scope;
            this.events = events;
        }
    }

    /** Receives the page made by getH5ViewAsync. */
    public interface H5PageCallback {
        void onH5PageReady(H5Page page);
    }

    private static final List<H5PluginRegistration> registeredH5Plugins = new ArrayList<>();

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        registeredH5Plugins.add(new H5PluginRegistration(className, bundleName, scope, events));
        Log.e(TAG, "registerH5Plugin: " + className + " scope=" + scope);
    }

    public static List<H5PluginRegistration> getRegisteredH5Plugins() {
        return registeredH5Plugins;
    }

    public static void setUa(H5UaProvider provider) {
        H5Utils.setProvider(H5UaProvider.class.getName(), provider);
    }

    public static void startApp(String appId, Bundle params) {
        Intent intent = new Intent(ACTION_OPEN);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_PARAMS, params);
        open(intent);
    }

    public static void startUrl(String url) {
        Intent intent = new Intent(ACTION_OPEN);
        intent.putExtra(EXTRA_URL, url);
        open(intent);
    }

    /**
     * The callback runs on the caller's thread before this method returns, whereas mPaaS hands the
     * page over later.
     */
    public static void getH5ViewAsync(Activity activity, Bundle params, H5PageCallback callback) {
        WebView webView = new WebView(activity);
        webView.loadUrl(params.getString("u"));
        callback.onH5PageReady(new H5Page(params, webView));
    }

    private static void open(Intent intent) {
        Log.e(TAG, "open: " + intent.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QuinoxlessFramework.getApplication().startActivity(intent);
    }
}

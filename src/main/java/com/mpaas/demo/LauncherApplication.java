/*
 * Bootstraps the app in the mPaaS quinoxless mode. attachBaseContext calls setup with a callback
 * that registers JS bridge plugins and container providers. onCreate then records the singleton,
 * initialises HttpBase, runs the framework init and starts GrowingIO analytics. Setup happens in
 * attachBaseContext, before init is called in onCreate.
 */
package com.mpaas.demo;

import android.content.Context;
import androidx.multidex.MultiDexApplication;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5TransStatusBarColorProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galdarix.httpbase.HttpBase;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.nebula.impl.H5TransStatusBarColorProviderImpl;
import com.mpaas.demo.nebula.jsApiPlugin.GetNativeInfoJsApiPlugin;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider;

public class LauncherApplication extends MultiDexApplication {

    /**
     * Assigned only in onCreate, so getInstance returns null if it is called before the
     * application is created.
     */
    private static LauncherApplication instance;

    public static LauncherApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        QuinoxlessFramework.setup(this, new IInitCallback() {


            @Override
            public void onPostInit() {
                // Registers the plugin by class name at page scope, together with the bridge
                // action names listed in the array.
                MPNebula.registerH5Plugin(MyJSApiPlugin.class.getName(), "",
                        "page", new String[]{MyJSApiPlugin.myApiCallABC, MyJSApiPlugin.myApiGetCode,
                                MyJSApiPlugin.myApiGetToken,
                                MyJSApiPlugin.Pay, MyJSApiPlugin.myApiAppVersion, MyJSApiPlugin.myToLogin,
                                MyJSApiPlugin.payResult,
                        });
                H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new TinyAppCenterPresetProvider());
                // This plugin's action list comes from its own static getDeviceInfoEventList
                // instead of a literal array.
                MPNebula.registerH5Plugin(GetNativeInfoJsApiPlugin.class.getName(), "",
                        "page", GetNativeInfoJsApiPlugin.getDeviceInfoEventList());
                H5Utils.setProvider(H5TransStatusBarColorProvider.class.getName(), new H5TransStatusBarColorProviderImpl());


            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpBase.init(this);
        // quinoxless 模式（快速启动）下初始化框架
        QuinoxlessFramework.init();

        // Tracks every fragment, turns diagnostic logging and test mode off, and tags the
        // collected events with a fixed channel name.
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()

                //设置是否开启诊断模式。诊断模式会在日志中输出详细log(建议在开发和集成阶段设置为true)
                .setDebugMode(false)

                //设置是否开启 GrowingIO 体验模式。体验模式在 App 卸载后不会保留用户数据，仅建议在 demo 中使用
                .setTestMode(false)

                //设置埋点分发渠道，可在控制台根据渠道查询或分发埋点
                .setChannel("示例商城"));
    }
}

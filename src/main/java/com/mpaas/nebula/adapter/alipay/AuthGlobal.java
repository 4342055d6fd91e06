/*
 * Process-wide singleton that routes authorization calls to two collaborators. A caller-supplied
 * AuthProvider serves configuration and auth info, and an IAlipayOpenAuthService found by
 * reflection handles init, auth codes and logout. The provider-backed load methods return null
 * while no provider is set. Each service method calls ensureAuthService first, so a lookup that
 * failed during construction is retried on every call.
 */
package com.mpaas.nebula.adapter.alipay;

import android.content.Context;

import com.alipay.mobile.nebula.util.H5Log;
import com.mpaas.opensdk.api.IAlipayOpenAuthService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 支付宝集团统一被授权的入口
 */
public class AuthGlobal {

    /**
     * Lazily created singleton using double-checked locking on a volatile field.
     */
    private static final String TAG = "MOP_AuthGlobal";
    private AuthProvider authProvider;
    private IAlipayOpenAuthService authService;

    private static volatile AuthGlobal instance;

    public static AuthGlobal getInstance() {
        if(instance == null) {
            synchronized (AuthGlobal.class) {
                if (instance == null) {
                    instance = new AuthGlobal();
                }
            }
        }
        return instance;
    }
    private AuthGlobal(){
        // The service lookup runs during construction; if it fails, the field stays null until a
        // later call retries it.
        ensureAuthService();
    }

    /**
     * A plain field with no synchronization, so replacing it affects every later load call.
     */
    public void setAuthProvider(AuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    public AuthConfig loadAuthConfig() {
        if(authProvider != null) {
            return authProvider.loadConfig();
        }
        return null;
    }

    /**
     * Asks the provider synchronously for the given identity. The no-argument overload returns the
     * provider's cached info instead.
     */
    public AuthInfo loadAuthInfo(String identity) {
        if(authProvider != null) {
            return authProvider.fetchAuthInfoSync(identity);
        }
        return null;
    }

    public AuthInfo loadAuthInfo() {
        if(authProvider != null) {
            return authProvider.getCachedAuthInfo();
        }
        return null;
    }

    /**
     * 初始化SDK
     * @param context
     * @param debug 已废弃，设置此参数无效
     */
    @Deprecated
    public void init(Context context, boolean debug){
        // The debug flag is ignored, so this behaves exactly like init(context).
        this.init(context);
    }

    /**
     * 初始化SDK
     * @param context
     */
    public void init(Context context) {
        ensureAuthService();
        authService.init(context);
    }

    // 通过反射获取授权服务的单例
    private void ensureAuthService() {
        // Once non-null, the service is kept, so reflection runs only until one lookup succeeds.
        if(authService == null){
            try {
                // The class is resolved by name at runtime, and its static getInstance() is
                // invoked with a null receiver. If the class is absent, this raises
                // ClassNotFoundException instead of a link error.
                Class<?> clazz = Class.forName("com.mpaas.opensdk.auth.AlipayOpenAuthService");
                Method method = clazz.getMethod("getInstance");
                authService = (IAlipayOpenAuthService)method.invoke(null);
            }catch (NoSuchMethodException e){
                // Each reflection failure is only logged, and the field remains null.
                H5Log.e(TAG, e);
            }catch (IllegalAccessException e){
                H5Log.e(TAG, e);
            }catch (InvocationTargetException e){
                H5Log.e(TAG, e);
            }catch (ClassNotFoundException e){
                H5Log.e(TAG, e);
            }
        }
    }

    public AuthResult getAuthCode(Context context) {
        ensureAuthService();
        return authService.getAuthCode(context);
    }

    /**
     * 授权登出
     * @param context
     */
    public void logout(Context context) {
        // Same as logout(context, false), which keeps the configuration data.
        this.logout(context, false);
    }

    /**
     * 授权登出，可选是否清除配置数据
     * @param context
     * @param clearConfig 是否清除配置数据
     */
    public void logout(Context context, boolean clearConfig) {
        ensureAuthService();
        authService.logout(context, clearConfig);
    }
}

/*
 * Connects the merchant app's account to Alipay's open authorization. init wires the Inside bridge
 * so that its auth requests reach requestAuth. requestAuth queues the caller and, for the first
 * waiter only, asks LoginController for the helper UI; once that UI is up, getAuthCode runs on the
 * worker executor, the code is turned into AuthInfo, and every queued callback gets the same
 * answer. A third-party account strategy, chosen by whether the Taobao member SDK can be loaded,
 * handles logout and login state.
 */
package com.mpaas.opensdk.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.api.accountopenauth.AccountOAuthServiceManager;
import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthCallback;
import com.alipay.android.phone.inside.api.model.accountopenauth.AOAuthModel;
import com.alipay.android.phone.inside.api.model.accountopenauth.MCAccountStatusEnum;
import com.alipay.android.phone.inside.api.model.accountopenauth.McAccountStatusChangeModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.accountopenauth.AOAuthCode;
import com.alipay.android.phone.inside.api.result.accountopenauth.McAccountChangeCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulaappproxy.api.inside.InsideAppAuthBridge;
import com.alipay.mobile.nebulaappproxy.api.inside.InsideAppAuthManager;
import com.alipay.mypass.init.b;
import com.mpaas.nebula.adapter.alipay.AuthConfig;
import com.mpaas.nebula.adapter.alipay.AuthGlobal;
import com.mpaas.nebula.adapter.alipay.AuthInfo;
import com.mpaas.nebula.adapter.alipay.AuthResult;
import com.mpaas.opensdk.api.IAlipayOpenAuthService;
import com.mpaas.opensdk.plugin.MPConfigPlugin;
import com.mpaas.opensdk.util.ThreadExecutor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AlipayOpenAuthService implements IAlipayOpenAuthService {

    private Context appContext;
    /**
     * Set before any setup runs, so a second init call returns at once. The flag is never reset.
     */
    private boolean initialized = false;

    private LoginController loginController;

    /**
     * Callbacks waiting for the result of the running login flow, keyed by the caller's task id. A
     * non-empty map means a flow is in progress.
     */
    private Map<String, IAccountOAuthCallback> pendingCallbacks = new ConcurrentHashMap<>();
    private final ThreadExecutor executor;
    private I3rdPartyAccountStrategy accountStrategy;

    private static volatile AlipayOpenAuthService instance;

    private AlipayOpenAuthService(ThreadExecutor executor) {
        this.executor = executor;
    }

    public static AlipayOpenAuthService getInstance() {
        if (instance == null) {
            synchronized (AlipayOpenAuthService.class) {
                if (instance == null) {
                    instance = new AlipayOpenAuthService(ThreadExecutor.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;
        this.appContext = context.getApplicationContext();

        // Created before initServices because the callback registered there routes into
        // requestAuth, which uses loginController.
        loginController = new LoginController(appContext);
        initServices();

        // Chosen once by AccountFactory. Until init runs the field is null, which isTaobaoLogin
        // and useTaobaoSdk report as false.
        accountStrategy = AccountFactory.create();
        accountStrategy.init(appContext);
    }

    private void initServices() {
        try {
            // the ucc module may throw here
            b.a().b().a(appContext);
        } catch (Throwable throwable) {
            H5Log.d("MOP_AlipayOpenAuthService", "ucc might post error here.");
        }

        AccountOAuthServiceManager.getInstance().setOAuthService(InsideAppAuthBridge.get());
        InsideAppAuthManager.get().registerAuthCallback(new AccountAuthCallback(appContext));

        registerH5Plugins();
    }

    /**
     * Blocks while the Inside service runs the authorization and must not run on the main thread;
     * the service's main-thread exception is rethrown as IllegalThreadStateException. A missing
     * config or an empty auth URL returns WRONG_PARAM without calling the service.
     */
    @Override
    public AuthResult getAuthCode(Context context) {
        AuthConfig config = AuthGlobal.getInstance().loadAuthConfig();
        if (config == null || TextUtils.isEmpty(config.getAuthUrl())) {
            return new AuthResult(AuthResult.WRONG_PARAM);
        }

        int result = AuthResult.UNKNOWN;
        AOAuthModel aoAuthModel = new AOAuthModel();
        H5Log.d("MOP_AlipayOpenAuthService", "Auth url " + config.getAuthUrl());
        aoAuthModel.setAuthUrl(config.getAuthUrl());

        OperationResult operationResult;
        try {
            operationResult = InsideOperationService.getInstance().startAction(context, aoAuthModel);
        } catch (InsideOperationService.RunInMainThreadException e) {
            throw new IllegalThreadStateException("Cannot run on Main Thread");
        }

        // A null result from the service maps to UNKNOWN.
        if (operationResult == null) {
            return new AuthResult(AuthResult.UNKNOWN);
        }

        H5Log.d("MOP_AlipayOpenAuthService", "Auth result " + operationResult.toJsonString());
        if (AOAuthCode.SUCCESS.equals(operationResult.getCode())) {
            try {
                JSONObject resultObj = JSON.parseObject(operationResult.getResult());
                // A missing "auth_code" key still yields SUCCESS with a null auth code.
                String authCode = resultObj.getString("auth_code");
                return new AuthResult(AuthResult.SUCCESS, authCode);
            } catch (Exception e) {
                // parse error
                H5Log.e("MOP_AlipayOpenAuthService", e);
                return new AuthResult(AuthResult.UNKNOWN);
            }
        } else {
            // Codes not matched below keep the default of UNKNOWN.
            AOAuthCode aoAuthCode = (AOAuthCode) operationResult.getCode();
            if (AOAuthCode.CANCELLED.equals(aoAuthCode)) {
                result = AuthResult.CANCELLED;
            } else if (AOAuthCode.ALIPAY_VERSION_UNMATCH.equals(aoAuthCode)) {
                result = AuthResult.ALIPAY_VERSION_UNMATCH;
            } else if (AOAuthCode.FAILED.equals(aoAuthCode)) {
                result = AuthResult.FAILED;
            } else if (AOAuthCode.INTERRUPTED.equals(aoAuthCode)) {
                result = AuthResult.INTERRUPTED;
            }
        }

        return new AuthResult(result);
    }

    /**
     * log out the third-party account and report the new account status
     *
     * @param ctx    the context
     * @param unbind desired status
     */
    @Override
    public void logout(final Context ctx, final boolean unbind) {
        // The strategy logout runs on the caller's thread. The status report goes to the executor
        // because startAction refuses the main thread, as getAuthCode shows.
        if (accountStrategy != null) {
            accountStrategy.logout(ctx);
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                McAccountStatusChangeModel changeModel = new McAccountStatusChangeModel();
                // true reports MC_UNBIND_ALIPAY and false reports MC_LOGOUT.
                if (unbind) {
                    changeModel.setMcAccountStatus(MCAccountStatusEnum.MC_UNBIND_ALIPAY);
                } else {
                    changeModel.setMcAccountStatus(MCAccountStatusEnum.MC_LOGOUT);
                }
                // Any exception from the report is only logged, and logout returns no value that
                // could signal it.
                try {
                    OperationResult result = InsideOperationService.getInstance().startAction(ctx, changeModel);
                    H5Log.d("MOP_AlipayOpenAuthService", "logout result " + ((McAccountChangeCode) result.getCode()).getValue());
                } catch (Exception e) {
                    H5Log.e("MOP_AlipayOpenAuthService", "logout exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * false before init, otherwise whatever the strategy reports.
     */
    public boolean isTaobaoLogin() {
        if (accountStrategy != null) {
            return accountStrategy.isLogin();
        }
        return false;
    }

    /**
     * @return 第三方账户服务
     * 空实现的类型是 NullAccountStrategy
     */
    public I3rdPartyAccountStrategy getExternalAccountService() {
        return accountStrategy;
    }

    synchronized void requestAuth(Context context, String taskId, IAccountOAuthCallback callback) {
        // Only the first request starts the login UI. Later ones are answered when the running
        // flow finishes. Synchronized with notifyAuthCallbacks, so a request is never queued
        // while a finishing flow answers and clears the pending callbacks.
        if (!pendingCallbacks.isEmpty()) {
            H5Log.w("MOP_AlipayOpenAuthService", "Auth is running, will not proceed.");
            pendingCallbacks.put(taskId, callback);
            return;
        }

        H5Log.d("MOP_AlipayOpenAuthService", "start authorizing.");
        pendingCallbacks.put(taskId, callback);

        // The caller's taskId keys this service's queue, while this separate random id tracks the
        // flow inside LoginController and is passed back to notifyTaskFinished.
        final String task = UUID.randomUUID().toString();
        loginController.requestLogin(task, new ILoginCallback() {

            // Set by onCancel. A fetch that finishes after cancellation drops its result, because
            // onCancel has already answered every pending callback with null.
            private volatile boolean cancelled = false;

            @Override
            public void onPrepared(Activity activity) {
                // The fetch goes to the executor because getAuthCode blocks and rejects the main
                // thread.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        H5Log.d("MOP_AlipayOpenAuthService", "start fetching auth code");
                        AuthResult authResult = getAuthCode(appContext);
                        H5Log.d("MOP_AlipayOpenAuthService", "stop fetching auth code state = " + cancelled);
                        if (!cancelled) {
                            handleAuthResult(authResult);
                            // Reporting the task finished lets LoginController close the helper
                            // activity once it has no other login tasks.
                            loginController.notifyTaskFinished(task);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                H5Log.d("MOP_AlipayOpenAuthService", "login cancel");
                cancelled = true;
                // A null result counts as failure, so each waiting caller gets null ids and a null
                // token.
                handleAuthResult(null);
            }
        });
    }

    /**
     * Every pending caller gets the same outcome and one shared Bundle: the ids and token when the
     * AuthInfo is valid, otherwise three nulls. Clearing the map afterwards lets the next
     * requestAuth start a new flow.
     */
    private synchronized void notifyAuthCallbacks(AuthInfo authInfo) {
        Bundle resultBundle = new Bundle();
        H5Log.d("MOP_AlipayOpenAuthService", "Pending callback size = " + pendingCallbacks.size());
        for (IAccountOAuthCallback callback : pendingCallbacks.values()) {
            if (AuthInfo.isValid(authInfo)) {
                callback.onAuthResult(
                        authInfo.getMcUid(),
                        authInfo.getAliUid(),
                        authInfo.getAccessToken(),
                        resultBundle);
            } else {
                callback.onAuthResult(null, null, null, resultBundle);
            }
        }
        pendingCallbacks.clear();
    }

    private void handleAuthResult(AuthResult result) {
        if (result == null) {
            notifyAuthCallbacks(null);
            return;
        }

        // Any code other than SUCCESS, such as CANCELLED or FAILED, is reported as failure. Only
        // SUCCESS exchanges the auth code for AuthInfo through AuthGlobal.
        if (result.getResultCode() != AuthResult.SUCCESS) {
            H5Log.d("MOP_AlipayOpenAuthService", "AuthResult is not SUCCESS");
            notifyAuthCallbacks(null);
        } else {
            String authCode = result.getAuthCode();
            AuthInfo authInfo = AuthGlobal.getInstance().loadAuthInfo(authCode);
            H5Log.d("MOP_AlipayOpenAuthService", "authInfo is " + authInfo);
            notifyAuthCallbacks(authInfo);
        }
    }

    /**
     * Registers two page-scoped H5 plugins: the nebula open-auth plugin for the getAuthCode and
     * getComponentAuth events, and MPConfigPlugin for getConfig. Event names are separated by "|".
     * Nothing is registered when the H5 service cannot be found.
     */
    private static void registerH5Plugins() {
        H5PluginConfig pluginConfig = new H5PluginConfig();
        pluginConfig.bundleName = "android-phone-wallet-nebulaappproxy";
        pluginConfig.setEvents("getAuthCode|getComponentAuth");
        pluginConfig.scope = "page";
        pluginConfig.setClassName("com.alipay.mobile.nebulaappproxy.plugin.auth.H5OpenAuthPlugin");

        H5PluginConfig mopPluginConfig = new H5PluginConfig();
        mopPluginConfig.bundleName = "com-mpaas-open-opensdk";
        mopPluginConfig.setEvents("getConfig");
        mopPluginConfig.scope = "page";
        mopPluginConfig.setClassName(MPConfigPlugin.class.getName());

        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());

        if (h5Service != null) {
            h5Service.addPluginConfig(pluginConfig);
            h5Service.addPluginConfig(mopPluginConfig);
        }
    }

    /**
     * Read by AuthHelperActivity to attach itself to the running flow. It is null before init.
     */
    LoginController getLoginController() {
        return loginController;
    }

    /**
     * false before init, since instanceof on null is false.
     */
    public boolean useTaobaoSdk() {
        return accountStrategy instanceof TbAccountStrategy;
    }

    /**
     * Checks for the Taobao member SDK by loading its class. Catching Throwable also covers the
     * linkage errors raised when the class is absent, and in that case the NullAccountStrategy is
     * used.
     */
    private static class AccountFactory {
        static I3rdPartyAccountStrategy create() {
            boolean taobaoSdkPresented;
            try {
                Class.forName(AliMemberSDK.class.getName());
                taobaoSdkPresented = true;
            } catch (Throwable throwable) {
                H5Log.d("MOP_AlipayOpenAuthService", "no taobao sdk is presented.");
                taobaoSdkPresented = false;
            }

            if (taobaoSdkPresented) {
                return new TbAccountStrategy();
            } else {
                return new NullAccountStrategy();
            }
        }
    }
    
}

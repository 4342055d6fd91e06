/*
 * Implements the third-party account strategy for the "taobao" site on top of the member SDK. init
 * sets up the member SDK, the Mtop "OPEN" instance and two H5 plugins, while logout, isLogin and
 * getCacheAuthData call the SDK's UccService and SessionService. login blocks its caller: it
 * submits a task to the shared ThreadExecutor, and that task asks the LoginController for a
 * prepared Activity and runs trust login there. The task then waits on a monitor until a success,
 * failure or cancel callback signals it. Once the SDK reports init success, Mtop remote-login
 * requests are routed to an MtopRemoteLoginDelegate that is built with this strategy and the same
 * executor.
 */
package com.mpaas.opensdk.auth;

import android.app.Activity;
import android.content.Context;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.session.Session;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.opensdk.plugin.AliAuthResult;
import com.mpaas.opensdk.plugin.MPMtopPlugin;
import com.mpaas.opensdk.plugin.TbIsLoginPlugin;
import com.mpaas.opensdk.util.ThreadExecutor;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class TbAccountStrategy implements I3rdPartyAccountStrategy {

    private static final String TAG = "MOP_TaobaoAccountService";

    /**
     * Set only in init, and read by initMtop and by the member SDK init callback to build the Mtop
     * instance.
     */
    private Context appContext;

    /**
     * Runs login tasks, and is also handed to the remote-login delegate created in initMtop.
     */
    private final ThreadExecutor executor = ThreadExecutor.getInstance();

    /**
     * Package-private, so instances can only be created from within com.mpaas.opensdk.auth.
     */
    TbAccountStrategy() {}

    @Override
    public void init(Context context) {
        this.appContext = context;
        H5Log.d(TAG, "init mtop start");
        initMtop();
        H5Log.d(TAG, "init mtop end");
    }

    @Override
    public void logout(Context context) {
        H5Log.d(TAG, "call logout");
        UccService uccService = AliMemberSDK.getService(UccService.class);
        // Logs out only the "taobao" site session; other sites held by the UccService are not
        // touched.
        uccService.logout(context, "taobao");
    }

    @Override
    public LoginResult login() {
        H5Log.d(TAG, "start login");
        final LoginController loginController = AlipayOpenAuthService.getInstance().getLoginController();

        // A random id ties this request to the controller: requestLogin receives it, and the same
        // id is passed to notifyTaskFinished on success or failure.
        final String taskId = UUID.randomUUID().toString();

        Callable<LoginResult> task = new Callable<LoginResult>() {
            // One monitor shared by the waiting worker and the callbacks. signalled remembers a
            // signal sent before wait starts.
            private final Object lock = new Object();
            private boolean signalled = false;
            // Written by the SDK callbacks and read by the worker after the wait; the synchronized
            // notify and wait on lock order those writes before the read.
            LoginResult result = new LoginResult();

            final void signalWaiter() {
                synchronized (lock) {
                    signalled = true;
                    lock.notify();
                }
            }

            @Override
            public LoginResult call() {
                // Starts as failure, so a cancel or an interrupt returns success=false with no
                // data.
                result.success = false;

                H5Log.d(TAG, "call login");
                loginController.requestLogin(taskId, new ILoginCallback() {

                    // Volatile so that a cancel set by one thread is seen by the UccCallback
                    // methods, which then ignore any later success or failure.
                    volatile boolean cancelled = false;

                    @Override
                    public void onPrepared(final Activity activity) {
                        Map<String, String> params = new HashMap<>();
                        params.put("site", "alipay");

                        H5Log.d(TAG, "start taobao login");
                        UccService uccService = AliMemberSDK.getService(UccService.class);
                        uccService.trustLogin(activity, "taobao", params, new UccCallback() {
                            @Override
                            public void onSuccess(String s, Map map) {
                                H5Log.d(TAG, "taobao login success, state = " + cancelled);
                                if (!cancelled) {
                                    result.success = true;
                                    // Reads back the session that was just created, so data is
                                    // null if the SDK does not yet report a valid "taobao"
                                    // session.
                                    result.data = getCacheAuthData();

                                    // Success and failure tell the controller the task is done;
                                    // cancel just wakes the waiter.
                                    loginController.notifyTaskFinished(taskId);
                                    signalWaiter();
                                }
                            }

                            @Override
                            public void onFail(String customFromID, int errorCode, String errorMsg) {
                                H5Log.d(TAG, "tabao login failure, state = " + cancelled);
                                if (!cancelled) {
                                    result.success = false;
                                    loginController.notifyTaskFinished(taskId);
                                    signalWaiter();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        H5Log.d(TAG, "user cancel");
                        cancelled = true;
                        signalWaiter();
                    }
                }
                );

                // Waits without a timeout until signalled. An interrupt also ends the wait and
                // returns whatever result holds at that point.
                synchronized (lock) {
                    try {
                        while (!signalled) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        H5Log.d(TAG, "lock wait exception");
                    }
                }

                return result;
            }
        };

        // future.get has no timeout, so this call returns only after a success, failure or cancel
        // callback, or after an interrupt ends the wait.
        Future<LoginResult> future = executor.submit(task);
        LoginResult loginResult = null;
        try {
            loginResult = future.get();
        } catch (Exception e) {
            H5Log.w(TAG, "exception in fetching taobao login result", e);
        }

        // Null when future.get threw, for example when the calling thread was interrupted or the
        // task raised an exception.
        return loginResult;
    }

    @Override
    public boolean isLogin() {
        SessionService sessionService = AliMemberSDK.getService(SessionService.class);
        // Only a valid session counts: a session that exists but is no longer valid is treated as
        // logged out.
        return sessionService.isSessionValid("taobao");
    }

    @Override
    public String getCacheAuthData() {
        // Returns null when there is no valid session. Otherwise it serializes the session's sid,
        // nick and hid to JSON with a fixed resultStatus.
        if (isLogin()) {
            SessionService sessionService = AliMemberSDK.getService(SessionService.class);
            Session session = sessionService.getSession("taobao");
            if (session != null) {
                AliAuthResult authResult = new AliAuthResult();
                authResult.resultStatus = "1000";
                authResult.sid = session.sid;
                authResult.tbNick = session.nick;
                authResult.tbUserId = session.hid;
                return JSON.toJSONString(authResult);
            }
        }

        return null;

    }

    private void initMtop() {
        // Set before AliMemberSDK.init, which follows on the next call.
        ConfigManager.POSTFIX_OF_SECURITY_JPG_USER_SET = "baichuan";

        // The callback can run after initMtop returns, so the remote-login hook is installed only
        // once SDK init succeeds. On failure the error is only logged and no delegate is set.
        AliMemberSDK.init(appContext, "alipay", new InitResultCallback() {
            @Override
            public void onSuccess() {
                Mtop mtop = Mtop.instance("OPEN", appContext);
                MtopRemoteLoginDelegate remoteLoginDelegate = new MtopRemoteLoginDelegate(TbAccountStrategy.this, executor);

                // 设置RemoteLoginImpl
                RemoteLogin.setLoginImpl(mtop, remoteLoginDelegate);
            }

            @Override
            public void onFailure(int code, String message) {
                H5Log.w(TAG, "AliMemberSDK init failure code = " + code + " message = " + message);
            }
        });

        // Configures the "OPEN" instance: its auth code, and SDK logging that prints only when the
        // H5 debug flag is on.
        MtopSetting.setAuthCode("OPEN", "baichuan");
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(H5Utils.isDebug());
        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.DebugEnable);
        // Creates or fetches the "OPEN" instance here, apart from the init callback, which fetches
        // it again when it installs the delegate.
        Mtop.instance("OPEN", appContext);

        // register the mtop and taobao login H5 plugins
        registerH5Plugins();

    }

    /**
     * Does nothing if no H5Service is found. Both configs are lazy, page-scoped plugins in the
     * same bundle, mapping the events sendMtop and tbIsLogin to their plugin classes.
     */
    private static void registerH5Plugins() {
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());

        if (h5Service != null) {
            H5PluginConfig mtopPluginConfig = new H5PluginConfig();
            mtopPluginConfig.scope = "page";
            mtopPluginConfig.lazyInit = true;
            mtopPluginConfig.setClassName(MPMtopPlugin.class.getName());
            mtopPluginConfig.setEvents("sendMtop");
            mtopPluginConfig.bundleName = "com-mpaas-open-opensdk";
            h5Service.addPluginConfig(mtopPluginConfig);

            H5PluginConfig taoLoginPluginConfig = new H5PluginConfig();
            taoLoginPluginConfig.scope = "page";
            taoLoginPluginConfig.lazyInit = true;
            taoLoginPluginConfig.setClassName(TbIsLoginPlugin.class.getName());
            taoLoginPluginConfig.setEvents("tbIsLogin");
            taoLoginPluginConfig.bundleName = "com-mpaas-open-opensdk";
            h5Service.addPluginConfig(taoLoginPluginConfig);
        }
    }
}

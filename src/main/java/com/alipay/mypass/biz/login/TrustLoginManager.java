/*
 * Connects trust-token login to the member SDK's UCC login. init saves the context and, on an
 * executor thread, starts the inside service and then initialises the member SDK; the two
 * providers are registered only when that SDK reports success. One provider answers trust-login
 * requests by running a UCC trustLogin and blocking until its callback fills a Bundle. The other
 * answers UCC token requests by asking the inside service for a trust token, again blocking while
 * an executor task works. Both blocking paths use a per-call lock with a done flag, and the token
 * request reads the context that init stored.
 */
package com.alipay.mypass.biz.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.alipay.android.phone.inside.api.alipaytokentrustlogin.AlipayTokenTrustLoginProvideManager;
import com.alipay.android.phone.inside.api.alipaytokentrustlogin.IAlipayTrustLoginProvider;
import com.alipay.android.phone.inside.api.model.alipaytrusttoken.AlipayTrustTokenModel;
import com.alipay.android.phone.inside.api.model.insideinit.InsideInitModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.alipaytrusttoken.AlipayTrustTokenCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mypass.biz.thread.TaskExecutor;
import com.alipay.mypass.init.Initializer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrustLoginManager implements Initializer {

    /**
     * Set by init and read later by fetchAlipayToken, which passes it to the inside service when
     * requesting a trust token.
     */
    private Context appContext;

    @Override
    public final void init(final Context context) {
        appContext = context;
        //将初始化操作放到子线程中执行
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public final void run() {
                // Both steps run in this order on one background task; each swallows its own
                // errors, so a failure in the first does not stop the second.
                startInsideService(context);
                initMemberSdk(context);
            }
        });
    }

    /**
     * Starts the inside service marked as a third-party app; any throwable is swallowed, so a
     * failed start goes unreported.
     */
    private static void startInsideService(Context context) {
        try {
            InsideInitModel initModel = new InsideInitModel();
            initModel.setThirdPartyApp(true);
            InsideOperationService.getInstance().startAction(context, initModel);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Providers are registered only from the success callback; an init failure or a thrown error
     * leaves both unregistered and is not reported.
     */
    private void initMemberSdk(Context context) {
        try {
            //初始化ali-member-sdk
            AliMemberSDK.init(context, new InitResultCallback() {
                @Override
                public final void onSuccess() {
                    setupProviders();
                }

                @Override
                public final void onFailure(int code, String message) {
                }
            });
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * The trust-login provider goes first; it has no catch of its own, so if its registration
     * throws, the UCC provider is never registered.
     */
    private void setupProviders() {
        registerTrustLoginProvider();
        registerUccDataProvider();
    }

    /**
     * Registers under the key "alipay" the supplier the UCC service calls for a user token;
     * getUserToken returns at once and answers the callback later from an executor task.
     */
    private void registerUccDataProvider() {
        try {
            UccService uccService = AliMemberSDK.getService(UccService.class);
            //注册自定义UCC登陆的数据提供方
            uccService.setUccDataProvider("alipay", new UccDataProvider() {
                @Override
                public void getUserToken(final String customFromID, final MemberCallback<String> callback) {
                    //调用支付宝客户端获取token的接口，不要放在主线程
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = fetchAlipayToken();
                            // fetchAlipayToken reports failure either as a bundle with
                            // resultStatus false or as an empty bundle after an exception; neither
                            // holds a token, so both end in onFailure with code 800003.
                            if (bundle != null && !TextUtils.isEmpty(bundle.getString("alipayTrustToken"))) {
                                callback.onSuccess(bundle.getString("alipayTrustToken"));
                            } else {
                                callback.onFailure(800003, "获取token失败");
                            }

                        }
                    });
                }
            });

        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * The provider's getAlipayTokenTrustLoginInfo blocks its caller until trustLogin2 returns.
     */
    private void registerTrustLoginProvider() {
        IAlipayTrustLoginProvider provider = new IAlipayTrustLoginProvider() {

            @Override
            public Bundle getAlipayTokenTrustLoginInfo() {
                return trustLogin2();
            }
        };
        AlipayTokenTrustLoginProvideManager.getInstance().setProvider(provider);
    }

    /**
     * Blocks the calling thread until onSuccess or onFail fires, then returns the bundle; an error
     * thrown while starting the login is swallowed and yields an empty bundle.
     */
    private Bundle trustLogin2() {
        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        final Bundle bundle = new Bundle();

        try {
            UccService uccService = AliMemberSDK.getService(UccService.class);
            uccService.trustLogin("alipay", null, new UccCallback() {
                @Override
                public void onSuccess(final String customFormID, Map<String, Object> data) {
                    // A null data map leaves the bundle empty but still wakes the waiter.
                    if (data != null) {
                        String loginData = (String) data.get("loginData");
                        JSONObject reqData;
                        try {
                            // Only "token" from the loginData JSON is copied, stored as
                            // "mAuthToken"; a missing entry or a parse failure leaves the bundle
                            // empty but still wakes the waiter.
                            reqData = new JSONObject(loginData);
                            bundle.putString("mAuthToken", reqData.optString("token"));
                        } catch (JSONException | RuntimeException e1) {
                            e1.printStackTrace();
                        }
                    }
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onFail(final String customFormID, int errorCode, String errorMsg) {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notifyAll();
                    }
                }
            });

            // done is set under the lock, so a callback that completes before this point is not
            // lost.
            synchronized (lock) {
                try {
                    while (!done[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // On interrupt the wait ends early and the bundle is returned with whatever it
                    // holds at that moment.
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return bundle;
    }

    /**
     * Requests a trust token for site "taobao" and blocks until the task finishes: success gives
     * resultStatus true plus alipayTrustToken, a non-success code or empty result gives
     * resultStatus false, and any exception leaves neither key.
     */
    private Bundle fetchAlipayToken() {
        // Callers must already be on a background thread, as the UCC data provider's executor task
        // is, or this throws before any work starts.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("getToken can not exec in main thread");
        }
        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        final Bundle bundle = new Bundle();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AlipayTrustTokenModel alipayTrustTokenModel = new AlipayTrustTokenModel();
                    alipayTrustTokenModel.setSite("taobao");
                    OperationResult operationResult = InsideOperationService
                            .getInstance().startAction(appContext, alipayTrustTokenModel);
                    if (operationResult != null
                            && operationResult.getCode() == AlipayTrustTokenCode.SUCCESS
                            && !TextUtils.isEmpty(operationResult.getResult())) {
                        JSONObject result = new JSONObject(operationResult.getResult());
                        // getString throws if the key is absent; the catch below then leaves the
                        // bundle empty, and the waiter is still released.
                        String strTrustToken = result.getString("alipayTrustToken");

                        bundle.putBoolean("resultStatus", true);
                        bundle.putString("alipayTrustToken", strTrustToken);
                    } else {
                        bundle.putBoolean("resultStatus", false);
                    }
                } catch (Throwable e) {
                    //ignore
                }

                // The flag is set outside the try, so the waiter is released even when the request
                // throws.
                synchronized (lock) {
                    done[0] = true;
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                // Looping on the flag covers spurious wakeups and a task that finishes before this
                // thread starts waiting.
                while (!done[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }
}

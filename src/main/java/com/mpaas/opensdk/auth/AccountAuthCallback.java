/*
 * Answers the Inside account-auth bridge when it asks for the merchant login. It either replies at
 * once from the cached auth info or hands the request to AlipayOpenAuthService, which shows the
 * login UI and answers the callback later.
 */
package com.mpaas.opensdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthCallback;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebulaappproxy.api.inside.InsideAppAuthCallback;
import com.mpaas.nebula.adapter.alipay.AuthGlobal;
import com.mpaas.nebula.adapter.alipay.AuthInfo;

import java.util.UUID;

public class AccountAuthCallback implements InsideAppAuthCallback {
    private Context appContext;

    AccountAuthCallback(Context appContext) {
        // Keeps the application context so the callback does not hold on to whatever activity
        // created it.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public void getMCAuthLoginInfo(String supportCurrentSession, Bundle bundle, IAccountOAuthCallback callback) {
        H5Log.d("AccountAuthServiceImpl", "needRefreshToken:" + supportCurrentSession);

        // With "NO", in any letter case, a valid cached AuthInfo is returned without showing any
        // UI. Any other value, or an invalid cache, starts a fresh request.
        if ("NO".equalsIgnoreCase(supportCurrentSession)) {
            AuthInfo authInfo = AuthGlobal.getInstance().loadAuthInfo();
            if (AuthInfo.isValid(authInfo)) {
                Bundle resultBundle = new Bundle();
                callback.onAuthResult(authInfo.getMcUid(), authInfo.getAliUid(), authInfo.getAccessToken(), resultBundle);
                return;
            }
        }

        // Each call gets a random task id, so concurrent requests are stored as separate pending
        // callbacks.
        AlipayOpenAuthService.getInstance().requestAuth(appContext, UUID.randomUUID().toString(), callback);
    }

    @Override
    public void getMCAuthLoginInfo(String supportCurrentSession, IAccountOAuthCallback callback) {
        Bundle bundle = new Bundle();
        getMCAuthLoginInfo(supportCurrentSession, bundle, callback);
    }

    @Override
    public String getMcBindAlipayUid() {
        return null;
    }
}

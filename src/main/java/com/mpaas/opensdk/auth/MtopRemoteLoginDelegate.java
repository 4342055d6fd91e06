/*
 * Lets the Mtop network layer log in through the Taobao account strategy. Session checks and login
 * requests are forwarded to TbAccountStrategy, and the login context is read from the member SDK
 * session.
 */
package com.mpaas.opensdk.auth;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.SessionService;
import com.ali.user.open.session.Session;
import com.mpaas.opensdk.util.ThreadExecutor;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class MtopRemoteLoginDelegate implements IRemoteLogin {

    private final TbAccountStrategy accountStrategy;
    private final ThreadExecutor executor;

    public MtopRemoteLoginDelegate(TbAccountStrategy accountStrategy, ThreadExecutor executor) {
        this.accountStrategy = accountStrategy;
        this.executor = executor;
    }

    @Override
    public void login(final onLoginListener onLoginListener, boolean b) {
        // Login runs on the shared executor, and the listener is called from that thread, not the
        // caller's.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // login returns null when fetching its result failed, which counts as a failure.
                LoginResult result = accountStrategy.login();
                if (result != null && result.success) {
                    onLoginListener.onLoginSuccess();
                } else {
                    onLoginListener.onLoginFail();
                }
            }
        });
    }

    @Override
    public boolean isSessionValid() {
        return accountStrategy.isLogin();
    }

    @Override
    public LoginContext getLoginContext() {
        LoginContext loginContext = new LoginContext();
        // Any exception leaves the context empty, or filled only up to the field that failed,
        // instead of failing the caller.
        try {
            SessionService sessionService = (SessionService) AliMemberSDK.getService(SessionService.class);
            Session session = sessionService.getSession();
            loginContext.nickname = session.nick;
            loginContext.userId = session.hid;
            loginContext.sid = session.sid;
        } catch (Exception e) {
        }
        return loginContext;
    }

    @Override
    public boolean isLogining() {
        return false;
    }
}

/*
 * Robolectric tests of the WeChat sign-in callback activity. A helper builds the response WeChat
 * would send for an authorisation request, pushes it through the SDK's send call, takes the intent
 * that Robolectric records and starts WXEntryActivity with it. One test checks that a successful
 * code finishes the callback and makes an open login screen return RESULT_OK with an auth code.
 * The other checks the toast and finishing for cancel and for denial.
 */
package com.galdarix.Haierjshc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.galdarix.mologin.R;
import com.galdarix.mologin.ui.login.LoginActivity;
import com.mpaas.demo.TestSupport;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {


    /** Starts WXEntryActivity with the intent WeChat sends back for a SendAuth request. */
    private static WXEntryActivity deliver(int errCode, String code) {
        // The response carries only the result code and the authorisation code; toBundle writes
        // them into the bundle as the SDK's extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Under Robolectric the activity is not launched here; the started intent is recorded, and
        // the next line takes it.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // WeChat names <package>.wxapi.WXEntryActivity: the manifest's alias leads to the class
        ActivityInfo alias = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Fails unless the resolved entry points at WXEntryActivity, so the manifest mapping is
        // tested as well.
        assertEquals(WXEntryActivity.class.getName(), alias.targetActivity);
        // setup() drives the activity through its lifecycle up to resume, so it has handled the
        // intent before it is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void authorizedCodeSignsInOnLoginScreen() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = controller.get();
        // the WeChat app is absent here
        login.findViewById(R.id.btnWxLogin).performClick();
        assertEquals(login.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());

        WXEntryActivity entry = deliver(BaseResp.ErrCode.ERR_OK, "wx-code-zhangsan");
        assertTrue(entry.isFinishing());
        // The login screen may finish only after the callback has been processed, so the test
        // waits through TestSupport.waitFor instead of asserting at once.
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Checks only that the returned code is non-empty, not that it equals the code that was
        // sent.
        assertFalse(shadowOf(login).getResultIntent().getStringExtra("AUTH_CODE").isEmpty());
        controller.destroy();
    }

    @Test
    public void cancelOrDenialShowsToastAndFinishes() {
        // A null code is enough for failure results; each case must show its own string and
        // finish.
        WXEntryActivity entry = deliver(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(entry.getString(R.string.wx_login_cancle), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Each call builds a new activity, and ShadowToast reports the latest toast, so the second
        // assertion sees only the denial message.
        entry = deliver(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(entry.getString(R.string.wx_login_error), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}

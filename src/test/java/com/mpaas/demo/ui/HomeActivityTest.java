/*
 * Tests HomeActivity's launch and sign-in path against live HTTP endpoints. A first launch starts
 * JsService and the guide, then finishes; later launches open login for result with request code
 * 10000. signIn marks the guide as seen in shared preferences, feeds an AUTH_CODE result back into
 * home, polls until home finishes and returns the next Intent it started. authCode gets a fresh
 * code by logging the fixture account in and calling the authorize endpoint with that session. The
 * three sign-in tests cover the token exchange that fills Const, the outdated-version branch and
 * the unknown-code branch.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galdarix.mologin.ui.login.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.LauncherApplication;
import com.mpaas.demo.SharedPreferencesUtil;
import com.mpaas.demo.TestSupport;
import com.mpaas.demo.nebula.jsApiPlugin.GetNativeInfoJsApiPlugin;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.demo.service.JsService;
import com.mpaas.demo.utils.Const;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.tinyappcommonres.TinyAppCenterPresetProvider;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** The Application from the manifest sets up the container, analytics and HttpBase; home opens the guide first, then the login. */
    @Test
    public void startSetsUpAppAndOpensGuideThenLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, LauncherApplication.getInstance());
        List<MPNebula.H5PluginRegistration> plugins = MPNebula.getRegisteredH5Plugins();
        // The two plugins are expected at the very end of the registration list, with the custom
        // API plugin just before the native-info plugin, so their registration order matters.
        MPNebula.H5PluginRegistration plugin = plugins.get(plugins.size() - 2);
        assertEquals(MyJSApiPlugin.class.getName(), plugin.className);
        assertTrue(java.util.Arrays.asList(plugin.events).contains(MyJSApiPlugin.myApiGetToken));
        assertEquals(GetNativeInfoJsApiPlugin.class.getName(), plugins.get(plugins.size() - 1).className);
        assertTrue(H5Utils.getH5ProviderManager().getProvider(H5AppCenterPresetProvider.class.getName())
                instanceof TinyAppCenterPresetProvider);
        assertNotNull(GrowingIO.getInstance().getConfiguration());

        // No preference is set yet in this test, so this launch counts as the first: it must start
        // JsService, open the guide and finish itself.
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(JsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GuidePageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The first launch has marked the guide as seen, so a second HomeActivity goes straight to
        // login and stays open.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10000, login.requestCode);
        assertFalse(again.isFinishing());
    }

    /** zhangsan's code from the account server -> token exchanged, Const filled, MainActivity opened. */
    @Test
    public void authCodeFillsConstAndOpensMain() throws Exception {
        // Const holds static state that is shared across tests. Token and roles are cleared first,
        // so the assertions below pass only if this sign-in refilled them.
        Const.setTOKEN("");
        Const.setRoles("");
        String code = authCode();
        Intent main = signIn(code);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(Const.getTOKEN().isEmpty());
        assertEquals("Bearer", Const.getTokenPrefix());
        assertEquals("张三", Const.getName());
        assertEquals("8800001", Const.getSaletoCode());
        assertEquals("1", Const.getIsAdmin());
        assertEquals("管理员，财务，家电业务员", Const.getRoles());
        // The raw code is also stored in the JS API plugin's static Code field.
        assertEquals(code, MyJSApiPlugin.Code);
    }

    /** An app older than the server's minimum gets "091" -> version service -> MainActivity with the update dialog. */
    @Test
    public void oldVersionOpensMainWithUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionName below the server's minimum sends the sign-in down the
        // update branch. MainActivity then receives the flag, the download URL and the message as
        // extras.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Intent main = signIn(authCode());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("versionChange", 0));
        assertEquals("https://download.example/mobile/phone/download-app", main.getStringExtra("versionUrl"));
        assertEquals("当前版本过低，请升级到最新版本后使用", main.getStringExtra("content"));
    }

    /** A code the server does not know -> its message as a toast, HomeActivity started again. */
    @Test
    public void badCodeToastsAndRestarts() throws Exception {
        // The server rejects this code, so home shows the server's message as a toast and starts
        // itself again.
        Intent next = signIn("no-such-code");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("授权码无效或已使用，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A second launch of home (the guide already seen) that gets the login's AUTH_CODE back; waits
     * for the screen it opens next and returns that Intent (the home screen has finished by then).
     */
    static Intent signIn(String code) throws Exception {
        // Setting isFirst_1 to 1 skips the guide, so this launch goes directly to login for
        // result.
        SharedPreferencesUtil.setPrefInt(RuntimeEnvironment.getApplication(), "isFirst_1", 1);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK with an AUTH_CODE extra triggers home's token exchange, which runs
        // asynchronously.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("AUTH_CODE", code));
        // Home finishes only after the network reply has decided the next screen. Polling
        // isFinishing therefore waits for that decision before the started Intent is read.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.isFinishing();
            }
        });
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("home opened nothing for code " + code, next);
        return next;
    }

    /** Logs zhangsan in on the account server and authorizes his account: a fresh one-time code. */
    static String authCode() throws Exception {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create("{\"accountName\":\"zhangsan\",\"password\":\"Abc12345\"}",
                MediaType.get("application/json"));
        // The login response holds a session and an accounts array; the authorize call needs the
        // first account's id.
        JsonObject login = json(client, new Request.Builder().url("https://account.example/open/login").post(body).build());
        int accountId = login.getAsJsonArray("accounts").get(0).getAsJsonObject().get("accountId").getAsInt();
        // The authorize request sends the session as a Bearer token and returns a one-time code,
        // so each call yields a new code.
        return json(client, new Request.Builder().url("https://account.example/open/oauth2/authorize?accountId=" + accountId)
                .header("Authorization", "Bearer " + login.get("session").getAsString()).build()).get("code").getAsString();
    }

    /**
     * Runs the request synchronously and parses the body as a JSON object. Try-with-resources
     * closes the response even when parsing throws.
     */
    private static JsonObject json(OkHttpClient client, Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}

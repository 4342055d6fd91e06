/*
 * Tests MyJSApiPlugin's actions through H5Host.call, with static fields of the plug-in and of
 * Const as the app state the answers come from. Bank payments and logout are not finished by the
 * plug-in itself: it hands them to the JsService created in setUp, which starts TranslateActivity
 * with a JS_TYPE extra, and building that activity carries the work on. detatch is called before
 * and after every test, around the JsService each test creates.
 */
package com.mpaas.demo.nebula.jsApiPlugin;

import static com.mpaas.demo.nebula.H5Host.call;
import static com.mpaas.demo.nebula.H5Host.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;
import com.example.caller.BankABCCaller;
import com.mpaas.demo.service.JsService;
import com.mpaas.demo.ui.HomeActivity;
import com.mpaas.demo.ui.TranslateActivity;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The JS APIs of MyJSApiPlugin, the bank payments and logout through JsService and TranslateActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyJSApiPluginTest {

    /**
     * The package the Pay action looks for; installApp makes it count as installed.
     */
    private static final String CCB_PACKAGE = "com.chinamworld.main";

    private final MyJSApiPlugin plugin = new MyJSApiPlugin();
    private Application app;
    private Activity page;

    @Before
    public void setUp() {
        MyJSApiPlugin.detatch();
        app = RuntimeEnvironment.getApplication();
        // HomeActivity starts JsService, which registers itself as the plug-in's listener
        Robolectric.buildService(JsService.class).create();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MyJSApiPlugin.detatch();
    }

    @Test
    public void tokenCodeAndVersionAnswerFromTheAppState() {
        // These static values and Const's token are what the token, code and login answers echo.
        MyJSApiPlugin.Code = "AUTH-1";
        MyJSApiPlugin.Token = "tk-1";
        MyJSApiPlugin.YiToken = "Bearer yi-1";
        Const.setTOKEN("jsh-1");

        JSONObject answer = call(plugin, MyJSApiPlugin.myApiGetToken, null, page);
        assertTrue(answer.getBooleanValue("success"));
        assertEquals("AUTH-1", answer.getString("code"));
        assertEquals("tk-1", answer.getString("token"));
        answer = call(plugin, MyJSApiPlugin.getToken, null, page);
        assertEquals("jsh-1", answer.getString("JSHToken"));
        // The Bearer prefix of YiToken is stripped in the answer, so Bearer yi-1 comes back as
        // yi-1.
        assertEquals("yi-1", answer.getString("token"));
        assertEquals("AUTH-1", call(plugin, MyJSApiPlugin.myApiGetCode, null, page).getString("code"));
        assertEquals("1.0.0", call(plugin, MyJSApiPlugin.myApiAppVersion, null, page).getString("version"));
    }

    @Test
    public void bankAppsAbsentShowTheToastAndPayNothing() {
        // With neither bank app installed, each call sends no bridge answer, shows its own toast,
        // and starts no activity.
        assertNull(call(plugin, MyJSApiPlugin.Pay, param("orderId", "CCB-1"), page));
        assertEquals("没安装建行手机银行，或已安装建行手机银行版本不支持", ShadowToast.getTextOfLatestToast());
        assertNull(call(plugin, MyJSApiPlugin.myApiCallABC, param("tokenId", "ABC-1"), page));
        assertEquals("没安装农行手机银行，或已安装农行手机银行版本不支持", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bankPaymentsGoThroughJsServiceToTranslateActivity() {
        // Once the package is installed, Pay answers success and passes the order through
        // JsService, which starts TranslateActivity with JS_TYPE CCB.
        installApp(CCB_PACKAGE);
        JSONObject order = param("orderId", "CCB-1001");
        order.put("payment", "0.01");
        assertTrue(call(plugin, MyJSApiPlugin.Pay, order, page).getBooleanValue("success"));
        Intent toTranslate = nextStarted(TranslateActivity.class);
        assertEquals("CCB", toTranslate.getStringExtra("JS_TYPE"));
        // the CCB stand-in answers unpaid: the order's state becomes 0 and the screen closes
        assertTrue(Robolectric.buildActivity(TranslateActivity.class, toTranslate).setup().get().isFinishing());
        // payResult looks the order up by id: the known order reports isSuccess 0, while an
        // unknown id gets no answer at all.
        assertEquals(0, call(plugin, MyJSApiPlugin.payResult, param("data", "CCB-1001"), page).getIntValue("isSuccess"));
        assertNull(call(plugin, MyJSApiPlugin.payResult, param("data", "CCB-9999"), page));

        // For ABC, TranslateActivity itself starts the bank app with the token under tokenID and
        // the package set on the intent.
        installApp(BankABCCaller.BANK_ABC_PACKAGE);
        assertTrue(call(plugin, MyJSApiPlugin.myApiCallABC, param("tokenId", "ABC-2001"), page).getBooleanValue("success"));
        toTranslate = nextStarted(TranslateActivity.class);
        assertEquals("ABC", toTranslate.getStringExtra("JS_TYPE"));
        Robolectric.buildActivity(TranslateActivity.class, toTranslate).setup();
        Intent toBank = shadowOf(app).getNextStartedActivity();
        assertEquals(BankABCCaller.BANK_ABC_PACKAGE, toBank.getPackage());
        assertEquals("ABC-2001", toBank.getStringExtra("tokenID"));
    }

    @Test
    public void logoutClosesEveryScreenAndOpensHome() {
        // A screen registered with AppManager must also be finished by the logout, not only the
        // calling page.
        Activity openScreen = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getAppManager().addActivity(openScreen);

        // myToLogin sends no answer and finishes the calling page at once; TranslateActivity with
        // JS_TYPE TOLOGIN then finishes the registered screens and starts HomeActivity.
        assertNull(call(plugin, MyJSApiPlugin.myToLogin, null, page));
        assertTrue(page.isFinishing());
        Intent toTranslate = nextStarted(TranslateActivity.class);
        assertEquals("TOLOGIN", toTranslate.getStringExtra("JS_TYPE"));
        Robolectric.buildActivity(TranslateActivity.class, toTranslate).setup();
        assertTrue(openScreen.isFinishing());
        nextStarted(HomeActivity.class);
    }

    @Test
    public void aDestroyedJsServiceTakesNoMoreCalls() {
        // A first service is created and destroyed before a second is created; the call still
        // yields exactly one TranslateActivity start, so the destroyed service no longer acts on
        // calls.
        Robolectric.buildService(JsService.class).create().destroy();
        Robolectric.buildService(JsService.class).create();
        call(plugin, MyJSApiPlugin.myToLogin, null, page);
        nextStarted(TranslateActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Takes the next started intent and checks its target class; with nothing started, the intent
     * is null and the check throws.
     */
    private Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Makes the package manager know an installed app with a launcher screen. */
    private void installApp(String packageName) {
        // An activity in the package with a MAIN and LAUNCHER filter is enough for the plug-in's
        // installed-app check to pass.
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
    }
}

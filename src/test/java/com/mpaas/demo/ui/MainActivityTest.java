/*
 * Exercises MainActivity against live HTTP endpoints with the session already filled in. setUp
 * calls signIn, which repeats the token exchange by hand (account login, authorize, appLogin) and
 * writes token, prefix, name, sales code, admin flag and joined role names into Const. It also
 * clears customer info, user id and phone, so that start can tell when the activity has loaded
 * them again. start builds the activity and polls until those values, the module grid and the
 * banner pages are present. The tests then tap views and read the Intents recorded on the
 * application, GrowingIO events, dialogs and the recent-function list stored through SFUtils.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galdarix.httpbase.utils.SPUtils;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.TestSupport;
import com.mpaas.demo.bean.FunctionItem;
import com.mpaas.demo.bean.NoticeInfo;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.RomUtil;
import com.mpaas.demo.utils.SFUtils;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.demo.widget.ShowDialog;
import com.mpaas.demo.widget.dialog.ZSHDialog;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The home screen against the backend stand-in, signed in as the fixture user zhangsan: loading,
 * grid and bottom-bar taps, banner/message/service/logout, notices; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so tests can drive the activity through pause and stop, which is where the
     * recent-function list gets saved.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        signIn("zhangsan");
    }

    // ---- loading ----

    @Test
    public void homeShowsUserModulesBannerAndMessageBar() throws Exception {
        start();
        // The message bar appears only after its own request returns, which can be later than the
        // conditions start waits for.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("张三", text(R.id.text_name));
        assertEquals("张三", text(R.id.nav_name));
        assertEquals("职务：管理员，财务，家电业务员", text(R.id.job));
        assertEquals("版本号： 1.0.0", text(R.id.tv_app_version));
        assertEquals("您的订单SO20240601001已发货", text(R.id.tv_message));
        // modules in moudleOrder; 推广 (module hidden) and 易问e答 (item hidden) left out; disabled 售后/我的余额 shown
        assertEquals(Arrays.asList("电子签章", "营销课堂", "易理货", "易工程", "直播", "售后",
                "我的采购", "我的财务", "我的余额",
                "采购下单", "营销学院", "财务自助", "售后服务", "我的资产", "问题提报", "业务办理", "在线问答"), gridNames());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mbanner).getVisibility());
        // The six banner pages come from the server's list; the banner tests click positions 0 to
        // 5.
        assertEquals(6, pager().getAdapter().getCount());
        // The two drawer entries are visible for this user; moduleGridFollowsPermissions shows
        // them hidden for a user without permissions.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_pwd).getVisibility());
    }

    @Test
    public void missingTokenShowsTheDialogThatEndsTheApp() {
        // With no token, the activity shows ShowDialog instead of loading. Its confirm button
        // kills the process, and ShadowProcess records that for the current pid.
        Const.setTOKEN(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowDialog && dialog.isShowing());
        assertEquals("获取token失败,请重新登录", ((TextView) dialog.findViewById(R.id.show_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.show_dialog_confirm).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // ---- grid and bottom-bar taps ----

    @Test
    public void gridTapsOpenMiniAppsAndRecentListIsSavedOnStop() throws Exception {
        start();
        // tap sleeps first so that each tap gets a distinct click time, which the ordering of the
        // recent list relies on.
        tap("我的财务");
        Intent open = nextStarted();
        assertEquals("2021000000000003", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        assertEquals("/subPackages/finance/pages/financeindex/financeindex?id=10001", params(open).getString("page"));
        // The query handed to mini apps combines token, admin flag, roles, device serial and the
        // customer info loaded during start; query rebuilds the expected string.
        assertEquals(query(Const.getTOKEN()), params(open).getString("query"));

        // 电子签章 asks the backend for its sign-on URL first
        tap("电子签章");
        // This launch waits for a network reply, so the Intent is polled for instead of being read
        // at once.
        open = waitStarted();
        assertEquals("2021000000000004", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        // the sign-on URL keeps its own query inside jumpUrl
        Uri page = Uri.parse(params(open).getString("page"));
        assertEquals("pages/sign/sign", page.getPath());
        // The ticket varies on each call, so it is matched by pattern. Reading jumpUrl as one
        // parameter shows that the sign-on URL's own query was encoded inside page.
        assertTrue(page.getQueryParameter("jumpUrl").matches("https://portal\\.example/contract/sso\\?from=app&ticket=\\w+"));
        assertEquals("10001", page.getQueryParameter("id"));

        // the other app is not installed: the download dialog
        tap("营销课堂");
        // The target package is not installed, so the tap shows an AlertDialog that offers the
        // download.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未安装易理货，是否前往下载？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click handler run before the browser Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://download.example/mobile/phone/download-app"), nextStarted().getData());

        // This item is shown as disabled, so tapping it starts nothing.
        gridItem("售后").performClick();
        assertNull(nextStarted());

        // The list is saved on stop. Each item here has one click, so the latest tap comes first.
        controller.pause().stop();
        assertEquals(Arrays.asList("营销课堂", "电子签章", "我的财务"), recentNames());
    }

    // ---- banner, message bar, service, logout ----

    @Test
    public void bannerMessageBarCustomerServiceAndLogout() throws Exception {
        start();
        // Banner 0 has a detail URL, so it opens the product page in the main mini app with
        // customer code and account name appended. Each banner tap also records a bannerAPPshouye
        // event; bannerID is 1 for position 0 and 5 for position 4.
        clickBanner(0);
        Intent open = nextStarted();
        assertEquals(Const.APPID, open.getStringExtra(MPNebula.EXTRA_APP_ID));
        assertEquals("pages/productDetail/productDetail?productCode=P100200&customerCode=8800001&name=zhangsan",
                params(open).getString("page"));
        assertEquals(query(Const.getTOKEN()), params(open).getString("query"));
        GrowingIO.Event event = lastEvent();
        assertEquals("bannerAPPshouye", event.eventId);
        assertEquals(1, event.params.getInt("bannerID"));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE;
            }
        });
        // Both the message bar and the task entry lead to the same message list page.
        for (int id : new int[]{R.id.ll_message, R.id.renwu}) {
            activity.findViewById(id).performClick();
            open = nextStarted();
            assertEquals(Const.APPID, open.getStringExtra(MPNebula.EXTRA_APP_ID));
            assertEquals("pages/messageInfoList/messageInfoList", params(open).getString("page"));
        }

        activity.findViewById(R.id.image_customerservice).performClick();
        Uri url = Uri.parse(nextStarted().getStringExtra(MPNebula.EXTRA_URL));
        assertEquals("10001", url.getQueryParameter("customer_token"));
        assertEquals("13800000001", url.getQueryParameter("c_phone"));
        // The nonce is eleven upper-case letters or digits. The signature is the SHA-1 hex of
        // nonce, timestamp and web token, joined in that order with a fixed trailing string, and
        // the test recomputes it through StringUtil.
        String nonce = url.getQueryParameter("nonce");
        assertTrue(nonce.matches("[A-Z0-9]{11}"));
        assertEquals(StringUtil.sha1Hex("nonce=" + nonce + "&timestamp=" + url.getQueryParameter("timestamp")
                + "&web_token=10001&YOUR_SUPPORT_SECRET"), url.getQueryParameter("signature"));

        // Logout starts HomeActivity, finishes this screen and clears the GrowingIO user id.
        activity.findViewById(R.id.tv_logout).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(GrowingIO.getInstance().getUserId());
    }

    // ---- notices ----

    @Test
    public void noticesShowInTurnAndTheVideoNoticeIsMarkedReadOnReturn() throws Exception {
        // The storage permission is granted before the activity is built, so the notice sequence
        // runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // template 1: the picture alone; a tap on it opens the notice's link
        ZSHDialog dialog = nextNotice(null);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), noticeParts(dialog));
        dialog.findViewById(R.id.iv_picture).performClick();
        assertEquals("https://cdn.example/html/notice/9001.html", nextStarted().getStringExtra(MPNebula.EXTRA_URL));
        // close marks it read, then template 2 (text and button) comes
        dialog.findViewById(R.id.iv_close).performClick();
        // nextNotice waits for a dialog other than the one just closed, so each close must lead to
        // a new ZSHDialog.
        dialog = nextNotice(dialog);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.VISIBLE), noticeParts(dialog));
        assertEquals("新品上市", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去看看", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        dialog.findViewById(R.id.iv_close).performClick();
        // template 3: picture, text and button; this notice has no link, so the button opens nothing
        dialog = nextNotice(dialog);
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), noticeParts(dialog));
        assertEquals("政策通知", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_info).performClick();
        assertNull(nextStarted());
        dialog.findViewById(R.id.iv_close).performClick();

        // 9999: the player, whose close returns 10002 + noticeId, and MainActivity marks it read
        Intent player = waitStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(9004, ((NoticeInfo) player.getSerializableExtra("notice")).getId());
        PlayerActivity playerActivity = Robolectric.buildActivity(PlayerActivity.class, player).setup().get();
        playerActivity.findViewById(R.id.iv_close).performClick();
        // PlayerActivity's close sets result code 10002. Passing that result back into
        // MainActivity makes it report the notice as read.
        assertEquals(10002, shadowOf(playerActivity).getResultCode());
        shadowOf(activity).receiveResult(player, 10002, shadowOf(playerActivity).getResultIntent());
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Once every notice is read, the notification list returns null data, so polling
                // this endpoint confirms that the server recorded the read.
                return get("https://api.example/new/api/message/api/systemNotification/list?customerCode=C0010001"
                        + "&userId=C0010001").isNull("data");
            }
        }));
    }

    // ---- rules ----

    /** Permission filter: nopower has three of the four module buttons and neither drawer entry. */
    @Test
    public void moduleGridFollowsPermissions() throws Exception {
        // Signing in again as nopower overwrites the Const values set by setUp with a user who has
        // fewer permissions.
        signIn("nopower");
        start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // start returns as soon as any item shows, so this waits for the filtered list of
                // exactly three.
                return gridNames().size() == 3;
            }
        });
        assertEquals(Arrays.asList("我的采购", "我的财务", "直播"), gridNames());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_phone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_pwd).getVisibility());
    }

    /** Recent list: more clicks first, then the latest; stored entries no longer offered are dropped. */
    @Test
    public void recentListOrderedByClicksThenTime() throws Exception {
        List<FunctionItem> stored = new ArrayList<>();
        // One stored entry names a function the grid no longer offers and is dropped on save. The
        // stored 我的财务 entry has one click and the oldest time.
        stored.add(new FunctionItem("已下线", true, "", "", "", "", 1));
        stored.add(new FunctionItem("我的财务", true, "", "", "", "", 1));
        new SFUtils(RuntimeEnvironment.getApplication()).saveLatestFunctionItems(stored);
        start();
        // 直播 gets two clicks and so comes first. Among the one-click entries the latest comes
        // first: 业务办理, then 易工程, then the stored 我的财务.
        for (String name : new String[]{"直播", "易工程", "直播", "业务办理"}) {
            tap(name);
        }
        controller.pause().stop();
        assertEquals(Arrays.asList("直播", "业务办理", "易工程", "我的财务"), recentNames());
    }

    /** 易工程 gets the login session and no page, 我的采购 (bottom bar) no page, the other app opens when installed. */
    @Test
    public void launchBranchesByName() throws Exception {
        start();
        gridItem("易工程").performClick();
        Intent open = nextStarted();
        assertEquals("2021000000000005", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        // No page key means the mini app opens at its default page. Here the query carries the
        // saved login session instead of the token.
        assertFalse(params(open).containsKey("page"));
        assertEquals(query(SPUtils.getInstance().getString("LOGIN_SESSION")), params(open).getString("query"));

        activity.findViewById(R.id.ll_pur).performClick();
        open = nextStarted();
        assertEquals("2021000000000002", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        assertFalse(params(open).containsKey("page"));

        // Registering the package with a launcher activity lets the tap launch it with a toPage
        // extra instead of showing the download dialog.
        installOtherApp();
        gridItem("易理货").performClick();
        open = nextStarted();
        assertEquals("com.galdarix.haierylh", open.getComponent().getPackageName());
        assertEquals("home", open.getStringExtra("toPage"));
        gridItem("营销课堂").performClick();
        assertEquals("college", nextStarted().getStringExtra("toPage"));
    }

    /** Banner URL kinds: "detail" -> product page, "newsDetail" -> news page, newBanner -> its HTML page, other -> browser, empty -> nothing; all tracked. */
    @Test
    public void bannerUrlKinds() throws Exception {
        start();
        // Position 1 has a newsDetail URL, 2 a newBanner HTML page, 3 an external URL opened in a
        // browser, 4 an empty URL that only records the event, and 5 another HTML page.
        clickBanner(1);
        assertEquals("pages/index/information?id=N300", params(nextStarted()).getString("page"));
        clickBanner(2);
        assertEquals("https://cdn.example/html/banner/7.html", nextStarted().getStringExtra(MPNebula.EXTRA_URL));
        clickBanner(3);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.shop-service.example/activity/spring"), browser.getData());
        clickBanner(4);
        assertNull(nextStarted());
        assertEquals(5, lastEvent().params.getInt("bannerID"));
        clickBanner(5);
        assertEquals("https://cdn.example/html/banner/8.html", nextStarted().getStringExtra(MPNebula.EXTRA_URL));
    }

    // ---- helpers ----

    /** Fills the session as HomeActivity.toToken does, from the backend: login, authorization code, appLogin. */
    private static void signIn(String accountName) throws Exception {
        // Every fixture account uses the same password; only the account name changes.
        JSONObject login = post("https://account.example/open/login",
                "{\"accountName\":\"" + accountName + "\",\"password\":\"Abc12345\"}");
        String session = login.getString("session");
        Request authorize = new Request.Builder().url("https://account.example/open/oauth2/authorize?accountId="
                + login.getJSONArray("accounts").getJSONObject(0).getInt("accountId"))
                .header("Authorization", "Bearer " + session).build();
        String code = call(authorize).getString("code");
        JSONObject user = call(new Request.Builder().url("https://app-login.example/new/api/auth/appLogin?appSignInMark=true"
                + "&version=1.0.0&code=" + code).build()).getJSONObject("data");
        SPUtils.getInstance().put("LOGIN_SESSION", session);
        Const.setTOKEN(user.getString("token"));
        Const.setTokenPrefix(user.getString("tokenPrefix"));
        Const.setName(user.getString("realName"));
        Const.setSaletoCode(user.getString("saletoCode"));
        Const.setIsAdmin(user.getBoolean("admin") ? "1" : "0");
        // roles arrives as a URL-encoded JSON object that maps keys to names. The names are joined
        // in key order with a full-width comma, which must match what the activity shows.
        JSONObject roles = new JSONObject(URLDecoder.decode(user.getString("roles"), "UTF-8"));
        List<String> names = new ArrayList<>();
        for (Iterator<String> keys = roles.keys(); keys.hasNext(); ) {
            names.add(roles.getString(keys.next()));
        }
        Const.setRoles(TextUtils.join("，", names));
        // Clearing these lets start detect the activity's own load, since it waits until customer
        // info and phone are non-null again.
        Const.setCustomerInfo(null);
        Const.setUserId(null);
        Const.setPhone(null);
    }

    private static JSONObject post(String url, String json) throws Exception {
        return call(new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.parse("application/json"))).build());
    }

    /**
     * The Authorization header is the prefix, a space and the token, both taken from Const.
     */
    private static JSONObject get(String url) throws Exception {
        return call(new Request.Builder().url(url)
                .header("Authorization", Const.getTokenPrefix() + " " + Const.getTOKEN()).build());
    }

    /**
     * Uses a new OkHttpClient per call and parses the body as an org.json object;
     * try-with-resources closes the response.
     */
    private static JSONObject call(Request request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Starts the home screen and waits until user, customer info and the module grid have loaded. */
    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All four conditions must hold, because customer info, phone, grid and banner
                // each arrive from their own request.
                return Const.getCustomerInfo() != null && Const.getPhone() != null && !gridNames().isEmpty()
                        && pager().getAdapter().getCount() > 0;
            }
        }));
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return TestSupport.waitFor(condition);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> gridNames() {
        List<String> names = new ArrayList<>();
        RecyclerView grid = activity.findViewById(R.id.rv_func);
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private View gridItem(String name) {
        RecyclerView grid = activity.findViewById(R.id.rv_func);
        // indexOf returns -1 for a name that is not shown, getChildAt(-1) then returns null, and
        // the click throws and fails the test.
        return grid.getChildAt(gridNames().indexOf(name));
    }

    /** Taps a grid item a few milliseconds after the last tap, so that click times differ. */
    private void tap(String name) throws InterruptedException {
        // Five milliseconds keep consecutive taps from sharing a timestamp, which the recent list
        // needs to break ties.
        Thread.sleep(5);
        gridItem(name).performClick();
    }

    private ViewPager pager() {
        BGABanner banner = activity.findViewById(R.id.mbanner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("no pages in the banner");
    }

    /** Turns the banner to the page and taps it (the page shown lies at the pager's scroll position). */
    private void clickBanner(int position) {
        ViewPager pager = pager();
        // The jump is made without smooth scrolling and the looper is idled so the page is laid
        // out. The pager can keep neighbouring pages, so the page shown is the child whose left
        // edge equals scrollX.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("banner page " + position + " not shown");
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitStarted() throws Exception {
        // The one-slot array lets the anonymous Callable pass out the Intent it found. nextStarted
        // removes the Intent it returns, so it must be kept as soon as it is seen.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static Bundle params(Intent open) {
        return open.getBundleExtra(MPNebula.EXTRA_PARAMS);
    }

    private String query(String token) {
        // Builds the expected mini-app query for this user, reading the device serial through the
        // same RomUtil call.
        return "token=" + token + "&isAdmin=1&roles=管理员，财务，家电业务员&clientMacAddress=" + RomUtil.getDeviceSN(activity)
                + "&userId=C0010001&userName=青岛张三家电有限公司";
    }

    private static GrowingIO.Event lastEvent() {
        List<GrowingIO.Event> events = GrowingIO.getInstance().getTrackedEvents();
        // Returns the most recent tracked event; it throws an index error if no event was tracked.
        return events.get(events.size() - 1);
    }

    private List<String> recentNames() {
        List<String> names = new ArrayList<>();
        for (FunctionItem item : new SFUtils(activity).getLatestFunctionItems()) {
            names.add(item.getName());
        }
        return names;
    }

    /** Waits for a notice dialog other than the one given. */
    private static ZSHDialog nextNotice(final Dialog previous) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // The identity check stops the dialog that was just closed from satisfying the
                // wait.
                return latest instanceof ZSHDialog && latest != previous && latest.isShowing();
            }
        });
        assertNotSame(previous, ShadowDialog.getLatestDialog());
        return (ZSHDialog) ShadowDialog.getLatestDialog();
    }

    /** Visibility of picture, title and info button. */
    private static List<Integer> noticeParts(ZSHDialog dialog) {
        // The list order is picture, title, info button, which matches the expected lists in the
        // notice test.
        return Arrays.asList(dialog.findViewById(R.id.iv_picture).getVisibility(),
                dialog.findViewById(R.id.tv_title).getVisibility(), dialog.findViewById(R.id.tv_info).getVisibility());
    }

    /** Installs the other app (com.galdarix.haierylh) with a launcher activity. */
    private static void installOtherApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.galdarix.haierylh";
        ComponentName launcher = new ComponentName("com.galdarix.haierylh", "com.galdarix.haierylh.MainActivity");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The MAIN/LAUNCHER filter on the added activity gives the installed package a launchable
        // entry point.
        pm.installPackage(info);
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }
}

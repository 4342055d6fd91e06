/*
 * Runs small static helpers one by one. It parses a jump URL into LinkJumpBean and checks how the
 * FullScreen flag is added to the handled URL. It checks the shape and closeness to now of
 * DateUtil's time text, the event ids and JSON bodies GrowingIoUtils sends, openSysBrowser's
 * guards, toast and chooser, and MoLoginConfig's prod check. The MoLoginConfig test restores the
 * shared setting it changes.
 */
package com.mpaas.demo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galdarix.mologin.config.MoLoginConfig;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.bean.LinkJumpBean;
import com.mpaas.demo.utils.growingio.GrowingIoUtils;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;

/** The small public calls that the JS plug-ins and jumps rest on. */
@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {

    @Test
    public void parsedJumpUrlGetsTheFullScreenFlagOnce() {
        LinkJumpBean bean = UrlParser.parseUrl(
                "app://open?linkType=2&linkUrl=https%3A%2F%2Fportal.example%2Fa%3Fx%3D1&FullScreen=YES",
                LinkJumpBean.class);
        assertEquals(LinkJumpBean.LinkTypeWebView, bean.getLinkType());
        // The decoded link already has a query (x=1), so FullScreen=YES is appended with an
        // ampersand.
        assertEquals("https://portal.example/a?x=1&FullScreen=YES", bean.getHandledUrl());

        // A link that already carries the flag in lower case gets no second copy, so the check
        // ignores case.
        bean.setLinkUrl("https://portal.example/b?fullscreen=yes");
        assertEquals("https://portal.example/b?fullscreen=yes", bean.getHandledUrl());
        bean.setLinkUrl("https://portal.example/c");
        // A link with no query gets the flag after a question mark.
        assertEquals("https://portal.example/c?FullScreen=YES", bean.getHandledUrl());
        // An empty FullScreen value stops the flag from being appended at all.
        bean.setFullScreen("");
        assertEquals("https://portal.example/c", bean.getHandledUrl());
    }

    @Test
    public void currentTimeTextIsNowPaddedWithSpaces() throws Exception {
        String text = DateUtil.getCurrentTimeText();
        // The text must be exactly one space, the date and time, and one space. It is parsed with
        // the same padded pattern and must lie within five seconds of now.
        assertTrue(text, text.matches(" \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} "));
        long at = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ").parse(text).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - at) < 5000);
    }

    @Test
    public void growingIoTrackCallsSendTheirEventsAndAttributes() throws Exception {
        GrowingIoUtils.getInstance().trackClickBanner("P001", "春季新品", "12");
        GrowingIoUtils.getInstance().trackClickGuideFirst("引导一", 1, "张三", "10001", "t1", "t2");
        GrowingIoUtils.getInstance().trackClickGuideSecond("引导二", 2, "t3", "t4");
        GrowingIoUtils.getInstance().trackClickPopupWindow("弹窗", 3, "t5", "t6");
        // Only the last four events are read, counted back from the end, so events recorded
        // earlier in the same run do not shift the checks.
        List<GrowingIO.Event> events = GrowingIO.getInstance().getTrackedEvents();
        int n = events.size();
        JSONObject banner = events.get(n - 4).params;
        assertEquals("bannerAPPshouye", events.get(n - 4).eventId);
        // The expected strings follow insertion order, which Android's org.json JSONObject keeps.
        // bannerID is a string here because a String was passed, but a number in the three events
        // below, which got ints.
        assertEquals("{\"productCode\":\"P001\",\"bannerTitle\":\"春季新品\",\"bannerID\":\"12\"}", banner.toString());
        assertEquals("woVLQB2R_005412", events.get(n - 3).eventId);
        assertEquals("{\"bannerTitle\":\"引导一\",\"bannerID\":1,\"user_name\":\"张三\",\"user_id\":\"10001\","
                + "\"enterTime\":\"t1\",\"exitTime\":\"t2\"}", events.get(n - 3).params.toString());
        assertEquals("woVLQB2R_005411", events.get(n - 2).eventId);
        assertEquals("{\"bannerTitle\":\"引导二\",\"bannerID\":2,\"enterTime\":\"t3\",\"exitTime\":\"t4\"}",
                events.get(n - 2).params.toString());
        assertEquals("woVLQB2R_005410", events.get(n - 1).eventId);
        assertEquals("{\"bannerTitle\":\"弹窗\",\"bannerID\":3,\"enterTime\":\"t5\",\"exitTime\":\"t6\"}",
                events.get(n - 1).params.toString());
    }

    @Test
    public void openSysBrowserUsesAChooserOrAsksForABrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank URL and a null activity each return quietly: nothing is started and no toast is
        // shown.
        CommonUtils.INSTANCE.openSysBrowser(activity, " ");
        CommonUtils.INSTANCE.openSysBrowser(null, "https://portal.example/a");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // With no activity resolving ACTION_VIEW for the URL, only the download toast appears.
        CommonUtils.INSTANCE.openSysBrowser(activity, "https://portal.example/a");
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/a"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registers a browser for exactly this VIEW intent, so the next call finds one and starts
        // a chooser that wraps the VIEW intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        CommonUtils.INSTANCE.openSysBrowser(activity, "https://portal.example/a");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://portal.example/a", target.getDataString());
    }

    @Test
    public void moLoginConfigIsProdOnlyForProdInAnyCase() {
        // MoLoginConfig keeps its environment statically, so the old value is saved and put back
        // to keep it from leaking into other tests.
        String before = MoLoginConfig.getEnvironment();
        MoLoginConfig.init("test");
        assertFalse(MoLoginConfig.isProd());
        // Upper-case PROD still counts as prod, while "test" does not.
        MoLoginConfig.init("PROD");
        assertTrue(MoLoginConfig.isProd());
        MoLoginConfig.init(before);
    }
}

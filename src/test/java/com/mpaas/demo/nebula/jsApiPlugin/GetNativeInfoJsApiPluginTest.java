/*
 * Drives each native-info action of GetNativeInfoJsApiPlugin through H5Host.call with a
 * FragmentActivity as the page. It then checks the bridge answer or the side effect Robolectric
 * records: toasts, started intents, the H5 view provider registered with the container, and the
 * MediaStore row. The shadow application's started activities are read in order with
 * getNextStartedActivity, so each call's intent is taken before the next call adds another.
 */
package com.mpaas.demo.nebula.jsApiPlugin;

import static com.mpaas.demo.nebula.H5Host.call;
import static com.mpaas.demo.nebula.H5Host.param;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.demo.activity.h5.H5FullScreenContainerActivity;
import com.mpaas.demo.nebula.impl.H5ViewProviderImpl;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.SystemUtils;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** The native-info JS APIs of GetNativeInfoJsApiPlugin. */
@RunWith(RobolectricTestRunner.class)
public class GetNativeInfoJsApiPluginTest {

    private final GetNativeInfoJsApiPlugin plugin = new GetNativeInfoJsApiPlugin();
    private Application app;
    private FragmentActivity page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void statusBarHeightAnswers() {
        JSONObject answer = call(plugin, "getStatusBarHeight", null, page);
        // Code 200 marks success, and the data must equal the app's own status bar measure for the
        // same activity.
        assertEquals(200, answer.getIntValue("code"));
        assertEquals(SystemUtils.getStatusBarHeight(page), answer.getIntValue("data"));
    }

    @Test
    public void openBrowserOffersAChooserOrToastsWithoutBrowser() {
        String url = "https://portal.example/notice?id=7";
        // With no activity able to handle an https VIEW intent, the plug-in shows the toast and
        // starts nothing.
        call(plugin, "openBrowser", param("url", url), page);
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Registering an activity with a VIEW, DEFAULT and https filter makes the URL resolvable,
        // so the same call now starts a chooser.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        call(plugin, "openBrowser", param("url", url), page);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The URL reaches the chooser unchanged, as the data of the intent wrapped in
        // EXTRA_INTENT.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void openUrlInAppChoosesFullScreenContainerOrNebulaWithOrWithoutTitle() {
        // A FullScreen=YES query goes to H5FullScreenContainerActivity, with the whole URL, query
        // included, in the tag_target_url extra.
        call(plugin, "openURLinApp", param("url", "https://portal.example/a?FullScreen=YES"), page);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5FullScreenContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://portal.example/a?FullScreen=YES", intent.getStringExtra("tag_target_url"));

        JSONObject param = param("url", "https://portal.example/b");
        param.put("hideTitle", true);
        // Either hideTitle in the param or hideTitlebar=YES in the URL opens through MPNebula and
        // registers H5ViewProviderImpl as the container's view provider.
        call(plugin, "openURLinApp", param, page);
        assertStartUrl("https://portal.example/b");
        assertTrue(viewProvider() instanceof H5ViewProviderImpl);

        call(plugin, "openURLinApp", param("url", "https://portal.example/c?hideTitlebar=YES"), page);
        assertStartUrl("https://portal.example/c?hideTitlebar=YES");
        assertTrue(viewProvider() instanceof H5ViewProviderImpl);

        call(plugin, "openURLinApp", param("url", "https://portal.example/d"), page);
        assertStartUrl("https://portal.example/d");
        // A plain URL also opens through MPNebula but leaves no view provider, so the one set by
        // the previous call does not carry over.
        assertNull(viewProvider());
    }

    @Test
    public void saveImageToAlbumStoresTheBase64PngAndInsertsItIntoMediaStore() {
        // A data URL: the plug-in takes the text after the comma as the base64 PNG.
        String image = "data:image/png;base64," + pngBase64();
        // Without WRITE_EXTERNAL_STORAGE granted, the toast shows and the answer has code 500; a
        // plain Activity as the page gets the same 500.
        JSONObject refused = call(plugin, "saveImageToAlbum", param("base64", image), page);
        assertEquals("存储权限未获取", ShadowToast.getTextOfLatestToast());
        assertEquals(500, refused.getIntValue("code"));
        assertEquals(500, call(plugin, "saveImageToAlbum", param("base64", image),
                Robolectric.buildActivity(Activity.class).setup().get()).getIntValue("code"));

        // Once granted, the image is written and inserted into MediaStore: the row's DATA path has
        // the Pictures directory as its parent, and DISPLAY_NAME names a non-empty file in
        // Const.PICTURES.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(200, call(plugin, "saveImageToAlbum", param("base64", image), page).getIntValue("code"));
        Cursor album = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
        assertTrue(album.moveToFirst());
        assertEquals(Environment.DIRECTORY_PICTURES, new File(album.getString(1)).getParentFile().getName());
        assertTrue(new File(Const.PICTURES, album.getString(0)).length() > 0);
        album.close();

        // A param without the base64 key answers 500 with the parameter error message, and a value
        // with no comma also answers 500.
        JSONObject bad = call(plugin, "saveImageToAlbum", param("image", image), page);
        assertEquals(500, bad.getIntValue("code"));
        assertEquals("参数有误", bad.getString("msg"));
        assertEquals(500, call(plugin, "saveImageToAlbum", param("base64", "no-comma"), page).getIntValue("code"));
    }

    /**
     * Takes the next started intent and checks that it is the MPNebula open action carrying the
     * given URL.
     */
    private void assertStartUrl(String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MPNebula.ACTION_OPEN, intent.getAction());
        assertEquals(url, intent.getStringExtra(MPNebula.EXTRA_URL));
    }

    private Object viewProvider() {
        // The container's current H5ViewProvider, or null when none is registered.
        return H5Utils.getH5ProviderManager().getProvider(H5ViewProvider.class.getName());
    }

    private static String pngBase64() {
        // A 4 by 4 opaque bitmap, compressed as PNG and encoded with NO_WRAP so the base64 text
        // has no line breaks inside the data URL.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}

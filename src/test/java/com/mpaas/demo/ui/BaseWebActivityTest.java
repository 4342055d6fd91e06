/*
 * Builds BaseWebActivity with a url extra and drives its WebView through ShadowWebView. It checks
 * the URL loaded with JavaScript enabled, the title passed to the screen's WebChromeClient, and
 * back key handling that goes back in history while possible and otherwise closes the screen.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.supercompany.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen loads its "url" extra, takes the page title, and back steps through history. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Test
    public void loadsUrlWithJavaScriptTakesTitleAndBackWalksHistory() {
        Intent intent = new Intent().putExtra("url", "https://portal.example/notice/1");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.my_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://portal.example/notice/1", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The title reaches the screen only through its own chrome client and becomes the activity
        // title.
        shadow.getWebChromeClient().onReceivedTitle(web, "公告详情");
        assertEquals("公告详情", activity.getTitle().toString());

        shadow.setCanGoBack(true);
        // With canGoBack true, back calls goBack once and the screen stays; with it false, no
        // further goBack happens and the screen finishes.
        back(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadow.setCanGoBack(false);
        back(activity);
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private static void back(BaseWebActivity activity) {
        // A full down and up pair, so the test holds whichever of the two key actions the screen
        // handles.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

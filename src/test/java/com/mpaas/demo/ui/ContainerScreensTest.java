/*
 * Builds H5FullScreenContainerActivity with and without a target URL and reads its container
 * frame. It then reaches DebuggingActivity through the secret-tap view and checks where its
 * buttons send the entered URL. Started intents are taken one by one from the shadow application's
 * queue.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mpaas.demo.activity.h5.H5FullScreenContainerActivity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The full-screen H5 container and the debugging screen. */
@RunWith(RobolectricTestRunner.class)
public class ContainerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fullScreenContainerShowsTheH5ViewOfTheTargetUrl() {
        String url = "https://portal.example/full?FullScreen=YES";
        Intent intent = new Intent(app, H5FullScreenContainerActivity.class).putExtra("tag_target_url", url);
        FrameLayout container = Robolectric.buildActivity(H5FullScreenContainerActivity.class, intent)
                .setup().get().findViewById(R.id.container);
        // With the extra, the frame holds exactly one child, a WebView that loaded the whole URL;
        // without it, the frame stays empty.
        assertEquals(1, container.getChildCount());
        assertEquals(url, shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());

        FrameLayout empty = Robolectric.buildActivity(H5FullScreenContainerActivity.class)
                .setup().get().findViewById(R.id.container);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void debuggingScreenOpensTheEnteredUrlInNebulaOrFullScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        View secret = new View(caller);
        // Attaches the secret-tap handling to the view for this calling activity.
        DebuggingActivity.open(secret, caller);
        // ten taps within three seconds open it (the device has been up for a while)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Nine taps start nothing; only the tenth starts DebuggingActivity.
        for (int i = 0; i < 9; i++) {
            secret.performClick();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        secret.performClick();
        Intent toDebugging = shadowOf(app).getNextStartedActivity();
        assertEquals(DebuggingActivity.class.getName(), toDebugging.getComponent().getClassName());
        DebuggingActivity screen = Robolectric.buildActivity(DebuggingActivity.class, toDebugging).setup().get();

        // With the field still empty, the H5 button shows the toast and starts nothing.
        screen.findViewById(R.id.h5Btn).performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.editH5)).setText("https://portal.example/page?x=1");
        // The H5 button opens the entered text as a URL through MPNebula.
        screen.findViewById(R.id.h5Btn).performClick();
        Intent toNebula = shadowOf(app).getNextStartedActivity();
        assertEquals(MPNebula.ACTION_OPEN, toNebula.getAction());
        assertEquals("https://portal.example/page?x=1", toNebula.getStringExtra(MPNebula.EXTRA_URL));

        // The full-screen button appends FullScreen=YES with an ampersand to the entered URL,
        // which already has a query, and starts the full-screen container with it.
        screen.findViewById(R.id.btn_h5_full_screen).performClick();
        Intent toFullScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(H5FullScreenContainerActivity.class.getName(), toFullScreen.getComponent().getClassName());
        assertEquals("https://portal.example/page?x=1&FullScreen=YES", toFullScreen.getStringExtra("tag_target_url"));
    }
}

/*
 * Two Robolectric runs of PlayerActivity. In the first, a Gson-built notice goes in through the
 * intent. The test checks the video path and the initial control visibility, clicks the screen
 * button, feeds the activity a landscape configuration, and then presses back twice. The second
 * run starts two players without a notice, tears the first down fully, and checks that the
 * second's media player is still playing.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.mpaas.demo.bean.NoticeInfo;
import com.mudu.yaguplayer.video.widget.media.MuduVideoView;
import com.supercompany.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notice video plays, the button toggles orientation, back/close return 10002 + noticeId. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void playsNoticeVideoTogglesOrientationAndReturnsNoticeId() {
        // The permission is granted on the test's application before setup(), so the activity
        // already holds WRITE_EXTERNAL_STORAGE when it is created.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // id 9004 is expected back as the noticeId extra at the end, and mvurlUrl is the exact
        // path the video view must hold.
        NoticeInfo notice = new Gson().fromJson("{\"id\":9004,\"templateId\":9999,"
                + "\"mvurlUrl\":\"https://media.example/video/notice-9004.m4v\"}", NoticeInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("notice", notice);
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // and can be looked up.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();

        MuduVideoView video = activity.findViewById(R.id.video_view);
        assertEquals("https://media.example/video/notice-9004.m4v", video.getVideoPath());
        assertEquals(View.GONE, activity.findViewById(R.id.live_end_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_img).getVisibility());

        activity.findViewById(R.id.screen_img).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_land).getVisibility());
        // Robolectric does not rotate on its own after setRequestedOrientation. This copy of the
        // current configuration, with only the orientation changed, is pushed through
        // configurationChange so the activity is in landscape before back is pressed.
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);

        // back in landscape turns the screen upright, a second back leaves with the notice id
        activity.onBackPressed();
        // The first back only asks for portrait and leaves the activity running.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Result code and result intent are read from the shadow, which keeps what the activity
        // set before finishing.
        assertEquals(10002, shadowOf(activity).getResultCode());
        assertEquals(9004, shadowOf(activity).getResultIntent().getIntExtra("noticeId", 0));
    }

    @Test
    public void closingOnePlayerLeavesAnotherOnePlaying() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerActivity second = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // pause, stop and destroy take the first activity through its full teardown while the
        // second is still resumed.
        first.pause().stop().destroy();
        assertTrue(((MuduVideoView) second.findViewById(R.id.video_view)).getMediaPlayer().isPlaying());
    }
}

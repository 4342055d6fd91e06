/*
 * Checks LiveBroadcastActivity's two grids, live and playback, which are filled from a network
 * call keyed by the user id in Const. start sets that id, builds the activity and polls until both
 * RecyclerViews show two rows. The tests then read titles and states, tap images to see which
 * Intent each grid fires, and rebind a row to an item without dates. A user with no live entries
 * is used to check that the label replaces the live grid.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mpaas.demo.TestSupport;
import com.mpaas.demo.adapter.LiveGridViewAdapter;
import com.mpaas.demo.base.BaseHolder;
import com.mpaas.demo.bean.LiveBean;
import com.mpaas.demo.utils.Const;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Live and playback grids from the shop service stand-in; the "no live" label; item taps. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastActivityTest {

    /**
     * Assigned by start or by the empty-list test, so each test works on its own instance.
     */
    private LiveBroadcastActivity activity;

    @Test
    public void showsLiveAndPlaybackAndTapsOpenThem() throws Exception {
        start("10001");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nolive).getVisibility());
        RecyclerView live = activity.findViewById(R.id.rv_live);
        RecyclerView playback = activity.findViewById(R.id.rv_playback);
        assertEquals("春季新品发布会", title(live, 0));
        // The state text differs per row: the first row shows live and the second shows not
        // started, both taken from the item's data.
        assertEquals("直播中", ((TextView) live.getChildAt(0).findViewById(R.id.state)).getText().toString());
        assertEquals("未开始", ((TextView) live.getChildAt(1).findViewById(R.id.state)).getText().toString());
        // the server's order reversed
        assertEquals("售后服务规范讲解", title(playback, 0));
        assertEquals("冬季促销回顾", title(playback, 1));

        // A live item opens through a plain ACTION_VIEW Intent recorded on the activity. A
        // playback item opens through MPNebula, whose start is recorded on the application
        // instead.
        live.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.shop-service.example/live/room/1001", view.getDataString());

        playback.getChildAt(0).findViewById(R.id.image_view).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MPNebula.ACTION_OPEN, open.getAction());
        assertEquals("https://www.shop-service.example/live/playback/2002", open.getStringExtra(MPNebula.EXTRA_URL));
    }

    @Test
    public void rowReboundToAnUndatedItemOpensNothing() throws Exception {
        start("10001");
        RecyclerView live = activity.findViewById(R.id.rv_live);
        LiveGridViewAdapter adapter = (LiveGridViewAdapter) live.getAdapter();
        // Row 0's item is replaced by one that has a name and URL but no time fields, then
        // rebound, so the tap handler sees an undated item and no Intent may follow.
        adapter.lists.set(0, new Gson().fromJson("{\"liveName\":\"预告\","
                + "\"liveUrl\":\"https://www.shop-service.example/live/room/9\"}", LiveBean.class));
        View row = live.getChildAt(0);
        adapter.onBindViewHolder((BaseHolder) live.getChildViewHolder(row), 0);
        row.findViewById(R.id.image_view).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyLiveListShowsTheNoLiveLabel() throws Exception {
        // User 60001 gets an empty live list from the server, so the label shows and the live grid
        // is hidden.
        Const.setUserId("60001");
        activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.tv_nolive).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(View.GONE, activity.findViewById(R.id.rv_live).getVisibility());
    }

    private void start(String userId) throws Exception {
        Const.setUserId(userId);
        activity = Robolectric.buildActivity(LiveBroadcastActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two children in each grid means both lists have arrived and been laid out. The
                // waitFor result is asserted so that a timeout fails the test.
                return ((RecyclerView) activity.findViewById(R.id.rv_live)).getChildCount() == 2
                        && ((RecyclerView) activity.findViewById(R.id.rv_playback)).getChildCount() == 2;
            }
        }));
    }

    /**
     * Reads the title of a laid-out row; index counts child views on screen, not adapter
     * positions.
     */
    private static String title(RecyclerView grid, int index) {
        return ((TextView) grid.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }
}

/*
 * Drives the first-launch path in Robolectric. A fresh HomeActivity redirects to the guide, and
 * the test pages through the guide's banner to check that the enter view appears only on the last
 * of four pages. Tapping enter finishes the guide and starts HomeActivity again, which now opens
 * login instead of the guide.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galdarix.mologin.ui.login.LoginActivity;
import com.supercompany.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    /** The first launch shows four guide pages, enter only on the last; enter -> home -> login, no guide again. */
    @Test
    public void guideShownOnceEnterOnLastPageLeadsToLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Intent that HomeActivity started is reused, so the guide is built exactly as home
        // launched it.
        Intent toGuide = shadowOf(home).getNextStartedActivity();
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, toGuide).setup().get();
        ConvenientBanner<?> banner = guide.findViewById(R.id.cb_test);
        View enter = guide.findViewById(R.id.tv_toapp);
        // The banner's first child is taken to be its RecyclerView, so the page count can be read
        // from that child's adapter.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        assertEquals(4, pages.getAdapter().getItemCount());
        // Pages 0 to 2 must all keep the enter view hidden; page 3 is the last of the four.
        for (int page = 0; page < 3; page++) {
            banner.setCurrentItem(page);
            assertEquals(View.GONE, enter.getVisibility());
        }
        banner.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        assertTrue(guide.isFinishing());
        Intent toHome = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // Building home from the guide's Intent now yields a login started for result, which shows
        // the guide is not offered a second time.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

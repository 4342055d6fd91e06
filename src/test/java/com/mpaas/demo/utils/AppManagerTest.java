package com.mpaas.demo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mpaas.demo.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AppManager's activity stack, which the logouts rest on, through PlayerActivity, which registers
 * itself. (SFUtils and the permission table are tested through MainActivity and AppManagementActivity.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void appManagerFinishesOnlyActivitiesStillOnItsStack() {
        // PlayerActivity registers itself with AppManager in onCreate.
        Activity kept = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        Activity first = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        Activity last = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        AppManager manager = AppManager.getAppManager();

        manager.removeActivity(kept);       // MainActivity's logout: off the stack, not finished
        manager.finishActivity(first);      // finished and taken off
        assertTrue(first.isFinishing());
        manager.finishAllActivity();        // TranslateActivity's logout
        assertTrue(last.isFinishing());
        assertFalse(kept.isFinishing());

        // The stack is empty afterwards: a later finishAll touches only what registered since.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        manager.finishAllActivity();
        assertFalse(later.isFinishing());
    }
}

package com.mpaas.demo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mpaas.demo.bean.FunctionItem;
import com.mpaas.demo.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shared rules that MainActivity and AppManagementActivity rest on. SFUtils and the
 * permission table are tested directly (their callers were not yet in the build); AppManager
 * through PlayerActivity, which registers itself.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class FoundationRulesTest {

    private static FunctionItem item(String name, boolean select) {
        return new FunctionItem(name, select, "", "", "/", "2021000000000001", 1);
    }

    @Test
    public void sfUtilsKeepsRecentOrderAndSelectionAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        SFUtils first = new SFUtils(context);
        // Nothing stored: empty lists, never null (MainActivity calls size() on them).
        assertTrue(first.getLatestFunctionItems().isEmpty());
        assertTrue(first.getSelectFunctionItem().isEmpty());
        assertTrue(first.getAllFunctionWithState().isEmpty());

        FunctionItem often = item("我的采购", true);
        often.setClickNum(3);
        first.saveLatestFunctionItems(Arrays.asList(often, item("直播", false)));
        first.saveSelectFunctionItem(Arrays.asList(often));
        first.saveAllFunctionWithState(Arrays.asList(often, item("直播", false)));

        SFUtils second = new SFUtils(context);
        List<FunctionItem> latest = second.getLatestFunctionItems();
        assertEquals("我的采购", latest.get(0).getName());
        assertEquals(3, latest.get(0).getClickNum());
        assertEquals("直播", latest.get(1).getName());
        assertEquals(1, second.getSelectFunctionItem().size());
        // MainActivity.getSource reads the all-with-state list itself from "ceshi"/"allData".
        List<FunctionItem> all = new Gson().fromJson(
                context.getSharedPreferences("ceshi", Context.MODE_PRIVATE).getString("allData", ""),
                new TypeToken<List<FunctionItem>>() {
                }.getType());
        assertTrue(all.get(0).getSelect());
        assertFalse(all.get(1).getSelect());

        // A later save replaces the earlier one.
        second.saveSelectFunctionItem(new ArrayList<FunctionItem>());
        assertTrue(new SFUtils(context).getSelectFunctionItem().isEmpty());
    }

    @Test
    public void permissionTableMapsEachNameToOneCode() {
        Set<String> names = new HashSet<>();
        Set<String> codes = new HashSet<>();
        for (Const.SpinnerEntityItem item : Const.permissions) {
            assertTrue(StringUtil.isNotNull(item.code));
            assertTrue("name twice: " + item.name, names.add(item.name));
            assertTrue("code twice: " + item.code, codes.add(item.code));
        }
        assertTrue(names.contains("修改手机号"));
        assertTrue(names.contains("修改登录密码"));
        assertTrue(names.contains("APP_PURCHASE"));
    }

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

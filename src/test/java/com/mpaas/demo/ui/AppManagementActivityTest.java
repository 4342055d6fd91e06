/*
 * Tests the module management screen against data prepared in setUp: 15 modules stored through
 * SFUtils, 13 of them as selected, a known customer, user id and token in Const, and an empty
 * recent list. One grid shows the selected modules and one shows all of them; rows are read
 * through their text view and found by name. Clicks go through the real views, and the main looper
 * is idled after each so adapter updates land before the grids are read again. The tall screen
 * qualifier gives both grids room to lay out every row, since names counts only laid-out children.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.bean.CustomerInfo;
import com.mpaas.demo.bean.FunctionItem;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.SFUtils;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.supercompany.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Selected and all modules, add up to 14, remove by name, save, taps launch, back gives RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AppManagementActivityTest {

    private ActivityController<AppManagementActivity> controller;
    private AppManagementActivity activity;

    /** 15 modules (财务自助 first), the first 13 of them stored as selected. */
    @Before
    public void setUp() {
        // Module i gets page /pages/mi/index and an app id ending in 10+i, so module 0 has
        // 2021000000000010 and module 2 has 2021000000000012, as the launch checks expect.
        List<FunctionItem> all = new ArrayList<>();
        List<FunctionItem> selected = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            String name = i == 0 ? "财务自助" : "模块" + i;
            all.add(new FunctionItem(name, i < 13, "", "", "/pages/m" + i + "/index", "20210000000000" + (10 + i), 1));
            if (i < 13) {
                // The selected list holds separate FunctionItem objects, so the screen has to
                // match selected and all-module entries by name.
                selected.add(new FunctionItem(name, true, "", "", "/pages/m" + i + "/index", "20210000000000" + (10 + i), 1));
            }
        }
        SFUtils sfUtils = new SFUtils(RuntimeEnvironment.getApplication());
        sfUtils.saveAllFunctionWithState(all);
        sfUtils.saveSelectFunctionItem(selected);
        CustomerInfo customer = new CustomerInfo();
        customer.setCustomerCode("C0010001");
        customer.setCustomerName("青岛张三家电有限公司");
        Const.setCustomerInfo(customer);
        Const.setUserId("10001");
        Const.setTOKEN("token-1");
        // The static recent list starts empty, so the order check sees only this test's launches.
        MainActivity.latelyAppBeans = new ArrayList<>();
        controller = Robolectric.buildActivity(AppManagementActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void showsModulesTapsLaunchAndBackGivesOk() {
        // 13 selected rows with 财务自助 first, and all 15 in the other grid.
        assertEquals(13, names(R.id.recyclerViewExist).size());
        assertEquals("财务自助", names(R.id.recyclerViewExist).get(0));
        assertEquals(15, names(R.id.recyclerViewAll).size());

        // A tap opens the module through MPNebula with its app id, its page with the user id
        // appended as id, and a query that starts with the token.
        item(R.id.recyclerViewAll, "财务自助").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MPNebula.ACTION_OPEN, open.getAction());
        assertEquals("2021000000000010", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        assertEquals("/pages/m0/index?id=10001", open.getBundleExtra(MPNebula.EXTRA_PARAMS).getString("page"));
        assertTrue(open.getBundleExtra(MPNebula.EXTRA_PARAMS).getString("query").startsWith("token=token-1&"));
        // The last tracked GrowingIO event names the tapped module; 财务自助 gives appFinancial.
        List<GrowingIO.Event> events = GrowingIO.getInstance().getTrackedEvents();
        assertEquals("appFinancial", events.get(events.size() - 1).eventId);

        item(R.id.recyclerViewExist, "模块2").performClick();
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2021000000000012", open.getStringExtra(MPNebula.EXTRA_APP_ID));
        // same click count: the latest first
        assertEquals(Arrays.asList("模块2", "财务自助"), Arrays.asList(MainActivity.latelyAppBeans.get(0).getName(),
                MainActivity.latelyAppBeans.get(1).getName()));

        // Back finishes the screen with RESULT_OK for its caller.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editAddsUpTo14RemovesByNameAndSaves() {
        // The submit button toggles edit mode: its text becomes 完成 and each row's btn becomes
        // visible in both grids.
        TextView submit = activity.findViewById(R.id.submit);
        submit.performClick();
        idle();
        assertEquals("完成", submit.getText().toString());
        assertEquals(View.VISIBLE, item(R.id.recyclerViewAll, "模块3").findViewById(R.id.btn).getVisibility());
        assertEquals(View.VISIBLE, item(R.id.recyclerViewExist, "模块3").findViewById(R.id.btn).getVisibility());

        // Adding 模块13 takes the selection from 13 to 14; adding 模块14 then shows the limit toast
        // and leaves the count at 14.
        item(R.id.recyclerViewAll, "模块13").findViewById(R.id.btn).performClick();
        idle();
        assertEquals(14, names(R.id.recyclerViewExist).size());
        item(R.id.recyclerViewAll, "模块14").findViewById(R.id.btn).performClick();
        idle();
        assertEquals("选中的模块不能超过14个", ShadowToast.getTextOfLatestToast());
        assertEquals(14, names(R.id.recyclerViewExist).size());

        // the stored selection is another object than the all-modules entry: matched by name
        item(R.id.recyclerViewExist, "模块5").findViewById(R.id.btn).performClick();
        idle();
        assertFalse(names(R.id.recyclerViewExist).contains("模块5"));

        // Leaving edit mode saves: 14 minus 模块5 gives 13 names, with 模块13 in and 模块5 and 模块14 out,
        // and every all-modules entry's select flag matches the saved selection.
        submit.performClick();
        idle();
        assertEquals("编辑", submit.getText().toString());
        SFUtils saved = new SFUtils(activity);
        List<String> selected = new ArrayList<>();
        for (FunctionItem f : saved.getSelectFunctionItem()) {
            selected.add(f.getName());
        }
        assertEquals(13, selected.size());
        assertTrue(selected.contains("模块13"));
        assertFalse(selected.contains("模块5") || selected.contains("模块14"));
        for (FunctionItem f : saved.getAllFunctionWithState()) {
            assertEquals(f.getName(), selected.contains(f.getName()), f.getSelect());
        }
    }

    /**
     * Runs work posted to the main looper, such as adapter refreshes, before the views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names of the grid's current child rows, in layout order.
     */
    private List<String> names(int gridId) {
        idle();
        RecyclerView grid = activity.findViewById(gridId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    private View item(int gridId, String name) {
        RecyclerView grid = activity.findViewById(gridId);
        // A missing name gives index -1, so getChildAt returns null and the caller's click throws.
        return grid.getChildAt(names(gridId).indexOf(name));
    }
}

/*
 * Signs in with HomeActivityTest's helpers and opens UserInfoActivity. It waits until the num
 * field has text, then compares eight fields with the expected customer master data.
 */
package com.mpaas.demo.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mpaas.demo.TestSupport;
import com.supercompany.android.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** After signing in, the user info screen shows the customer master data of the saletoCode. */
    @Test
    public void showsCustomerMasterData() throws Exception {
        HomeActivityTest.signIn(HomeActivityTest.authCode());
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The fields are filled after setup() returns, so the test waits on num being non-empty
        // and reads every field only after that.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.num)).getText().length() > 0;
            }
        });
        assertEquals("C0010001", text(activity, R.id.num));
        assertEquals("青岛张三家电有限公司", text(activity, R.id.name));
        assertEquals("2015-06-18", text(activity, R.id.jtime));
        assertEquals("崂山网格", text(activity, R.id.wangxiaoname));
        assertEquals("地采", text(activity, R.id.jicaidicai));
        assertEquals("山东省青岛市崂山区", text(activity, R.id.address));
        assertEquals("91370200MA8800001", text(activity, R.id.shuihao));
        assertEquals("2015-06-18至2026-12-31", text(activity, R.id.hezuonianxian));
    }

    /**
     * Casts the view to TextView, so an id whose view is not a TextView fails with
     * ClassCastException.
     */
    private static String text(UserInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

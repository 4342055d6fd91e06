/*
 * Drives ModifyPhoneActivity against the backend. setUp logs in as modphone, stores the session
 * and opens the screen through its own start method, so the activity gets the real Intent. submit
 * fills in the new number and SMS code, taps OK and waits for a toast, which is how every outcome
 * is read. One test changes the number with the code sent to the current phone. The other shows
 * that empty fields and a wrong code leave the number unchanged.
 */
package com.galdarix.mologin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.R;
import com.mpaas.demo.TestSupport;

import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change phone (fixture user modphone, accountId 50001). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    /**
     * This is the number the server holds for modphone at setup, and the assertions compare
     * against it.
     */
    private String phone;
    private ModifyPhoneActivity activity;

    @Before
    public void setUp() throws Exception {
        // The session is stored before the activity is built, so the screen opens as logged in.
        SPUtils.getInstance().put("LOGIN_SESSION", ServerCalls.login("modphone", "Abc12345"));
        // earlier runs changed the phone: start from the one the server has now
        phone = ServerCalls.phoneOf("modphone");
        // start() launches from this bare host, and Robolectric records the Intent instead of
        // opening the screen.
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        ModifyPhoneActivity.start(parent, phone, "50001");
        Intent intent = shadowOf(parent).getNextStartedActivity();
        // Building from the recorded Intent hands the activity the phone and account extras that
        // start() packed.
        activity = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();
    }

    /**
     * Returns whether any toast appeared within TestSupport.waitFor's wait. The reset stops an
     * older toast from counting as this submit's result.
     */
    private boolean submit(String newPhone, String code) throws Exception {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.etNewPhone)).setText(newPhone);
        ((EditText) activity.findViewById(R.id.etSmsCode)).setText(code);
        activity.findViewById(R.id.tvOk).performClick();
        return TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void changesPhoneWithSmsCodeOfCurrentPhone() throws Exception {
        assertEquals(phone, ((TextView) activity.findViewById(R.id.tvPhoneNum)).getText().toString());
        ServerCalls.sendSms(activity);
        // Builds 139 plus eight digits. For example, nextInt giving 5 yields 13910000005, and the
        // range 10000000..99999999 keeps it at 11 digits.
        String newPhone = "139" + (10000000 + new Random().nextInt(90000000));
        // The code is read under sms.<current phone>, because the SMS goes to the old number, not
        // the new one.
        assertTrue(submit(newPhone, ServerCalls.code("sms." + phone)));
        assertEquals(activity.getString(R.string.modify_phone_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(newPhone, ServerCalls.phoneOf("modphone"));
    }

    @Test
    public void refusedChangesShowTheReasonAndKeepThePhone() throws Exception {
        // With a number but no code, the code message shows; with a code but no number, the phone
        // message shows.
        submit("13912345678", "");
        assertEquals(activity.getString(R.string.smscode_is_null), ShadowToast.getTextOfLatestToast());
        submit("", "123456");
        assertEquals(activity.getString(R.string.phone_is_null), ShadowToast.getTextOfLatestToast());

        ServerCalls.sendSms(activity);
        String code = ServerCalls.code("sms." + phone);
        // Picks a code that differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertTrue(submit("13912345678", wrong));
        // The refusal text is the server's own message, shown unchanged.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(phone, ServerCalls.phoneOf("modphone"));
    }
}

/*
 * Walks the forgot-password chain screen by screen. next() waits for each screen to start the
 * following one, checks the target, and builds it from that Intent. The main test looks up
 * resetuser, sends and reads the SMS code, and has a mismatched confirm refused before the new
 * password is set. It then checks that the last screen closed the earlier ones and that the new
 * password logs in. The other tests check that the lookup screen leaves EventBus when destroyed,
 * and that an unknown account or wrong SMS code shows a toast and starts nothing.
 */
package com.galdarix.mologin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.mologin.R;
import com.mpaas.demo.TestSupport;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, ResetPwdZero -> Fir -> Sec -> Suc (fixture user resetuser). */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdFlowTest {

    /** Waits for the activity to start the next screen and builds that screen from its Intent. */
    private static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        // Screens start the next one only after a server answer, so this polls. peek leaves the
        // Intent for getNextStartedActivity below.
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        }));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the screen moved somewhere else, before anything is built from the Intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void resetsPasswordThatThenLogsIn() throws Exception {
        ResetPwdZeroActivity zero = Robolectric.buildActivity(ResetPwdZeroActivity.class).setup().get();
        // Next is disabled while the username field is empty; the click below comes only after
        // typing the name.
        assertFalse(zero.findViewById(R.id.btnNext).isEnabled());
        ((EditText) zero.findViewById(R.id.etUsername)).setText("resetuser");
        zero.findViewById(R.id.btnNext).performClick();

        ResetPwdFirActivity fir = next(zero, ResetPwdFirActivity.class);
        // The phone comes from the extra the lookup screen passed. It is used for the label check
        // and for the SMS code key.
        String phone = fir.getIntent().getStringExtra("phoneNumber");
        assertEquals("您的手机号：" + phone, ((TextView) fir.findViewById(R.id.username)).getText().toString());
        final TextView tvSendSms = fir.findViewById(R.id.tvSendSms);
        tvSendSms.performClick();
        // The countdown label appears only after a successful send, so the code exists on the
        // server before it is read.
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tvSendSms.getText().toString().startsWith("重新发送(");
            }
        }));
        ((EditText) fir.findViewById(R.id.password)).setText(ServerCalls.code("sms." + phone));
        fir.findViewById(R.id.btnNext).performClick();

        ResetPwdSecActivity sec = next(fir, ResetPwdSecActivity.class);
        String password = ServerCalls.newPassword();
        ((EditText) sec.findViewById(R.id.newPwd)).setText(password);
        ((EditText) sec.findViewById(R.id.newPwdConfirm)).setText(password + "x");
        sec.findViewById(R.id.btnNext).performClick();
        assertEquals(sec.getString(R.string.pwd_dif), ShadowToast.getTextOfLatestToast());
        ((EditText) sec.findViewById(R.id.newPwdConfirm)).setText(password);
        sec.findViewById(R.id.btnNext).performClick();

        ResetPwdSucActivity suc = next(sec, ResetPwdSucActivity.class);
        // ResetPwdEvent closed the whole chain
        assertTrue(zero.isFinishing());
        assertTrue(fir.isFinishing());
        assertTrue(sec.isFinishing());
        suc.findViewById(R.id.btnComplete).performClick();
        assertTrue(suc.isFinishing());

        assertNotNull(ServerCalls.login("resetuser", password));
    }

    @Test
    public void closedLookupScreenLeavesTheEventBus() {
        ActivityController<ResetPwdZeroActivity> zero = Robolectric.buildActivity(ResetPwdZeroActivity.class).setup();
        zero.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(zero.get()));
    }

    @Test
    public void unknownAccountAndWrongSmsCodeAreShown() throws Exception {
        ResetPwdZeroActivity zero = Robolectric.buildActivity(ResetPwdZeroActivity.class).setup().get();
        ((EditText) zero.findViewById(R.id.etUsername)).setText("nosuchuser");
        zero.findViewById(R.id.btnNext).performClick();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("账号不存在"));
        // null means the unknown account opened no further screen.
        assertEquals(null, shadowOf(zero).getNextStartedActivity());

        String phone = ServerCalls.phoneOf("resetuser");
        // Builds the SMS screen directly with the two extras it reads, skipping the lookup step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPwdFirActivity.class)
                .putExtra("phoneNumber", phone).putExtra("accountName", "resetuser");
        ResetPwdFirActivity fir = Robolectric.buildActivity(ResetPwdFirActivity.class, intent).setup().get();
        // Cleared so the wait below sees only the toast from this click, not the unknown-account
        // one.
        ShadowToast.reset();
        // not the code the server holds for the phone (if any)
        String code = ServerCalls.code("sms." + phone);
        ((EditText) fir.findViewById(R.id.password)).setText("000000".equals(code) ? "111111" : "000000");
        fir.findViewById(R.id.btnNext).performClick();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(fir).getNextStartedActivity());
    }
}

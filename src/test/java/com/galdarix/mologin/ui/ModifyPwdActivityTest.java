/*
 * Exercises ModifyPwdActivity opened through start() with PHONE and the account modpwd. The
 * full-flow test first resets the password through the forgot-password calls, so login works
 * whatever earlier runs left. It waits for the picture code, reads the matching captcha and SMS
 * code from the server's kept codes, and shows that a wrong picture code is refused before the
 * right one opens ModifySuccessActivity. The other tests use only local behaviour: an empty
 * session raises a login-first dialog, and the strength radio group and field checks react to
 * typing alone.
 */
package com.galdarix.mologin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.R;
import com.mpaas.demo.TestSupport;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Change password with picture code and SMS code (fixture user modpwd). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    /**
     * The SMS code for the full flow is looked up under sms.<this number>.
     */
    private static final String PHONE = "13800000040";

    /** Opens the screen the way MainActivity's drawer does. */
    private ModifyPwdActivity open(String session) {
        // Written before start so the activity built afterwards reads it; the no-session test
        // passes an empty string here.
        SPUtils.getInstance().put("LOGIN_SESSION", session);
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        ModifyPwdActivity.start(parent, PHONE, "modpwd");
        // Robolectric records the start instead of launching; the recorded Intent carries the
        // extras that start() packed.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        return Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changesPasswordWithPictureAndSmsCode() throws Exception {
        // Resets the password to a new known value, then logs in with it to get a live session.
        final ModifyPwdActivity activity = open(ServerCalls.login("modpwd", ServerCalls.resetPassword("modpwd")));
        assertEquals("modpwd", ((TextView) activity.findViewById(R.id.tvAccount)).getText().toString());
        // The picture loads in the background, so the test waits for a drawable before reading the
        // token it was fetched with.
        final ImageView ivCode = activity.findViewById(R.id.ivCode);
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ivCode.getDrawable() != null;
            }
        }));
        // captchaToken is a private field read by reflection, and its code is kept under
        // captcha.<token>.
        String captcha = ServerCalls.code("captcha." + ReflectionHelpers.getField(activity, "captchaToken"));

        ServerCalls.sendSms(activity);

        String password = ServerCalls.newPassword();
        type(activity, R.id.etPwd, password);
        type(activity, R.id.etPwdConfirm, password);
        type(activity, R.id.etSmsCode, ServerCalls.code("sms." + PHONE));
        // a refusal is shown as the server wrote it
        type(activity, R.id.etImgCode, captcha.equals("AAAA") ? "BBBB" : "AAAA");
        activity.findViewById(R.id.tvOk).performClick();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for this exact text, not just any toast, because earlier toasts may still
                // be the latest.
                return "图片验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Only the picture code changes; the password, confirm and SMS fields keep their text for
        // the second tap.
        type(activity, R.id.etImgCode, captcha);
        activity.findViewById(R.id.tvOk).performClick();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        // This consumes the Intent that the wait above only peeked at.
        assertEquals(ModifySuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // login turns an error answer into a test failure, so getting a session proves the new
        // password is accepted.
        assertNotNull(ServerCalls.login("modpwd", password));
    }

    @Test
    public void withoutSessionAsksToLoginFirst() {
        // With an empty session, the screen shows its login-first dialog at once.
        ModifyPwdActivity activity = open("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_first), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the button's effect reaches the activity before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void strengthFollowsTypingAndSubmitShowsEachRuleMessage() {
        // Any non-empty session avoids the dialog. Each click below stops at a local check, so
        // toasts are read without waiting.
        ModifyPwdActivity activity = open("any-session");
        RadioGroup strength = activity.findViewById(R.id.mRadioGroup);
        // Empty gives weak, letters with digits give mid, and adding a symbol gives strong.
        assertEquals(R.id.weakRb, strength.getCheckedRadioButtonId());
        type(activity, R.id.etPwd, "abcd1234");
        assertEquals(R.id.midRb, strength.getCheckedRadioButtonId());
        type(activity, R.id.etPwd, "abcd123!");
        assertEquals(R.id.strongRb, strength.getCheckedRadioButtonId());
        // Cleared so the table below starts with every field empty.
        type(activity, R.id.etPwd, "");

        // Fields build up row by row and are never cleared. This shows the check order: password
        // fields, picture code, SMS code, password rule, then confirm match. The first two rows
        // give pwd_is_null because the confirm field is still empty. abcdef, the 5-character abc12
        // and a 21-character value all give pwd_invalid. abc123 passes the rule but differs from
        // the confirm text abcdeg.
        Object[][] steps = {
                // field filled before the click (0: none), its text, the message then shown
                {0, "", R.string.pwd_is_null},
                {R.id.etPwd, "abcdef", R.string.pwd_is_null},
                {R.id.etPwdConfirm, "abcdeg", R.string.imgcode_is_null},
                {R.id.etImgCode, "1234", R.string.smscode_is_null},
                {R.id.etSmsCode, "123456", R.string.pwd_invalid},
                {R.id.etPwd, "abc12", R.string.pwd_invalid},
                {R.id.etPwd, "abc123abc123abc123abc", R.string.pwd_invalid},
                {R.id.etPwd, "abc123", R.string.pwd_confirm_error},
        };
        for (Object[] step : steps) {
            if ((Integer) step[0] != 0) {
                type(activity, (Integer) step[0], (String) step[1]);
            }
            activity.findViewById(R.id.tvOk).performClick();
            // The row's text is the failure message, so a failing assertion names the row.
            assertEquals(step[1].toString(), activity.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
        }
        ((TextView) activity.findViewById(R.id.tvPhoneNum)).setText("");
        activity.findViewById(R.id.tvOk).performClick();
        assertEquals(activity.getString(R.string.phone_is_null), ShadowToast.getTextOfLatestToast());
    }
}

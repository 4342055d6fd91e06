/*
 * Tests LoginActivity opened for a result from a host activity. startLogin keeps the controller so
 * tearDown can destroy it after every test. Each sign-in outcome is read from a side effect: a
 * finished activity with RESULT_OK and an AUTH_CODE extra, a ListDialog when a name has several
 * accounts, a toast carrying the server's message, or an Intent for ErrorLoginActivity. For one
 * test, the class also subscribes to EventBus to count HomeExitEvent posts on back.
 */
package com.galdarix.mologin.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.model.HomeExitEvent;
import com.galdarix.mologin.ui.ResetPwdZeroActivity;
import com.galdarix.mologin.widget.ListDialog;
import com.mpaas.demo.TestSupport;
import com.mpaas.demo.ui.ErrorLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Counts events delivered to onHomeExit. Only backPostsHomeExitEvent registers the test, so
     * other tests never change it.
     */
    private int exitEvents;

    /**
     * Set by startLogin, which every test calls, so tearDown always has a controller to destroy.
     */
    private ActivityController<LoginActivity> login;

    /** Opens the login the way HomeActivity does and checks the request code. */
    private LoginActivity startLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(host);
        // The host's recorded start, with the request code the login screen was opened for.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10000, started.requestCode);
        // Clears any start still recorded, so later checks see only what the login screen itself
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup();
        return login.get();
    }

    /** Unregisters the login from EventBus, which outlives a test. */
    @After
    public void tearDown() {
        // Destroying runs the login's teardown, which takes it off the shared bus before the next
        // test.
        login.destroy();
    }

    private void signIn(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * Waits for the screen to finish, then checks that it left RESULT_OK and a non-empty AUTH_CODE
     * for the host.
     */
    private static void assertAuthCodeReturned(final LoginActivity activity) throws Exception {
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getStringExtra("AUTH_CODE").isEmpty());
    }

    /**
     * Returns the latest toast, or null if none arrived within the wait.
     */
    private static String waitForToast() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void oneAccountReturnsAuthCodeAndKeepsSession() throws Exception {
        LoginActivity activity = startLogin();
        signIn(activity, "zhangsan", "Abc12345");
        assertAuthCodeReturned(activity);
        // The session is kept under LOGIN_SESSION, the key the password and phone screens read.
        assertFalse(SPUtils.getInstance().getString("LOGIN_SESSION").isEmpty());
    }

    @Test
    public void severalAccountsAreChosenInListDialog() throws Exception {
        LoginActivity activity = startLogin();
        signIn(activity, "lisi", "Abc12345");
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof ListDialog;
            }
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog_content);
        // lisi has two accounts, so the dialog lists two rows and nothing is returned until one is
        // chosen.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        // Tapping tvop in the second laid-out row closes the dialog and completes the login with
        // that account.
        list.getChildAt(1).findViewById(R.id.tvop).performClick();
        assertFalse(dialog.isShowing());
        assertAuthCodeReturned(activity);
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity activity = startLogin();
        // A name of one space is refused like an empty one, and the toast appears without a server
        // call.
        signIn(activity, " ", "Abc12345");
        assertEquals(activity.getString(R.string.login_account_empty), ShadowToast.getTextOfLatestToast());
        // The password check is reached only once the name passes.
        signIn(activity, "zhangsan", "");
        assertEquals(activity.getString(R.string.login_pwd_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = startLogin();
        signIn(activity, "zhangsan", "wrong-password");
        // The refusal text comes from the server and is shown unchanged.
        assertEquals("用户名或密码错误", waitForToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void frozenAccountOpensErrorLoginWhoseBackReopensLogin() throws Exception {
        final LoginActivity activity = startLogin();
        signIn(activity, "frozen1", "Abc12345");
        final Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes each Intent, so the first one found is kept here
                // for the checks below.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(ErrorLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The error screen built from this Intent is then checked for text matching this content
        // code.
        assertEquals("GylFreezed", next[0].getStringExtra("content"));

        ErrorLoginActivity error = Robolectric.buildActivity(ErrorLoginActivity.class, next[0]).setup().get();
        String text = ((TextView) error.findViewById(R.id.text_content)).getText().toString();
        assertTrue(text, text.contains("因供应链金融业务被冻结"));
        // Back on the error screen starts LoginActivity again and finishes itself.
        error.findViewById(R.id.btn_back).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(error).getNextStartedActivity().getComponent().getClassName());
        assertTrue(error.isFinishing());
    }

    @Test
    public void forgotPasswordOpensResetPwdZero() {
        LoginActivity activity = startLogin();
        activity.findViewById(R.id.tvFindPsw).performClick();
        // The reset screen opens without a server call, so no waiting is needed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ResetPwdZeroActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Receives HomeExitEvent only while the test is registered in backPostsHomeExitEvent.
     */
    @Subscribe
    public void onHomeExit(HomeExitEvent event) {
        exitEvents++;
    }

    @Test
    public void backPostsHomeExitEvent() {
        LoginActivity activity = startLogin();
        // Registered only around the back press; finally always unregisters, because the default
        // bus outlives the test.
        EventBus.getDefault().register(this);
        try {
            activity.onBackPressed();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One back press posts exactly one event and also closes the login.
        assertEquals(1, exitEvents);
        assertTrue(activity.isFinishing());
    }
}

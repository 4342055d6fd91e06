package com.galdarix.mologin.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galdarix.mologin.R;
import com.galdarix.mologin.data.LoginRepository;
import com.mpaas.demo.TestSupport;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/** Backend stand-in calls through LoginRepository, the SMS/picture codes it keeps for tests, and the SMS countdown. */
final class ServerCalls {

    private ServerCalls() {
    }

    /** Taps the screen's "send SMS" text and waits for its countdown, which disables it. */
    static void sendSms(Activity activity) throws Exception {
        final TextView tvSendSms = activity.findViewById(R.id.tvSendSms);
        tvSendSms.performClick();
        assertTrue(TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tvSendSms.getText().toString().startsWith("重新发送(");
            }
        }));
        // The text stays disabled while the countdown runs.
        assertFalse(tvSendSms.isEnabled());
    }

    /** The body text of the answer; an error answer fails the test. */
    static String answer(Observable<ResponseBody> observable) throws Exception {
        // The anonymous callbacks can only write into a final holder. This one-slot array receives
        // either the body text or the Throwable.
        final Object[] result = new Object[1];
        observable.subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) throws Exception {
                result[0] = body.string();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                result[0] = throwable;
            }
        });
        // The wait's result is ignored: a timeout leaves the slot null, and the check below
        // reports "no answer: null".
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        // A Throwable or a timeout both become a test failure.
        if (!(result[0] instanceof String)) {
            throw new AssertionError("no answer: " + result[0]);
        }
        return (String) result[0];
    }

    /** POST /open/login; the session. */
    static String login(String accountName, String password) throws Exception {
        Map<String, String> body = new HashMap<>();
        body.put("accountName", accountName);
        body.put("password", password);
        // Throws JSONException when the answer has no session field.
        return new JSONObject(answer(LoginRepository.getInstance().login(body))).getString("session");
    }

    static String phoneOf(String accountName) throws Exception {
        return new JSONObject(answer(LoginRepository.getInstance().getUserPhoneNum(accountName))).getString("phoneNumber");
    }

    /** codes.properties beside the trust store: sms.<phone> / captcha.<captchaToken>. */
    static String code(String key) throws Exception {
        // The file sits beside the trust store; if javax.net.ssl.trustStore is unset, new
        // File(null) throws NullPointerException.
        File dir = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
        Properties codes = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "codes.properties"))) {
            // The file is read on every call, so codes written since the last read are seen.
            codes.load(in);
        }
        // null when no code is recorded for the key.
        return codes.getProperty(key);
    }

    /** A password of letters, digits and a symbol, 10 long, new each call. */
    static String newPassword() {
        // "Pw", then 8 digits, then "!", for example Pw12345678!, which is 11 characters.
        return "Pw" + (10000000 + new Random().nextInt(90000000)) + "!";
    }

    /** Sets a new password through the forgot-password calls (the state of earlier runs is unknown). */
    static String resetPassword(String accountName) throws Exception {
        String phone = phoneOf(accountName);
        // Sending the SMS first makes the server record a code for the phone read above.
        answer(LoginRepository.getInstance().verificationCode(accountName, "RESET_PASSWORD", false));
        String token = new JSONObject(answer(LoginRepository.getInstance()
                .checkCode(accountName, code("sms." + phone), false))).getString("token");
        String password = newPassword();
        answer(LoginRepository.getInstance().resetPwd(accountName, token, password, false));
        return password;
    }
}

/*
 * Lets a logged-in user set a new password by proving control of a phone number with an image
 * captcha and an SMS code. onCreate reads the phone and account from the launching Intent, runs
 * checkValid and loads the first captcha. getImageCode stores captchaToken, which the submit
 * branch of onClick sends with the reset request; tapping the image fetches a fresh token and
 * picture. Sending an SMS may start a one-second countdown held in timerCounter, which stopCounter
 * or onDestroy disposes. getPwdClazz classifies a password's character mix, and both the live
 * strength indicator and the submit-time validity check build on it.
 */
package com.galdarix.mologin.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.LoginRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Filled from the USER_PHONE_NUM and USER_ACCOUNT_NAME extras; either stays null when the
     * Intent lacks it, which checkValid reports.
     */
    private String mPhoneNum;
    private String mAccountName;
    private TextView tvAccount, tvPhoneNum, tvSendSms, tvOk;
    private EditText etPwd, etPwdConfirm, etSmsCode, etImgCode;
    private ImageView ivCode;

    // 验证码返回的token
    private String captchaToken;
    private RadioGroup mRadioGroup;
    /**
     * Countdown subscription for the resend label; it is replaced on each SMS reply that carries a
     * delay and kept so stopCounter and onDestroy can dispose it.
     */
    private Disposable timerCounter;

    /**
     * Launch helper; the extra keys written here are the ones onCreate reads back, so renaming one
     * side alone leaves the fields null and makes checkValid show its error dialog.
     */
    public static void start(Activity activity, String phone, String account) {
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        intent.putExtra("USER_PHONE_NUM", phone);
        intent.putExtra("USER_ACCOUNT_NAME", account);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        setTitle(R.string.title_activity_modify_pwd);

        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNum = intent.getStringExtra("USER_PHONE_NUM");
            mAccountName = intent.getStringExtra("USER_ACCOUNT_NAME");
        }

        tvAccount = findViewById(R.id.tvAccount);
        tvPhoneNum = findViewById(R.id.tvPhoneNum);

        tvSendSms = findViewById(R.id.tvSendSms);
        tvOk = findViewById(R.id.tvOk);

        etPwd = findViewById(R.id.etPwd);
        etPwdConfirm = findViewById(R.id.etPwdConfirm);
        etSmsCode = findViewById(R.id.etSmsCode);
        etImgCode = findViewById(R.id.etImgCode);
        ivCode = findViewById(R.id.ivCode);
        mRadioGroup = findViewById(R.id.mRadioGroup);

        // 默认弱密码强度
        mRadioGroup.check(R.id.weakRb);

        // checkValid runs after the views are bound but before the texts are set; it only shows
        // dialogs, so the rest of onCreate still runs and the screen closes only when the user
        // taps OK.
        checkValid();

        tvAccount.setText(mAccountName);
        tvPhoneNum.setText(mPhoneNum);

        tvSendSms.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        ivCode.setOnClickListener(this);

        // Requests the first captcha at once; until that reply arrives captchaToken stays null.
        getImageCode();

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-rates on every edit, so the radio group tracks the current text; for example
                // "abc1234" is weak, and adding "!" as the eighth character moves it to strongRb.
                mRadioGroup.check(checkPwdStrength(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Two independent checks, each showing a dialog whose OK button finishes the activity: no
     * stored login session, or a missing account or phone extra; if both fail, both dialogs are
     * shown.
     */
    private void checkValid() {
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("LOGIN_SESSION"))) {
            showDialog(R.string.login_first, R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    finish();
                }
            });
        }
        if (TextUtils.isEmpty(mAccountName) || TextUtils.isEmpty(mPhoneNum)) {
            showDialog(R.string.userinfo_error, R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One handler serves three views, chosen by id: send SMS, submit, and refresh captcha.
        if (v.getId() == R.id.tvSendSms) {
            //发送短信验证码
            String phone = tvPhoneNum.getText().toString().trim();
            showProgressDialog();
            // The code is requested for the phone shown in tvPhoneNum with purpose RESET_PASSWORD;
            // the JSON reply either carries a non-zero delay that drives a per-second countdown,
            // or a msg that is shown as a toast.
            LoginRepository.getInstance().verificationCode(phone, "RESET_PASSWORD").subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    dismissProgressDialog();
                    // responseBody.string() consumes the body, so the text is read once and reused
                    // for the log and both branches.
                    String msg = responseBody.string();

                    JSONObject json = new JSONObject(msg);
                    Log.d("----", "send sms : " + msg);
                    // A missing delay defaults to 0 and is handled like a refusal: the server msg
                    // is toasted and the button stays enabled.
                    final int delay = json.optInt("delay", 0);
                    if (delay != 0) {
                        tvSendSms.setEnabled(false);
                        // interval emits 0, 1, 2 and so on, one per second starting at once, and
                        // observeOn moves each tick to the main thread so the label can change.
                        // With delay 60 the label runs from 重新发送(60) down to 重新发送(0), and on that
                        // last tick stopCounter replaces it.
                        timerCounter = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long timeCount) throws Exception {
                                        tvSendSms.setText("重新发送(" + (delay - timeCount) + ")");
                                        if (timeCount == delay) {
                                            stopCounter();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    } else {
                        msg = json.optString("msg");
                        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network or parse failure: the progress dialog closes and the exception
                    // message is toasted; under RxJava's two-consumer subscribe, an exception
                    // thrown in the success consumer above also lands here.
                    dismissProgressDialog();
                    throwable.printStackTrace();
                    Toast toast = Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });
        } else if (v.getId() == R.id.tvOk) {
            //确定修改密码
            String pwd = etPwd.getText().toString().trim();
            // All inputs are trimmed, so leading or trailing spaces in a password are dropped
            // before validation and before sending.
            String pwdConfirm = etPwdConfirm.getText().toString().trim();
            String phone = tvPhoneNum.getText().toString().trim();
            String imgCode = etImgCode.getText().toString().trim();
            String smsCode = etSmsCode.getText().toString().trim();

            // Empty-field checks run in screen order and stop at the first empty one, showing only
            // its message; the password and its confirmation share pwd_is_null.
            if (TextUtils.isEmpty(pwd)) {
                showShortToast(R.string.pwd_is_null);
                return;
            } else if (TextUtils.isEmpty(pwdConfirm)) {
                showShortToast(R.string.pwd_is_null);
                return;
            } else if (TextUtils.isEmpty(phone)) {
                showShortToast(R.string.phone_is_null);
                return;
            } else if (TextUtils.isEmpty(imgCode)) {
                showShortToast(R.string.imgcode_is_null);
                return;
            } else if (TextUtils.isEmpty(smsCode)) {
                showShortToast(R.string.smscode_is_null);
                return;
            }

            // Format is checked before matching, so an invalid password reports pwd_invalid even
            // when the confirmation also differs.
            if (!checkPwdValid(pwd)) {
                showShortToast(R.string.pwd_invalid);
                return;
            } else if (!pwd.equals(pwdConfirm)) {
                showShortToast(R.string.pwd_confirm_error);
                return;
            }


            showProgressDialog();
            // Sends the captchaToken from the most recent getImageCode reply alongside the typed
            // captcha text and SMS code.
            LoginRepository.getInstance().resetPwdByCode(phone, captchaToken, pwd, imgCode, smsCode).subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    dismissProgressDialog();
                    String msg = responseBody.string();
                    // An empty body means success: the success screen opens and this activity
                    // finishes; any other body is shown verbatim as a toast.
                    if (TextUtils.isEmpty(msg)) {
                        Intent intent = new Intent(ModifyPwdActivity.this, ModifySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showShortToast(msg);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Failures show a fixed modify_error message rather than the exception text.
                    throwable.printStackTrace();
                    dismissProgressDialog();
                    showShortToast(R.string.modify_error);
                }
            });
        } else if (v.getId() == R.id.ivCode) {
            //重新获取一张图片验证码
            getImageCode();
        }
    }

    /**
     * Restores the plain resend label and re-enables the button, then disposes the countdown; it
     * is called from inside the countdown's own tick, and the null and disposed guard makes a
     * repeated call only reset the label.
     */
    private void stopCounter() {
        tvSendSms.setText("重新发送");
        tvSendSms.setEnabled(true);
        if (timerCounter != null && !timerCounter.isDisposed()) {
            timerCounter.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks from updating tvSendSms after the activity is gone.
        if (timerCounter != null && !timerCounter.isDisposed()) {
            timerCounter.dispose();
        }
    }

    /**
     * Fetches a captcha and updates both captchaToken and ivCode; a reply missing either key
     * leaves the previous token and image in place and toasts the raw text.
     */
    private void getImageCode() {
        LoginRepository.getInstance().getImageCode().subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                String s = responseBody.string();
                JSONObject jsonObject = new JSONObject(s);
                Log.d("----", "getImageCode : " + s);
                if (jsonObject.has("captchaImage") && jsonObject.has("captchaToken")) {
                    captchaToken = jsonObject.optString("captchaToken");
                    String captchaImage = jsonObject.optString("captchaImage");

                    // Only the second comma-separated piece of captchaImage is Base64-decoded, so
                    // the value must contain a comma; without one this line throws and the error
                    // consumer shows get_img_code_error.
                    byte[] decodedBytes = Base64.decode(captchaImage.split(",")[1], Base64.DEFAULT);
                    Bitmap captchaBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    ivCode.setImageBitmap(captchaBitmap);
                } else {
                    showShortToast(s);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Reached for network errors and for anything thrown while parsing or decoding
                // above.
                showShortToast(R.string.get_img_code_error);
            }
        });
    }

    /**
     * 获取密码类型
     */
    public int getPwdClazz(String pwd) {
        // 纯符号、纯字母或纯数字
        if (pwd.matches("\\W+$")
                || pwd.matches("[a-zA-Z]+") || pwd.matches("\\d*")) {
            // Class 1 is a single kind of character, and matches() tests the whole string: "!!!",
            // "Abc" and "123" all give 1, and so does "" because \d* accepts an empty string.
            return 1;
        } else if (pwd.matches("\\D*") || pwd.matches("[\\d\\W]*")
                || pwd.matches("\\w*")) {
            // Class 2 catches two-kind mixes: no digits ("abc!"), only digits and symbols
            // ("12!!"), or only word characters ("abc123"); \w includes underscore, so "a_b" also
            // lands here.
            return 2;
        } else if (pwd.matches("[\\w\\W]*")) {
            // Anything left mixes letters, digits and symbols, e.g. "abc12!"; [\w\W]* matches
            // every string, so this branch takes all such input.
            return 3;
        }
        return 1;
    }

    /**
     * 检测密码强度
     *
     * @param pwd 少于8位或类型单一为弱，类型为2时为中，其余为强
     * @return 对应强度的RadioButton id
     */
    public int checkPwdStrength(String pwd) {
        // Length is checked first, so "abc12!" (class 3, six characters) is still weak; "abcdefgh"
        // is weak as class 1, "abcd1234" is mid and "abcd123!" is strong.
        int num = getPwdClazz(pwd);
        if (pwd.length() < 8 || num == 1) {
            return R.id.weakRb;
        } else if (num == 2) {
            return R.id.midRb;
        } else {
            return R.id.strongRb;
        }
    }

    /**
     * 检测密码是否合法
     *
     * @param pwd 6-20字符，类型至少2种
     */
    public boolean checkPwdValid(String pwd) {
        // Measured on the trimmed text the caller passes: "abc12" fails on length, "abcdef" fails
        // as class 1, and "abc123" passes.
        int num = getPwdClazz(pwd);
        if (num < 2) {
            return false;
        }
        if (pwd.length() < 6) {
            return false;
        }

        if (pwd.length() > 20) {
            return false;
        }
        return true;
    }
}

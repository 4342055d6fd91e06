/*
 * Screen for changing the account's phone number. It reads the current number and account id from
 * the extras set by start, sends an SMS code to the current number and, when the server answers
 * with a delay, disables the send button and counts down once a second. Submitting checks that
 * code and new number are non-empty, then posts them with the stored LOGIN_SESSION and the account
 * id, closing the screen on success. Failures show the server's msg from the HTTP error body when
 * there is one, otherwise a fixed string.
 */
package com.galdarix.mologin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.LoginRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 修改手机号：短信验证码发到当前手机号，填写新手机号后提交。
 */
public class ModifyPhoneActivity extends BaseToolbarActivity implements View.OnClickListener {

    private String mPhoneNum;
    private String mUserId;
    private TextView tvPhoneNum, tvSendSms, tvOk;
    private EditText etSmsCode, etNewPhone;
    /**
     * Countdown subscription for the resend button, kept so stopCounter and onDestroy can dispose
     * it.
     */
    private Disposable timerCounter;

    /**
     * onCreate reads the extras back under the same keys; userId is later passed to modifyPhoneNum
     * as the accountId path value.
     */
    public static void start(Activity activity, String phone, String userId) {
        Intent intent = new Intent(activity, ModifyPhoneActivity.class);
        intent.putExtra("USER_PHONE_NUM", phone);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        setTitle(R.string.title_activity_modify_phone);

        mPhoneNum = getIntent().getStringExtra("USER_PHONE_NUM");
        mUserId = getIntent().getStringExtra("USER_ID");

        tvPhoneNum = findViewById(R.id.tvPhoneNum);
        tvSendSms = findViewById(R.id.tvSendSms);
        tvOk = findViewById(R.id.tvOk);
        etSmsCode = findViewById(R.id.etSmsCode);
        etNewPhone = findViewById(R.id.etNewPhone);

        tvPhoneNum.setText(mPhoneNum);
        tvSendSms.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tvSendSms) {
            //发送短信验证码到当前手机号
            showProgressDialog();
            // The two-argument verificationCode sends the number under phoneNumber with type
            // MODIFY_PHONE_NUMBER; LoginRepository delivers the result on the main thread, so
            // views can be touched in these callbacks.
            LoginRepository.getInstance().verificationCode(mPhoneNum, "MODIFY_PHONE_NUMBER").subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    dismissProgressDialog();
                    // string() consumes the body; the answer holds either delay or msg.
                    String msg = responseBody.string();
                    Log.d("----", "send sms : " + msg);
                    JSONObject json = new JSONObject(msg);
                    // A missing or zero delay takes the else branch and shows msg instead of
                    // starting the countdown.
                    final int delay = json.optInt("delay", 0);
                    if (delay != 0) {
                        tvSendSms.setEnabled(false);
                        // interval(0, 1s) emits 0 at once, then 1, 2 and so on; with delay 60 the
                        // label reads 60 down to 0, and the tick equal to delay calls stopCounter.
                        // observeOn is needed because interval emits on a computation thread by
                        // default.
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
                                });
                    } else {
                        showShortToast(json.optString("msg"));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissProgressDialog();
                    showShortToast(errorMsg(throwable, getString(R.string.get_sms_error)));
                }
            });
        } else if (v.getId() == R.id.tvOk) {
            //确定修改手机号
            String newPhone = etNewPhone.getText().toString().trim();
            String smsCode = etSmsCode.getText().toString().trim();
            // The SMS code is checked before the new number, so with both empty only the SMS-code
            // message shows.
            if (TextUtils.isEmpty(smsCode)) {
                showShortToast(R.string.smscode_is_null);
                return;
            } else if (TextUtils.isEmpty(newPhone)) {
                showShortToast(R.string.phone_is_null);
                return;
            }

            Map<String, String> body = new HashMap<>();
            body.put("phoneNumber", newPhone);
            body.put("code", smsCode);
            showProgressDialog();
            // modifyPhoneNum puts "Bearer " before the session itself
            LoginRepository.getInstance().modifyPhoneNum(SPUtils.getInstance().getString("LOGIN_SESSION"), mUserId, body)
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            dismissProgressDialog();
                            showShortToast(R.string.modify_phone_success);
                            // No result is set, so the previous screen gets no new number back
                            // from here.
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressDialog();
                            showShortToast(errorMsg(throwable, getString(R.string.modify_phone_error)));
                        }
                    });
        }
    }

    /**
     * The server's {"msg"} of an HTTP error, else the given text.
     */
    private String errorMsg(Throwable throwable, String defaultMsg) {
        throwable.printStackTrace();
        // Only HttpException error bodies are parsed; a network error, a null error body (its
        // exception is caught), non-JSON text or an empty msg all fall back to defaultMsg.
        try {
            if (throwable instanceof HttpException) {
                String msg = new JSONObject(((HttpException) throwable).response().errorBody().string()).optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultMsg;
    }

    /**
     * Called from the final countdown tick; restores the label and enables the button before
     * disposing the timer.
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
        // Disposing here stops further ticks from reaching views of a destroyed screen.
        if (timerCounter != null && !timerCounter.isDisposed()) {
            timerCounter.dispose();
        }
    }
}

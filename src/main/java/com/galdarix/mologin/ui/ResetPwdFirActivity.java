/*
 * First step of recovering a forgotten password: shows the phone number passed in, requests an SMS
 * code and exchanges the typed code for a token. The phone and account name come from Intent
 * extras, and the account name is what both requests send. On success it starts
 * ResetPwdSecActivity with the account name and token but stays in the back stack; it closes only
 * when a ResetPwdEvent arrives over EventBus, which ResetPwdSecActivity posts after the reset
 * succeeds. A resend countdown in timerCounter is disposed by stopCounter or onDestroy.
 */
package com.galdarix.mologin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.LoginRepository;
import com.galdarix.mologin.data.model.ResetPwdEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 找回密码输入短信验证码
 */
public class ResetPwdFirActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Read from the phoneNumber extra and used only for display; the requests use accountName.
     */
    private String phoneNumber;
    /**
     * Sent as the identifier to both verificationCode and checkCode, and forwarded to the next
     * step.
     */
    private String accountName;
    private TextView tvPhoneNumber;
    private TextView tvSendSms;
    private Button btnNext;
    private EditText etSmsCode;
    /**
     * One subscription per SMS reply that carries a delay, disposed in stopCounter and onDestroy.
     */
    private Disposable timerCounter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_user);
        setTitle(R.string.find_psw);

        // Registering before the extras check keeps onDestroy's unregister balanced even when
        // onCreate returns early.
        EventBus.getDefault().register(this);

        //手机号
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        accountName = getIntent().getStringExtra("accountName");
        // With either extra missing, no views are bound and no listeners set, so the layout shows
        // but its buttons do nothing.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(accountName)) {
            return;
        }
        btnNext = findViewById(R.id.btnNext);
        tvSendSms = findViewById(R.id.tvSendSms);
        tvSendSms.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvPhoneNumber = findViewById(R.id.username);
        etSmsCode = findViewById(R.id.password);
        tvPhoneNumber.setText("您的手机号：" + phoneNumber);

        // afterTextChanged recomputes the Next button state on each edit of the code field.
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneLabel = tvPhoneNumber.getText().toString().trim();
                String code = etSmsCode.getText().toString().trim();
                // Next is enabled only while the SMS code field is non-empty. The phone label is
                // always set above, so that half of the check holds once onCreate completes.
                btnNext.setEnabled((!TextUtils.isEmpty(phoneLabel)) && !TextUtils.isEmpty(code));
            }
        });

        //设置修改hint的字体大小
        setEditTextHintSize(etSmsCode, getString(R.string.prompt_sms), 13);
    }

    @Override
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btnNext) {
            showProgressDialog();
            // checkCode takes the account name and the trimmed code; a non-empty token in the JSON
            // reply advances to the next step, otherwise the reply's msg is toasted.
            LoginRepository.getInstance().checkCode(accountName, etSmsCode.getText().toString().trim(), false)
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(final ResponseBody responseBody) throws Exception {
                            dismissProgressDialog();
                            String msg = responseBody.string();
                            JSONObject json = new JSONObject(msg);
                            String errorMsg;
                            String token = json.optString("token");
                            if (!TextUtils.isEmpty(token)) {
                                // The account name travels under the PWD_PHONE key, which
                                // ResetPwdSecActivity reads into mAccountName. This activity is
                                // not finished here, so Back returns to it until ResetPwdEvent
                                // closes it.
                                Intent intent = new Intent(ResetPwdFirActivity.this, ResetPwdSecActivity.class);
                                intent.putExtra("PWD_PHONE",accountName);
                                intent.putExtra("PWD_TOKEN", token);
                                startActivity(intent);
                            } else {
                                errorMsg = json.optString("msg");
                                Toast toast = Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // Covers network failures and exceptions from the success consumer, such
                        // as a reply that is not JSON; the raw exception message is toasted.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgressDialog();
                            throwable.printStackTrace();
                            Toast toast = Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
        } else if (v.getId() == R.id.tvSendSms) {
            //发送短信验证码
            showProgressDialog();
            // Requests a RESET_PASSWORD code for accountName; a non-zero delay disables tvSendSms
            // and starts a per-second countdown, while a zero or missing delay toasts the msg
            // instead.
            LoginRepository.getInstance().verificationCode(accountName, "RESET_PASSWORD", false).subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody responseBody) throws Exception {
                    dismissProgressDialog();
                    String msg = responseBody.string();
                    JSONObject json = new JSONObject(msg);
                    Log.d("----", "send sms : " + msg);

                    final int delay = json.optInt("delay", 0);
                    if (delay != 0) {
                        tvSendSms.setEnabled(false);
                        // With delay 3 the label shows (3), (2), (1) on ticks 0 to 2, then (0) on
                        // tick 3, where stopCounter restores the plain label and re-enables the
                        // button.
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
                    dismissProgressDialog();
                    throwable.printStackTrace();
                    Toast toast = Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            });
        }
    }

    /**
     * Called from the final countdown tick; the disposed check means a repeated call only resets
     * the label and button.
     */
    private void stopCounter() {
        tvSendSms.setText("重新发送");
        tvSendSms.setEnabled(true);
        if (timerCounter != null && !timerCounter.isDisposed())
            timerCounter.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a running countdown so no tick updates tvSendSms after destruction.
        if (timerCounter != null && !timerCounter.isDisposed()) {
            timerCounter.dispose();
        }
    }

    //忘记密码的接收事件
    @Subscribe
    public void onEvent(ResetPwdEvent event) {
        // Posted by ResetPwdSecActivity after a successful reset, so this first step also leaves
        // the back stack.
        finish();
    }
}

/*
 * Second step of password recovery: takes the new password twice and submits it with the account
 * name and token from ResetPwdFirActivity. A shared TextWatcher enables the button only while both
 * fields have text, and the click compares the trimmed values before calling resetPwd. An empty
 * reply counts as success: it opens ResetPwdSucActivity, finishes this screen and posts
 * ResetPwdEvent so the first step closes too.
 */
package com.galdarix.mologin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.mologin.R;
import com.galdarix.mologin.data.LoginRepository;
import com.galdarix.mologin.data.model.ResetPwdEvent;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 找回密码，输入新密码和确认密码
 */
public class ResetPwdSecActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * From the PWD_PHONE extra, which ResetPwdFirActivity fills with its account name.
     */
    private String mAccountName;
    /**
     * Token returned by checkCode in the first step, sent back with the new password.
     */
    private String mToken;
    private EditText newPwd;
    private EditText newPwdConfirm;
    private View btnNext;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_sec);
        setTitle(R.string.find_psw);
        //注册事件
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        mAccountName = intent.getStringExtra("PWD_PHONE");
        mToken = intent.getStringExtra("PWD_TOKEN");
        newPwd = findViewById(R.id.newPwd);
        newPwdConfirm = findViewById(R.id.newPwdConfirm);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        // One watcher on both fields, so an edit to either re-evaluates both; the check uses the
        // raw text, so a field of only spaces enables the button but later compares as empty after
        // trimming.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnNext.setEnabled((!TextUtils.isEmpty(newPwd.getText().toString()))
                        && !TextUtils.isEmpty(newPwdConfirm.getText().toString()));
            }
        };
        newPwd.addTextChangedListener(textWatcher);
        newPwdConfirm.addTextChangedListener(textWatcher);

        //设置修改hint的字体大小
        setEditTextHintSize(newPwd, getString(R.string.prompt_pwd), 13);
        setEditTextHintSize(newPwdConfirm, getString(R.string.prompt_pwd_confirm), 13);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btnNext) {
            // The only local check is that the trimmed fields match; the trimmed value is what
            // gets sent.
            String newPassword = newPwd.getText().toString().trim();
            if (!newPwdConfirm.getText().toString().trim().equals(newPassword)) {
                Toast toast = Toast.makeText(this, R.string.pwd_dif, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }

            showProgressDialog();
            LoginRepository.getInstance().resetPwd(mAccountName, mToken, newPassword, false).subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            dismissProgressDialog();
                            String result = responseBody.string();
                            // finish() only schedules the close, so this activity is still
                            // registered when ResetPwdEvent is posted; ResetPwdFirActivity and
                            // this activity both receive it and finish.
                            if (TextUtils.isEmpty(result)){
                                Intent intent = new Intent(ResetPwdSecActivity.this, ResetPwdSucActivity.class);
                                startActivity(intent);
                                finish();
                                EventBus.getDefault().post(new ResetPwdEvent());
                            }else{
                                // A non-empty body is parsed as JSON and its msg shown if present;
                                // text that is not JSON throws and ends in the error consumer's
                                // reset_error toast.
                                JSONObject json = new JSONObject(result);
                                String msg = json.optString("msg");
                                if(!TextUtils.isEmpty(msg)){
                                    Toast toast = Toast.makeText(ResetPwdSecActivity.this, msg, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            }

                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures show a fixed reset_error message rather than the exception
                            // text.
                            dismissProgressDialog();
                            throwable.printStackTrace();
                            Toast toast = Toast.makeText(ResetPwdSecActivity.this, R.string.reset_error, Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ResetPwdEvent event) {
        // Registering in onCreate and unregistering in onDestroy tie this subscription to the
        // activity's life.
        finish();
    }
}

/*
 * First step of password recovery. The user types an account name, and the Next button is enabled
 * only while the trimmed name is non-empty. A click asks LoginRepository for the phone number
 * linked to that account. If the JSON reply has a phoneNumber key, the number and the account name
 * are handed to ResetPwdFirActivity; otherwise the raw reply text, or the error message, is shown
 * as a toast.
 */
package com.galdarix.mologin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class ResetPwdZeroActivity extends BaseToolbarActivity implements View.OnClickListener {

    private EditText etUsername;
    private Button btnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_zero);
        setTitle(R.string.find_psw);
        // Registered so a ResetPwdEvent posted at the end of the flow closes this screen too;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        etUsername = findViewById(R.id.etUsername);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty: "  " trims to "", so the button
                // stays disabled.
                String username = etUsername.getText().toString().trim();
                btnNext.setEnabled(!TextUtils.isEmpty(username));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Closes this screen once the password reset flow has finished.
    @Subscribe
    public void onEvent(ResetPwdEvent event) {
        finish();
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The name is captured as a final local so that the asynchronous callback forwards exactly
        // what was submitted, even if the field is edited afterwards.
        final String username = etUsername.getText().toString().trim();
        // Both the success consumer and the error consumer dismiss this dialog first, so neither
        // outcome leaves it on screen.
        showProgressDialog();
        LoginRepository.getInstance().getUserPhoneNum(username).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                dismissProgressDialog();
                // The body is read once, and the same trimmed string is used both for parsing and
                // for the fallback toast.
                String json = responseBody.string().trim();
                JSONObject jsonObject = new JSONObject(json);
                // The branch depends only on whether the key is present. Any other reply, such as
                // a server error object, is shown to the user exactly as received.
                if (jsonObject.has("phoneNumber")) {
                    String phone_number = jsonObject.optString("phoneNumber");
                    Intent intent = new Intent(ResetPwdZeroActivity.this, ResetPwdFirActivity.class);
                    intent.putExtra("phoneNumber", phone_number);
                    intent.putExtra("accountName", username);
                    startActivity(intent);
                } else {
                    showShortToast(json);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                dismissProgressDialog();
                showShortToast(throwable.getMessage());
            }
        });
    }
}

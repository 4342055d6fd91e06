/*
 * Login screen. An account and password, or a WeChat auth code, go to the login call; the returned
 * session is saved as LOGIN_SESSION, and the returned accounts list decides whether an
 * authorization code is fetched straight away (exactly one account) or after the user picks one in
 * a ListDialog. The code goes back to the caller as the AUTH_CODE extra with RESULT_OK and the
 * screen finishes. The screen registers with EventBus in onCreate and unregisters in onDestroy,
 * receiving WxLoginEvent and posting HomeExitEvent on back.
 */
package com.galdarix.mologin.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galdarix.httpbase.base.BaseActivity;
import com.galdarix.httpbase.utils.SPUtils;
import com.galdarix.mologin.IdInterface;
import com.galdarix.mologin.R;
import com.galdarix.mologin.WxLoginEvent;
import com.galdarix.mologin.data.Account;
import com.galdarix.mologin.data.LoginRepository;
import com.galdarix.mologin.data.model.HomeExitEvent;
import com.galdarix.mologin.ui.ResetPwdZeroActivity;
import com.galdarix.mologin.widget.ListDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.ui.ErrorLoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 登录：账号密码或微信登录，多个账号时选择账号，得到的授权码以 AUTH_CODE 返回给首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * HomeActivity waits for this request code.
     */
    public static final int REQUEST_LOGIN = 10000;

    private EditText etUsername;
    private EditText etPassword;

    /**
     * Started for result so the caller receives AUTH_CODE under REQUEST_LOGIN; with CLEAR_TOP plus
     * SINGLE_TOP an existing instance in the task is brought forward instead of a second one being
     * stacked.
     */
    public static void start(Activity activity) {
        // From ErrorLoginActivity this brings back the login below it, whose result HomeActivity awaits.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), REQUEST_LOGIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Needed so onEvent receives the WeChat code; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        etUsername = findViewById(R.id.username);
        etPassword = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.tvFindPsw).setOnClickListener(this);
        findViewById(R.id.btnWxLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.login) {
            String accountName = etUsername.getText().toString().trim();
            // Both fields are trimmed, so input of only spaces counts as empty and stops the
            // login.
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(accountName)) {
                showToast(getString(R.string.login_account_empty));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast(getString(R.string.login_pwd_empty));
                return;
            }
            Map<String, String> param = new HashMap<>();
            param.put("accountName", accountName);
            param.put("password", password);
            login(param);
        } else if (v.getId() == R.id.tvFindPsw) {
            startActivity(new Intent(this, ResetPwdZeroActivity.class));
        } else if (v.getId() == R.id.btnWxLogin) {
            wxLogin();
        }
    }

    /**
     * 拉起微信授权，结果由 WXEntryActivity 以 WxLoginEvent 送回
     */
    private void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Without WeChat installed no auth request is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            showToast(getString(R.string.wx_not_installed));
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests the user-info scope; state is returned unchanged by WeChat with
        // the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "mologin";
        api.sendReq(req);
    }

    //微信授权成功，用 code 登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxLoginEvent event) {
        // ThreadMode.MAIN delivers on the UI thread, so login can show its progress dialog from
        // here.
        Map<String, String> param = new HashMap<>();
        param.put("wxCode", event.getCode());
        login(param);
    }

    private void login(Map<String, String> param) {
        showProgressDialog();
        LoginRepository.getInstance().login(param).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                dismissProgressDialog();
                // The answer carries session and accounts; accounts is read out as a JSON string
                // and parsed with Gson into a list of Account.
                JSONObject json = new JSONObject(responseBody.string());
                final String session = json.optString("session");
                // Stored before any account is chosen, so the LoginRepository calls that read
                // LOGIN_SESSION and ModifyPhoneActivity use this session.
                SPUtils.getInstance().put("LOGIN_SESSION", session);
                List<Account> accounts = new Gson().fromJson(json.optString("accounts"),
                        new TypeToken<List<Account>>() {
                        }.getType());
                // 只有一个账号直接取授权码，多个账号先选择
                if (accounts.size() == 1) {
                    // Appending "" turns the account id into the String that getLoginCode takes.
                    getLoginCode(session, accounts.get(0).getAccountId() + "");
                } else {
                    // Any count other than one, zero included, opens the chooser; the picked id is
                    // sent with the same session.
                    ListDialog dialog = new ListDialog(LoginActivity.this, 0,
                            getString(R.string.login_choose_account), accounts, new IdInterface() {
                        @Override
                        public void onAccountChosen(String id) {
                            getLoginCode(session, id);
                        }
                    });
                    dialog.show();
                    VdsAgent.showDialog(dialog);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgressDialog();
                onLoginError(throwable);
            }
        });
    }

    /**
     * 登录失败：冻结账号打开异常登录页，其它显示服务端的提示
     */
    private void onLoginError(Throwable throwable) throws Exception {
        Log.e(TAG, "login error", throwable);
        // Only an HTTP error that has a body is parsed; anything else shows the generic login
        // error.
        if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
            JSONObject json = new JSONObject(((HttpException) throwable).response().errorBody().string());
            // A non-empty freeze text means the account is frozen; it is shown on
            // ErrorLoginActivity instead of a toast.
            String freeze = json.optString("freeze");
            if (!TextUtils.isEmpty(freeze)) {
                Intent intent = new Intent(this, ErrorLoginActivity.class);
                intent.putExtra("content", freeze);
                startActivity(intent);
                return;
            }
            // The fallback login_error is used only when msg is absent from the JSON.
            showToast(json.optString("msg", getString(R.string.login_error)));
        } else {
            showToast(getString(R.string.login_error));
        }
    }

    /**
     * 取授权码，以 AUTH_CODE 返回给首页
     */
    private void getLoginCode(String session, String accountId) {
        showProgressDialog();
        LoginRepository.getInstance().getLoginCode(session, accountId).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                dismissProgressDialog();
                // A missing code gives an empty string, which is still returned with RESULT_OK.
                String code = new JSONObject(responseBody.string()).optString("code");
                Intent intent = new Intent();
                intent.putExtra("AUTH_CODE", code);
                // setResult must run before finish for the caller to receive AUTH_CODE.
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgressDialog();
                // Uses the same handling as login errors, so a frozen account here also opens
                // ErrorLoginActivity.
                onLoginError(throwable);
            }
        });
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void onBackPressed() {
        // 登录页返回即退出应用
        EventBus.getDefault().post(new HomeExitEvent());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

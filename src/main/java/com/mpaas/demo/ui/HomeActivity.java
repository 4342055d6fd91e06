/*
 * Acts as the launch hub that routes between the guide, the login screen and the main screen.
 * onCreate sends a first-time user to GuidePageActivity; otherwise it installs the H5 user-agent
 * provider and starts login. The auth code from the login result then goes to toToken, which
 * exchanges it over HTTP, stores the token, name, admin flag and roles in Const, and opens
 * MainActivity. A server code of "091" diverts to getVersionInfo, which opens MainActivity with
 * update details instead. Network callbacks run off the main thread, so each toast and navigation
 * is posted back with runOnUiThread. The activity closes itself when a HomeExitEvent arrives.
 */
package com.mpaas.demo.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.mologin.data.model.HomeExitEvent;
import com.galdarix.mologin.ui.login.LoginActivity;
import com.mpaas.demo.SharedPreferencesUtil;
import com.mpaas.demo.base.HttpResult;
import com.mpaas.demo.bean.BackListener;
import com.mpaas.demo.bean.ProductGroupInfo;
import com.mpaas.demo.bean.UserInfo;
import com.mpaas.demo.bean.VersionInfo;
import com.mpaas.demo.nebula.impl.H5UaProviderImpl;
import com.mpaas.demo.nebula.jsApiPlugin.MyJSApiPlugin;
import com.mpaas.demo.service.JsService;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.RomUtil;
import com.mpaas.demo.utils.ScreenUtils;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.demo.widget.ShowDialog;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends AppCompatActivity {

    private String TAG =HomeActivity.class.getSimpleName();
    /**
     * This is created only on the login branch of onCreate; onActivityResult later gives it the
     * auth code.
     */
    private H5UaProviderImpl h5UaProvider;
    private List<ProductGroupInfo> productGroupInfoList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, this new instance closes
        // before it registers for events or starts anything, so the existing screens stay as they
        // were.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        AppManager.getAppManager().addActivity(this);
        productGroupInfoList = new ArrayList<>();
        // The "isFirst_1" preference defaults to 0, which marks a first launch; GuidePageActivity
        // also writes 1 there.
        int guideSeen = SharedPreferencesUtil.getPrefInt(this, "isFirst_1", 0);
        // Registration happens on both branches below and pairs with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        if(guideSeen==0){  // 第一次打开APP是引导页
            SharedPreferencesUtil.setPrefInt(this, "isFirst_1", 1);
            // The guide later starts HomeActivity again through toApp; with the preference now 1,
            // that onCreate takes the login branch.
            startActivity(new Intent(this,GuidePageActivity.class));
            finish();
        }else{
            h5UaProvider = new H5UaProviderImpl();
            // The provider is installed globally with MPNebula before login starts, and its code
            // is filled in when the login result returns.
            MPNebula.setUa(h5UaProvider);
            LoginActivity.start(this);
        }
        // 启动JsService
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, a service launched with startForegroundService must call
            // startForeground soon after it starts; older versions use a plain startService. The
            // service is started on both the guide branch and the login branch.
            startForegroundService(new Intent(this, JsService.class));
        } else {
            startService(new Intent(this, JsService.class));
        }
    }

    /**
     * Opens the system overlay-permission screen for this package only while drawing over other
     * apps is not yet allowed; the result comes back with request code 0.
     */
    protected void checkPermission() {
        // 检查悬浮窗权限
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 结束本页面
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(HomeExitEvent event){
        // EventBus delivers each posted HomeExitEvent here on the main thread while this activity
        // is registered, and each one closes this screen.
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the login request with RESULT_OK carries AUTH_CODE; the code is stored in
        // MyJSApiPlugin and the UA provider before being exchanged for a token.
        if (resultCode == RESULT_OK &&  requestCode==LoginActivity.REQUEST_LOGIN) {
            String authCode = intent.getStringExtra("AUTH_CODE");
            MyJSApiPlugin.Code=authCode;
            Log.e("TAG", "onActivityResult: auth code received");
            // h5UaProvider is set only when onCreate took the login branch, which is the branch
            // that starts LoginActivity.
            h5UaProvider.setCode(authCode);
            toToken(authCode);
        }
    }


    @Override
    public void onRestart(){
        super.onRestart();
    }


    /**
     * 根据code获取token
     * @param code
     */
    public void toToken(String code) {
        LogUtil.e("----------" + RomUtil.getDeviceSN(this));
        // Each call builds its own client, whose interceptor logs full request and response bodies
        // through LogUtil under the "toToken result-" tag.
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("toToken result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        final Request.Builder requestBuilder = new Request.Builder();
        // The auth code, the fixed appSignInMark flag and the app version travel as query
        // parameters of a GET request; addQueryParameter percent-encodes each value.
        HttpUrl.Builder httpBuilder = HttpUrl.parse("https://app-login.example/new/api/auth/appLogin").newBuilder();
        httpBuilder.addQueryParameter("code", code);
        httpBuilder.addQueryParameter("appSignInMark", "true");
        httpBuilder.addQueryParameter("version", AppUtils.getVersion(this));
        requestBuilder.url(httpBuilder.build());
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // every UI step below goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, whether a timeout or not, shows the same connection-timeout
                // toast.
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast =Toast.makeText(HomeActivity.this, "连接超时", Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response, an empty body or a missing code does nothing at all: no
                // toast and no navigation. The body is closed either way.
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    // string() reads the whole body and closes it, so it can be called only once
                    // for each response.
                    String result = response.body().string();
                    final UserInfo userInfo;
                    Log.e("info", "toToken result received");
                    if (StringUtil.isNotNull(result)) {
                        HttpResult loginInfo = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (loginInfo != null && StringUtil.isNotNull(loginInfo.getCode())) {
                            // Only server code "1" counts as success; "091" asks for an update,
                            // and any other code shows the server's message.
                            if (loginInfo.getCode().equals("1")) {
                                if (loginInfo.getData() != null) {

                                    try {
                                        // getData is serialized back to JSON and parsed again, so
                                        // the generic object that HttpResult held becomes a typed
                                        // UserInfo.
                                        userInfo = new Gson().fromJson(new Gson().toJson(loginInfo.getData()), UserInfo.class);
                                        if (userInfo != null) {
                                            // These values are stored in Const before the roles
                                            // are parsed, so if the roles step below fails, they
                                            // stay set while the catch restarts this screen.
                                            Const.setTOKEN(userInfo.getToken());
                                            // Concatenating with an empty string passes the id to
                                            // MPLogger.setUserId as text.
                                            MPLogger.setUserId("" + userInfo.getId());
                                            Const.setName(userInfo.getRealName());
                                            Const.setTokenPrefix(userInfo.getTokenPrefix());
                                            Const.setSaletoCode(userInfo.getSaletoCode());
                                            if(userInfo.isAdmin()){  // 判断是否是主账户
                                                Const.setIsAdmin("1");
                                            }else{
                                                Const.setIsAdmin("0");
                                            }
                                            // 角色为URL编码的json对象，取出各值用"，"拼接
                                            if(StringUtil.isNotNull(userInfo.getRoles())){
                                                String decode = URLDecoder.decode(userInfo.getRoles(), "UTF-8");
                                                if (StringUtil.isNotNull(decode)) {
                                                    // Example: roles that decode to
                                                    // {"a":"Sales","b":"Finance"} build
                                                    // "Sales，Finance，", and the substring drops the last
                                                    // full-width comma, leaving "Sales，Finance". An
                                                    // empty object stores an empty string, and empty
                                                    // roles skip Const.setRoles entirely.
                                                    StringBuffer roleNames=new StringBuffer();
                                                    // A decoded string that is not a JSON object makes
                                                    // this constructor throw JSONException, which lands
                                                    // in the catch below.
                                                    JSONObject rolesJson=new JSONObject(decode);
                                                    Iterator<String> keys = rolesJson.keys();
                                                    while (keys.hasNext()){
                                                        String key = keys.next();
                                                        String roleName = rolesJson.getString(key);
                                                        roleNames.append(roleName+"，");
                                                    }
                                                    if(roleNames.length()>0){
                                                        Const.setRoles(roleNames.substring(0,roleNames.length()-1));
                                                    }else{
                                                        Const.setRoles("");
                                                    }
                                                }
                                            }

                                            // On success, MainActivity opens and this activity
                                            // finishes, both on the main thread.
                                            HomeActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    HomeActivity.this.finish();
                                                }
                                            });
                                        } else {
                                            // The null-UserInfo case, the exception case and the
                                            // missing-data case all show the same toast, start
                                            // HomeActivity again and close this instance.
                                            HomeActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast toast =Toast.makeText(HomeActivity.this, "网络波动", Toast.LENGTH_LONG);
                                                    toast.show();
                                                    VdsAgent.showToast(toast);
                                                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                                                    HomeActivity.this.finish();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {

                                        // Any exception thrown in the try block above ends here,
                                        // including a JSONException or an unsupported encoding
                                        // from the roles step.
                                        HomeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast =Toast.makeText(HomeActivity.this, "网络波动", Toast.LENGTH_LONG);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                                HomeActivity.this.startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                                                HomeActivity.this.finish();
                                            }
                                        });
                                    }

                                } else {
                                    HomeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast =Toast.makeText(HomeActivity.this, "网络波动", Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                            HomeActivity.this.startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                                            HomeActivity.this.finish();
                                        }
                                    });
                                }
                            } else {
                                if (loginInfo.getCode().equals("091")) {     //特殊处理 提示升级版本
                                    // This call is made on the worker thread; the server message
                                    // is passed along and later reaches MainActivity as its
                                    // "content" extra.
                                    getVersionInfo(loginInfo.getMsg());
                                } else {
                                    HomeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Appending an empty string turns a null message into
                                            // the text "null".
                                            Toast toast =Toast.makeText(HomeActivity.this, loginInfo.getMsg() + "", Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                            HomeActivity.this.startActivity(new Intent(HomeActivity.this, HomeActivity.class));
                                            HomeActivity.this.finish();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取版本信息
     */
    public void getVersionInfo(final String msg) {
        // A separate client with its own body-logging interceptor under the "result-" tag; nothing
        // is shared with the client in toToken.
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        final Request.Builder requestBuilder = new Request.Builder();
        // The current app version is inserted among fixed query parameters.
        String dimUrl="https://update-service.example/api/v2/open/apps/YOUR_APP_ID/update?platform=android&v="
                +AppUtils.getVersion(this)+"&user_id=2&w=prod";
        requestBuilder.url(dimUrl);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As for the login call, a failure shows this message and the user stays on this
                // screen.
                Log.e("TAGTAG", "onFailure:" + e.getMessage());
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast =Toast.makeText(HomeActivity.this, "连接超时", Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });

            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx response with code "10000" and non-null data leads anywhere; every
                // other outcome, including an empty body, leaves the user here with no message.
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    String result = response.body().string();
                    Log.e("info", "result" + result);
                    if (StringUtil.isNotNull(result)) {
                        final HttpResult versionResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (versionResult != null && StringUtil.isNotNull(versionResult.getCode())) {
                            if (versionResult.getCode().equals("10000")) {//10000：成功
                                if (versionResult.getData() != null) {
                                    // Same Gson round trip as in toToken, here producing a
                                    // VersionInfo.
                                    final VersionInfo versionInfo = new Gson().fromJson(new Gson().toJson(versionResult.getData()), VersionInfo.class);
                                    if (versionInfo != null) {
                                        HomeActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("info", "versionUrl" + versionInfo.getUrl());

                                                // MainActivity receives the login message as
                                                // "content", versionChange set to 1, and the url
                                                // from VersionInfo as "versionUrl".
                                                final Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                                intent.putExtra("content", msg);
                                                intent.putExtra("versionChange", 1);
                                                intent.putExtra("versionUrl", versionInfo.getUrl());
                                                startActivity(intent);
                                                HomeActivity.this.finish();
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

    }



    /**
     * 弹框
     */
    private void showDialog(String msg) {
        // Builds a two-button message dialog that a touch outside it cannot dismiss; any selection
        // simply dismisses it.
        final ShowDialog messageDialog = new ShowDialog(this, msg, "取消", "确定");
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setListener(new BackListener() {
            @Override
            public void onItemSelected(Object item) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
        VdsAgent.showDialog(messageDialog);
        // The window is sized after show(): on a 1080 by 2340 screen it becomes 864 wide and 819
        // tall (80% and 35%), centered.
        Window dialogWindow = messageDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = (int) (ScreenUtils.getScreenHeight(this) * 0.35);
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onCreate, so EventBus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    //使用默认配置，忽略系统字体等设置
    @Override

    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // Reapplied on every getResources call, so this screen also keeps the default font scale
        // of 1.
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
}

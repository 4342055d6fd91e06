/*
 * Shows a read-only page of customer master data. It fetches that data once over HTTP with OkHttp,
 * using a sales code and an Authorization header built from values in Const. The JSON reply is
 * unwrapped into HttpResult, and its data is converted to UserInfo through a Gson round trip.
 * Eighteen text views are then filled on the UI thread. A failed unwrap, a non-"1" code or missing
 * data shows a toast, while network failures, non-2xx replies and empty bodies only end the
 * request.
 */
package com.mpaas.demo.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.base.HttpResult;
import com.mpaas.demo.bean.UserInfo;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;
import com.supercompany.android.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class UserInfoActivity extends AppCompatActivity {

    /**
     * Bound in onCreate, each of these views receives one UserInfo getter's value once the request
     * succeeds; until then they show whatever the layout holds.
     */
    private TextView numTextView;
    private TextView nameTextView;
    private TextView jtimeTextView;
    private TextView zihuTextView;
    private TextView qudaoTextView;
    private TextView daqudaoTextView;
    private TextView xiaoqudaoTextView;
    private TextView zhongxiaoweiTextView;
    private TextView wangxiaoTextView;
    private TextView wangxiaonameTextView;
    private TextView xiaoshouzuzhiTextView;
    private TextView jiaoyitypeTextView;
    private TextView jicaidicaiTextView;
    private TextView addressTextView;
    private TextView xaddressTextView;
    private TextView farenTextView;
    private TextView shuihaoTextView;
    private TextView hezuonianxianTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Registered with AppManager, whose finishAllActivity is called by TranslateActivity's
        // TOLOGIN branch.
        AppManager.getAppManager().addActivity(this);
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to VdsAgent before the page finishes.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        numTextView = findViewById(R.id.num);
        nameTextView = findViewById(R.id.name);
        jtimeTextView = findViewById(R.id.jtime);
        zihuTextView = findViewById(R.id.zihu);
        qudaoTextView = findViewById(R.id.qudao);
        daqudaoTextView = findViewById(R.id.daqudao);
        xiaoqudaoTextView = findViewById(R.id.xiaoqudao);
        zhongxiaoweiTextView = findViewById(R.id.zhongxiaowei);
        wangxiaoTextView = findViewById(R.id.wangxiao);
        wangxiaonameTextView = findViewById(R.id.wangxiaoname);
        xiaoshouzuzhiTextView = findViewById(R.id.xiaoshouzuzhi);
        jiaoyitypeTextView = findViewById(R.id.jiaoyitype);
        jicaidicaiTextView = findViewById(R.id.jicaidicai);
        addressTextView = findViewById(R.id.address);
        xaddressTextView = findViewById(R.id.xaddress);
        farenTextView = findViewById(R.id.faren);
        shuihaoTextView = findViewById(R.id.shuihao);
        hezuonianxianTextView = findViewById(R.id.hezuonianxian);

        // The code and token are read from Const once at creation, and the request starts at once,
        // so the views fill in asynchronously.
        getInfo(Const.getSaletoCode(), Const.getTOKEN(), Const.getTokenPrefix());
    }

    public void getInfo(String saletoCode, String tokenstr, String prefix) {
        // Routes OkHttp's log lines to LogUtil under the tag "result-".
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.log("result-", message);
            }
        });
        // BASIC keeps the Authorization header out of the log
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // A new client is built on every call.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // saletoCode is appended as the last path segment without encoding; a null code becomes
        // the text "null".
        Request.Builder requestBuilder = new Request.Builder().url("https://new.mall.example/new/api/customer/getCustomerMasterInformation/" + saletoCode);
        // For example, prefix "Bearer" and token "abc" give the header value "Bearer abc".
        requestBuilder.header("Authorization", prefix + " " + tokenstr);
        // enqueue runs the callbacks on an OkHttp background thread, which is why every view
        // update and toast below goes through runOnUiThread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the user sees nothing and the views keep their layout
                // contents.
                Log.e("TAGTAG", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed and dropped without any message.
                if (!response.isSuccessful()) {
                    response.close();
                } else {
                    // string() reads the whole body and closes it; an empty result skips all
                    // further handling.
                    String result = response.body().string();
                    Log.e("info", "result" + result);
                    if (StringUtil.isNotNull(result)) {
                        // Returns null when the text is not a valid HttpResult, and that case
                        // leads to the "数据错误" toast.
                        HttpResult httpResult = GsonTools.changeGsonToBeanOrNull(result, HttpResult.class);
                        if (httpResult != null) {
                            // A null or empty code falls through with no message and no update.
                            if (StringUtil.isNotNull(httpResult.getCode())) {
                                // Only "1" counts as success; any other code shows the server's
                                // msg as a toast.
                                if (httpResult.getCode().equals("1")) {
                                    if (httpResult.getData() != null) {
                                        UserInfo userInfo = null;
                                        try {
                                            // The data is serialized back to JSON and read again
                                            // as UserInfo, so it works whatever type HttpResult
                                            // stores; a conversion error is printed and leaves
                                            // userInfo null, so nothing is shown.
                                            userInfo = new Gson().fromJson(new Gson().toJson(httpResult.getData()), UserInfo.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (userInfo != null) {
                                            // The copy is needed because the anonymous Runnable
                                            // can only capture effectively final locals, and
                                            // userInfo is assigned twice.
                                            UserInfo finalUserInfo = userInfo;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    numTextView.setText(finalUserInfo.getCustomerCode());
                                                    nameTextView.setText(finalUserInfo.getCustomerName());
                                                    jtimeTextView.setText(finalUserInfo.getCreatedDate());
                                                    zihuTextView.setText(finalUserInfo.getSubsidiary());
                                                    qudaoTextView.setText(finalUserInfo.getZyOrCtChannel());
                                                    daqudaoTextView.setText(finalUserInfo.getChannel());
                                                    xiaoqudaoTextView.setText(finalUserInfo.getSubChannel());
                                                    zhongxiaoweiTextView.setText(finalUserInfo.getRegionTrade());
                                                    wangxiaoTextView.setText(finalUserInfo.getReseauRegionCode());
                                                    wangxiaonameTextView.setText(finalUserInfo.getReseauRegionName());
                                                    xiaoshouzuzhiTextView.setText(finalUserInfo.getSalesGroup());
                                                    jiaoyitypeTextView.setText(finalUserInfo.getDealType());
                                                    jicaidicaiTextView.setText(finalUserInfo.getDiCaiOrJiCai());
                                                    addressTextView.setText(finalUserInfo.getAddressProvinceCityArea());
                                                    xaddressTextView.setText(finalUserInfo.getSpecificAddress());
                                                    farenTextView.setText(finalUserInfo.getLegalPerson());
                                                    shuihaoTextView.setText(finalUserInfo.getTaxCode());
                                                    hezuonianxianTextView.setText(finalUserInfo.getCooperationTerm());

                                                }
                                            });
                                        }
                                    } else {
                                        // A success code with null data shows the login-check
                                        // error toast instead of filling the views.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast toast = Toast.makeText(UserInfoActivity.this, "检查登录出错", Toast.LENGTH_LONG);
                                                toast.show();
                                                VdsAgent.showToast(toast);
                                            }
                                        });
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast toast = Toast.makeText(UserInfoActivity.this, httpResult.getMsg(), Toast.LENGTH_LONG);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                    });
                                }
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(UserInfoActivity.this, "数据错误", Toast.LENGTH_LONG);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}

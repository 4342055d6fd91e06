/*
 * Acts as a brief, invisible hop that the JS_TYPE extra steers to one of three actions. It can
 * launch a payment in one of two bank clients, recording a per-order status integer in
 * SharedPreferences, or it can return to HomeActivity after clearing the analytics user id.
 * onCreate reads the extras and runs loadData right away. onResume then finishes the activity. The
 * CCB result listener updates the stored status, and every exit goes through finish, which turns
 * off the transition animation.
 */
package com.mpaas.demo.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.example.caller.BankABCCaller;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.mpaas.demo.SharedPreferencesUtil;
import com.mpaas.demo.utils.AppManager;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class TranslateActivity extends AppCompatActivity {

    /**
     * Selects the branch in loadData: "CCB", "ABC" and "TOLOGIN" each start an action, while any
     * other value or a missing extra does nothing before the activity closes.
     */
    String jstype;
    /**
     * Set in onCreate before loadData runs, so loadData can read the data extra from it.
     */
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank centered TextView is the only content, so the activity shows no screen of its
        // own.
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        setContentView(view);
        intent = getIntent();
        jstype = intent.getStringExtra("JS_TYPE");
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Finishes each time it resumes, so the activity only passes through; the payment launch
        // or login redirect has already begun in onCreate by then.
        finish();
    }

    private void loadData() {
        if (null != intent && StringUtil.isNotNull(jstype)) {
            String data = intent.getStringExtra("data");
            // Every branch parses the data extra as JSON, though TOLOGIN reads nothing from it.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jstype.equals("CCB")) {
                String orderId = jsonObject.getString("orderId");
                // The order id is stored under "ccb" so the result listener can find it, and the
                // order's own status entry is set to -1 before the bank app launches; the listener
                // later writes 1 on success or 0 on failure.
                SharedPreferencesUtil.put(TranslateActivity.this, "ccb", orderId);
                SharedPreferencesUtil.setPrefInt(this, orderId, -1);
                String payment = jsonObject.getString("payment");
                Log.e("TAG", "js: orderId   " + orderId + "payment   " + payment);
                // Checked before any parameters are built, so with no launchable app the status
                // stays at -1 and only a toast appears.
                if (!checkAppInstalled("com.chinamworld.main")) {
                    Toast toast = Toast.makeText(TranslateActivity.this, "没安装建行手机银行，或已安装建行手机银行版本不支持", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
                String payParams = buildCcbPayParams(orderId, payment);
                new CcbPayPlatform.Builder()
                        .setActivity(TranslateActivity.this)
                        .setListener(new CcbPayResultListener() {
                            @Override
                            public void onSuccess(Map<String, String> map) {
                                LogUtil.e("------成功--");
                                // Reads the order id back from preferences instead of the local
                                // variable; an empty stored value skips the status write.
                                String ccbOrderId = SharedPreferencesUtil.getPrefString(TranslateActivity.this, "ccb", "");
                                LogUtil.e("----订单成功------" + ccbOrderId);
                                if (StringUtil.isNotNull(ccbOrderId)) {
                                    SharedPreferencesUtil.setPrefInt(TranslateActivity.this, ccbOrderId, 1);
                                }
                                finish();
                            }
                            @Override
                            public void onFailed(String s) {
                                LogUtil.e("------失败---");
                                String ccbOrderId = SharedPreferencesUtil.getPrefString(TranslateActivity.this, "ccb", "");
                                LogUtil.e("----订单失败------" + ccbOrderId);
                                if (StringUtil.isNotNull(ccbOrderId)) {
                                    SharedPreferencesUtil.setPrefInt(TranslateActivity.this, ccbOrderId, 0);
                                }
                                finish();
                            }
                        })
                        .setParams(payParams)
                        .setPayStyle(Platform.PayStyle.APP_PAY)
                        .build()
                        .pay();

            } else if (jstype.equals("ABC")) {
                // Uses the same pending marker of -1 as the CCB branch, but keyed by tokenId and
                // stored under "abc"; no later status for it is written in this class.
                String orderId = jsonObject.getString("tokenId");
                SharedPreferencesUtil.put(TranslateActivity.this, "abc", orderId);
                SharedPreferencesUtil.setPrefInt(this, orderId, -1);
                abcPay(orderId);
            } else if (jstype.equals("TOLOGIN")) {
                // Other activities are closed through AppManager before HomeActivity starts, and
                // GrowingIO's user id is cleared in between.
                AppManager.getAppManager().finishAllActivity();
                LogUtil.e("---tologin------" + "TOLOGIN");
                GrowingIO.getInstance().clearUserId();
                Intent intent = new Intent(TranslateActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit passes through here, including the listeners, the login branch and onResume,
        // so each one runs without a transition animation.
        overridePendingTransition(0, 0);
    }

    private boolean checkAppInstalled(String pkgName) {
        PackageManager manager = getPackageManager();
        // getLaunchIntentForPackage returns null when no launchable activity is found for the
        // package, and that is treated as not installed.
        Intent checkIntent = manager.getLaunchIntentForPackage(pkgName);
        return checkIntent != null;
    }

    public String buildCcbPayParams(String orderId, String payment) {
        String parms = "MERCHANTID=YOUR_MERCHANT_ID&POSID=YOUR_POS_ID&BRANCHID=YOUR_BRANCH_ID&ORDERID="
                + orderId + "&PAYMENT=" + payment + "&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1"
                + "&GATEWAY=0&CLIENTIP=&REGINFO=&PROINFO=&REFERER=&THIRDAPPINFO=comccbpayYOUR_MERCHANT_IDcom.example.shopapp&TIMEOUT=22181228101226";
        // Repeats parms but inserts the PUB field after TYPE=1, so PUB enters the digest yet is
        // never sent; for example, orderId "A1" and payment "0.01" put ORDERID=A1&PAYMENT=0.01 in
        // both strings, and the result ends in &MAC= followed by 32 lowercase hex digits.
        String MAC = "MERCHANTID=YOUR_MERCHANT_ID&POSID=YOUR_POS_ID&BRANCHID=YOUR_BRANCH_ID&ORDERID="
                + orderId + "&PAYMENT=" + payment + "&CURCODE=01&TXCODE=520100&REMARK1=&REMARK2=&TYPE=1"
                + "&PUB=YOUR_PUB_KEY&GATEWAY=0&CLIENTIP=&REGINFO=&PROINFO=&REFERER=&THIRDAPPINFO=comccbpayYOUR_MERCHANT_IDcom.example.shopapp&TIMEOUT=22181228101226";
        parms = parms + "&MAC=" + stringToMD5(MAC);
        return parms;
    }

    /**
     * Hashes the string's bytes in the platform default charset; a missing algorithm is rethrown
     * as an unchecked exception.
     */
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // Signum 1 keeps the value non-negative, but toString(16) drops leading zero digits, so a
        // digest whose first byte is 0x0a yields 31 digits and gets one "0" prepended below.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // left-pad with zeros to 32 hex digits
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    public void abcPay(String tokenId) {
        // Hands this app's package, this activity's class name, "pay" and tokenId to
        // BankABCCaller; no status is updated here.
        if (BankABCCaller.isBankABCAvaiable(this)) {//判断是否安装农行移动银行客户端
            BankABCCaller.startBankABC(this, "com.supercompany.android",
                    "com.mpaas.demo.ui.TranslateActivity", "pay", tokenId);
        } else {   //没有安装农行移动银行客户端时的处理
            Toast toast = Toast.makeText(TranslateActivity.this, "没安装农行手机银行，或已安装农行手机银行版本不支持", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // setToDefaults resets every field of the new Configuration, including fontScale to 1, and
        // this whole default configuration is applied on each getResources call.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }
}

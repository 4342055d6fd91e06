/*
 * Exposes native features to H5 pages through the container's JS bridge, covering token and code
 * lookup, app version, bank app payment hand-off, logout, page jumps and payment result queries.
 * onPrepare registers the action names, and handleEvent branches on the incoming action and
 * usually answers through sendBridgeResult. Actions that need native work are forwarded to the
 * static JsListener list, which native screens fill through setJsListener and empty through
 * detatch. The static Code, Token and YiToken fields hold values that handleEvent reads when it
 * builds token replies.
 */
package com.mpaas.demo.nebula.jsApiPlugin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.example.caller.BankABCCaller;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.demo.SharedPreferencesUtil;
import com.mpaas.demo.bean.PayResultBean;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyJSApiPlugin extends H5SimplePlugin {


    private static final String TAG = "MyJSApiPlugin_TAG";
    public static final String myApiGetCode = "myApiGetCode";
    public static final String myApiGetToken = "myApiGetToken";
    public static final String myApiAppVersion = "myApiAppVersion";
    public static final String Pay = "myApiCallCCB";
    public static final String myApiCallABC = "myApiCallABC";
    public static final String payResult = "payCallbackResult"; //支付完成后回调
    public static final String myToLogin = "logout"; //重新登录

    public static final String getToken = "getToken"; //返回JSHToken

    public static final String jumpToClass = "jumpToClass"; //跳转到指定界面

    /**
     * Static and shared by every plugin instance; the token replies read these values at the
     * moment each request arrives.
     */
    public static String Code = "";

    public static String Token = "";
    public static String YiToken = "";


    /**
     * Static, so listeners registered from any screen receive events from every plugin instance;
     * nothing stops a listener from being added twice, in which case it is called twice per event.
     */
    private static List<JsListener>  jsListeners=new ArrayList<>();



    public static void setJsListener(JsListener js){
        jsListeners.add(js);
    }

    /**
     * Removes every registered listener, not only the caller's, so later forwarded actions reach
     * no one until setJsListener is called again.
     */
    public static void detatch(){
        Log.e("TAG", "detatch: 移除");
        jsListeners.clear();
    }


    /**
     * Only the actions added here reach handleEvent, so a new action name must be added both here
     * and to the branches in handleEvent.
     */
    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);

        Log.e("TAG", "onPrepare: " );
        filter.addAction( Pay );
        filter.addAction( myApiGetCode );
        filter.addAction( myApiGetToken );
        filter.addAction( myApiCallABC );
        filter.addAction( myApiAppVersion );
        filter.addAction( payResult );
        filter.addAction( myToLogin );
        filter.addAction( getToken );
        filter.addAction( jumpToClass );
    }

    /**
     * Returning false lets events pass on to handleEvent instead of being consumed at the
     * intercept stage.
     */
    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }

    /**
     * The first three actions match case-insensitively and the rest match exactly. Returning true
     * marks the event handled even when no bridge result is sent, and an unmatched action returns
     * false.
     */
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        LogUtil.i(TAG, "handleEvent action: " + action);
        if( myApiGetToken.equalsIgnoreCase( action ) ) {
            JSONObject result = new JSONObject();
            result.put( "success", true );
            result.put("code", Code);
            result.put("token", Token);
            Log.e("TAG", "handleEvent: " + action );
            context.sendBridgeResult( result );
            return true;
        }else if( getToken.equalsIgnoreCase( action ) ) {
            JSONObject result = new JSONObject();
            result.put( "success", true );
            result.put("code", Code);
            result.put("JSHToken", Const.getTOKEN());
            // Strips the "Bearer " prefix, so "Bearer abc123" is returned as "abc123"; replace
            // removes every occurrence, not only a leading one.
            result.put("token", YiToken.contains("Bearer ") ? YiToken.replace("Bearer ","") : YiToken);
            LogUtil.i(TAG, "handleEvent getToken");
            context.sendBridgeResult( result );
            return true;
        } else if( myApiGetCode.equalsIgnoreCase( action ) ) {
            JSONObject result = new JSONObject();
            result.put( "success", true );
            result.put("code", Code);
            Log.e("TAG", "handleEvent: "+result.toJSONString() );
            context.sendBridgeResult( result );
            return true;
        } else if( Pay.equals( action) || myApiCallABC.equals( action )) {
            if(Pay.equals( action)){
                // When the bank app is missing only a toast is shown and no bridge result is sent,
                // so the page gets no reply for this call.
                boolean exist = Const.checkAppInstalled("com.chinamworld.main", context.getActivity());
                if (!exist) {
                    Toast toast = Toast.makeText(context.getActivity(), "没安装建行手机银行，或已安装建行手机银行版本不支持", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    JSONObject param = event.getParam();
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    // Listeners receive the raw page parameters, and the page is told success as
                    // soon as they return, whatever they do with the payment.
                    if (jsListeners != null && jsListeners.size() > 0) {
                        for (JsListener jsListener : jsListeners) {
                            jsListener.js(action, param);
                        }
                    }
                    context.sendBridgeResult(result);
                }
            }

            if( myApiCallABC.equals( action)){
                if (!BankABCCaller.isBankABCAvaiable(context.getActivity())) {
                    Toast toast = Toast.makeText(context.getActivity(), "没安装农行手机银行，或已安装农行手机银行版本不支持", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    JSONObject param = event.getParam();
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    if (jsListeners != null && jsListeners.size() > 0) {
                        for (JsListener jsListener : jsListeners) {
                            jsListener.js(action, param);
                        }
                    }
                    context.sendBridgeResult(result);
                }
            }
            // Returns true whether or not the bank app was available.
            return true;
        }  else if (action.equals(myApiAppVersion)) {
            // If the package lookup throws, the stack trace is printed and no result is sent, yet
            // the event still counts as handled.
            try {
                PackageInfo info = context.getActivity().getPackageManager().getPackageInfo(context.getActivity().getPackageName(), 0);
                String versionName = info.versionName;
                JSONObject result = new JSONObject();
                result.put("version", versionName);
                result.put("success", true);
                context.sendBridgeResult(result);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }else if (myToLogin.equals( action )){ //退出登录
            // Listeners get a null payload for logout, and no bridge result is sent back to the
            // page.
            if (jsListeners != null ) {
                for (JsListener jsListener : jsListeners) {
                    jsListener.js(action, null);
                }
            }
            // The activity is finished after every listener has run, so listeners can still use
            // it.
            Activity activity = event.getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }else  if (jumpToClass.equals( action )){   //跳转指定界面
            JSONObject param = event.getParam();
            JSONObject result = new JSONObject();
            result.put("success", true);
            if (jsListeners != null && jsListeners.size() > 0) {
                for (JsListener jsListener : jsListeners) {
                    jsListener.js(action, param);
                }
            }
            context.sendBridgeResult(result);
            return true;
        }else if (payResult.equals( action )){ //支付结果通知
            // The payload's data field is used as a SharedPreferences key, and -1 stands for no
            // stored state. For example, a stored 1 replies {"isSuccess":1}. A missing param, bean
            // or data, or no stored value, sends no reply.
            JSONObject param = event.getParam();
            if (param != null) {
                String json = param.toJSONString();
                LogUtil.e("----payCallbackResult-----");
                if (StringUtil.isNotNull(json)) {
                    PayResultBean payResultBean = GsonTools.changeGsonToBean(json, PayResultBean.class);
                    if (payResultBean != null && StringUtil.isNotNull(payResultBean.getData())) {
                        LogUtil.e("----payResultBean-----");
                        int state = SharedPreferencesUtil.getPrefInt(event.getActivity(),payResultBean.getData(), -1);
                        if (state!=-1) {
                            LogUtil.e("----state-----" + state);
                            JSONObject result = new JSONObject();
                            result.put("isSuccess",state );
                            Log.e("TAG", "handleEvent: "+result.toJSONString() );
                            context.sendBridgeResult(result);
                        }
                    }

                }
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the action name and its parameters, which may be null.
     */
    public interface  JsListener{
        void js(String action , JSONObject json);
    }
}

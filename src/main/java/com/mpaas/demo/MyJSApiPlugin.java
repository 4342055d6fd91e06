/*
 * Handles calls from H5 pages over the Nebula JS bridge. Each call is identified by an action name
 * that onPrepare adds to the event filter and that handleEvent dispatches through a chain of
 * if-blocks. Token and code requests return static values. Bank payment requests check for the
 * bank app and forward the parameters to registered listeners. Logout notifies the listeners and
 * closes the page, and the pay-result call reads a stored state from shared preferences. The
 * listener list and the Code and Token values are static, so every plugin instance shares them, as
 * does any code that sets them.
 */
package com.mpaas.demo;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.example.caller.BankABCCaller;
import com.mpaas.demo.bean.PayResultBean;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.GsonTools;
import com.mpaas.demo.utils.LogUtil;
import com.mpaas.demo.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyJSApiPlugin extends H5SimplePlugin {
    /**
     * Listeners stay registered until detatch clears the whole list; adding the same listener
     * twice makes it fire twice for each event.
     */
    private static List<JsListener> jsListeners = new ArrayList<>();
    public static final String myApiCallABC = "myApiCallABC";
    /**
     * Static and empty until other code assigns it; both getter actions return whatever value is
     * current at the time of the call.
     */
    public static String Code = "";
    public static String Token = "";
    public static final String myApiGetCode = "myApiGetCode";
    public static final String myApiGetToken = "myApiGetToken";
    public static final String Pay = "myApiCallCCB";
    public static final String myApiAppVersion = "myApiAppVersion";
    /**
     * The constant is named myToLogin, but its action string is logout.
     */
    public static final String myToLogin = "logout";

    public static final String payResult = "payCallbackResult";

    public interface JsListener{
       /**
        * Receives the action name and the event's parameters; the parameters are null for logout.
        */
       void  js(String taskId, JSONObject app);
    }

    public static void setJsListener(JsListener listener) {
        MyJSApiPlugin.jsListeners.add(listener);
    }
    public static void detatch(){
        Log.e("TAG", "detatch: 移除");
        MyJSApiPlugin.jsListeners.clear();
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        Log.e("TAG", "onPrepare: " );
        filter.addAction(Pay);
        filter.addAction(myApiGetCode);
        filter.addAction(myApiGetToken);
        filter.addAction(myApiCallABC);
        filter.addAction(myApiAppVersion);
        filter.addAction(payResult);
        filter.addAction(myToLogin);
    }
    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        final String action = event.getAction();
        Log.e("TAG", "handleEvent: "+action );
        // Only the two getter actions are compared case-insensitively; every other action needs an
        // exact match.
        if (myApiGetToken.equalsIgnoreCase(action)) {
            //获取参数对象
            JSONObject param = event.getParam();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success",true);
            jsonObject.put("code",Code);
            jsonObject.put("token",Token);
            Log.e("TAG", "handleEvent: "+jsonObject.toJSONString() );
            context.sendBridgeResult(jsonObject);
            return true;
        }
        if (myApiGetCode.equalsIgnoreCase(action)){
            //获取参数对象
            JSONObject param = event.getParam();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("success",true);
            jsonObject.put("code",Code);
            Log.e("TAG", "handleEvent: "+jsonObject.toJSONString() );
            context.sendBridgeResult(jsonObject);
            return true;

        }
        // Both bank actions share this block, and each action string matches only one inner test,
        // so exactly one bank path runs.
        if (Pay.equals(action) || myApiCallABC.equals(action)) {

            if (Pay.equals(action)){
                // When the bank app check fails, a toast is shown and true is returned without a
                // bridge result, so the page gets no success reply.
                if (!Const.checkAppInstalled("com.chinamworld.main",context.getActivity())) {
                    Toast.makeText(context.getActivity(), "没安装建行手机银行，或已安装建行手机银行版本不支持", Toast.LENGTH_LONG).show();
                    return true;
                }
                JSONObject param = event.getParam();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success",true);
                // Listeners run synchronously before the reply is sent, and success is always true
                // whatever the listeners do with the parameters.
                if (jsListeners!=null&&jsListeners.size()>0){
                    for (JsListener jsListener:jsListeners){
                        jsListener.js(action,param);
                    }
                }
                context.sendBridgeResult(jsonObject);
            }
            if (myApiCallABC.equals(action)){
                if (!BankABCCaller.isBankABCAvaiable(context.getActivity())){
                    Toast.makeText(context.getActivity(), "没安装农行手机银行，或已安装农行手机银行版本不支持", Toast.LENGTH_LONG).show();
                    return true;
                }
                JSONObject param = event.getParam();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success",true);
                if (jsListeners!=null&&jsListeners.size()>0){
                    for (JsListener jsListener:jsListeners){
                        jsListener.js(action,param);
                    }
                }
                context.sendBridgeResult(jsonObject);
            }
            return true;
        }
        if (action.equals(myApiAppVersion)){
            try {
                // Reads the version name of this app's own package; if the lookup throws, nothing
                // is sent back, but the event still counts as handled.
                String name =   context.getActivity().getPackageManager().getPackageInfo(context.getActivity().getPackageName(),0).versionName;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("version",name);
                jsonObject.put("success",true);
                context.sendBridgeResult(jsonObject);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
            }
            return  true;
        }
        if (myToLogin.equals(action)){
            // Listeners are notified with a null parameter before the hosting activity is
            // finished.
            if (jsListeners != null) {
                for (JsListener jsListener : jsListeners) {
                    jsListener.js(action,null);
                }
            }
            Activity activity = event.getActivity();
            if (activity!=null){
                activity.finish();
            }
            return true;
        }
        if (payResult.equals(action)){
            JSONObject param = event.getParam();
            if (param!=null){
                // The parameters are serialised back to JSON and parsed into a PayResultBean,
                // whose data field is then used as a shared-preferences key.
                String data = param.toJSONString();
                LogUtil.e("----payCallbackResult-----");
                if(!StringUtil.isNotNull(data)){
                    return true;
                }
                PayResultBean payResultBean =  GsonTools.changeGsonToBean(data,PayResultBean.class);
                if (payResultBean==null){
                    return  true;
                }
                if (!StringUtil.isNotNull(payResultBean.getData())){
                    return true;
                }
                LogUtil.e("----payResultBean-----");
                // The default of -1 means no state was stored for that key, and the call returns
                // without any reply; a stored 1, for example, is sent back as {"isSuccess":1}.
                int state = SharedPreferencesUtil.getPrefInt(event.getActivity(),payResultBean.getData(),-1);
                if (state==-1){
                    return true;
                }
                LogUtil.e("----state-----"+state);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isSuccess",state);
                Log.e("TAG", "handleEvent: "+jsonObject.toJSONString() );
                context.sendBridgeResult(jsonObject);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        //阻止或拦截消息在js层的传递，如需要可以实现
        return false;
    }
}

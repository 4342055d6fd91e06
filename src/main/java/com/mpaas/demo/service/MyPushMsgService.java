/*
 * Receives the push channel token, stores it in Const and, when a customer code is known, binds
 * that code to the token through MPPush and logs the outcome.
 */
package com.mpaas.demo.service;

import alipay.yunpushcore.rpc.ResultPbPB;

import android.util.Log;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.mpaas.demo.utils.Const;
import com.mpaas.demo.utils.StringUtil;
import com.mpaas.mps.adapter.api.MPPush;

public class MyPushMsgService extends MPPushMsgServiceAdapter {
    @Override
    protected void onTokenReceive(String token) {
        Log.e("收到自建通道 token: ", token);
        Const.setPushToken(token);//设置token
        // Binding is skipped when no customer is stored, and the token is still saved.
        if (Const.getCustomerInfo()!=null&&
                StringUtil.isNotNull(Const.getCustomerInfo().getCustomerCode())){
            ResultPbPB result = MPPush.bind(this, Const.getCustomerInfo().getCustomerCode(), token);
            Log.e("收到自建通道 绑定userId:" + Const.getCustomerInfo().getCustomerCode(), result.success ? "成功" : "错误：" + result.code);
        }
    }
}

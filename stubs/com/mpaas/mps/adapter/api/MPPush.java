// Stand-in for mPaaS push (com.mpaas.mps), which no registry serves. bind ties a push token to a
// user id here in memory: success (code "SUCCESS") only for a non-empty user id and token, else
// code "PARAM_ILLEGAL". The last binding is readable through getBoundUserId() / getBoundToken().
package com.mpaas.mps.adapter.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import alipay.yunpushcore.rpc.ResultPbPB;

public class MPPush {

    private static String boundUserId;
    private static String boundToken;

    public static ResultPbPB bind(Context context, String userId, String token) {
        ResultPbPB result = new ResultPbPB();
        result.success = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
        result.code = result.success ? "SUCCESS" : "PARAM_ILLEGAL";
        if (result.success) {
            boundUserId = userId;
            boundToken = token;
        }
        Log.e("MPPush", "bind " + userId + " " + token + ": " + result.code);
        return result;
    }

    public static String getBoundUserId() {
        return boundUserId;
    }

    public static String getBoundToken() {
        return boundToken;
    }
}

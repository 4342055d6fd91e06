/*
 * Receives the WeChat callback for a login request, reports the result, and closes itself.
 * onCreate builds the WeChat API object and hands it the launching intent, and the SDK then calls
 * onReq or onResp on this activity. onResp acts only on authorization responses. On success it
 * posts the returned code on the default EventBus; a cancel or a denial shows a short toast
 * instead. The activity finishes after any response.
 */
package com.galdarix.Haierjshc.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.mologin.R;
import com.galdarix.mologin.WxLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without this call neither handler method runs, and the activity stays open with nothing
        // to show.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type skip straight to finish() with no message.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            Log.e("WXPayEntryActivity", "WXPayEntryActivity---------------onResp");
            Log.e("WXPayEntryActivity", "WXPayEntryActivity---------------resp," + sendResp.errCode);
            Log.e("WXPayEntryActivity", "WXPayEntryActivity---------------resp," + sendResp.transaction);
            // Only three codes are handled; any other errCode, such as a failed send, closes
            // silently.
            switch (sendResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The code goes to whichever EventBus subscriber is registered for
                    // WxLoginEvent; if none is registered, the post has no effect.
                    EventBus.getDefault().post(new WxLoginEvent(sendResp.code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    Toast toast = Toast.makeText(this, R.string.wx_login_cancle, Toast.LENGTH_SHORT);
                    toast.show();
                    // Passes the same toast to VdsAgent after it has been shown.
                    VdsAgent.showToast(toast);
                    break;
                }
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    Toast toast = Toast.makeText(this, R.string.wx_login_error, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
                }
            }
        }
        // Runs on every response path, so the activity always closes once WeChat replies.
        finish();
    }
}

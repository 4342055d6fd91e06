// Stand-in for the China Construction Bank pay SDK (com.ccb.ccbnetpay), which no registry serves.
// Billing: the bank app is not here, so pay() takes no money and at once reports onFailed with
// FAILED_MSG; the order stays unpaid.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.util.Log;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class CcbPayPlatform extends Platform {

    public static final String FAILED_MSG = "未安装建行手机银行，支付未完成";

    private final CcbPayResultListener listener;
    private final String params;
    private final PayStyle payStyle;

    private CcbPayPlatform(Builder builder) {
        listener = builder.listener;
        params = builder.params;
        payStyle = builder.payStyle;
    }

    /**
     * The bank's SDK opens its app or web page to take payment; this reports onFailed at once
     * instead.
     */
    @Override
    public void pay() {
        Log.e("CcbPayPlatform", "pay " + payStyle + " " + params + ": unpaid");
        listener.onFailed(FAILED_MSG);
    }

    public static class Builder {
        private CcbPayResultListener listener;
        private String params;
        private PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}

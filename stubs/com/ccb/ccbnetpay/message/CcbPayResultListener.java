// Stand-in for the China Construction Bank pay SDK's result listener (com.ccb.ccbnetpay), which no
// registry serves: the outcome of a payment.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {

    void onSuccess(Map<String, String> result);

    void onFailed(String msg);
}

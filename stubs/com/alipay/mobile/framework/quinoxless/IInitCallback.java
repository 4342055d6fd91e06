// Stand-in for the mPaaS framework's start callback (com.alipay.mobile.framework), which no
// registry serves: run once the framework is initialised.
package com.alipay.mobile.framework.quinoxless;

public interface IInitCallback {

    void onPostInit();
}

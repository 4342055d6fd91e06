// Stand-in for the mPaaS H5 container's utilities (com.alipay.mobile.nebula), which no registry
// serves: the process-wide provider manager (getH5ProviderManager().getProvider(name) reads one back).
package com.alipay.mobile.nebula.util;

public class H5Utils {

    private static final H5ProviderManager providerManager = new H5ProviderManager();

    public static void setProvider(String name, Object provider) {
        providerManager.setProvider(name, provider);
    }

    public static H5ProviderManager getH5ProviderManager() {
        return providerManager;
    }
}

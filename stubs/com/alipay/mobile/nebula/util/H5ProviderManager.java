// Stand-in for the mPaaS H5 container's provider registry (com.alipay.mobile.nebula), which no
// registry serves: providers kept by name (the provider interface's class name).
package com.alipay.mobile.nebula.util;

import java.util.HashMap;
import java.util.Map;

public class H5ProviderManager {

    private final Map<String, Object> providers = new HashMap<>();

    public void setProvider(String name, Object provider) {
        providers.put(name, provider);
    }

    public Object getProvider(String name) {
        return providers.get(name);
    }

    public void removeProvider(String name) {
        providers.remove(name);
    }
}

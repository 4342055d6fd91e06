// Stand-in for the mPaaS H5 container's user-agent provider interface (com.alipay.mobile.nebula),
// which no registry serves: given the default UA, answers the UA pages get.
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {

    String getUa(String defaultUa);
}

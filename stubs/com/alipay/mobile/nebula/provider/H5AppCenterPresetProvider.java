// Stand-in for the mPaaS H5 container's preset mini-app resources provider interface
// (com.alipay.mobile.nebula), which no registry serves. The app only registers one under this
// interface's name.
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}

// Stand-in for the mPaaS H5 container's status bar colour provider interface
// (com.alipay.mobile.nebula), which no registry serves: the colour behind embedded H5 pages.
package com.alipay.mobile.nebula.provider;

public interface H5TransStatusBarColorProvider {

    int getColor();
}

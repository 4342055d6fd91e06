// Stand-in for the mPaaS H5 container's JS-API plug-in base class (com.alipay.mobile.h5container),
// which no registry serves. A plug-in names its actions in onPrepare and answers them in
// handleEvent; by default it names none and handles nothing.
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}

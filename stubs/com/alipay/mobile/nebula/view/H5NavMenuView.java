// Stand-in for the mPaaS H5 container's menu of a page (com.alipay.mobile.nebula), which no registry
// serves. No in-build code calls a member of it; it types what H5ViewProvider returns.
package com.alipay.mobile.nebula.view;

public interface H5NavMenuView {
}

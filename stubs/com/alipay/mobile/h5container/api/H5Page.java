// Stand-in for the mPaaS H5 container's page (com.alipay.mobile.h5container), which no registry
// serves: the parameters the page was opened with and the view that shows it.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

public class H5Page {

    private final Bundle params;
    private final View contentView;

    public H5Page(Bundle params, View contentView) {
        this.params = params;
        this.contentView = contentView;
    }

    public Bundle getParams() {
        return params;
    }

    public View getContentView() {
        return contentView;
    }
}

/*
 * Gives the H5 container a bare TextView as its title view. Hiding sets the view to GONE so that
 * it takes no space in the layout.
 */
package com.mpaas.demo.nebula.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * H5页面的标题栏，H5ViewProviderImpl 创建后调用 hideTitleBar 隐藏
 */
public class H5TitleViewImpl implements H5TitleView {

    /**
     * Created once per instance, so getContentView always returns this same view.
     */
    private final TextView contentView;

    public H5TitleViewImpl(Context context) {
        contentView = new TextView(context);
    }

    public View getContentView() {
        return contentView;
    }

    public void hideTitleBar() {
        contentView.setVisibility(View.GONE);
    }
}

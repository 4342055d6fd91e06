/*
 * Tells the H5 container which views to build: a title view from H5TitleViewImpl with its title
 * bar hidden, and null for the nav menu, pull header and web content view.
 */
package com.mpaas.demo.nebula.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

public class H5ViewProviderImpl implements H5ViewProvider {
    @Override
    public H5TitleView createTitleView( Context context) {

        H5TitleViewImpl titleView = new H5TitleViewImpl(context);
        // Hidden before being returned, so the page opens without a visible title bar.
        titleView.hideTitleBar();

        return titleView;
    }

    @Override
    public H5NavMenuView createNavMenu() {

        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }
}

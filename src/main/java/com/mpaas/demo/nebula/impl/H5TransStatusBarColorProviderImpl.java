/*
 * Gives embedded H5 pages a fully transparent status bar: alpha 0, so the RGB channels show
 * nothing.
 */
package com.mpaas.demo.nebula.impl;

import android.graphics.Color;

import com.alipay.mobile.nebula.provider.H5TransStatusBarColorProvider;

/**
 * 动态设置嵌入H5页面时状态栏背景颜色的具体实现，比如此实现下面所有在外部设置的状态栏背景颜色都会被H5页面透明所取代。
 */
public class H5TransStatusBarColorProviderImpl implements H5TransStatusBarColorProvider {
    @Override
    public int getColor() {
        return Color.argb(0,0,0,0); //此处的颜色值可自行设置
    }
}

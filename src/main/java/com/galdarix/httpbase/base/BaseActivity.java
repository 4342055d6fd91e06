/*
 * Sets up every activity with a white status bar and dark icons through ImmersionBar, and wraps
 * MProgressDialog show and dismiss calls.
 */
package com.galdarix.httpbase.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.maning.mndialoglibrary.MProgressDialog;

/**
 * description: 基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An opaque white status bar, which is why dark icons are requested.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(Color.WHITE)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the immersion bar after a configuration change such as rotation, because this
        // activity handles the change itself rather than being recreated.
        ImmersionBar.with(this).init();
    }

    public void showProgressDialog() {
        // Each progress overload delegates down to the three-argument one, so the no-argument form
        // shows a spinner with an empty message.
        showProgressDialog("");
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean canceled) {
        MProgressDialog.showProgress(this, msg);
    }

    public void dismissProgressDialog() {
        MProgressDialog.dismissProgress();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

/*
 * Final screen of password recovery, opened by ResetPwdSecActivity after a successful reset; its
 * Complete button only finishes it, returning to whatever lies below the two reset steps, which
 * have both closed by then.
 */
package com.galdarix.mologin.ui;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.mologin.R;

/**
 * 修改密码成功的界面
 */
public class ResetPwdSucActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_suc);
        setTitle(R.string.find_psw);
        findViewById(R.id.btnComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}

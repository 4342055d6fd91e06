/*
 * Shows a fixed confirmation screen, opened by ModifyPwdActivity after a successful password
 * change; it only sets its layout and title.
 */
package com.galdarix.mologin.ui;

import android.os.Bundle;

import com.galdarix.httpbase.base.BaseToolbarActivity;
import com.galdarix.mologin.R;

public class ModifySuccessActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_success);
        setTitle(R.string.modify_success);
    }

}

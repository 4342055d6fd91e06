/*
 * Dimmed activity that LoginController launches as the login UI. On creation it registers itself
 * with the controller, which wakes the thread waiting for it. From then on the controller either
 * closes it or tells it that the timeout has passed.
 */
package com.mpaas.opensdk.auth;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.nebula.util.H5Log;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mpaas.opensdk.R;

public class AuthHelperActivity extends BaseFragmentActivity implements ILoginUI {

    private LoginController loginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_auth);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 0.75 dims most of the screen behind this window; FLAG_DIM_BEHIND is needed for dimAmount
        // to take effect.
        params.dimAmount = 0.75F;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);

        AlipayOpenAuthService authService = AlipayOpenAuthService.getInstance();
        loginController = authService.getLoginController();
        // A null or idle controller means no login flow is waiting for this screen, so it closes
        // at once.
        if (loginController == null || loginController.isIdle()) {
            H5Log.e("MOP_AuthHelperActivity", "invalid state of login controller, would finish immediately");
            finish();
            return;
        }

        loginController.onPrepared(this);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel answers every pending login as cancelled and closes this activity through
                // closeUI.
                loginController.clearUIAndStatus();
            }
        });
    }

    @Override
    public void closeUI() {
        finish();
    }

    @Override
    public void onTimeOut() {
        // Only shows a toast. The screen stays open until the flow finishes or the user cancels.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AuthHelperActivity.this, R.string.timeout, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast((Toast) toast);
            }
        });
    }

    /**
     * Back does nothing, so the cancel button is the only user path that closes the screen and
     * resets the controller.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Simple confirm dialog that keeps its three texts from construction and binds them in onCreate,
 * when the layout first exists. Cancel only dismisses the dialog; confirm calls the listener and
 * leaves closing the dialog to it.
 */
package com.mpaas.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mpaas.demo.bean.BackListener;
import com.supercompany.android.R;

/**
 * 提示弹框：一段消息、取消和确定两个按钮；取消关闭弹框，确定交给 BackListener
 */
public class ShowDialog extends Dialog {

    private String msg;
    private String cancelText;
    private String confirmText;
    private BackListener listener;

    public ShowDialog(Context context, String msg, String cancelText, String confirmText) {
        super(context);
        this.msg = msg;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    /**
     * Read at click time, so it may be set before or after show(); while it is null, confirm does
     * nothing.
     */
    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show);
        TextView tvMsg = findViewById(R.id.show_dialog_msg);
        TextView tvCancel = findViewById(R.id.show_dialog_cancel);
        TextView tvConfirm = findViewById(R.id.show_dialog_confirm);
        tvMsg.setText(msg);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after confirm, and the clicked view is passed along; the
                // listener must call dismiss if the dialog should close.
                if (listener != null) {
                    listener.onItemSelected(v);
                }
            }
        });
    }
}

package com.mpaas.demo.widget.dialog;

/**
 * Clicks of a ZSHDialog notice: the close button (the dialog is dismissed first) and the info
 * button or picture.
 */
public interface ZSHDialogClickListener {
    /**
     * Called after the dialog has already been dismissed.
     */
    void onClickClose();

    void onClickInfo();
}

/*
 * Receives the button result of ConfirmDialog: onConfirm for the positive button, onCancel for the
 * negative one.
 */
package co.evlevel.fit.module.common.confirm;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}

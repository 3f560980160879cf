/*
 * Main-thread task that UploadResultCallback posts after a successful upload that is not the last
 * one; it dismisses the loading dialog.
 */
package co.evlevel.fit.module.punch;

final class DismissSubmitRunnable implements Runnable {
    final UploadResultCallback resultCallback;
    DismissSubmitRunnable(UploadResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public final void run() {
                resultCallback.uploadRunnable.fragment.loadingDialog.dismiss();
    }
}

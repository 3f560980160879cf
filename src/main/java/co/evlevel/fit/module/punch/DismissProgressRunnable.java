/*
 * Main-thread task that UploadRunnable posts once per photo; it shows the fragment's loading
 * dialog while uploads run.
 */
package co.evlevel.fit.module.punch;

final class DismissProgressRunnable implements Runnable {
    final UploadRunnable uploadRunnable;

    DismissProgressRunnable(UploadRunnable runnable) {
        uploadRunnable = runnable;
    }

    @Override
    public final void run() {
        uploadRunnable.fragment.loadingDialog.showDialog();
    }
}

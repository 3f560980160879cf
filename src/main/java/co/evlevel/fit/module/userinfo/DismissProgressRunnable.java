/*
 * Posted to the main handler to close the fragment's progress dialog when the head-change request
 * cannot be built.
 */
package co.evlevel.fit.module.userinfo;

final class DismissProgressRunnable implements Runnable {
    final UploadResultCallback parent;

    DismissProgressRunnable(UploadResultCallback ref) {
        parent = ref;
    }

    public final void run() {
        parent.task.pickCallback.fragment.progressDialog.dismiss();
    }
}

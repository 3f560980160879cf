/*
 * Posted by ImageUploadCallback when a code-0 reply holds no id, to close the form's progress
 * dialog.
 */
package co.evlevel.fit.module.pay;

final class DismissDialogTask implements Runnable {

    final ImageUploadCallback owner;

    DismissDialogTask(ImageUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        owner.owner.form.progressDialog.dismiss();
    }
}

package co.evlevel.fit.module.camp;

/**
 * Posted after each successful upload reply that still leaves image ids missing; closes the
 * loading dialog once.
 */
final class DismissProgressTask implements Runnable {
    final ImageUploadCallback owner;

    DismissProgressTask(ImageUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.uploadTask.owner.loadingDialog.dismiss();
    }
}

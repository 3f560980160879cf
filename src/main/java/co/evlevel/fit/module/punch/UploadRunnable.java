/*
 * Runs on the fragment's work thread. For each selected photo it increments pendingUploads, asks
 * the main thread to show the loading dialog, compresses the image, and uploads it to /file/upload
 * with its own UploadResultCallback.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.ImageCompressor;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiClient;

import java.io.File;
import java.io.IOException;

final class UploadRunnable implements Runnable {
    final PunchFragment fragment;

    UploadRunnable(PunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (int i = 0; i < fragment.selectedPhotos.size(); ++i) {
            fragment.pendingUploads += 1;
            fragment.mainHandler.post(new DismissProgressRunnable
                    (this));
            File photo = fragment.selectedPhotos.get(i);
            // The file that compress returns is the one uploaded. If compression throws, the error
            // is logged and the original file is uploaded instead.
            try {
                photo = ImageCompressor.compress(fragment.getActivity(),
                        photo.getAbsolutePath());
            } catch (IOException e) {
                Logger.errorWithThrowable(PunchFragment.TAG,
                        "compress file got an exception",
                        e, new Object[0]);
            }
            ApiClient.uploadFile("/file/upload",
                    photo.getAbsolutePath(), new UploadResultCallback(this));
        }
    }
}

/*
 * Runs on the fragment's worker thread and uploads the three form images in a fixed order: before
 * as index 0, after as 1 and barcode as 2. Each file is compressed first, then uploaded with an
 * ImageUploadCallback that carries its index.
 */
package co.evlevel.fit.module.pay;

import co.evlevel.fit.core.ImageCompressor;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiClient;

import java.io.File;
import java.io.IOException;

final class FormUploadTask implements Runnable {
    final FormFragment form;

    FormUploadTask(FormFragment formFragment) {
        form = formFragment;
    }

    @Override
    public final void run() {
        for (int i = 0; i < 3; i++) {
            File file = null;
            switch (i) {
                case 0:
                    file = form.beforeImage;
                    break;
                case 1:
                    file = form.afterImage;
                    break;
                case 2:
                    file = form.barcodeImage;
                    break;
                default:
                    break;
            }
            try {
                // If compression throws, file keeps its original value, so the uncompressed image
                // is uploaded.
                file = ImageCompressor.compress(form.getActivity(), file.getAbsolutePath());
            } catch (IOException e) {
                Logger.errorWithThrowable(FormFragment.TAG, "compress image got an exception", e);
            }
            ApiClient.upload("/file/upload", file.getAbsolutePath(), new ImageUploadCallback(this, i));
        }
    }
}

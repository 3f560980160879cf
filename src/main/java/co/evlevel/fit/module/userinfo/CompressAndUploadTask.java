/*
 * Runs on the fragment's file thread. It compresses the picked image, then uploads the result to
 * /file/upload with an UploadResultCallback, which continues the header change. If compression
 * throws IOException, the error is logged and the original file is uploaded instead, so a failed
 * compression never stops the upload.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.core.ImageCompressor;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiClient;

import java.io.File;
import java.io.IOException;

final class CompressAndUploadTask implements Runnable {
    final HeaderPickCallback pickCallback;
    final File file;

    CompressAndUploadTask(HeaderPickCallback ref, File f) {
        pickCallback = ref;
        file = f;
    }

    public final void run() {
        String filePath;

        try {
            filePath = ImageCompressor.compressImage(pickCallback.fragment.getActivity(),
                    file.getAbsolutePath()).getAbsolutePath();
        } catch (IOException e) {
            Logger.errorWithThrowable(UserInfoFragment2.TAG, "compress image got an exception.", e);
            filePath = file.getAbsolutePath();
        }

        ApiClient.uploadFile("/file/upload", filePath, new UploadResultCallback(this));
    }
}

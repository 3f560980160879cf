package co.evlevel.fit.module.camp;

import co.evlevel.fit.core.ImageCompressor;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.net.ApiClient;

import java.io.File;
import java.io.IOException;

/**
 * Runs on the fragment's worker thread and starts one upload to /file/upload per selected file,
 * each with its own ImageUploadCallback. Each file is compressed first; if compression throws
 * IOException, the original file is uploaded instead.
 */
final class ImageUploadTask implements Runnable {
    final CommentFragment owner;

    ImageUploadTask(CommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A retry starts again from no uploaded ids.
        this.owner.comment.images.clear();
        // Files are read in selection order; the ids are added to comment.images by the callbacks
        // as replies come in, not here.
        for (int i = 0; i < this.owner.selectedImages.size(); i++) {
            File image = (File) this.owner.selectedImages.get(i);

            try {
                image = ImageCompressor.compress(this.owner.getActivity(), image.getAbsolutePath());
            } catch (IOException e) {
                Logger.errorWithThrowable(CommentFragment.TAG, "compress file got an exception", e);
            }

            ApiClient.uploadFile("/file/upload", image.getAbsolutePath(), new ImageUploadCallback(this));
        }
    }
}

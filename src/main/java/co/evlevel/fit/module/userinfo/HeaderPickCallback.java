/*
 * Receives the photo chooser's result, and only the first File in the list is used. The progress
 * dialog opens, and compression and upload move to the fragment's file thread. Cancelling does
 * nothing.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.module.common.photo.PhotoCallback;

import java.io.File;
import java.util.List;

final class HeaderPickCallback implements PhotoCallback {
    final UserInfoFragment2 fragment;

    HeaderPickCallback(UserInfoFragment2 frag) {
        fragment = frag;
    }

    @Override
    public final void onPhotosSelected(List photoList) {
        File file = (File) photoList.get(0);
        fragment.progressDialog.showDialog();
        fragment.fileHandler.post(new CompressAndUploadTask(this, file));
    }

    @Override
    public final void onCancel() {

    }
}

/*
 * Sends the check-in once every photo has an id. It runs on the main thread through mainHandler,
 * reads the typed text, and queues a request under PunchFragment.TAG. The request carries
 * uploadedIds, punchType, group ids, detailId and isTop, and SubmitCallback handles the answer.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;

import org.json.JSONException;

final class SubmitRunnable implements Runnable {
    final UploadResultCallback resultCallback;

    SubmitRunnable(UploadResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public final void run() {
            PunchFragment punchFragment = resultCallback
                    .uploadRunnable.fragment;
        try {
            NetworkManager.addRequest(PunchFragment.TAG,
                    ApiRequests.checkin(
                    punchFragment.uploadedIds,
                    punchFragment.contentEdit.getText().toString(), punchFragment
                            .punchType, punchFragment
                            .userDynamic.getGroupIds(),
                    punchFragment.detailId, punchFragment.isTop,
                    new SubmitCallback(punchFragment)));
        } catch (JSONException e) {
                        // If the request body cannot be built, the loading dialog closes and
                        // pendingUploads returns to 0, so the user can post again.
                        punchFragment.loadingDialog.dismiss();
            punchFragment.pendingUploads = 0;
        }
    }
}

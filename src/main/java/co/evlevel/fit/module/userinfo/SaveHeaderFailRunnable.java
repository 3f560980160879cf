/*
 * Main-thread step after the head-save request fails. It closes the progress dialog and shows the
 * network-failure toast, reaching the fragment through the callback chain.
 */
package co.evlevel.fit.module.userinfo;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

final class SaveHeaderFailRunnable implements Runnable {
    final HeaderSaveCallback parent;

    SaveHeaderFailRunnable(HeaderSaveCallback ref) {
        parent = ref;
    }

    public final void run() {
        parent.parent.task.pickCallback.fragment.progressDialog.dismiss();
        ToastUtil.show(parent.parent.task.pickCallback.fragment.getString(R.string.error_net_fail));
    }
}

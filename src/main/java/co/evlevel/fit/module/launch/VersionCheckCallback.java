/*
 * Receives the version check response and chooses between an update prompt and continuing the
 * launch. With code 0 and a non-empty version string, it builds a ConfirmDialog from the version's
 * texts, replacing any update dialog still visible, and leaves continuing to UpdateClickListener.
 * Any other result, or a collected fragment, calls navigateNext at once. Network errors show a
 * toast and also continue.
 */
package co.evlevel.fit.module.launch;

import android.text.TextUtils;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.Version;
import co.evlevel.fit.module.common.confirm.ConfirmData;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

final class VersionCheckCallback implements ResponseCallback {

    final LaunchFragment owner;
    final SoftReference<LaunchFragment> fragmentRef;
    final boolean showLoading;

    VersionCheckCallback(LaunchFragment owner, SoftReference<LaunchFragment> fragmentRef) {
        this.owner = owner;
        this.fragmentRef = fragmentRef;
        // Always false, since this is the only constructor and the field is final, so the
        // loading-dialog branches below never run.
        showLoading = false;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResp = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(jsonResp);
        if (fragmentRef.get() != null&& result.code == 0) {
            Version version = new Version();
            version.decodeFromJson((JSONObject) result.value);

            if (!TextUtils.isEmpty(version.version)) {

                if (owner.updateDialog != null && owner.updateDialog.isVisible()) {
                    owner.updateDialog.dismiss();
                }

                ConfirmData data = new ConfirmData();
                data.title = version.title;
                data.message = version.desc;
                data.positiveText = version.confirm;
                data.negativeText = version.cancel;
                owner.updateDialog = ConfirmDialog.newInstance(data, new UpdateClickListener(this, version));
                // Shown only while the fragment is resumed; a response arriving while paused
                // builds the dialog without showing it.
                if (owner.isResumed()) owner.updateDialog.show(fragmentRef.get().getFragmentManager(), null);

            } else {
                owner.navigateNext();
            }
        } else {
            owner.navigateNext();
        }
        if (showLoading) {
            owner.loadingDialog.dismiss();
            owner.navigateNext();
        }
    }

    @Override
    public void onError(Exception e) {
        if (showLoading) {
            owner.loadingDialog.dismiss();
        }
        ToastUtil.showToast(R.string.error_net_fail);
        owner.navigateNext();
    }
}

/*
 * Handles the version-check reply for SettingFragment. It acts when the server returns code 0 and
 * a non-empty version string while the soft reference still resolves. In that case it shows the
 * red dot and version text, dismisses any visible earlier prompt, and opens a ConfirmDialog built
 * from the version's title, description and button texts, with UpdateConfirmListener handling the
 * choice. The dismissLoading flag, true only for manual checks, decides whether the loading dialog
 * is closed and whether errors are shown as toasts.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.text.TextUtils;
import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.Version;
import co.evlevel.fit.module.common.confirm.ConfirmData;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

final class UpdateCheckCallback implements ResponseCallback {

    final SettingFragment settingFragment;
    final boolean dismissLoading;
    /**
     * UpdateConfirmListener reads this to start the download intent from the fragment.
     */
    final SoftReference<SettingFragment> reference;

    UpdateCheckCallback(SettingFragment settingFragment, SoftReference<SettingFragment> reference, boolean dismissLoading) {
        this.settingFragment = settingFragment;
        this.reference = reference;
        this.dismissLoading = dismissLoading;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject apiResponse = (JSONObject) response;
        Result result = new Result();
        result.decodeFromJson(apiResponse);
        if (reference.get() != null) {
            if (result.code == 0) {
                Version version = new Version();
                version.decodeFromJson((JSONObject) result.value);
                // With an empty version string nothing on the screen changes and no prompt
                // appears.
                if (!TextUtils.isEmpty(version.version)) {
                    settingFragment.redDot.setVisibility(View.VISIBLE);
                    settingFragment.versionText.setVisibility(View.VISIBLE);
                    settingFragment.versionText
                            .setText(version.version);
                    // Dismissing a still-visible prompt first keeps repeated manual checks from
                    // stacking two dialogs.
                    if (settingFragment.updateDialog != null && settingFragment.updateDialog.isVisible()) {
                        settingFragment.updateDialog.dismiss();
                    }
                    ConfirmData confirmData = new ConfirmData();
                    confirmData.title = version.title;
                    confirmData.message = version.desc;
                    confirmData.positiveText = version.confirm;
                    confirmData.negativeText = version.cancel;
                    settingFragment.updateDialog = ConfirmDialog.newInstance(confirmData,
                            new UpdateConfirmListener(this, version));
                    settingFragment.updateDialog.show(
                            reference.get().getFragmentManager(),
                            null);
                }
            }
        }
        // This runs after the reference check, so a manual check closes its dialog whatever the
        // result code.
        if (dismissLoading) {
            settingFragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Exception e) {
        if (dismissLoading) {
            settingFragment.loadingDialog.dismiss();
            ToastUtil.show(settingFragment.getString(R.string.error));
        }
    }
}

/*
 * Completes a successful check-in on the main thread: it closes the loading dialog, records the
 * analytics event and shows a success toast. It then returns RESULT_OK with a true punch_result
 * extra to the caller and finishes the activity.
 */
package co.evlevel.fit.module.punch;

import android.app.Activity;
import android.content.Intent;

import co.evlevel.fit.R;
import co.evlevel.fit.core.Analytics;
import co.evlevel.fit.core.ToastUtil;

final class SubmitSuccessRunnable implements Runnable {
    final SubmitCallback submitCallback;

    SubmitSuccessRunnable(SubmitCallback callback) {
        submitCallback = callback;
    }

    @Override
    public final void run() {
                submitCallback.fragment.loadingDialog.dismiss();
                Analytics.trackPunchSuccess();
                ToastUtil.showRes(R.string.punch_success);
                final Intent intent = new Intent();
                intent.putExtra
                        ("co.evlevel.fit.punch_result", true);
                // The result is set before finish() so that the caller receives it.
                submitCallback.fragment
                        .getActivity().setResult(Activity.RESULT_OK, intent);
                submitCallback.fragment
                        .getActivity().finish();
    }
}

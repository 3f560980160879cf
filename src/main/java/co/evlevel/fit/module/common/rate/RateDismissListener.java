/*
 * Click listener for the rating dialog's root view; a tap there dismisses the RateDialog.
 */
package co.evlevel.fit.module.common.rate;

import android.view.View;

final class RateDismissListener implements View.OnClickListener {
    final RateDialog dialog;

    RateDismissListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

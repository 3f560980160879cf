/*
 * Prompt asking the user to rate the app. OK opens the app's store listing through a market URI.
 * Cancel opens FeedbackActivity. close, or a tap on the root view, only dismisses. Every branch
 * that leaves the dialog dismisses it before starting anything.
 */
package co.evlevel.fit.module.common.rate;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.module.userinfo.setting.FeedbackActivity;

public final class RateDialog extends DialogFragment implements View.OnClickListener {

    public static RateDialog newInstance(Activity activity) {
        RateDialog dialog = new RateDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
        // activity is kept only in a field.
        dialog.activity = activity;

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the container for layout params but not attached to it, as a fragment view
        // requires.
        View root = inflater.inflate(R.layout.dialog_assessment, container, false);
        // A tap on the root itself closes the dialog, while the ok and cancel buttons go to
        // onClick.
        root.setOnClickListener(new RateDismissListener(this));

        // ARGB color with alpha 0x80, about half opacity, over black, which dims the window behind
        // the layout.
        ColorDrawable c = new ColorDrawable(0x80000000);
        getDialog().getWindow().setBackgroundDrawable(c);

        View ok = root.findViewById(R.id.ok);
        View cancel = root.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);

        return root;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                Uri uri = Uri.parse("market://details?id=co.evlevel.fit");
                // The dialog is already dismissed, so a failed launch leaves the user on the host
                // activity.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // No application can open the market URI.
                }
                break;
            case R.id.cancel:
                dismiss();
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public Activity activity;
}

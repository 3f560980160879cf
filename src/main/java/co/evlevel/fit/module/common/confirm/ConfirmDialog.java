/*
 * Confirmation dialog built from a ConfirmData. newInstance stores the data as a serialized
 * argument and keeps the callback in a field. onCreate reads the data back, and onCreateDialog
 * builds an AlertDialog that shows only the non-empty texts. A button press reaches onClick, which
 * calls the matching callback method and then dismisses the AlertDialog.
 */
package co.evlevel.fit.module.common.confirm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import co.evlevel.fit.R;

public final class ConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static ConfirmDialog newInstance(ConfirmData data, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putSerializable("args", data);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
        // Not cancelable, so the back button does not close it; the user must press a shown
        // button.
        dialog.setCancelable(false);
        // The callback is held only in this field, not in the arguments bundle.
        dialog.callback = callback;

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // data must be read here, because onCreateDialog runs later and uses it.
        data = (ConfirmData) getArguments().getSerializable("args");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity()).create();

        if (!TextUtils.isEmpty(data.title)) {
            dialog.setTitle(data.title);
        }

        if (!TextUtils.isEmpty(data.message)) {
            dialog.setMessage(data.message);
        }

        // An empty or null label leaves that button out. For example, a null negativeText gives a
        // dialog with only the positive button.
        if (!TextUtils.isEmpty(data.positiveText)) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, data.positiveText, this);
        }

        if (!TextUtils.isEmpty(data.negativeText)) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, data.negativeText, this);
        }

        return dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other button value skips the callback and only dismisses the dialog.
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            default:
                break;
        }

        // The callback runs first, then the AlertDialog is dismissed for every button.
        dialog.dismiss();
    }

    AlertDialog dialog;
    ConfirmData data;
    ConfirmCallback callback;
}

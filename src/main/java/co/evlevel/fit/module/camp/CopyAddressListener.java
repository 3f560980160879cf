package co.evlevel.fit.module.camp;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.Location;

/**
 * Copies the location's address to the system clipboard when tapped, reaching the clipboard
 * service through the adapter's context, then confirms with a toast. The address comes from the
 * Location bound when the listener was made, not from the view.
 */
final class CopyAddressListener implements View.OnClickListener {
    final LocationListAdapter owner;
    final Location location;

    CopyAddressListener(LocationListAdapter owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) this.owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(location.address);
        ToastUtil.show(this.owner.context.getString(R.string.copy_success));
    }
}

/*
 * Forwards a scheme detail's action to the adapter's ActionListener when the detail's play button
 * is tapped.
 */
package co.evlevel.fit.module.scheme;

import android.view.View;

import co.evlevel.fit.logic.data.SchemeDetail;

final class DetailClickListener implements View.OnClickListener {
    final SchemeDetail detail;
    final SchemeContentAdapter adapter;

    DetailClickListener(SchemeContentAdapter adapter, SchemeDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // Expects the adapter to have a non-null listener.
        adapter.listener.onAction(detail.action);
    }
}

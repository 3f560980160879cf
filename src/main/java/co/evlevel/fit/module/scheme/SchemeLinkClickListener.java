/*
 * Passes the action of a clicked link in a content row to the adapter's listener, doing nothing
 * when no listener is set.
 */
package co.evlevel.fit.module.scheme;

final class SchemeLinkClickListener implements co.evlevel.fit.core.LinkClickListener {
    final SchemeContentAdapter adapter;

    SchemeLinkClickListener(SchemeContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLinkClick(String action) {
        if (adapter.listener != null) {
            adapter.listener.onAction(action);
        }
    }
}

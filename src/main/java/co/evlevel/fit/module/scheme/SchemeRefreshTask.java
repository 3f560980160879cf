/*
 * Runs a pull-to-refresh reload of the scheme list unless a load-more is in progress, in which
 * case it only stops the refresh indicator.
 */
package co.evlevel.fit.module.scheme;

import co.evlevel.fit.logic.data.IdList;

final class SchemeRefreshTask implements Runnable {
    final SchemeListFragment fragment;

    SchemeRefreshTask(SchemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!fragment.loadingMore) {
            SchemeListFragment.markLoading(fragment);

            // Ensures reloadSchemes has an id list to work with.
            if (fragment.historyIds == null) {
                fragment.historyIds = new IdList();
            }

            SchemeListFragment.reloadSchemes(fragment);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Carries out a pull-to-refresh: it reloads banners and clears reachedEnd. Unless a load is
 * running, it then fetches ids from the first position; if one is running, it just stops the
 * spinner.
 */
package co.evlevel.fit.module.camp;

import co.evlevel.fit.logic.data.IdList;

final class DelayedRefreshTask implements Runnable {
    final CampListFragment fragment;

    DelayedRefreshTask(CampListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadBanners();
        fragment.reachedEnd = false;

        if (!fragment.loading) {
            fragment.loading = true;

            // A refresh can come before onSuccess has set the list.
            if (fragment.campIdList == null) {
                fragment.campIdList = new IdList();
            }

            fragment.fetchCampIds(IdList.SORT_ID_FIRST_TIME);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}

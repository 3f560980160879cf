/*
 * Reloads the member list from the first page unless a load is already running, in which case it
 * only stops the refresh spinner.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.data.IdList;

final class RefreshRunnable implements Runnable {
    final GroupMembersFragment fragment;

    RefreshRunnable(GroupMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!this.fragment.loading) {
            this.fragment.loading = true;
            // Keeps idList non-null, because the first-page callback keeps the old list unless the
            // server asks for an update.
            if (this.fragment.idList == null) {
                this.fragment.idList = new IdList();
            }
            this.fragment.loadMembers(IdList.SORT_ID_FIRST_TIME);
        } else {
            this.fragment.refreshLayout.setRefreshing(false);
        }
    }
}

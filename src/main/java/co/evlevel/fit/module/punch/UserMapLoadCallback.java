/*
 * Runs after UserCache.refreshUsers finishes one batch. It appends count users to the fragment's
 * members, reading them from the cache by the ids that follow the current members. It then creates
 * the adapter or refreshes it. Both outcomes hide the footer, which clears loading.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.UserCache;
import co.evlevel.fit.logic.UserLoadListener;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.User;

final class UserMapLoadCallback implements UserLoadListener {
    final GroupMembersFragment fragment;
    final int count;

    UserMapLoadCallback(GroupMembersFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public final void onSuccess() {
        int i = this.fragment.members.size();

        int j = 0;
        while (j < this.count) {
            Id id = this.fragment.idList.idList.get(i + j);
            User user = UserCache.getUser(id.id);
            // An id missing from the cache still gets an empty User, so members stays aligned with
            // idList.
            if (user == null)
                user = new User();

            this.fragment.members.add(user);
            ++j;
        }

        if (this.fragment.adapter == null) {
            this.fragment.adapter = new GroupMemberAdapter(this.fragment.getActivity(), this.fragment.members);
            this.fragment.listView.setAdapter(this.fragment.adapter);
        } else {
            this.fragment.adapter.users = this.fragment.members;
            this.fragment.adapter.notifyDataSetChanged();
        }

        this.fragment.hideFooter();
    }

    @Override
    public final void onFailure() {
        this.fragment.hideFooter();
    }
}

package co.evlevel.fit.module.punch;

import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * Turns a tap on a member cell into a UserEvent carrying that member, handed to b.a.a.c_2.a().
 */
final class MemberClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    final User user;

    MemberClickListener(GroupMemberAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        b.a.a.c_2.a().c(new UserEvent(this.user));
    }
}

package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;

/**
 * Turns a tap on a member cell into a UserEvent carrying that member, posted on the EventBus.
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
        EventBus.getDefault().post(new UserEvent(this.user));
    }
}

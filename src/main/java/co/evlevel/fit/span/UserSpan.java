package co.evlevel.fit.span;

import android.view.View;

import co.evlevel.fit.event.UserEvent;
import co.evlevel.fit.logic.data.User;
import de.greenrobot.event.EventBus;

/**
 * A user's name in a text: a tap posts a UserEvent for that user, which the screen shows.
 */
public class UserSpan extends BaseClickListener {

    private final User user;

    public UserSpan(User user, int color) {
        super(color);
        this.user = user;
    }

    @Override
    public void onClick(View widget) {
        EventBus.getDefault().post(new UserEvent(user));
    }
}

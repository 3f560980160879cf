package co.evlevel.fit.event;

import co.evlevel.fit.logic.data.User;

/*
* 点击了某个用户
* */
public class UserEvent extends BaseEvent {
    public final User user;

    public UserEvent(User user) {
        this.user = user;
    }
}

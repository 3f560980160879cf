package co.evlevel.fit.event;

/*
* 当前用户信息已更新
* */
public class UserChangedEvent extends BaseEvent {
}

package co.evlevel.fit.event;

/*
* EventBus事件基类，订阅者在onEventMainThread(BaseEvent)中按类型区分
* */
public class BaseEvent {
}

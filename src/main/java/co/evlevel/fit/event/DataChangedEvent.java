package co.evlevel.fit.event;

/*
* 当前用户动态数据已更新
* */
public class DataChangedEvent extends BaseEvent {
}

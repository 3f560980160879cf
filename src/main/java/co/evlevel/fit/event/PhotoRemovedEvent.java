package co.evlevel.fit.event;

/*
* 删除了一张已选图片
* */
public class PhotoRemovedEvent extends BaseEvent {
    public final String uri;

    public PhotoRemovedEvent(String uri) {
        this.uri = uri;
    }
}

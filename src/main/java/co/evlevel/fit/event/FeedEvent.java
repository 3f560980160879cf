package co.evlevel.fit.event;

import co.evlevel.fit.logic.data.Feed;

/*
* 点击了某条Feed
* */
public class FeedEvent extends BaseEvent {
    public final Feed feed;

    public FeedEvent(Feed feed) {
        this.feed = feed;
    }
}

package co.evlevel.fit.module;

import co.evlevel.fit.logic.data.Feed;

import java.util.ArrayList;

/**
 * Listener of FeedAdapter's rows. The row click classes call the on*Click names, PunchListFragment
 * implements the shorter on* names and HomeFragment the verb names; each name hands on to the next,
 * so whichever one an implementer overrides is reached.
 */
public interface FeedActionListener {
    default void onLikeClick(long feedId) {
        onLike(feedId);
    }

    default void onLike(long feedId) {
        likeFeed(feedId);
    }

    default void likeFeed(long feedId) {
    }

    default void onOpposeClick(long feedId) {
        onOppose(feedId);
    }

    default void onOppose(long feedId) {
        unlikeFeed(feedId);
    }

    default void unlikeFeed(long feedId) {
    }

    default void onCommentClick(Feed feed, Feed comment, boolean isComment) {
        onFeedClick(feed, comment, isComment);
    }

    default void onFeedClick(Feed feed, Feed comment, boolean isComment) {
        onFeedAction(feed, comment, isComment);
    }

    default void onFeedAction(Feed feed, Feed comment, boolean isComment) {
    }

    default void onImageClick(ArrayList images, int index) {
        showImages(images, index);
    }

    default void showImages(ArrayList images, int index) {
    }

    default void onLinkClick(String url) {
        openUrl(url);
    }

    default void openUrl(String url) {
    }
}

/*
 * Declares five notifications: users loaded for a request id, and a feed updated, selected,
 * replied to with text or removed.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.User;

import java.util.ArrayList;

public interface PunchCallback {
    void onUsersLoaded(final ArrayList<User> users, int requestId);

    void onFeedUpdated(Feed feed, Feed originFeed, boolean feedChanged);

    void onFeedSelected(long feedLocalId);

    void onTextReply(String text);

    void onFeedRemoved(long feedLocalId);
}

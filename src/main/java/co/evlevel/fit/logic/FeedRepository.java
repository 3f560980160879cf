/*
 * Loads a set of feeds together with their newest comments, like lists and the users behind them.
 * Feeds and id lists are cached in static maps backed by FileStore. loadFeeds needs every
 * requested feed to be cached already. It then runs a chain of network steps, each started from
 * the previous step's response: comment id lists, any comment feeds not yet cached, like id lists
 * sized to the screen width, and UserCache.refreshUsers for all collected owners. The instance
 * fields listener, feedIds and owners carry state between those steps, and each reported failure
 * along the chain ends in notifyFailure. Static helpers read and write the three caches, each
 * under its own lock, and toggleLike and toggleOppose send a single like or oppose change.
 */
package co.evlevel.fit.logic;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.FeedIdRequestData;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedRepository {

    private static long timeoutMillis = 5 * 1000;

    /**
     * One lock per cache map: commentLock guards commentIdLists, feedLock guards feeds and
     * likeLock guards likeIdLists, so the three caches never block one another.
     */
    private static Object commentLock = new Object();
    private static Object feedLock = new Object();
    private static Object likeLock = new Object();

    private static long lastSync = 0L;

    /**
     * Comment id lists keyed by the feed id they belong to; unlike the other two maps it is
     * visible to the whole package.
     */
    static Map commentIdLists = new HashMap();
    /**
     * Feeds keyed by feed id, filled from disk by getFeed and from server results by cacheFeed.
     */
    private static Map feeds = new HashMap();
    /**
     * Like id lists keyed by the id carried in each list.
     */
    private static Map likeIdLists = new HashMap();
    /**
     * Per-load state set by loadFeeds or loadLikes; the response callbacks read these fields when
     * each response arrives, not when its request was sent.
     */
    FeedLoadListener listener;
    /**
     * User id to Id, gathered from feed owners, comment authors, parent authors and likers; keying
     * by id means a user who appears several times is refreshed once.
     */
    Map owners;

    List feedIds;

    /**
     * Empties only the in-memory maps; FileStore copies remain, so the next get call reloads an
     * entry from disk.
     */
    public static void clearCache() {synchronized (commentLock) {commentIdLists.clear();} synchronized (likeLock) {likeIdLists.clear();} synchronized (feedLock) {feeds.clear();}}

    public final void loadFeeds(List ids, FeedLoadListener listener) {
        this.listener = listener;

        // An empty id list fails at once instead of reporting success with nothing loaded.
        if (ids.size() == 0) {notifyFailure();return;}
        this.feedIds = ids;
        this.owners = new HashMap();
        Iterator iterator = ids.iterator();

        while(iterator.hasNext()) {
            Long id = (Long)iterator.next();
            // Requested feeds are never fetched here: each id must already be in memory or on
            // disk, and the first missing one aborts the whole load before any request is sent.
            Feed feed = getFeed(id);
            if (feed == null) {
                notifyFailure();
                return;
            }

            owners.put(feed.owner.id, feed.owner);
        }

        this.requestCommentIdLists();
    }

    /**
     * Skips the feed and comment steps and goes straight to the like lists, so owners ends up
     * holding likers only. A count of -1 forces a refetch of incomplete cached
     * like lists.
     */
    public final void loadLikes(List ids, int count, FeedLoadListener listener) {
        this.listener = listener;
        if (ids.size() == 0) {notifyFailure();return;}
        this.feedIds = ids;
        this.owners = new HashMap();
        this.requestLikeIdLists(count);
    }

    /**
     * Chooses the direction from cached state only: with no cached like list, or one whose liked
     * flag is false, it sends like, otherwise unlike. The cache is not changed here, and the
     * listener's onLoaded on a zero result code lets the caller reload. A non-zero code, a network
     * error or a JSONException while building the request shows a toast, and the listener hears
     * nothing.
     */
    public static void toggleLike(final long id, final FeedLoadListener listener) {
        IdList list = getLikeIdList(id);
        boolean like =list == null || !list.liked;
        if (like) {
            try {
                NetworkManager.getRequestQueue().add(ApiRequests.like(id, new ResponseCallback() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject ret = (JSONObject)response;
                        Result res = new Result();
                        res.decodeFromJson(ret);
                        if (res.code == 0) {
                            if (listener != null) {
                                listener.onLoaded();

                            }
                        } else {
                            ToastUtil.showMessage(res.msg);
                        }

                    }

                    @Override
                    public final void onError(Exception e) {
                        ToastUtil.show(R.string.error_net_fail);
                    }
                }));
            } catch (JSONException e) {
                ToastUtil.show(R.string.error_net_fail);
            }
        } else {
            try {
                NetworkManager.getRequestQueue().add(ApiRequests.unlike(id, new ResponseCallback() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject ret = (JSONObject)response;
                        Result res = new Result();
                        res.decodeFromJson(ret);
                        if (res.code == 0) {
                            if (listener != null) {
                                listener.onLoaded();

                            }
                        } else {
                            ToastUtil.showMessage(res.msg);
                        }

                    }

                    @Override
                    public final void onError(Exception e) {
                        ToastUtil.show(R.string.error_net_fail);
                    }
                }));
            } catch (JSONException e) {
                ToastUtil.show(R.string.error_net_fail);
            }
        }

    }

    /**
     * Same pattern as toggleLike, but decided by the oppose flag of the cached like list, sending
     * oppose or unoppose.
     */
    public static void toggleOppose(final long id, final FeedLoadListener listener) {
        IdList list = getLikeIdList(id);
        boolean oppose =  list == null || !list.oppose;
        if (oppose) {
            try {
                NetworkManager.getRequestQueue().add(ApiRequests.oppose(id, new ResponseCallback() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject ret = (JSONObject)response;
                        Result res = new Result();
                        res.decodeFromJson(ret);
                        if (res.code == 0) {
                            if (listener != null) {
                                listener.onLoaded();

                            }
                        } else {
                            ToastUtil.showMessage(res.msg);
                        }

                    }

                    @Override
                    public final void onError(Exception e) {
                        ToastUtil.show(R.string.error_net_fail);
                    }
                }));
            } catch (JSONException e) {
                ToastUtil.show(R.string.error_net_fail);
            }
        } else {
            try {
                NetworkManager.getRequestQueue().add(ApiRequests.unoppose(id, new ResponseCallback() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject ret = (JSONObject)response;
                        Result res = new Result();
                        res.decodeFromJson(ret);
                        if (res.code == 0) {
                            if (listener != null) {
                                listener.onLoaded();

                            }
                        } else {
                            ToastUtil.showMessage(res.msg);
                        }

                    }

                    @Override
                    public final void onError(Exception e) {
                        ToastUtil.show(R.string.error_net_fail);
                    }
                }));
            } catch (JSONException e) {
                ToastUtil.show(R.string.error_net_fail);
            }
        }

    }

    /**
     * First step of the chain: a single batch request asks for the comment id list of every feed
     * in feedIds.
     */
    private void requestCommentIdLists(){
        List requests = new ArrayList();
        Iterator iterator = this.feedIds.iterator();

        while(iterator.hasNext()) {
            Long id = (Long)iterator.next();
            FeedIdRequestData request = new FeedIdRequestData();
            request.belongTo = id;
            // At most three comment ids are requested per feed.
            request.limit = 3;
            // This call also pulls any disk copy into commentIdLists, which the response handler
            // below then reads directly.
            IdList list = getCommentIdList(id);
            request.sortId = IdList.SORT_ID_FIRST_TIME;
            // A cached list supplies its ts; a feed without one sends TS_FIRST_TIME.
            if (list != null) {
                request.ts = list.ts;
            } else {
                request.ts = IdList.TS_FIRST_TIME;
            }

            requests.add(request);
        }

        try {
            NetworkManager.getRequestQueue().add(ApiRequests.getContentBatch(requests, new ResponseCallback() {
                @Override
                public final void onResponse(Object response) {
                    JSONObject object = (JSONObject)response;
                    Result result = new Result();
                    result.decodeFromJson(object);
                    if (result.code != 0) {
                        ToastUtil.showMessage(result.msg);
                        notifyFailure();
                    } else {
                        List idLists = JsonParser.parseIdListList((JSONArray)result.value);

                        for(int i = 0; i < idLists.size(); ++i) {
                            IdList idList = (IdList)idLists.get(i);
                            // Only lists whose status has the STATUS_LIST_NEED_UPDATE bit set
                            // replace the cached copy; any other list leaves the earlier cached
                            // one in place.
                            if ((idList.status & IdList.STATUS_LIST_NEED_UPDATE) == IdList.STATUS_LIST_NEED_UPDATE) {
                                cacheCommentIdList(idList);
                            }
                        }
                        List commentIds = new ArrayList();

                        // Gathers comment Id objects in feedIds order; a feed with no cached list
                        // adds none.
                        for(int i = 0; i < feedIds.size(); ++i) {
                            long feedId = (Long)feedIds.get(i);
                            if (commentIdLists.containsKey(feedId)) {
                                IdList commentList = (IdList)commentIdLists.get(feedId);

                                for(int j = 0; j < commentList.idList.size(); ++j) {
                                    commentIds.add(commentList.idList.get(j));
                                }
                            }
                        }
                        // With no comments at all this list is empty, and fetchMissingFeeds passes
                        // straight through to the owner and like steps.
                        fetchMissingFeeds(commentIds);
                    }
                }


                @Override
                public final void onError(Exception e) {
                    ToastUtil.show(R.string.error_net_fail);
                    notifyFailure();
                }
            }));
        } catch (JSONException e) {
            ToastUtil.show(R.string.error_net_fail);
            notifyFailure();
        }

    }

    /**
     * Second step: fetches only the comment feeds that are absent from both cache layers, then
     * continues with the full comment list.
     */
    private void fetchMissingFeeds(final List idList) {
        List idsToLoad = new ArrayList();

        for(int i = 0; i < idList.size(); ++i) {
            Id id = (Id)idList.get(i);
            if (getFeed(id.id) == null) {
                idsToLoad.add(id.id);
            }
        }
        // Every comment is already cached, so no request is sent.
        if(idsToLoad.size() == 0) {
            collectOwnersAndLoad(idList);
        } else {
            try {
                NetworkManager.getRequestQueue().add(ApiRequests.getContentIds(idsToLoad, new ResponseCallback() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject object = (JSONObject)response;
                        Result result = new Result();
                        result.decodeFromJson(object);
                        if (result.code != 0) {
                            ToastUtil.showMessage(result.msg);
                            notifyFailure();
                        } else {
                            List feedList = JsonParser.parseFeedList((JSONArray)result.value);

                            for(int i = 0; i < feedList.size(); ++i) {
                                Feed feed = (Feed)feedList.get(i);
                                // Each returned feed goes into memory and FileStore before the
                                // owners are collected.
                                cacheFeed(feed);
                            }
                            // Passes the original idList, not idsToLoad, so every comment is
                            // checked again against the cache.
                            collectOwnersAndLoad(idList);
                        }
                    }

                    @Override
                    public final void onError(Exception e) {
                        notifyFailure();
                        ToastUtil.show(R.string.error_net_fail);
                    }
                }));
            } catch (JSONException e) {
                ToastUtil.show(R.string.error_net_fail);
                notifyFailure();
            }
        }

    }

    /**
     * Third step: adds each comment's author to owners, and for a comment with a parent adds the
     * parent's author too, then sizes the like request from the screen width.
     */
    private void collectOwnersAndLoad(List idList) {
        for(int i = 0; i < idList.size(); ++i) {
            Feed feed = getFeed(((Id)idList.get(i)).id);
            // A comment the server did not return still reads as null here and fails the whole
            // load.
            if (feed == null) {
                notifyFailure();
                return;
            }

            owners.put(feed.owner.id, feed.owner);
            // A parent whose id is 0 or less counts as no parent.
            if (feed.parent != null && feed.parent.id > 0L) {
                owners.put(feed.parent.owner.id, feed.parent.owner);
            }
        }
        // how many 33dp items fit into the screen width minus 45dp
        int availableWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(45.0F));
        int itemWidth = DeviceUtils.dpToPx(33.0F);
        // Integer division floors the result: if the reduced width is 945 px and one item is 99
        // px, 945 / 99 gives 9 likers per feed.
        requestLikeIdLists(availableWidth/itemWidth);
    }

    /**
     * Fourth step, and all of loadLikes: requests the like id lists of every feed with count
     * entries each, adds the likers to owners and refreshes all owners through UserCache.
     */
    private void requestLikeIdLists(int count) {
        List ids = new ArrayList();
        Iterator iterator = this.feedIds.iterator();

        while(iterator.hasNext()) {
            Long id = (Long)iterator.next();
            Id request = new Id();
            request.id = id;
            IdList list = getLikeIdList(id);
            // A missing list restarts from TS_FIRST_TIME. So does, under count -1, a cached list
            // whose count differs from the number of ids it holds. For example, a cached list with
            // count 12 but 9 ids is refetched in full under -1, but otherwise is sent with its ts.
            if (list == null || count == -1 && list.count != list.idList.size()) {
                request.ts = IdList.TS_FIRST_TIME;
            } else {
                request.ts = list.ts;
            }
            ids.add(request);
        }

        try {
            NetworkManager.getRequestQueue().add(ApiRequests.getLikedList(ids, count, new ResponseCallback() {
                @Override
                public final void onResponse(Object response) {
                    JSONObject object = (JSONObject)response;
                    Result result = new Result();
                    result.decodeFromJson(object);
                    if (result.code != 0) {
                        ToastUtil.showMessage(result.msg);
                        notifyFailure();
                    } else {
                        List idLists = JsonParser.parseIdListList((JSONArray)result.value);

                        for(int i = 0; i < idLists.size(); ++i) {
                            IdList likeList = (IdList)idLists.get(i);
                            // Unlike comment lists, a like list is cached only when its status is
                            // exactly 0.
                            if (likeList.status == 0) {
                                FeedRepository.cacheLikeIdList(likeList);
                            }
                        }
                        Iterator feedIterator = feedIds.iterator();

                        while(feedIterator.hasNext()) {
                            Long feedId = (Long)feedIterator.next();
                            // Reads through getLikeIdList, so a list cached by an earlier load or
                            // found on disk also contributes its likers.
                            IdList idList = FeedRepository.getLikeIdList(feedId);
                            if (idList != null) {
                                Iterator idIterator = idList.idList.iterator();

                                while(idIterator.hasNext()) {
                                    Id id = (Id)idIterator.next();
                                    // A liker who shares an id with a feed or comment owner
                                    // replaces that owner's entry, so the user is still listed
                                    // once.
                                    owners.put(id.id, id);
                                }
                            }
                        }
                        // The listener gets onLoaded only when the user refresh succeeds; a
                        // refresh failure goes through notifyFailure.
                        UserCache.refreshUsers(owners, new UserLoadListener() {
                            @Override
                            public final void onFailure() {
                                notifyFailure();
                            }

                            @Override
                            public final void onSuccess() {
                                if (listener != null) {
                                    listener.onLoaded();
                                }
                            }
                        });

                    }
                }


                @Override
                public final void onError(Exception e) {
                    ToastUtil.show(R.string.error_net_fail);
                    notifyFailure();
                }
            }));
        } catch (JSONException e) {
            ToastUtil.show(R.string.error_net_fail);
            notifyFailure();
        }

    }


    /**
     * Checks memory first, then FileStore. A disk hit is kept in memory, but a miss is not
     * remembered, so each later call for that id reads disk again.
     */
    public static IdList getCommentIdList(long id){
        synchronized (commentLock) {
            IdList list;
            if (commentIdLists.containsKey(id)) {
                list = (IdList) commentIdLists.get(id);
            } else {
                list = FileStore.loadObject(CacheKeys.build("user/feed_comment_id_list_", id), IdList.class);
                if (list != null) {
                    commentIdLists.put(id, list);
                }

            }
            return list;
        }
    }

    /**
     * Writes both layers under likeLock, keyed by list.id.
     */
    public static void cacheLikeIdList(IdList list){
        synchronized (likeLock) {
            likeIdLists.put(list.id, list);
            FileStore.saveObject(CacheKeys.build("user/feed_like_id_list_", list.id),list);
        }
    }

    /**
     * Same two-level lookup as getCommentIdList, applied to like lists.
     */
    public static IdList getLikeIdList(long id){
        synchronized (likeLock) {
            IdList list;
            if (likeIdLists.containsKey(id)) {
                list = (IdList) likeIdLists.get(id);
            } else {
                list = FileStore.loadObject(CacheKeys.build("user/feed_like_id_list_", id), IdList.class);
                if (list!=null) {
                    likeIdLists.put(id, list);
                }
            }
            return list;
        }
    }

    /**
     * Writes both layers under commentLock, keyed by belongTo, the feed the comments belong to.
     */
    public static void cacheCommentIdList(IdList list){
        synchronized (commentLock) {
            commentIdLists.put(list.belongTo, list);
            FileStore.saveObject(CacheKeys.build("user/feed_comment_id_list_", list.belongTo),list);
        }
    }

    /**
     * Same two-level lookup, for feeds under feedLock; loadFeeds and collectOwnersAndLoad rely on
     * a null result to detect an uncached feed.
     */
    public static Feed getFeed(long id){
        synchronized (feedLock) {
            Feed feed;
            if (feeds.containsKey(id)) {
                feed = (Feed) feeds.get(id);
            } else {
                feed = FileStore.loadObject(CacheKeys.build("user/feed_", id), Feed.class);
                if (feed!=null) {
                    feeds.put(id, feed);
                }
            }
            return feed;
        }
    }

    /**
     * Writes both layers under feedLock, keyed by the feed's own id.
     */
    public static void cacheFeed(Feed feed){
        synchronized (feedLock) {
            feeds.put(feed.id, feed);
            FileStore.saveObject(CacheKeys.build("user/feed_", feed.id),feed);
        }
    }

    /**
     * Does nothing when no listener was given.
     */
    public final void notifyFailure() {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}

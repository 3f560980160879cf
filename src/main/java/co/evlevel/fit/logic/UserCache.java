/*
 * Keeps users in a static in-memory map backed by FileStore and refreshes them from the server.
 * refreshUsers stamps each requested Id with the cached user's ts, or -1 when none is cached, and
 * sends one brief-user request. It then caches every returned user and reports to the
 * UserLoadListener. requestUserDynamic loads one user's dynamic data while a loading dialog is
 * shown. getUser and cacheUser are the memory-then-disk read and the two-layer write that
 * refreshUsers relies on, and clearCache empties only the memory layer.
 */
package co.evlevel.fit.logic;

import co.evlevel.fit.R;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.JsonParser;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.Result;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UserCache Class.
 * Manage local user cache and load user dynamic.
 */
public final class UserCache {

    /**
     * In-memory layer keyed by user id; entries come from disk reads in getUser and server results
     * in cacheUser.
     */
    private static Map userCache = new HashMap();

    public static void refreshUsers(Map userIds, final UserLoadListener listener) {
        // A null or empty map succeeds at once without a request.
        if (userIds!=null && userIds.size() != 0) {
            List ids = new ArrayList();

            Iterator iterator = userIds.values().iterator();

            while(iterator.hasNext()) {
                Id userId = (Id)iterator.next();
                User user = getUser(userId.id);
                if (user != null) {
                    // The ts is written into the caller's own Id objects, which for FeedRepository
                    // are the owner Ids held by its feeds; -1 marks a user with no local copy.
                    userId.ts = user.ts;
                } else {
                    userId.ts = -1L;
                }

                ids.add(userId);
            }

            if (ids.size() == 0) {
                notifySuccess(listener);
            } else {
                try {
                    NetworkManager.getRequestQueue().add(ApiRequests.getUsersBrief(ids, new ResponseCallback() {
                        @Override
                        public final void onResponse(Object response) {
                            JSONObject object = (JSONObject)response;
                            Result result = new Result();
                            result.decodeFromJson(object);
                            if (result.code != 0) {
                                ToastUtil.showMessage(result.msg);
                                notifyFailure(listener);
                            } else {
                                List userList = JsonParser.parseUserList((JSONArray)result.value);

                                for(int i = 0; i < userList.size(); ++i) {
                                    User user = (User)userList.get(i);
                                    // Each returned user replaces its memory entry and FileStore
                                    // copy; users missing from the response keep their cached
                                    // copy.
                                    cacheUser(user);
                                }

                                notifySuccess(listener);
                            }
                        }

                        @Override
                        public final void onError(Exception e) {
                            notifyFailure(listener);
                            ToastUtil.show(R.string.error_net_fail);
                        }
                    }));
                } catch (JSONException e) {
                    ToastUtil.show(R.string.error_net_fail);
                    notifyFailure(listener);
                }
            }
        } else {
            listener.onSuccess();
        }
    }

    /**
     * Shows the dialog before sending and dismisses it on success, server error and network error
     * alike. The callback receives a parsed UserDynamic only on code 0, and its onError is never
     * called. The tag goes to NetworkManager.addRequest together with the request.
     */
    public static void requestUserDynamic(String tag, final LoadingDialog dialog, final long uid, final ResponseCallback callback) {
        dialog.showDialog();
        NetworkManager.addRequest(tag, ApiRequests.getUserDynamicById(uid, new ResponseCallback() {
            @Override
            public final void onResponse(Object response) {
                JSONObject object = (JSONObject)response;
                Result result = new Result();
                result.decodeFromJson(object);
                if (result.code == 0) {
                    UserDynamic dynamic = JsonParser.parseUserDynamic((JSONObject) result.value);
                    callback.onResponse(dynamic);
                } else {
                    ToastUtil.showMessage(result.msg);
                }



                dialog.dismiss();
            }

            @Override
            public final void onError(Exception e) {
                dialog.dismiss();
                ToastUtil.show(R.string.error_net_fail);
            }
        }));
    }

    /**
     * Null-safe wrappers through which refreshUsers reports its result.
     */
    public static void notifySuccess(UserLoadListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }

    }

    public static void notifyFailure(UserLoadListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * Same memory-then-disk lookup as FeedRepository.getFeed; a missing user is not remembered, so
     * each miss reads FileStore again.
     */
    public static User getUser(long id){
        User user;
        if (userCache.containsKey(id)) {
            user = (User) userCache.get(id);
        } else {
            user = FileStore.loadObject(CacheKeys.build("user/user_", id),User.class);
            if (user!=null) {
                userCache.put(id, user);
            }
        }
        return user;
    }

    public static void cacheUser(User user){
        userCache.put(user.id, user);
        FileStore.saveObject(CacheKeys.build("user/user_", user.id),user);
    }

    /**
     * Memory only; users saved by cacheUser stay in FileStore and reload on the next getUser.
     */
    public static void clearCache() {
        userCache.clear();
    }
}

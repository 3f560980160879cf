/*
 * Builds the app's server calls: each request method packs its arguments into a parameter map, a
 * JSON object, a JSON array or a plain string body, then hands them with a path and the caller's
 * callback to ApiClient and returns the Request it gives back. The class keeps no state of its
 * own. Several methods read shared app state instead, such as the token and device info in
 * getHeaders and the last known location from RegionData. Several paged listing calls share one
 * shape, a ts and sortId cursor with a fixed page size of 10. The last three methods only forward
 * to other methods here.
 */
package co.evlevel.fit.core.net;

import android.location.Location;
import android.text.TextUtils;

import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.Logger;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.FeedIdRequestData;
import co.evlevel.fit.logic.data.Id;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    private static final String TAG = ApiRequests.class.getSimpleName();

    /**
     * A new map is built on each call, so the token and device info are read fresh each time. tk
     * can be null when AppState has no token, and a HashMap accepts a null value.
     */
    protected static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("tk", AppState.getToken());
        // Only whether a token is present is logged, never its value
        Logger.debug(TAG, "tk present: %s", AppState.getToken() != null);
        headers.put("content-type", "application/json;UTF-8");
        headers.put("data", AppState.getDeviceInfoJson());
        headers.put("Accept-Encoding", "FT");
        return headers;
    }

    /**
     * ts and pageType go as params with no body, passed through unchanged.
     */
    public static Request getBanners(long ts, String pageType, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("pageType", pageType);
        return ApiClient.request("/camp/banners", params, null, callback);
    }

    /**
     * Asks for one page of camp ids after the cursor given by ts and sortId. rcount fixes the page
     * size at 10, so a caller cannot ask for a larger page.
     */
    public static Request getCampIds(long ts, long sortId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("sortId", sortId);
        params.put("rcount", 10);
        return ApiClient.request("/camp/ids", params, null, callback);
    }

    /**
     * The id list becomes a JSON array sent as the body, with no params. An empty list sends an
     * empty array. The next four methods build their body the same way and differ only in path.
     */
    public static Request getHomeInfo(List campIdList, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(campIdList);
        return ApiClient.request("/camp/homeInfo", null, body, callback);
    }

    public static Request getDynamic(List campIdList, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(campIdList);
        return ApiClient.request("/camp/dynamic", null, body, callback);
    }

    public static Request getArticleAbstract(List ids, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(ids);
        return ApiClient.request("/camp/article/abstract", null, body, callback);
    }

    public static Request getContentIds(List ids, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(ids);
        return ApiClient.request("/content/id", null, body, callback);
    }

    public static Request getMyCampDetail(List idList, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(idList);
        return ApiClient.request("/camp/myCamp/detail", null, body, callback);
    }

    /**
     * Both values go as params; type is passed through without any check.
     */
    public static Request getAuthCode(String username, int type, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("username", username);
        params.put("type", type);
        return ApiClient.request("/authcode", params, null, callback);
    }

    /**
     * Sends neither params nor body.
     */
    public static Request authorize(ResponseCallback callback) throws JSONException {
        return ApiClient.request("/authorize", null, null, callback);
    }

    public static Request confirmUsername(String email, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("username", email);
        return ApiClient.request("/confirm/username", params, null, callback);
    }

    /**
     * One body is built first, then updateType picks the endpoint. A value of 0 sends it through
     * ApiClient.jsonRequest to the password path. A value of 1 sends it through ApiClient.request
     * to the bind-contact path, with no params.
     */
    public static Request updateAccount(int updateType, String username, String password, String authcode, int type, String country, ResponseCallback callback) throws JSONException {
        Request updateRequest = null;
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        body.put("authcode", authcode);
        body.put("type", type);
        body.put("country", country);
        switch (updateType) {
            case 0:
                updateRequest = ApiClient.jsonRequest("/password", body, callback);
                break;
            case 1:
                updateRequest = ApiClient.request("/wechat/bind/contact", null, body, callback);
                break;
        }
        // For any other updateType, such as 2, neither case matches and null is returned even
        // though the body was built, so callers must check for null before queuing the request.
        return updateRequest;
    }

    /**
     * Sends the same fields as updateAccount. When RegionData has a location, latitude and
     * longitude are added; without one, those keys are left out rather than sent as zero.
     */
    public static Request register(String username, String password, String authcode, int type, String country, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        body.put("authcode", authcode);
        body.put("type", type);
        body.put("country", country);
        Location location = RegionData.getLocation();
        if (location != null) {
            body.put("latitude", location.getLatitude());
            body.put("longitude", location.getLongitude());
        }
        return ApiClient.request("/register", null, body, callback);
    }

    /**
     * Credentials go in the JSON body, and coordinates are added only when a location is known, as
     * in register.
     */
    public static Request login(String username, String password, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        Location location = RegionData.getLocation();
        if (location != null) {
            body.put("latitude", location.getLatitude());
            body.put("longitude", location.getLongitude());
        }
        return ApiClient.request("/login", null, body, callback);
    }

    /**
     * Unlike login, the access code and coordinates go as params, not as a body. With no location,
     * only accesscode is sent.
     */
    public static Request loginWechat(String code, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("accesscode", code);
        Location location = RegionData.getLocation();
        if (location != null) {
            params.put("latitude", location.getLatitude());
            params.put("longitude", location.getLongitude());
        }
        return ApiClient.request("/login/wechat", params, null, callback);
    }

    /**
     * Sends only the access code, with no location.
     */
    public static Request bindWechat(String code, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("accesscode", code);
        return ApiClient.request("/wechat/bind", params, null, callback);
    }

    /**
     * The caller's JSON object is sent unchanged as the body. getUserInfo uses the same path with
     * no body, so in this code the body is the only thing that tells the two calls apart.
     */
    public static Request updateUserInfo(JSONObject data, ResponseCallback callback) throws JSONException {
        return ApiClient.request("/user/info", null, data, callback);
    }

    public static Request getUserInfo(ResponseCallback callback) throws JSONException {
        return ApiClient.request("/user/info", null, null, callback);
    }

    public static Request getCategoryList(long campId, long recordId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("campId", campId);
        params.put("recordId", recordId);
        return ApiClient.request("/camp/categoryList", params, null, callback);
    }

    /**
     * Unlike the other id pages, this one sends its cursor in a JSON body, with limit fixed at 10.
     * The body is written to the debug log before the request is built.
     */
    public static Request getCommentIds(int category, long ts, long rid, long sortId, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("category", category);
        body.put("ts", ts);
        body.put("rid", rid);
        body.put("sortId", sortId);
        body.put("limit", 10);
        Logger.debug(TAG, "comment body = %s", body.toString());
        return ApiClient.request("/comment/id/list", null, body, callback);
    }

    /**
     * Declares no JSONException, since building a JSONArray from a list needs no checked
     * exception.
     */
    public static Request getCommentsById(List ids, ResponseCallback callback) {
        JSONArray body = new JSONArray(ids);
        return ApiClient.request("/comment/id", null, body, callback);
    }

    public static Request getPeriod(long periodId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("periodId", periodId);
        return ApiClient.request("/camp/period", params, null, callback);
    }

    /**
     * Asks the server for a location by periodId. It is separate from RegionData.getLocation,
     * which supplies the device location used by other methods here.
     */
    public static Request getLocation(long periodId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("periodId", periodId);
        return ApiClient.request("/camp/location", params, null, callback);
    }

    /**
     * payMethod passes through as given. setFrontPayStatus sends the same product fields without
     * it.
     */
    public static Request getPrepayArgs(long periodId, int category, int payMethod, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        // periodId is sent as productId and category as productType; quantity is always 1.
        body.put("productId", periodId);
        body.put("productType", category);
        body.put("quantity", 1);
        body.put("payMethod", payMethod);
        return ApiClient.request("/order/getPrepayArgsByProduct.json", null, body, callback);
    }

    public static Request setFrontPayStatus(long periodId, int category, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("productId", periodId);
        body.put("productType", category);
        body.put("quantity", 1);
        return ApiClient.request("/order/setFrontPayStatusByProduct", null, body, callback);
    }

    public static Request logout(ResponseCallback callback) throws JSONException {
        return ApiClient.request("/logout", null, null, callback);
    }

    public static Request checkVersion(ResponseCallback callback) throws JSONException {
        return ApiClient.request("/setting/version/inspect", null, null, callback);
    }

    /**
     * The contact string is sent under the key extra, not contact.
     */
    public static Request sendFeedback(String content, String contact, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("content", content);
        body.put("extra", contact);
        return ApiClient.request("/setting/feedback", null, body, callback);
    }

    /**
     * Passes the raw contactInfo string as the body, not a JSON object or array. submitForm
     * forwards here.
     */
    public static Request signup(String contactInfo, ResponseCallback callback) throws JSONException {
        return ApiClient.request("/signup", null, contactInfo, callback);
    }

    public static Request getStudio(long ts, long studioId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("studioId", studioId);
        return ApiClient.request("/camp/studio", params, null, callback);
    }

    /**
     * Returns a page of article ids for one campId after the ts and sortId cursor, 10 per page.
     */
    public static Request getArticleIds(long ts, long sortId, long campId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("campId", campId);
        params.put("sortId", sortId);
        params.put("rcount", 10);
        return ApiClient.request("/camp/article/ids_v1_1", params, null, callback);
    }

    /**
     * Uses the same cursor and fixed page size of 10 as getCampIds; only the path differs.
     */
    public static Request getMyCampIds(long ts, long sortId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("sortId", sortId);
        params.put("rcount", 10);
        return ApiClient.request("/camp/myCampIds", params, null, callback);
    }

    /**
     * weight, height, gender, isPhysiology, exercise, fat and tags are always sent. birthday and
     * nickname are dropped when null or empty, so they can never go out as empty strings.
     */
    public static Request updateBody(BodyData data, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("weight", data.weight);
        body.put("height", data.height);
        if (!TextUtils.isEmpty(data.birthday)) {
            body.put("birthday", data.birthday);
        }
        body.put("gender", data.gender);
        body.put("isPhysiology", data.isPhysiology);
        if (!TextUtils.isEmpty(data.nickname)) {
            body.put("nickname", data.nickname);
        }
        body.put("exercise", data.exercise);
        body.put("fat", data.fat);

        // data.tagList is iterated directly, so it must not be null. Its elements must be Strings
        // or the cast fails. An empty list sends an empty tags array.
        JSONArray tagArray = new JSONArray();
        for (String tag : (List<String>) data.tagList) {
            tagArray.put(tag);
        }
        body.put("tags", tagArray);

        return ApiClient.request("/user/body", null, body, callback);
    }

    /**
     * Each element must be an Id, or the cast throws ClassCastException. The body is an array of
     * id and ts objects in list order.
     */
    public static Request getUsersBrief(List users, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray();
        for (int i = 0; i < users.size(); i++) {
            JSONObject item = new JSONObject();
            item.put("id", ((Id) users.get(i)).id);
            item.put("ts", ((Id) users.get(i)).ts);
            body.put(item);
        }
        return ApiClient.request("/user/brief", null, body, callback);
    }

    /**
     * Sends testId and from in a JSON body. getMySchemeById uses the same path with a params map
     * instead.
     */
    public static Request getMyScheme(long testId, int from, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("testId", testId);
        body.put("from", from);
        return ApiClient.request("/scheme/myscheme", null, body, callback);
    }

    /**
     * A schemeId of 0 leaves mySchemeId out, so the call goes out with an empty params map.
     */
    public static Request getMySchemeById(long schemeId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        if (schemeId != 0) {
            params.put("mySchemeId", schemeId);
        }
        return ApiClient.request("/scheme/myscheme", params, null, callback);
    }

    /**
     * Uses the same ts, sortId and rcount 10 paging as getCampIds, for schemes.
     */
    public static Request getMySchemeIds(long ts, long sortId, ResponseCallback callback) {
        Map params = new HashMap();
        params.put("ts", ts);
        params.put("sortId", sortId);
        params.put("rcount", 10);
        return ApiClient.request("/scheme/myschemes/ids", params, null, callback);
    }

    public static Request getMySchemes(List idList, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray(idList);
        return ApiClient.request("/scheme/myschemes", null, body, callback);
    }

    /**
     * The cursor here is sortId plus end rather than ts, and limit is the long value 10.
     */
    public static Request getUnreadIds(long sortId, long end, ResponseCallback callback) {
        Map params = new HashMap();
        params.put("sortId", sortId);
        params.put("end", end);
        params.put("limit", 10L);
        return ApiClient.request("/user/unread/id/list", params, null, callback);
    }

    /**
     * type is fixed to CHECKIN and contentType goes under the key category. A uid of 0 leaves the
     * uid key out.
     */
    public static Request getCheckinContentIds(long sortId, long ts, String contentType, long uid, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("sortId", sortId);
        body.put("ts", ts);
        body.put("limit", 10L);
        body.put("type", "CHECKIN");
        body.put("category", contentType);
        if (uid != 0) {
            body.put("uid", uid);
        }
        return ApiClient.request("/content/id/list", null, body, callback);
    }

    /**
     * Each element must be a FeedIdRequestData. Each becomes one cursor object with type fixed to
     * COMMENT, so one call can page through items under several belongTo ids, each with its own
     * sortId, ts and limit.
     */
    public static Request getContentBatch(List requests, ResponseCallback callback) throws JSONException {
        JSONArray body = new JSONArray();
        for (Object entry : requests) {
            JSONObject item = new JSONObject();
            FeedIdRequestData request = (FeedIdRequestData) entry;
            item.put("sortId", request.sortId);
            item.put("ts", request.ts);
            item.put("limit", request.limit);
            item.put("type", "COMMENT");
            item.put("belongTo", request.belongTo);
            body.put(item);
        }
        return ApiClient.request("/content/batch", null, body, callback);
    }

    /**
     * Wraps the id and ts pairs in an ids array inside an object that also carries limit, unlike
     * getUsersBrief, which sends the bare array.
     */
    public static Request getLikedList(List ids, int limit, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        JSONArray idList = new JSONArray();
        for (Object id : ids) {
            JSONObject item = new JSONObject();
            Id digestId = (Id) id;
            item.put("id", digestId.id);
            item.put("ts", digestId.ts);
            idList.put(item);
        }
        body.put("ids", idList);
        body.put("limit", limit);
        return ApiClient.request("/content/like/list", null, body, callback);
    }

    /**
     * like, unlike, oppose and unoppose each send one id as a param and differ only in path.
     */
    public static Request like(long id, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", id);
        return ApiClient.request("/content/like", params, null, callback);
    }

    /**
     * belongTo carries contentId. When parent is given, its id and its owner's id go in a nested
     * parent object, so parent.owner must then be non-null. groups is always sent as an array.
     */
    public static Request postComment(long contentId, String content, List groups, Feed parent, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("belongTo", contentId);
        body.put("text", content);
        body.put("type", "COMMENT");
        body.put("groups", new JSONArray(groups));
        if (parent != null) {
            JSONObject parentJO = new JSONObject();
            parentJO.put("id", parent.id);
            parentJO.put("owner", parent.owner.id);
            body.put("parent", parentJO);
        }
        return ApiClient.request("/content", null, body, callback);
    }

    public static Request unlike(long id, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", id);
        return ApiClient.request("/content/unlike", params, null, callback);
    }

    public static Request oppose(long feedId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", feedId);
        return ApiClient.request("/content/oppose", params, null, callback);
    }

    public static Request unoppose(long feedId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", feedId);
        return ApiClient.request("/content/unoppose", params, null, callback);
    }


    /**
     * The list is sent as the JSON array body with no params.
     */
    public static Request getUnread(List unreadRequests, ResponseCallback callback) {
        JSONArray body = new JSONArray(unreadRequests);
        return ApiClient.request("/user/unread", null, body, callback);
    }

    /**
     * Unlike register and login, a missing location still sends both keys, as 0.0. No callback
     * parameter is taken, and null is passed to ApiClient.
     */
    public static Request appStartUp() throws JSONException {
        double latitude = 0d, longitude = 0d;
        Location location = RegionData.getLocation();
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        JSONObject body = new JSONObject();
        body.put("latitude", latitude);
        body.put("longitude", longitude);
        return ApiClient.request("/point/appStartUp", null, body, null);
    }

    /**
     * date is the current time in epoch milliseconds, read when the request is built, not when it
     * is sent.
     */
    public static Request getUserDynamic(ResponseCallback callback) {
        Map params = new HashMap();
        params.put("date", System.currentTimeMillis());
        return ApiClient.request("/user/dynamic", params, null, callback);
    }

    /**
     * Uses the same path and date as getUserDynamic, with the target user's id added.
     */
    public static Request getUserDynamicById(long userId, ResponseCallback callback) {
        Map params = new HashMap();
        params.put("date", System.currentTimeMillis());
        params.put("id", userId);
        return ApiClient.request("/user/dynamic", params, null, callback);
    }

    /**
     * Optional fields are added only when set: images when photoIds is non-null, text when content
     * is non-empty, and groups when non-null. label and isTop are always sent.
     */
    public static Request checkin(List photoIds, String content, int label, List groups, long detailId, boolean top, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        if (photoIds != null) {
            body.put("images", new JSONArray(photoIds));
        }
        body.put("label", label);
        // A negative detailId is left out; 0 is still sent.
        if (detailId >= 0) {
            body.put("detailId", detailId);
        }
        if (!TextUtils.isEmpty(content)) {
            body.put("text", content);
        }
        if (groups != null) {
            body.put("groups", new JSONArray(groups));
        }
        body.put("isTop", top);
        return ApiClient.request("/user/checkin", null, body, callback);
    }

    public static Request joinGroup(long groupId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", groupId);
        return ApiClient.request("/user/group/join", params, null, callback);
    }

    public static Request quitGroup(long groupId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", groupId);
        return ApiClient.request("/user/group/quit", params, null, callback);
    }

    /**
     * userNum goes to the server as limit.
     */
    public static Request getGroup(long groupId, int userNum, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", groupId);
        params.put("limit", userNum);
        return ApiClient.request("/group", params, null, callback);
    }

    /**
     * ts is fixed to -1, so only sortId moves the cursor, with a limit chosen by the caller.
     */
    public static Request getGroupMemberIds(long groupId, long sortId, int limit, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", groupId);
        params.put("limit", limit);
        params.put("sortId", sortId);
        params.put("ts", -1L);
        return ApiClient.request("/group/member/id/list", params, null, callback);
    }

    /**
     * The coordinates come from the caller, not from RegionData. Note the argument order is
     * longitude first, then latitude.
     */
    public static Request getRecommendedGroupIds(double longitude, double latitude, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return ApiClient.request("/user/group/recommend/id", params, null, callback);
    }

    /**
     * keyword is sent under the key name.
     */
    public static Request searchGroup(String keyword, int limit, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("name", keyword);
        params.put("limit", limit);
        return ApiClient.request("/group/search", params, null, callback);
    }

    public static Request getCheckinOption(ResponseCallback callback) throws JSONException {
        return ApiClient.request("/scheme/checkinOption", null, null, callback);
    }

    /**
     * groupId goes as gid and feedId as fid.
     */
    public static Request setContentTop(long groupId, long feedId, boolean top, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("gid", groupId);
        params.put("fid", feedId);
        // top true sends "TOP", false sends "UN_TOP".
        params.put("opt", top ? "TOP" : "UN_TOP");
        return ApiClient.request("/content/top", params, null, callback);
    }

    /**
     * deleteFeed forwards here.
     */
    public static Request cancelContent(long feedId, ResponseCallback callback) throws JSONException {
        Map params = new HashMap();
        params.put("id", feedId);
        return ApiClient.request("/content/cancel", params, null, callback);
    }

    /**
     * Unlike cancelContent, the id goes in a JSON body. reportFeed forwards here.
     */
    public static Request reportContent(long feedId, ResponseCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("id", feedId);
        return ApiClient.request("/content/report", null, body, callback);
    }

    /**
     * code is joined into the path without escaping, so it must contain only characters that are
     * valid in a path segment.
     */
    public static Request getInviteShare(String code, ResponseCallback callback) throws JSONException {
        return ApiClient.request("/share/invite/" + code, null, null, callback);
    }

    public static Request inviteToGroup(long groupId, ResponseCallback callback) {
        Map params = new HashMap();
        params.put("id", groupId);
        return ApiClient.request("/group/invite", params, null, callback);
    }

    /**
     * Builds exactly the request cancelContent builds.
     */
    public static Request deleteFeed(long feedId, ResponseCallback callback) throws JSONException {
        return cancelContent(feedId, callback);
    }

    public static Request reportFeed(long feedId, ResponseCallback callback) throws JSONException {
        return reportContent(feedId, callback);
    }

    public static Request submitForm(String contactInfo, ResponseCallback callback) throws JSONException {
        return signup(contactInfo, callback);
    }
}

/*
 * Turns server JSON into model objects. Single-object methods create an empty model, let its
 * decodeFromJson fill it and pass the input through unchanged, even when it is null. List methods
 * walk a JSONArray, either passed in directly or read from a named key. They decode each element
 * into a new model and return the list in array order. A null object, a missing key or a null
 * array gives an empty list rather than null.
 */
package co.evlevel.fit.core;

import co.evlevel.fit.logic.data.BannerList;
import co.evlevel.fit.logic.data.BodyTestResult;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Dynamic;
import co.evlevel.fit.logic.data.Feed;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.GroupInvite;
import co.evlevel.fit.logic.data.Id;
import co.evlevel.fit.logic.data.IdList;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
* json解析器
* */
public final class JsonParser {
    public static BannerList parseBannerList(JSONObject jsonObject) {
        BannerList bannerList = new BannerList();
        bannerList.decodeFromJson(jsonObject);
        return bannerList;
    }


    public static IdList parseIdList(JSONObject jsonObject) {
        IdList idList = new IdList();
        idList.decodeFromJson(jsonObject);
        return idList;
    }

    /**
     * Reads the campList array: an object whose campList holds two entries yields two Camps, while
     * {} yields an empty list.
     */
    public static ArrayList parseCampList(JSONObject jsonObject) {
        ArrayList<Camp> list = new ArrayList<Camp>();
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("campList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // optJSONObject returns null for an element that is not an object; that null
                    // is still passed to decodeFromJson and the Camp is still added, so each index
                    // adds one Camp.
                    JSONObject json = jsonArray.optJSONObject(i);
                    Camp camp = new Camp();
                    camp.decodeFromJson(json);
                    list.add(camp);
                }
            }
        }
        return list;
    }

    public static ArrayList parseDynamicList(JSONObject json) {
        ArrayList<Dynamic> list = new ArrayList<Dynamic>();
        if (json != null) {
            // Same pattern as parseCampList, but under the dynamicList key and producing Dynamic
            // objects.
            JSONArray jsonArray = json.optJSONArray("dynamicList");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject dynamicJson = jsonArray.optJSONObject(i);
                    Dynamic dynamic = new Dynamic();
                    dynamic.decodeFromJson(dynamicJson);
                    list.add(dynamic);
                }
            }
        }
        return list;
    }

    public static User parseUser(JSONObject json) {
        User user = new User();
        user.decodeFromJson(json);
        return user;
    }

    public static BodyTestResult parseBodyTestResult(JSONObject json) {
        BodyTestResult result = new BodyTestResult();
        result.decodeFromJson(json);
        return result;
    }

    public static Scheme parseScheme(JSONObject jsonObject) {
        Scheme scheme = new Scheme();
        scheme.decodeFromJson(jsonObject);
        return scheme;
    }

    public static Group parseGroup(JSONObject json) {
        Group group = new Group();
        group.decodeFromJson(json);
        return group;
    }

    /**
     * Each element is decoded into a new Id and appended to the idList field of a single IdList,
     * so a three-element array gives one IdList holding three Ids.
     */
    public static IdList parseIdListFromArray(JSONArray jsonArray) {
        IdList idlist = new IdList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject feedIdJson = jsonArray.optJSONObject(i);
                Id id = new Id();
                id.decodeFromJson(feedIdJson);
                idlist.idList.add(id);
            }
        }
        return idlist;
    }

    /**
     * Takes the array itself rather than a wrapping object; each index adds one User, and a null
     * array gives an empty list.
     */
    public static List parseUserList(JSONArray jsonArray) {
        List<User> users = new ArrayList<User>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject userJson = jsonArray.optJSONObject(i);
                User user = new User();
                user.decodeFromJson(userJson);
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Same element-by-element decoding as parseUserList, producing Feeds in array order.
     */
    public static List parseFeedList(JSONArray jsonArray) {
        List<Feed> feeds = new ArrayList<Feed>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject feedJson = jsonArray.optJSONObject(i);
                Feed feed = new Feed();
                feed.decodeFromJson(feedJson);
                feeds.add(feed);
            }
        }
        return feeds;
    }

    public static UserDynamic parseUserDynamic(JSONObject value) {
        UserDynamic dynamic = new UserDynamic();
        dynamic.decodeFromJson(value);
        return dynamic;
    }

    /**
     * Each array element is a whole IdList decoded by IdList.decodeFromJson, unlike
     * parseIdListFromArray, where each element is a single Id.
     */
    public static List parseIdListList(JSONArray value) {
        List<IdList> idLists = new ArrayList<IdList>();
        if (value != null) {
            for (int i = 0; i < value.length(); ++i) {
                IdList idList = new IdList();
                JSONObject json = value.optJSONObject(i);
                idList.decodeFromJson(json);
                idLists.add(idList);
            }
        }
        return idLists;
    }

    /**
     * Fills the invite's own group and user from the group and user sub-objects; a missing key
     * passes null to decodeFromJson, and a null value returns the invite as constructed.
     */
    public static GroupInvite parseGroupInvite(JSONObject value) {
        GroupInvite invite = new GroupInvite();
        if (value != null) {
            invite.group.decodeFromJson(value.optJSONObject("group"));
            invite.user.decodeFromJson(value.optJSONObject("user"));
        }
        return invite;
    }
}

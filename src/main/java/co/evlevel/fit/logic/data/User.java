/*
 * Decodes a user profile into flat fields, plus a nested header that is decoded in place. Several
 * fields read keys with other names: nickName from nickname, userName from username, openId from
 * openid, and height from tall. The Object overload casts and delegates, and null input keeps the
 * constructor defaults.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class User extends BaseData implements Serializable {

    /**
     * gender is stored as the raw int from JSON, so the 0 that a missing key gives equals
     * GENDER_UNKNOWN.
     */
    public static int GENDER_UNKNOWN = 0;
    public static int GENDER_BOY = 1;
    public static int GENDER_GIRL = 2;

    public static String CATEGORY_OFFICIAL = "OFFICIAL";
    public static String CATEGORY_UNOFFICIAL = "UNOFFICIAL";
    public int age; //年龄
    public String country; //国籍
    public String email; //youxiang
    public String mobile; //shoujihao
    public String openId;
    public int height; //身高
    public double weight; //体重
    public boolean isSchemaExist; //是否创建
    public String birthday; //生日
    public long id; //id
    public Image header; //头像
    public String nickName; //昵称
    public String userName; //用户名
    public boolean hasGroup; //是否有组
    public String introduce; //个人介绍
    public int gender;
    public long ts;
    public String category;
    public long uCity;
    public long uProvince;
    public String uCountry;

    public User() {
        age = 0;
        country = "";
        email = "";
        mobile = "";
        openId = "";
        height = 0;
        weight = 0;
        isSchemaExist = false;
        birthday = "";
        id = 0;
        header = new Image();
        nickName = "";
        userName = "";
        hasGroup = false;
        introduce = "";
        gender = GENDER_UNKNOWN;
        ts = -1;
        // CATEGORY_UNOFFICIAL is only a default before decoding. Decoding stores the category
        // key's string, which is empty when the key is absent.
        category = CATEGORY_UNOFFICIAL;
        uCity = 0;
        uProvince = 0;
        uCountry = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }


    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {

            id = jsonObj.optLong("id");
            nickName = jsonObj.optString("nickname");
            userName = jsonObj.optString("username");
            // header is decoded into the Image the constructor created, so it is not replaced,
            // even when the header key is absent and null is passed.
            header.decodeFromJson(jsonObj.optJSONObject("header"));
            introduce = jsonObj.optString("introduce");
            gender = jsonObj.optInt("gender");
            ts = jsonObj.optLong("ts");
            age = jsonObj.optInt("age");
            hasGroup = jsonObj.optBoolean("hasGroup");
            country = jsonObj.optString("country");
            email = jsonObj.optString("email");
            mobile = jsonObj.optString("mobile");
            // optDouble yields NaN, not 0, when weight is missing or not numeric.
            weight = jsonObj.optDouble("weight");
            openId = jsonObj.optString("openid");
            height = jsonObj.optInt("tall");
            birthday = jsonObj.optString("birthday");
            isSchemaExist = jsonObj.optBoolean("isSchemaExist");
            category = jsonObj.optString("category");
            uCity = jsonObj.optLong("uCity");
            uProvince = jsonObj.optLong("uProvince");
            uCountry = jsonObj.optString("uCountry");

        }
    }
}

/*
 * Holds one planned item of a scheme day: two long time bounds, a category string, texts, a type
 * code, an action string with its actionType, and an image path. Scheme compares beginTime and
 * endTime against the current time to pick the day whose list it returns.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 当前日，所制定的计划集合
 */
public class SchemeDetail extends BaseData implements Serializable {

    /**
     * Category and action-type constants. decodeFromJson stores the raw strings from JSON without
     * checking them against these.
     */
    public static final String CATEGORY_MEAL="meal";
    public static final String CATEGORY_TRAINING="training";
    public static final String CATEGORY_OTHER="other";

    public static final String ACTION_TYPE_HTML="html";
    public static final String ACTION_TYPE_BUTTON="button";

    public long id;
    public long beginTime; // 训练计划开始时间
    public long endTime;  //训练计划结束时间
    public String category;  //训练计划，例如meal 或者 training
    public String content;  //需要训练的计划内容
    public String name;     //训练计划名称
    public int type;
    public String desc;
    public String action;
    public String actionType;
    public String imagePath;

    public SchemeDetail() {
        id = 0;
        beginTime = 0;
        endTime = 0;
        // CATEGORY_OTHER is only a default before decoding. A non-null decode replaces it with the
        // category key's string, which is empty when the key is missing.
        category = CATEGORY_OTHER;
        content = "";
        name = "";
        type = 0;
        desc = "";
        action = "";
        actionType = "";
        imagePath = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            id = jsonObj.optLong("detailId");
            beginTime = jsonObj.optLong("beginTime");
            endTime = jsonObj.optLong("endTime");
            category = jsonObj.optString("category");
            content = jsonObj.optString("content");
            name = jsonObj.optString("name");
            desc = jsonObj.optString("desc");
            type = jsonObj.optInt("type");
            action = jsonObj.optString("action");
            actionType = jsonObj.optString("actionType");
            imagePath = jsonObj.optString("imagePath");
        }
    }
}

/*
 * Decodes one content block of an article or content list from JSON: its id, title, text, image
 * path, image title and positions, and an action type with its action.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Content extends BaseData implements Serializable {
    public long id = 0;
    public String title = "";
    public String content = "";
    public String subContent = "";
    public String imgPath = "";
    public String imgTitle = "";
    public int imgTitlePos = 0;
    public int imgPos = 0;
    public String actionType = "";
    public String action = "";
    
    //            ====== Object Method ======

    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }

    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }

        // The id comes from contentId, not id. Missing keys become 0 or an empty string, and null
        // input changes nothing.
        id = j.optLong("contentId");
        title = j.optString("title");
        content = j.optString("content");
        subContent = j.optString("subContent");
        imgPath = j.optString("imgPath");
        imgTitle = j.optString("imgTitle");
        imgTitlePos = j.optInt("imgTitlePos");
        imgPos = j.optInt("imgPos");
        actionType = j.optString("actionType");
        action = j.optString("action");
    }
}

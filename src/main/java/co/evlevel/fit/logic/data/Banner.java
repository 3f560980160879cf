/*
 * Decodes one banner's id, image path, title, title position and action fields from a JSON object;
 * Category also uses it for its image list.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Banner extends BaseData implements Serializable {
	public static final String ACTION_HTML = "html";
	public static final String ACTION_BUTTON = "button";
	public long id = 0;
    public String path = "";
    public String title = "";
    public int titlePos = 0;
    public String actionType = "";
    public String action = "";

    //      ====== Object Method ======

    @Override
    public void decodeFromJson(Object e) {
        decodeFromJson((JSONObject) e);
    }

    public void decodeFromJson(JSONObject e) {
    	// Null leaves every field as it was; otherwise absent keys become 0 or an empty string.
    	if (e == null) {
    	    return;
    	}
    	
        id = e.optLong("id");
        path = e.optString("path");
        title = e.optString("title");
        titlePos = e.optInt("titlePos");
        actionType = e.optString("actionType");
        action = e.optString("action");
    }
}

/*
 * Holds one image entry decoded from a JSON object: id, path, title with its position, and an
 * action type with its action string, plus a constant for the "html" action type value.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ImageCli extends BaseData implements Serializable{
	
	public int id = 0;
	public String path = "";
	public String title = "";
	public int titlePos = 0;
	public String actionType = "";
	public String action = "";
	
	public static final String ACTION_HTML = "html";
	
	@Override
	public void decodeFromJson(Object jobj) {
		// The cast makes any non-null argument that is not a JSONObject throw ClassCastException,
		// while null passes through to the overload.
		decodeFromJson((JSONObject)jobj);
	}

	public void decodeFromJson(JSONObject jobj) {
		// A null object leaves every field at its previous value; absent keys become 0 or the
		// empty string through optInt and optString.
		if (jobj != null) {
			id = jobj.optInt("id");
			path = jobj.optString("path");
			title = jobj.optString("title");
			titlePos = jobj.optInt("titlePos");
			actionType = jobj.optString("actionType");
			action = jobj.optString("action");
		}
	}

}

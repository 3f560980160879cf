/*
 * Holds a user's id, nickname, username and header image, filled from a JSON object whose keys
 * (userId, nickname, username) differ from the field names.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class UserBase extends BaseData implements Serializable {
	
	public int id = 0; 
	public Image header = new Image();
	public String nickName = "";
	public String userName = "";
	
	@Override
	public void decodeFromJson(Object jobj) {
		decodeFromJson((JSONObject)jobj);
	}

	public void decodeFromJson(JSONObject jobj) {
		if (jobj != null) {
			id = jobj.optInt("userId");
			nickName = jobj.optString("nickname");
			userName = jobj.optString("username");
			// optJSONObject gives null for a missing or non-object header, and that null is still
			// passed on to the header's decoder.
			header.decodeFromJson(jobj.optJSONObject("header"));
		}
	}
	
}

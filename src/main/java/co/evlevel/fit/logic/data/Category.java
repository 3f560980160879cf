/*
 * Decodes a category's type, titles and image list from JSON, and for the graduate type also a
 * nested notify count. Images are stored as Banner objects.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category extends BaseData implements Serializable {
    public String type = "";
    public String title = "";
    public String subTitle = "";
    public ArrayList imageList = new ArrayList();
    public NotifyCount notifyCount = new NotifyCount();
    
    //          ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
    
        type = j.optString("type");
        title = j.optString("title");
        subTitle = j.optString("subTitle");
        // optString never returns null, so type.equals cannot throw. Any type other than graduate
        // leaves notifyCount at its initial instance.
        if (type.equals("graduate")) {
            JSONObject o = j.optJSONObject("graduate");
            if (o != null) {
                notifyCount.decodeFromJson(o);
            }
        }
    
        JSONArray a = j.optJSONArray("imageList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                // Each image entry is parsed with Banner's fields: id, path, title, position and
                // action.
                Banner image = new Banner();
                image.decodeFromJson(d);
                imageList.add(image);
            }
        }
    }
}

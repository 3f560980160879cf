/*
 * Decodes a studio location: its id, name, address and type, plus an imageList array of TitleImage
 * objects appended in array order.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Location extends BaseData implements Serializable {
    public int id = 0;
    public String name = "";
    public String address = "";
    public String type = "";
    public ArrayList imageList = new ArrayList();
    
    //    ======== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        // Keys differ from field names: id comes from studioId and name from studioName. Missing
        // keys give 0 or an empty string.
        id = j.optInt("studioId");
        name = j.optString("studioName");
        address = j.optString("address");
        type = j.optString("type");
        JSONArray a = j.optJSONArray("imageList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                // Non-object entries are still passed to TitleImage and added.
                TitleImage image = new TitleImage();
                image.decodeFromJson(d);
                imageList.add(image);
            }
        }
    }
}

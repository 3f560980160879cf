/*
 * Decodes an image's id, optimal path and thumbnail path from JSON; Comment and Feed read the
 * optimal path in getOptimalImages.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Image extends BaseData implements Serializable {
    public int id = 0;
    public String optimal = "";
    public String thumbnail = "";
    
    //      ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        // The id comes from imageId, and null input leaves all three fields unchanged.
        id = j.optInt("imageId");
        optimal = j.optString("optimal");
        thumbnail = j.optString("thumbnail");
    }
}

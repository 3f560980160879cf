/*
 * Decodes a timestamp and a bannerList array, turning each element into a Banner appended, in
 * array order, to bannerList.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerList extends BaseData implements Serializable {
    public ArrayList<Banner> bannerList = new ArrayList<Banner>();
    public long ts = 0;
    
    //     ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object e) {
        decodeFromJson((JSONObject) e);
    }
    
    public void decodeFromJson(JSONObject e) {
        if (e == null) {
            return;
        }
        
        ts = e.optLong("ts");
        // An absent or non-array key gives null and skips the loop; non-object elements still add
        // a default Banner, since Banner ignores null.
        JSONArray a = e.optJSONArray("bannerList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject j = a.optJSONObject(i);
                Banner banner = new Banner();
                banner.decodeFromJson(j);
                bannerList.add(banner);
            }
        }
    }
}

/*
 * Decodes a posted comment: its counters, content and timestamps, an images array turned into
 * Image objects, and the observer object decoded into user. getOptimalImages then maps the decoded
 * images to their optimal path strings.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment extends BaseData implements Serializable {
    public long id = 0;
    public long ts = 0;
    public String content = "";
    public User user = new User();
    public long like = 0;
    public long unlike = 0;
    public long pubTime = 0;
    public ArrayList imageList = new ArrayList();
    
    //       ==== Object Method ======
    
    @Override
    public void decodeFromJson(Object e) {
        decodeFromJson((JSONObject) e);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        ts = j.optLong("ts");
        id = j.optLong("id");
        content = j.optString("content");
        like = j.optInt("like");
        unlike = j.optInt("unlike");
        pubTime = j.optLong("pubTime");
        
        // Images come from the key images, not imageList, and non-object entries still add a
        // default Image.
        JSONArray a = j.optJSONArray("images");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                Image img = new Image();
                img.decodeFromJson(d);
                imageList.add(img);
            }
        }
        
        // User data comes from the observer key and may be null.
        user.decodeFromJson(j.optJSONObject("observer"));
    }
    
    /**
     * Returns each image's optimal string in list order, or null if imageList was set to null; a
     * non-Image element throws ClassCastException.
     */
    public ArrayList getOptimalImages() {
        if (imageList != null) {
            ArrayList list = new ArrayList(imageList.size());
            for (Iterator iter = imageList.iterator(); iter.hasNext(); ) {
                Image image = (Image) iter.next();
                list.add(image.optimal);
            }
            return list;
        }
        
        return null;
    }
}

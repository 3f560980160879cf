/*
 * Decodes the gift flag and expands a contentList array into Content objects appended in array
 * order.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentList extends BaseData implements Serializable {
    public long pdId = 0;
    public boolean gifts = false;
    public ArrayList contentList = new ArrayList();
    
    //           ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        // The key is gift, in the singular; optBoolean gives false when it is missing or
        // unparsable.
        gifts = j.optBoolean("gift");
        JSONArray a = j.optJSONArray("contentList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                // Non-object elements still produce a default Content.
                JSONObject d = a.optJSONObject(i);
                Content c = new Content();
                c.decodeFromJson(d);
                contentList.add(c);
            }
        }
    }
}

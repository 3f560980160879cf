/*
 * Decodes an id and timestamp pair, which serves as the element type of IdList and of group
 * leaders and members.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Id extends BaseData implements Serializable {
    public long id = 0;
    public long ts = 0;
    
    //          ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        // Null leaves both values as they were.
        if (j == null) {
            return;
        }
        
        id = j.optLong("id");
        ts = j.optLong("ts");
    }
}

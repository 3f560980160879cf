/*
 * Decodes an invite as a Group and a User, each read from its own nested key and decoded into the
 * instances created at construction.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupInvite extends BaseData implements Serializable {
    public Group group = new Group();
    public User user = new User();
    
    //      ====== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        group.decodeFromJson(j.optJSONObject("group"));
        user.decodeFromJson(j.optJSONObject("user"));
    }
}

/*
 * Decodes a group from JSON: scalar details, a leader and member ids as Id objects, an icon Image,
 * and the id of the top item from a nested object. Nested decoders receive null for missing keys
 * and then keep their defaults.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group extends BaseData implements Serializable {
    public long id = 0;
    public String name = "";
    public Id leader = new Id();
    public int members = 0;
    public int points = 0;
    public String status = "";
    public String type = "";
    public String businessCircle = "";
    public String city = "";
    public long createTime = 0;
    public String des = "";
    public List<Id> userList = new ArrayList<Id>();//Id类型的成员数组
    public Image icon = new Image();
    public long topId = 0;//置顶项的Id
    
    //       ===== Object Method =======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        id = j.optLong("id");
        name = j.optString("name");
        // Id ignores null, so a missing leader leaves the current id and ts.
        leader.decodeFromJson(j.optJSONObject("leader"));
        points = j.optInt("points");
        members = j.optInt("members");
        status = j.optString("status");
        type = j.optString("type");
        businessCircle = j.optString("businessCircle");
        city = j.optString("city");
        createTime = j.optLong("createTime");
        des = j.optString("des");
        icon.decodeFromJson(j.optJSONObject("icon"));
        
        // Members come from the groupMember key and are appended without clearing userList first.
        JSONArray a = j.optJSONArray("groupMember");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                Id member = new Id();
                member.decodeFromJson(d);
                userList.add(member);
            }
        }
        
        JSONObject top = j.optJSONObject("top");
        if (top != null) {
            // Only the nested id is kept; with no top object, topId keeps its prior value, which
            // is 0 on a fresh instance.
            topId = top.optLong("id");
        }
    }
}

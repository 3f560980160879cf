/*
 * Decodes a studio list response into a status flag, two notice strings and a list of Location
 * entries, one for each element of the studioList array. The Object overload casts its argument
 * and hands it to the JSONObject overload, which does nothing when given null.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class  LocationList extends BaseData implements Serializable {

    public long pdId;
    public boolean status;
    public String noStudioNotice;
    public String notice;
    /**
     * Raw list that holds Location objects. Decoding appends to it, so decoding twice on one
     * instance keeps the earlier entries.
     */
    public ArrayList locationList;

    public LocationList() {
        pdId = 0;
        status = false;
        noStudioNotice = "";
        notice = "";
        locationList = new ArrayList();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj != null){
            status = jsonObj.optBoolean("status");
            noStudioNotice = jsonObj.optString("noStudioNotice");
            notice = jsonObj.optString("notice");
            // The JSON key is studioList, although the field is locationList. A missing or
            // non-array value leaves the list unchanged.
            JSONArray array = jsonObj.optJSONArray("studioList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Location location = new Location();
                    location.decodeFromJson(obj);
                    locationList.add(location);
                    status = jsonObj.optBoolean("status");
                    noStudioNotice = jsonObj.optString("noStudioNotice");
                    notice = jsonObj.optString("notice");

                }
            }
        }
    }
}

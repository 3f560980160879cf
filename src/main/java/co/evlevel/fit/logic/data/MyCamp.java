/*
 * Decodes a camp enrolment record into flat fields: names, counts, several long values taken from
 * same-named keys, and the path of the first element in imageList. The Object overload casts and
 * delegates to the JSONObject overload, which skips all work on null.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCamp extends  BaseData implements Serializable {

    public long ts;
    public long id;
    public String campName;
    public String pd;
    public long campId;
    public String graduateUrl;
    public int category;
    public int graduateNum;
    public long pdId;
    public long beginSignTime;
    public long endSignTime;
    public long beginTime;
    public long endTime;
    public String imagePath;

    public MyCamp() {
        ts = 0;
        id = 0;
        campName = "";
        pd = "";
        campId = 0;
        graduateUrl = "";
        category = 0;
        graduateNum = 0;
        pdId = 0;
        beginSignTime = 0;
        endSignTime = 0;
        beginTime = 0;
        endTime = 0;
        imagePath = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj != null) {
            ts = jsonObj.optLong("ts");
            // This field is read from the key myCampId, not id. campId and pdId come from keys
            // with their own names.
            id = jsonObj.optLong("myCampId");
            campName = jsonObj.optString("campName");
            pd = jsonObj.optString("pd");
            campId = jsonObj.optLong("campId");
            graduateUrl = jsonObj.optString("graduateUrl");
            category = jsonObj.optInt("category");
            graduateNum = jsonObj.optInt("graduateNum");
            pdId = jsonObj.optLong("pdId");
            beginSignTime = jsonObj.optLong("beginSignTime");
            endSignTime = jsonObj.optLong("endSignTime");
            beginTime = jsonObj.optLong("beginTime");
            endTime = jsonObj.optLong("endTime");
            JSONArray array = jsonObj.optJSONArray("imageList");
            // Only the first element's path is kept. An absent or empty imageList leaves imagePath
            // at its previous value, which is the empty string on a fresh instance.
            if (array!=null&&array.length()>0){
                JSONObject object = array.optJSONObject(0);
                imagePath = object.optString("path");
            }
        }
    }
}

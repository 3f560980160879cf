/*
 * Decodes one check-in option from same-named keys. beginTime and endTime are kept as strings
 * rather than longs, alongside checkinCount, maxCount, detailId and a type code. The Object
 * overload casts and delegates, and null input keeps the constructor's empty strings and zeros.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class PunchOption  extends BaseData implements Serializable {

    public String beginTime;
    public String endTime;
    public int checkinCount;
    public long detailId;
    public int maxCount;
    public int type;

    public PunchOption() {
        beginTime = "";
        endTime = "";
        checkinCount = 0;
        detailId = 0;
        maxCount = 0;
        type = 0;
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }


    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            beginTime = jsonObj.optString("beginTime");
            endTime = jsonObj.optString("endTime");
            checkinCount = jsonObj.optInt("checkinCount");
            detailId = jsonObj.optLong("detailId");
            maxCount = jsonObj.optInt("maxCount");
            type = jsonObj.optInt("type");
        }
    }
}

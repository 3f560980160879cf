/*
 * Decodes one past scheme record into boxed Integer, Long and String fields. No constructor sets
 * these fields, so they stay null until decodeFromJson runs. That method reads jsonObj without a
 * null check and needs a non-null object. Missing keys are stored as boxed 0 or as an empty
 * string.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class SchemeHistory extends BaseData implements Serializable {

    public static final int STATUS_DONE = 0;

    public Integer week;

    public Long mySchemeId;

    public Long beginTime;

    public Long endTime;

    public Integer days;

    public Integer finishDays;

    public Integer status;

    public Integer vary;

    public Integer count;

    public String weight;

    public Long ts;

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        week = jsonObj.optInt("week");
        mySchemeId = jsonObj.optLong("mySchemeId");
        beginTime = jsonObj.optLong("beginTime");
        endTime = jsonObj.optLong("endTime");
        days = jsonObj.optInt("days");
        finishDays = jsonObj.optInt("finishDays");
        status = jsonObj.optInt("status");
        vary = jsonObj.optInt("vary");
        count = jsonObj.optInt("count");
        weight = jsonObj.optString("weight");
        ts = jsonObj.optLong("ts");
    }

}

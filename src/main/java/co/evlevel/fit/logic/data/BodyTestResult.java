/*
 * Decodes one body test result from a JSON object, copying the id, BMI, evaluation text,
 * hip-to-waist ratio, score, tip and note key by key.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class BodyTestResult extends BaseData implements Serializable {
    public long id = 0;
    public double bmi = 0;
    public String evaluation = "";
    public double hipWaistRatio = 0;
    public double score = 0;
    public String tip = "";
    public String note = "";
    
    //        ======= Object Method ======
    
    @Override
    public void decodeFromJson(Object d) {
        decodeFromJson((JSONObject) d);
    }
    
    public void decodeFromJson(JSONObject d) {
        if (d == null) {
            return;
        }
        
        id = d.optLong("id");
        // optDouble returns NaN, not 0, when the key is missing or not numeric, so bmi,
        // hipWaistRatio and score can end up NaN.
        bmi = d.optDouble("bmi");
        evaluation = d.optString("evaluation");
        hipWaistRatio = d.optDouble("hipWaistRatio");
        score = d.optDouble("score");
        tip = d.optString("tip");
        note = d.optString("note");
    }
}

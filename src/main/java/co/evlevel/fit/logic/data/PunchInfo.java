/*
 * Decodes two ints, count and label, from same-named JSON keys. Null input leaves both at 0, and
 * missing keys also read as 0.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户自定义打卡信息
 */
public class PunchInfo extends BaseData implements Serializable
{
    public int count;
    public int label;

    public PunchInfo() {
        count = 0;
        label = 0;
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            count = jsonObj.optInt("count");
            label = jsonObj.optInt("label");
        }
    }
}

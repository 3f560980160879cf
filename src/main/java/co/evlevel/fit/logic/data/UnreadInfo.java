/*
 * Decodes count, sortId and end from same-named JSON keys.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 新消息
 */
public class UnreadInfo extends BaseData implements Serializable
{

    public int count;
    public long sortId;
    public long end;

    public UnreadInfo() {
        count = 0;
        // sortId keeps -1 only while no non-null object has been decoded. A decode without the
        // sortId key sets it to 0.
        sortId = -1;
        end = 0;
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            count = jsonObj.optInt("count");
            sortId = jsonObj.optLong("sortId");
            end = jsonObj.optLong("end");
        }
    }

}

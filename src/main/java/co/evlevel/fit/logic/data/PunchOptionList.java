/*
 * Decodes a status code and an optionList array into PunchOption objects, appended in array order.
 * A non-object element makes optJSONObject return null, which PunchOption ignores, so a default
 * option is still added in its place.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PunchOptionList extends BaseData implements Serializable {

    public List punchOptionList;
    public int status;
    public String date;

    public PunchOptionList() {
        punchOptionList = new ArrayList();
        // status starts at 1, but any non-null decode overwrites it, setting it to 0 when the key
        // is missing.
        status = 1;
        date = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            status = jsonObj.optInt("status");
            JSONArray array = jsonObj.optJSONArray("optionList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    PunchOption option = new PunchOption();
                    option.decodeFromJson(obj);
                    punchOptionList.add(option);
                }
            }
        }
    }
}

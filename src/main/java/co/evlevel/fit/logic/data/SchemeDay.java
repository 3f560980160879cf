/*
 * Decodes one day of a scheme: a day number and the SchemeDetail objects from its detailList
 * array, appended in order. Scheme reads schemeDetailList directly when searching for the current
 * details and when flattening all of them.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeDay  extends BaseData implements Serializable {

    public long day;
    public List schemeDetailList;

    public SchemeDay() {
        day = 0;
        schemeDetailList = new ArrayList();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            // day is a long field but is read with optInt, so it only ever receives int-range
            // values.
            day = jsonObj.optInt("day");
            JSONArray array = jsonObj.optJSONArray("detailList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    SchemeDetail schemeDetail = new SchemeDetail();
                    schemeDetail.decodeFromJson(obj);
                    schemeDetailList.add(schemeDetail);
                }
            }
        }
    }
}

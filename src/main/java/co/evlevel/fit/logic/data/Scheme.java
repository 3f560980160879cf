/*
 * Decodes a weekly scheme into header fields and a list of SchemeDay objects, each of which
 * decodes its own SchemeDetail list. The two query methods walk this two-level tree. One returns
 * the day whose details cover the current time, and the other flattens every detail into one list.
 * Decoding appends to schemeDayList, so a second decode adds days after the earlier ones.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Scheme extends BaseData implements Serializable {

    public long id;
    public int week;
    public long beginTime;
    public long endTime;
    public List schemeDayList;

    public Scheme() {
        id = 0;
        week = 0;
        beginTime = 0;
        endTime = 0;
        schemeDayList = new ArrayList();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            id = jsonObj.optLong("mySchemeId");
            week = jsonObj.optInt("week");
            beginTime = jsonObj.optLong("beginTime");
            endTime = jsonObj.optLong("endTime");
            JSONArray array = jsonObj.optJSONArray("schemeDayList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    SchemeDay schemeDay = new SchemeDay();
                    schemeDay.decodeFromJson(obj);
                    schemeDayList.add(schemeDay);
                }
            }

        }
    }

    /**
     * Returns the detail list of the first day that holds any detail whose open interval from
     * beginTime to endTime contains the current milliseconds. For example, a detail spanning 1000
     * to 2000 matches at 1500 but not at exactly 1000. The day's own list is returned, not a copy.
     * When nothing matches, a new empty list is returned.
     */
    public List getTodaySchemeDetailList(){
        long date = System.currentTimeMillis();
        for (Iterator dayIterator = schemeDayList.iterator(); dayIterator.hasNext();) {
            SchemeDay schemeDay = (SchemeDay) dayIterator.next();
            for (Iterator detailIterator = schemeDay.schemeDetailList.iterator(); detailIterator.hasNext();) {
                SchemeDetail detail = (SchemeDetail) detailIterator.next();
                if ((detail.beginTime < date) && (date < detail.endTime)){
                    return schemeDay.schemeDetailList;
                }
            }
        }
        return new ArrayList();
    }

    /**
     * Builds a new list of every day's details, in day order and then detail order.
     */
    public List getSchemeDetailList(){
        List list = new ArrayList();
        for (Iterator dayIterator = schemeDayList.iterator(); dayIterator.hasNext();) {
            SchemeDay schemeDay = (SchemeDay) dayIterator.next();
            for (Iterator detailIterator = schemeDay.schemeDetailList.iterator(); detailIterator.hasNext();) {
                SchemeDetail detail = (SchemeDetail) detailIterator.next();
                list.add(detail);
            }
        }
        return list;
    }
}

/*
 * Decodes a user's dynamic state: scalar stats, a list of Group objects, a set of detail ids, a
 * nested UnreadInfo, and a list of PunchInfo entries from checkinInfo. Collections are appended to
 * during decoding, so a second decode on the same instance adds to them. The four getters read
 * groupList. Two collect values into new lists, and two return the first qualifying long, or 0
 * when none qualifies.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDynamic extends BaseData implements Serializable {

    public String aWord;
    public int grade;
    public long points;
    public int seqCheckinDays;
    public int totalCheckinDays;
    public double weightIncrement;
    public List<Group> groupList;
    public UnreadInfo unreadInfo;
    public Set detailIdSet;
    public List punchInfoList;

    public UserDynamic() {
        aWord = "";
        grade = 0;
        points = 0;
        seqCheckinDays = 0;
        totalCheckinDays = 0;
        weightIncrement = 0;
        groupList = new ArrayList();
        unreadInfo = new UnreadInfo();
        detailIdSet = new HashSet();
        punchInfoList = new ArrayList();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            aWord = jsonObj.optString("aWord");
            grade = jsonObj.optInt("grade");
            points = jsonObj.optLong("points");
            seqCheckinDays = jsonObj.optInt("seqCheckinDays");
            totalCheckinDays = jsonObj.optInt("totalCheckinDays");
            // weightIncrement becomes NaN, not 0, when the key is missing, because optDouble is
            // used.
            weightIncrement = jsonObj.optDouble("weightIncrement");
            JSONArray array = jsonObj.optJSONArray("groups");
            if (array!=null){
                for (int i = 0;i<array.length();i++){
                    JSONObject object = array.optJSONObject(i);
                    Group group = new Group();
                    group.decodeFromJson(object);
                    groupList.add(group);
                }
            }
            JSONArray arr = jsonObj.optJSONArray("detailIds");
            if (arr!=null){
                for (int i = 0;i<arr.length();i++){
                    // Ids go into a HashSet, so a repeated id is stored once. An element that is
                    // not a number is stored as 0 by optLong.
                    detailIdSet.add(arr.optLong(i));
                }
            }
            // A missing unreadInfo key passes null, which leaves the existing UnreadInfo values in
            // place, such as sortId -1 on a fresh instance.
            unreadInfo.decodeFromJson(jsonObj.optJSONObject("unreadInfo"));
            JSONArray jsonArray =jsonObj.optJSONArray("checkinInfo");
            if (jsonArray!=null){
                for (int i = 0;i<jsonArray.length();i++){
                    PunchInfo info = new PunchInfo();
                    info.decodeFromJson(jsonArray.optJSONObject(i));
                    punchInfoList.add(info);
                }
            }
        }
    }



    /**
     * Returns each group's id, boxed as a Long, in list order. The list is empty when there are no
     * groups.
     */
    public List getGroupIds(){
        List list = new ArrayList();
        for (Iterator<Group> iterator = groupList.iterator(); iterator.hasNext();)
        {
            Group group = iterator.next();
            list.add(Long.valueOf(group.id));
        }

        return list;
    }

    /**
     * Returns the topId of the first group whose topId is not 0, skipping groups that hold 0.
     * Returns 0 when no group qualifies.
     */
    public long getTopId(){
        for (Iterator<Group> iterator = groupList.iterator(); iterator.hasNext();)
        {
            Group group = iterator.next();
            if (group.topId != 0)
                return group.topId;
        }

        return 0;
    }

    /**
     * Collects each group's leader id in list order.
     */
    public List getLeaderList(){
        List list = new ArrayList();
        for (Iterator<Group> iterator = groupList.iterator(); iterator.hasNext();)
        {
            Group group = iterator.next();
            list.add(Long.valueOf(group.leader.id));
        }

        return list;
    }



    /**
     * The loop body returns on its first pass, so this yields the first group's id, or 0 when
     * groupList is empty.
     */
    public long getGroupId(){
        for (Iterator<Group> iterator = groupList.iterator(); iterator.hasNext();)
        {
            return iterator.next().id;
        }

        return 0;
    }
}

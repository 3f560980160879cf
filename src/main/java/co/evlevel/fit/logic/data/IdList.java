/*
 * Decodes one page of a paged id list: the sortId and ts cursors, a status code, the count, the
 * liked and oppose flags with opposeCount, and an ids array turned into Id objects. The -1
 * constants are the starting cursor values before any page is decoded.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 分页获取列表时返回的Id列表及其sortId、ts和状态。 */
public class IdList extends BaseData implements Serializable {
    /**
     * These are also the starting values of sortId and ts here and in FeedIdRequestData.
     */
    public static final long SORT_ID_FIRST_TIME = -1;
    public static final long TS_FIRST_TIME = -1;
    
    //当前列表已为最新
    public static final int STATUS_LIST_ALREADY_LATEST = 1;
    //当前列表需要更新
    public static final int STATUS_LIST_NEED_UPDATE = 2;
    //当前列表可以继续向下获取数据
    public static final int STATUS_LIST_NOT_END = 4;
    //当前列表已经到底
    public static final int STATUS_LIST_END = 8;

    public List<Id> idList = new ArrayList<Id>();
    public long sortId = SORT_ID_FIRST_TIME;
    public long ts = TS_FIRST_TIME;
    public long count = 0;//列表中总共条数
    public int status = 0;//此列表自身的状态
    public long id = 0;
    public long belongTo = 0;
    public boolean liked = false;
    public boolean oppose = false;
    public long opposeCount = 0;

    //      ===== Object Method ======

    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }

    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }

        // optLong returns 0 for a missing key, so a response without sortId or ts replaces the -1
        // start values with 0, not -1.
        sortId = j.optLong("sortId");
        ts = j.optLong("ts");
        status = j.optInt("status");
        count = j.optLong("count");
        id = j.optLong("id");
        belongTo = j.optLong("belongTo");
        liked = j.optBoolean("liked");
        oppose = j.optBoolean("oppose");
        opposeCount = j.optLong("opposeCount");

        JSONArray a = j.optJSONArray("ids");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                // A non-object entry still adds a default Id with id and ts 0.
                JSONObject d = a.optJSONObject(i);
                Id entry = new Id();
                entry.decodeFromJson(d);
                idList.add(entry);
            }
        }
    }
}

/*
 * Paging request whose sortId and ts start at IdList's -1 first-time values.
 */
package co.evlevel.fit.logic.data;

public class FeedIdRequestData {
    public long sortId = IdList.SORT_ID_FIRST_TIME;
    public long ts = IdList.TS_FIRST_TIME;
    public int limit = 0;
    public String type = "";
    public long belongTo = 0;
}

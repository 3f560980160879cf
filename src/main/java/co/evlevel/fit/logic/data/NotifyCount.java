/*
 * Decodes three long counters from the same-named keys rcount, recordId and sortId. Missing keys
 * become 0, and a null object leaves the constructor's zeros in place.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class NotifyCount extends BaseData implements Serializable {

    public long rcount;//当前未读消息数
    public long recordId; //消息收件箱 当前数
    public long sortId;  //当前系统消息ID

    public NotifyCount() {
        rcount = 0;
        recordId = 0;
        sortId = 0;
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {

        if (jsonObj != null) {
            rcount = jsonObj.optLong("rcount");
            recordId = jsonObj.optLong("recordId");
            sortId = jsonObj.optLong("sortId");
        }
    }
}

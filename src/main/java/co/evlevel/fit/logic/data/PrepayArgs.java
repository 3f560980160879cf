/*
 * Holds prepay arguments decoded from JSON, all read as strings, including the timestamp key.
 * Unlike most classes beside it, it is not Serializable.
 */
package co.evlevel.fit.logic.data;

import org.json.JSONObject;

public class PrepayArgs extends BaseData {

    public int method;
    public String url;
    public String appId;
    public String nonceStr;
    public String packageValue;
    public String partnerId;
    public String prepayId;
    public String sign;
    public String ts;

    public PrepayArgs() {
        this.method = 0;
        this.url = "";
        this.appId = "";
        this.nonceStr = "";
        this.packageValue = "";
        this.partnerId = "";
        this.prepayId = "";
        this.sign = "";
        this.ts = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            this.url = jsonObj.optString("url");
            this.appId = jsonObj.optString("appid");
            this.nonceStr = jsonObj.optString("noncestr");
            // The JSON key is package, a Java reserved word, so the value is stored in
            // packageValue. The other keys are lowercase forms such as appid and noncestr, mapped
            // onto camelCase fields.
            this.packageValue = jsonObj.optString("package");
            this.partnerId = jsonObj.optString("partnerid");
            this.prepayId = jsonObj.optString("prepayid");
            this.sign = jsonObj.optString("sign");
            this.ts = jsonObj.optString("timestamp");
        }
    }


}

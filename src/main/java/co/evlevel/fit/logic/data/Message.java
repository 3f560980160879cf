/*
 * Decodes one message from a JSON object into flat fields: numeric values, text, a type string,
 * and two nested objects, belongToImage and owner. The Object overload casts and delegates to the
 * JSONObject overload. A null object leaves every constructor default in place.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Message extends BaseData implements Serializable {
    //case类型
    public static final String TYPE_COMMENT = "COMMENT";
    public static final String TYPE_ENJOY = "ENJOY";
    public static final String TYPE_OPPOSE = "OPPOSE";
    public long belongTo;
    public Image belongToImage;
    public String belongToText;
    public long createTime;
    public long id;
    public String text;
    public String type;
    public List imageList;
    public Id owner;

    public Message() {
        this.belongTo = 0L;
        this.belongToImage = new Image();
        this.belongToText = "";
        this.createTime = 0L;
        this.id = 0L;
        this.text = "";
        this.type = "";
        this.imageList = new ArrayList();
        this.owner = new Id();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            this.belongTo = jsonObj.optLong("belongTo");
            // The nested objects are decoded into the instances the constructor created rather
            // than replaced. A missing key hands null to their decoders.
            this.belongToImage.decodeFromJson(jsonObj.optJSONObject("belongToImage"));
            this.belongToText = jsonObj.optString("belongToText");
            this.createTime = jsonObj.optLong("createTime");
            this.id = jsonObj.optLong("id");
            this.owner.decodeFromJson(jsonObj.optJSONObject("owner"));
            this.text = jsonObj.optString("text");
            this.type = jsonObj.optString("type");
        }
    }
}

/*
 * Decodes seven fields from same-named JSON keys: six strings and the isOfficial flag.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Version extends BaseData implements Serializable {

    public String cancel;
    public String confirm;
    public String desc;
    public String downLoadUrl;
    public boolean isOfficial;
    public String title;
    public String version;

    public Version() {
        cancel = "";
        confirm = "";
        desc = "";
        downLoadUrl = "";
        // isOfficial starts true, but decoding a non-null object without the isOfficial key sets
        // it to false, because optBoolean defaults to false.
        isOfficial = true;
        title = "";
        version = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            cancel = jsonObj.optString("cancel");
            confirm = jsonObj.optString("confirm");
            desc = jsonObj.optString("desc");
            downLoadUrl = jsonObj.optString("downLoadUrl");
            isOfficial = jsonObj.optBoolean("isOfficial");
            title = jsonObj.optString("title");
            version = jsonObj.optString("version");
        }
    }
}

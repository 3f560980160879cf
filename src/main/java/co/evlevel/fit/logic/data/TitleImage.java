/*
 * Decodes path, title and an int titlePos from same-named JSON keys. A null object keeps the
 * constructor defaults, and missing keys become an empty string or 0.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class TitleImage extends BaseData implements Serializable {

    public String path;
    public String title;
    public int titlePos;

    public TitleImage() {
        path = "";
        title = "";
        titlePos = 0;
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            path = jsonObj.optString("path");
            title = jsonObj.optString("title");
            titlePos = jsonObj.optInt("titlePos");
        }
    }

}

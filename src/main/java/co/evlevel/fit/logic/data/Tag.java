/*
 * Decodes id and name from same-named JSON keys. A null object keeps 0 and the empty string, and
 * missing keys produce those same values.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Tag extends BaseData implements Serializable {

    public long id;
    public String name;

    public Tag() {
        id = 0;
        name = "";
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            id = jsonObj.optLong("id");
            name = jsonObj.optString("name");
        }
    }
}

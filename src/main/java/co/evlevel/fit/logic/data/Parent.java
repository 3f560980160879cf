/*
 * Decodes a long value from the id key and a nested owner. The owner is decoded in place from the
 * owner key, and a null object leaves both defaults untouched.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Parent extends BaseData implements Serializable {

    public long id;
    public Id owner;

    public Parent() {
        this.id = 0;
        this.owner = new Id();
    }

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);

    }

    public void decodeFromJson(JSONObject jsonObj) {
        if (jsonObj!=null) {
            this.id = jsonObj.optLong("id");
            this.owner.decodeFromJson(jsonObj.optJSONObject("owner"));
        }
    }

}

/*
 * Abstract contract for models decoded from a JSON array instead of an object.
 */
package co.evlevel.fit.logic.data;

import org.json.JSONArray;

public abstract class BaseArrayData {
    public abstract void decodeFromJsonArray(JSONArray a);
}

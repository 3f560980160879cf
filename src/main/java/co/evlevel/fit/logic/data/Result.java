/*
 * Decodes the common response envelope: an int code, a msg string, and an untyped value left for
 * the caller to decode. The JSONObject overload has no null check, so it needs a non-null object.
 */
package co.evlevel.fit.logic.data;

import co.evlevel.fit.core.AppState;

import org.json.JSONObject;

public class Result<T> extends BaseData {

    public int code;

    public String msg;

    public Object value;

    @Override
    public void decodeFromJson(Object jsonObj) {
        decodeFromJson((JSONObject) jsonObj);
    }

    public void decodeFromJson(JSONObject jsonObj) {
        code = jsonObj.optInt("code");
        // A code of 13 calls AppState.clearSession, setToken and fetchToken, in that order, before
        // msg and value are read.
        if (code == 13){
            AppState.clearSession();
            AppState.setToken("");
            AppState.fetchToken(null);
        }

        msg = jsonObj.optString("msg");
        value = jsonObj.opt("value");
    }

}

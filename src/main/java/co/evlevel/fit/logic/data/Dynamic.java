/*
 * Decodes status data from JSON: a period id, status and pay status codes, a message, two prices
 * and signNum. Absent keys become 0 or an empty string.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;

import org.json.JSONObject;

public class Dynamic extends BaseData implements Serializable {
    public long pdId = 0;
    public int statusCode = 0;
    public int payStatusCode = 0;
    public String statusMsg = "";
    public int oriPrice = 0;
    public int dctPrice = 0;
    public int signNum = 0;
    
    //          ==== Object Method =====
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        // pdId is read from periodId and oriPrice from orcPrice, so these field names and their
        // JSON keys differ.
        pdId = j.optLong("periodId");
        statusCode = j.optInt("statusCode");
        payStatusCode = j.optInt("payStatusCode");
        statusMsg = j.optString("statusMsg");
        oriPrice = j.optInt("orcPrice");
        dctPrice = j.optInt("dctPrice");
        signNum = j.optInt("signNum");
    }
}

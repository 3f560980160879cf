/*
 * Decodes a camp record from a JSON object: nineteen scalar keys map one-to-one onto fields, and
 * then two arrays are expanded into object lists. Each imageList element becomes a TitleImage and
 * each tagList element a Tag, appended in array order. Nothing is cleared first, so decoding into
 * a used instance adds to the existing lists.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Camp extends BaseData implements Serializable {
    public long id = 0;
    public String title = "";
    public String pd = "";
    public long pdId = 0;
    public int signNum = 0;
    public String priSum = "";
    public String secSum = "";
    public String desc = "";
    public int oriPrice = 0;
    public int dctPrice = 0;
    public int category = 0;
    public long beginSignTime = 0;
    public long endSignTime = 0;
    public long beginTime = 0;
    public long endTime = 0;
    public String term = "";
    public String termTitle = "";
    public String locationTitle = "";
    /**
     * Raw ArrayList that decodeFromJson fills with TitleImage objects; tagList below holds Tag
     * objects.
     */
    public ArrayList imageList = new ArrayList();
    public ArrayList tagList = new ArrayList();
    public long ts = 0;
    
    //         ==== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        // Null leaves all fields and lists untouched; otherwise missing scalar keys reset to 0 or
        // an empty string.
        if (j == null) {
            return;
        }
        
        id = j.optLong("id");
        title = j.optString("title");
        pd = j.optString("pd");
        pdId = j.optLong("pdId");
        signNum = j.optInt("signNum");
        priSum = j.optString("priSum");
        secSum = j.optString("secSum");
        desc = j.optString("desc");
        oriPrice = j.optInt("oriPrice");
        dctPrice = j.optInt("dctPrice");
        category = j.optInt("category");
        beginSignTime = j.optLong("beginSignTime");
        endSignTime = j.optLong("endSignTime");
        beginTime = j.optLong("beginTime");
        endTime = j.optLong("endTime");
        term = j.optString("term");
        termTitle = j.optString("termTitle");
        locationTitle = j.optString("locationTitle");
        ts = j.optLong("ts");
        
        JSONArray a = j.optJSONArray("imageList");
        if (a != null) {
            for(int i = 0; i < a.length(); ++i) {
                // A non-object element yields null here and is still passed on, so one TitleImage
                // is added per array slot.
                JSONObject d = a.optJSONObject(i);
                TitleImage img = new TitleImage();
                img.decodeFromJson(d);
                imageList.add(img);
            }
        }
        // The same variable is reused for the second array. It is reassigned before use, so a
        // missing tagList leaves it null and skips this loop.
        a = j.optJSONArray("tagList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++ i) {
                JSONObject d = a.optJSONObject(i);
                Tag tag = new Tag();
                tag.decodeFromJson(d);
                tagList.add(tag);
            }
        }
    }
}

/*
 * Decodes one article from a JSON object: scalars are copied by key, and each contentList element
 * becomes a Content appended to contentList. The Object overload casts and delegates, so a
 * non-JSONObject argument throws ClassCastException.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article extends BaseData implements Serializable {
    public long ts = 0;
    public long id = 0;
    public String title = "";
    public String subTitle = "";
    public String content = "";
    public String subContent = "";
    public String imagePath = "";
    public String articlePath = "";
    public List contentList = new ArrayList();
    
    //       ===== Object Method ======
    
    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }
    
    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }
        
        // Missing keys reset fields to the org.json defaults, 0 or an empty string, rather than
        // keeping earlier values.
        ts = j.optLong("ts");
        id = j.optLong("articleId");
        title = j.optString("title");
        subTitle = j.optString("subTitle");
        content = j.optString("content");
        subContent = j.optString("subContent");
        imagePath = j.optString("imagePath");
        articlePath = j.optString("articlePath");
        
        JSONArray a = j.optJSONArray("contentList");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                // This local shadows the content field, which was already set above. A non-object
                // element yields null, which Content ignores, so a default Content is still added.
                Content content = new Content();
                content.decodeFromJson(d);
                contentList.add(content);
            }
        }
    }
}

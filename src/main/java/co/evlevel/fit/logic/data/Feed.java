/*
 * Decodes one feed post from JSON: scalar fields, nested parent and owner objects, an optional
 * extra object holding a label, group ids and links, and an images array of Image objects.
 * getOptimalImages then maps those images to their optimal path strings, and toString dumps the
 * decoded state.
 */
package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Feed extends BaseData implements Serializable {
    public long ts = 0;
    public long createTime = 0;
    public long id = 0;
    public Id owner = new Id();
    public int label = 0;
    public Parent parent = new Parent();
    public long belongTo = 0;
    public List groupList = new ArrayList();
    public String text = "";
    public List imageList = new ArrayList();
    public static final String TYPE_OFFICIAL = "OFFICIAL_CHECKIN";
    public String type = "";
    public String link = "";

    //          ==== Object Method ======

    @Override
    public void decodeFromJson(Object o) {
        decodeFromJson((JSONObject) o);
    }

    public void decodeFromJson(JSONObject j) {
        if (j == null) {
            return;
        }

        ts = j.optLong("ts");
        createTime = j.optLong("createTime");
        id = j.optLong("id");
        text = j.optString("text");
        // Both nested decoders receive whatever optJSONObject returns, which is null when the key
        // is absent; Id ignores null and keeps its defaults.
        parent.decodeFromJson(j.optJSONObject("parent"));
        belongTo = j.optLong("belongTo");
        owner.decodeFromJson(j.optJSONObject("owner"));
        JSONObject ext = j.optJSONObject("extra");
        // Without extra, label, groupList and link keep their current values.
        if (ext != null) {
            label = ext.optInt("label");
            JSONArray lst = ext.optJSONArray("groups");
            if (lst != null) {
                for (int i = 0; i < lst.length(); ++i) {
                    // Each group id is boxed to Long, and a non-numeric entry becomes 0; for
                    // example, [5,"x"] adds 5 and 0.
                    groupList.add(lst.optLong(i));
                }
            }
            lst = ext.optJSONArray("links");//只取第一个链接
            // An empty array or a non-object first element leaves link unchanged.
            if (lst != null && lst.length() > 0) {
                JSONObject l = lst.optJSONObject(0);
                if (l != null) {
                    link = l.optString("link");
                }
            }
        }
    
        // Non-object entries still add a default Image, so the length of imageList matches the
        // array length.
        JSONArray a = j.optJSONArray("images");
        if (a != null) {
            for (int i = 0; i < a.length(); ++i) {
                JSONObject d = a.optJSONObject(i);
                Image img = new Image();
                img.decodeFromJson(d);
                imageList.add(img);
            }
        }
    }

    /**
     * Returns each image's optimal string in list order, or null if imageList was replaced with
     * null; a non-Image element throws ClassCastException.
     */
    public ArrayList getOptimalImages() {
        if (imageList != null) {
            ArrayList list = new ArrayList(imageList.size());
            for (Iterator iter = imageList.iterator(); iter.hasNext(); ) {
                Image image = (Image) iter.next();
                list.add(image.optimal);
            }
            return list;
        }

        return null;
    }

    /**
     * Leaves out type and link.
     */
    @Override
    public String toString() {
        return "Feed{" +
                "ts=" + ts +
                ", createTime=" + createTime +
                ", id=" + id +
                ", owner=" + owner +
                ", label=" + label +
                ", parent=" + parent +
                ", belongTo=" + belongTo +
                ", groupList=" + groupList +
                ", text='" + text + '\'' +
                ", imageList=" + imageList +
                '}';
    }
}

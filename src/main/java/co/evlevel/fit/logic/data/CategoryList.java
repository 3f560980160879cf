package co.evlevel.fit.logic.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The categories of a camp, decoded from the top-level array of /camp/categoryList.
 */
public class CategoryList extends BaseArrayData implements Serializable {
    public ArrayList categoryList = new ArrayList();

    @Override
    public void decodeFromJsonArray(JSONArray a) {
        if (a == null) {
            return;
        }
        for (int i = 0; i < a.length(); i++) {
            Category category = new Category();
            category.decodeFromJson(a.optJSONObject(i));
            categoryList.add(category);
        }
    }

    public void decodeFromJson(JSONArray a) {
        decodeFromJsonArray(a);
    }
}

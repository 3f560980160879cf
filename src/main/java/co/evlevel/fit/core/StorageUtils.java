package co.evlevel.fit.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public final class StorageUtils {

    //可用存储卷的根路径
    public static ArrayList<String> getStoragePaths(Context context) {
        ArrayList<String> paths = new ArrayList<String>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) continue;
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                paths.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return paths;
    }
}

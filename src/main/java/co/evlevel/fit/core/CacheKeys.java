package co.evlevel.fit.core;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/*
* FileStore缓存文件名，build/key/cacheKey/buildKey为同一个键
* */
public final class CacheKeys {

    public static String build(String prefix, long id) {
        return prefix + id + ".fit";
    }

    public static String key(String prefix, long id) {
        return build(prefix, id);
    }

    public static String cacheKey(String prefix, long id) {
        return build(prefix, id);
    }

    public static String buildKey(String prefix, long id) {
        return build(prefix, id);
    }

    //拍照图片文件
    public static File createImageFile() throws IOException {
        File dir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = DeviceUtils.getCacheDirectory(AppContext.getContext(), "images");
        }
        dir.mkdirs();
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
    }
}

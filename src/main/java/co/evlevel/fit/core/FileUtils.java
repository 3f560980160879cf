package co.evlevel.fit.core;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    //删除目录中的全部内容，目录本身保留（FileStore随后仍向其中写入），null或不存在时不做任何事
    public static void deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                }
                file.delete();
            }
        }
    }

    //删除应用的文件目录
    public static void deleteAppData(Context context) {
        deleteDirectory(context.getFilesDir());
    }
}

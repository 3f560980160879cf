/*
 * Persists objects as Kryo-serialized files under a data directory obtained from the app context,
 * split into user and common subdirectories that can be wiped separately. The static initializer
 * runs on first use and calls AppContext.getContext, so AppContext.init must already have set the
 * context. saveObject and loadObject take relative paths such as user/user.fit. Serialization runs
 * under one shared lock, with a per-thread Kryo instance.
 */
package co.evlevel.fit.core;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/*
* kryo持久化工具类
* */
public final class FileStore {
    private static final String TAG = FileStore.class.getSimpleName();

    //文件存储根路径
    private static String rootDir;

    //文件锁
    private static final Object lock = new Object();

    static {
        rootDir = DeviceUtils.getCacheDirectory(AppContext.getContext(), "data").getAbsolutePath();
        try {
            // mkdir creates only one level and any failure is swallowed; a missing directory later
            // appears as a logged write failure.
            File userDir = new File(rootDir + File.separator + "user/");
            if (!userDir.exists())
                userDir.mkdir();
            File commonDir = new File(rootDir + File.separator + "common/");
            if (!commonDir.exists())
                commonDir.mkdir();
        } catch (Exception e) {
        }
    }

    //持有线程安全kryo对象，避免重复创建
    private static ThreadLocal<Kryo> kryoHolder = new KryoThreadLocal();

    //将对象存储为文件
    public static void saveObject(String path, Object object) {
        // The whole open, write and close runs under the lock; the inner synchronized on the same
        // lock is reentrant and adds no wait.
        synchronized (lock) {
        Output output = null;
        try {
            FileOutputStream stream = new FileOutputStream(rootDir + File.separator + path);
            output = new Output(stream);
            synchronized (lock) {
                kryoHolder.get().writeObject(output, object);
            }
        } catch (FileNotFoundException e) {
            // Only a failed open is caught here; the object is then simply not written.
            Logger.errorWithThrowable(TAG, "write object failed", e);
        } finally {
            StreamUtils.closeQuietly(output);
        }
        }
    }

    //读取文件获得对象
    public static <T> T loadObject(String path, Class<T> classOfT) {
        Input input = null;
        T result = null;
        File file = new File(rootDir + File.separator + path);
        // Returns null when the file is absent or when any exception occurs while reading; callers
        // such as AppContext.getUser substitute a fresh object.
        if (file.exists()) {
            try {
                FileInputStream stream = new FileInputStream(file);
                input = new Input(stream);

                synchronized (lock) {
                    result = kryoHolder.get().readObject(input, classOfT);
                }
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, "read object failed.", e);
            } finally {
                StreamUtils.closeQuietly(input);
            }

        }
        return result;
    }

    //清理用户数据
    public static void clearUserData() {
        FileUtils.deleteDirectory(new File(rootDir + File.separator + "user/"));
    }

    //清理通用数据
    public static void clearCommonData() {
        FileUtils.deleteDirectory(new File(rootDir + File.separator + "common/"));
    }
}

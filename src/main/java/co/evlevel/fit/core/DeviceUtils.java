/*
 * Gathers device, app and environment facts: screen size and dp conversion, app version, network
 * state and type, local IPv4 address, writable storage folders, memory figures and an id built
 * from the telephony device id and Wi-Fi MAC. Every method is static, and the no-argument
 * overloads use AppContext.getContext() instead of a passed Context. buildDeviceInfoJson pulls the
 * private memory readers, the storage-folder search and StorageUtils.getStoragePaths into one JSON
 * report. The only value changed and kept between calls is the total memory read once from
 * /proc/meminfo. Failures are mostly caught and turned into fallbacks such as -1, null, an empty
 * string or 0.
 */
package co.evlevel.fit.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设备信息工具
 */
public final class DeviceUtils {

    /**
     * Width in pixels from the given context's display metrics; the no-argument overload reads the
     * same value through AppContext.getContext().
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dpToPx(float dp) {
        final float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Yields an empty string when the service is missing, the id is null or the lookup throws
     * anything, so getDeviceMacId can append it without a null check.
     */
    private static String getDeviceId(Context context){
        try{
            TelephonyManager m = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if( m != null ){
                String id = m.getDeviceId();
                return id == null? "": id;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A result of -1 means the package lookup threw and the version code could not be read.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Returns null, not an empty string, when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Looks only at the active network and counts a connection still being set up as connected; a
     * missing ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null) {
                return netWorkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }

    /**
     * Walks every interface and its addresses in enumeration order and returns the first
     * non-loopback address whose text form is IPv4, trimmed, so IPv6 addresses are passed over. An
     * empty string means nothing qualified or the interface list could not be read.
     */
    public static String getLocalIpAddress() {
        try {
            if (null != NetworkInterface.getNetworkInterfaces()) {
                Enumeration<NetworkInterface> enumNetworkInterface = NetworkInterface
                        .getNetworkInterfaces();
                while (enumNetworkInterface.hasMoreElements()) {
                    NetworkInterface networkInterface = enumNetworkInterface
                            .nextElement();
                    if (null != networkInterface) {
                        Enumeration<InetAddress> enumIpAddress = networkInterface
                                .getInetAddresses();
                        while (enumIpAddress.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddress
                                    .nextElement();
                            if (!inetAddress.isLoopbackAddress()
                                    && InetAddressUtils
                                    .isIPv4Address(inetAddress
                                            .getHostAddress())
                                    && !inetAddress.getHostAddress().equals(
                                    "null")
                                    && inetAddress.getHostAddress() != null)
                                return inetAddress.getHostAddress().trim();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    // 1 = 2G, 2 = 3G, 3 = 4G, 4 = unknown, 5 = mobile network not connected
    public static int getNetworkType(Context context) {
        // Only the mobile network is inspected: a null context or missing ConnectivityManager
        // gives 4, while a mobile network that is absent, unavailable or not connected gives 5
        // even when Wi-Fi is up.
        if (context == null) return 4;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return 4;
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((networkInfo != null) && (networkInfo.isAvailable())) {
            if (networkInfo.isConnected()) {
                // Maps the radio subtype to the codes above; for example, a connected LTE subtype
                // returns 3, and any subtype not listed returns 4.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return 1;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 3;
                    default:
                        return 4;
                }

            } else {
                return 5;
            }
        } else {
            return 5;
        }
    }

    /**
     * Unlike isNetworkConnected, a network that is still connecting gives false here, because it
     * must be both available and connected.
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (networkInfo != null) && (networkInfo.isAvailable() && networkInfo.isConnected());
    }

    /**
     * && binds tighter than ||, so this is true when media is mounted, or on API 9 and later
     * whenever the primary storage is not removable, mounted or not.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable();
    }

    /**
     * Takes the first non-null folder from getExternalFilesDirs, in array order, that passes
     * isDirWritable, then tries getExternalFilesDir(null), and returns null if neither passes; the
     * probe may create the folder.
     */
    private static File findUsableExternalFilesDir(Context context) {
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        File targetFile = null;
        if (files != null) {
            for (File file : files) {
                if (file != null && DeviceUtils.isDirWritable(file.getAbsolutePath())) {
                    targetFile = file;
                    break;
                }
            }
        }
        if (targetFile == null) {
            File file = context.getExternalFilesDir(null);
            if (file != null && DeviceUtils.isDirWritable(file.getAbsolutePath())) {
                targetFile = file;
            }
        }
        return targetFile;
    }

    /**
     * Same search order as findUsableExternalFilesDir, with the internal cache dir as the final
     * fallback. A non-null subDir names a subdirectory, which is created if missing.
     */
    public static File getCacheDirectory(Context context, String subDir) {
        File cacheFile = null;
        File[] files = ContextCompat.getExternalCacheDirs(context);
        if (files != null) {
            for (File file : files) {
                if (file != null && DeviceUtils.isDirWritable(file.getAbsolutePath())) {
                    cacheFile = file;
                    break;
                }
            }
        }

        if (cacheFile == null) {
            File file = context.getExternalCacheDir();
            if (file != null && DeviceUtils.isDirWritable(file.getAbsolutePath())) {
                cacheFile = file;
            }
        }

        // The internal cache dir is taken without the writability probe.
        if (cacheFile == null) cacheFile = context.getCacheDir();
        if (subDir != null) {
            // mkdirs runs only when the subfolder is missing, and the returned File points at the
            // subfolder either way.
            cacheFile = new File(cacheFile.getAbsolutePath() + File.separator + subDir);
            if (!cacheFile.exists()) cacheFile.mkdirs();
        }
        return cacheFile;
    }

    /**
     * Evaluated once at class load, so it keeps the external storage root seen at that moment.
     */
    public static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String pituStorageDir = externalStoragePath + File.separator + "Pitu";
    private static final String LOG_TAG = DeviceUtils.class.getSimpleName();
    /**
     * Total memory in kB, cached after the first successful read; 0 means not read yet.
     */
    private static int totalMemory = 0;
    private static long startTime = 0L;
    private static long endTime = 0L;
    private static int count = 0;

    private static int getTotalMemory() {
        BufferedReader reader = null;
        FileReader fr = null;

        try{
            // A cached figure is returned without opening the file; an I/O failure leaves 0, so
            // the next call tries again.
            if( totalMemory > 0 ) return totalMemory;

            fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr, 8192);
            String lineStr = reader.readLine();
            if(lineStr != null){
                // Takes the second whitespace-separated token of the first line; for a line like
                // "MemTotal: 2048000 kB" that is 2048000, in kB.
                totalMemory = Integer.valueOf(lineStr.split("\\s+")[1]);
                Logger.debug("DeviceUtils", "sTotalMemory:" + totalMemory);
            }
        }catch(IOException e){
        }finally {
            try {
                if (fr != null) fr.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
        }

        return totalMemory;
    }

    /**
     * Reads the second line of /proc/meminfo on every call, without caching, and returns its
     * number in kB, or 0 when the file cannot be read or has fewer lines.
     */
    private static int getFreeMemory() {
        BufferedReader reader = null;
        FileReader fr = null;
        int mem=0;
        try{
            fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr, 8192);
            String lineStr = "";
            int index = 0;
            final int memoryLine = 2;
            while((lineStr = reader.readLine()) != null){
                index++;
                if(index == memoryLine){
                    Logger.verbose(LOG_TAG,"getFreeMemory(), %s", lineStr);
                    mem = Integer.valueOf(lineStr.split("\\s+")[1]);
                    Logger.verbose(LOG_TAG,"getFreeMemory(), free mem in kb = %d", mem);
                    Logger.verbose(LOG_TAG,"getFreeMemory(), free mem in mb = %d", mem);
                    break;
                }
            }
        }catch(IOException e){
        }finally {
            try {
                if (fr != null) fr.close();
                if (reader != null) reader.close();
            } catch (IOException e) {
            }
        }

        return mem;
    }

    /**
     * Returns bytes: the smaller of the runtime heap maximum and the memory class, which is in
     * megabytes and shifted left by 20, so a class of 192 gives 201,326,592. Any exception keeps
     * the runtime maximum.
     */
    private static long getMaxHeapSize(Context context) {
        long maxHeapSize = Runtime.getRuntime().maxMemory();
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Logger.verbose(LOG_TAG,"getMaxHeapSizeInBytes(), memoryClass = %d", manager.getMemoryClass());
            long heapSize = manager.getMemoryClass() << 20;
            Logger.verbose(LOG_TAG,"getMaxHeapSizeInBytes(), memoryClass = %d", heapSize);
            if(Runtime.getRuntime().maxMemory() > heapSize) maxHeapSize = heapSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxHeapSize;
    }

    /**
     * Probes by creating and deleting test_temp.txt inside the folder, making the folder first if
     * it does not exist. A path that is a regular file, or a probe that throws, gives false.
     */
    private static boolean isDirWritable(String path) {
        boolean result = false;
        File file = new File(path);

        if (file.exists() && !file.isDirectory()) {
            result = false;
        } else {
            if (!file.exists()) file.mkdirs();
            if (file.isDirectory()) {
                try {
                    File testFile = new File(file.getAbsolutePath() + File.separator + "test_temp.txt");
                    if (testFile.exists()) testFile.delete();
                    testFile.createNewFile();
                    testFile.delete();
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static JSONObject buildDeviceInfoJson(Context context) throws JSONException {
        JSONObject deviceInfo = new JSONObject();

        {
            JSONObject memInfo = new JSONObject();
            // Both /proc/meminfo figures are in kB, so >> 10 gives whole megabytes: 2,048,000 kB
            // becomes 2000M.
            memInfo.put("TM",(getTotalMemory() >> 10)+"M");
            memInfo.put("FM",(getFreeMemory() >> 10)+"M");
            memInfo.put("HM",(getMaxHeapSize(context) >> 10) + "K");
            // The getMaxHeapSize limit minus the bytes in use (runtime total minus free), shifted
            // into kilobytes.
            memInfo.put("HR", ((getMaxHeapSize(context) - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) >> 10) + "K");
            // Scaling by 10000, rounding, then dividing by 100 keeps two decimals of a percentage:
            // 64 MB allocated against a 256 MB maximum gives 2500, shown as 25.0%.
            memInfo.put("HA", (float) Math.round(Runtime.getRuntime().totalMemory() * 10000.0f / Runtime.getRuntime().maxMemory()) / 100 + "%");
            // Same rounding, but for bytes in use over the getMaxHeapSize limit.
            memInfo.put("HU", (float) Math.round((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 10000.0f / (getMaxHeapSize(context))) / 100 + "%");
            deviceInfo.put("MEM", memInfo);
        }

        // Android's JSONObject.put removes the key for a null value, so EXP is absent when no
        // writable external folder is found.
        deviceInfo.put("EXP", findUsableExternalFilesDir(context));
        deviceInfo.put("PCD", getCacheDirectory(context,null));
        ArrayList<String> storages = StorageUtils.getStoragePaths(context);
        if (storages != null && storages.size() > 0) {
            JSONArray storageArray = new JSONArray();
            for (String storage : storages) {
                try {
                    StatFs stat = new StatFs(storage);
                    long total;
                    // Before API 18 the block count is widened to long before multiplying, since
                    // 1,000,000 blocks of 4096 bytes is 4,096,000,000, past the int range.
                    if(AppUtils.isApi18OrLater()) total = stat.getTotalBytes();
                    else total = (long) stat.getBlockCount() * stat.getBlockSize();
                    long free;
                    if(AppUtils.isApi18OrLater()) free = stat.getAvailableBytes();
                    else free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
                    // Mounts reporting a zero total are left out, and an exception for one path
                    // skips only that path.
                    if (total > 0) {
                        JSONObject mountInfo = new JSONObject();
                        // Maps the path to free and total in whole megabytes; 1,073,741,824 free
                        // and 4,294,967,296 total bytes give 1024M/4096M.
                        mountInfo.put(storage, (free >> 20) + "M" + "/" + (total >> 20) + "M");
                        storageArray.put(mountInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            deviceInfo.put("MT", storageArray);
        }

        return deviceInfo;
    }

    /**
     * The # separator is always present: id 123 with MAC aa:bb:cc:dd:ee:ff gives 123#aabbccddeeff,
     * and with neither value the result is just #.
     */
    public static String getDeviceMacId(Context context) {
        StringBuffer deviceId = new StringBuffer();
        deviceId.append(getDeviceId(context)).append("#");
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null? null: wifi.getConnectionInfo();
        deviceId.append(info == null || info.getMacAddress() == null? "":info.getMacAddress().replaceAll(":",""));
        return deviceId.toString();
    }
}

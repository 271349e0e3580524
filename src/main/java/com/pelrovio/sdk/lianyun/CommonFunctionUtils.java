/*
 * Static Android helpers for the SDK layer. They read identifiers from asset .ini files, and some
 * of these are mirrored to external storage so that the persisted copy wins on later calls. Other
 * helpers cover package, device, network and IP details, file deletion, APK install, exit and URL
 * query building. The methods share no state; each reads from the Context it is given or from a
 * system service. Every asset read sizes its buffer from available(), does a single read and
 * decodes the bytes as UTF-8 without trimming, so any trailing newline in a file stays in the
 * value.
 */
package com.pelrovio.sdk.lianyun;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.pelrovio.sdk.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommonFunctionUtils {

    private static final String TAG = "CommonFunctionUtils";

    /**
     * The copy at <external storage>/<package>/pelrovioGameConfig.ini takes precedence over the
     * asset. When that copy is absent, the asset value is written there, or "100000" if the asset
     * cannot be opened, so that fallback persists into later calls.
     */
    public static String getAgentId(final Context activity) {
        // Worked case: the asset holds 2001 and the package directory is absent. The directory and
        // file are created with 2001, and 2001 is returned. If the asset later changes to 2002,
        // later calls still return 2001 from the external copy.
        String agentid;
        AssetManager assManager = activity.getAssets();
        try {
            InputStream ims = assManager.open("pelrovioGameConfig.ini");
            int len = ims.available();
            byte[] bs = new byte[len];
            ims.read(bs);
            ims.close();
            agentid = new String(bs, "UTF-8");
        } catch (IOException e) {
            agentid = "100000";
            e.printStackTrace();
        }
        // dirPath is the package-named directory in the external storage root; filePath is the ini
        // file inside it.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + activity.getPackageName();
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + activity.getPackageName()
                + "/pelrovioGameConfig.ini";
        Log.d("filePath:" + filePath);
        File dirFile = new File(dirPath);
        File chaFile = new File(filePath);

        // 目录存在
        if (dirFile.exists()) {
            // 判断文件是否存在
            if (chaFile.exists()) {
                // 取出文件
                try {
                    FileInputStream ims = new FileInputStream(chaFile);
                    int lens = ims.available();
                    byte[] buf = new byte[lens];
                    ims.read(buf);
                    ims.close();
                    agentid = new String(buf, "UTF-8");
                    Log.i("getAgentId: " + agentid);
                    // Returning here skips the final log, and the value read from the asset is
                    // discarded.
                    return agentid;
                } catch (IOException e) {
                    // 读取失败时使用assets中的值
                }
            } else {
                // 存入文件
                try {
                    // Reached only when the directory exists but the file does not. The bytes are
                    // written in the platform default charset, while reads decode them as UTF-8.
                    FileOutputStream fosi = new FileOutputStream(chaFile);
                    fosi.write(agentid.getBytes());
                    fosi.flush();
                    fosi.close();

                } catch (Exception e) {
                    // 写入失败时忽略
                }
            }

        } else {// 目录不存在
            try {
                // The results of mkdirs and createNewFile are not checked. Any exception in this
                // block is only logged, and the method returns the asset value.
                dirFile.mkdirs(); // 创建目录
                chaFile.createNewFile();// 创建文件
                Log.i("目录不存在，创建目录 : " + chaFile);
                // 存入文件
                FileOutputStream fosi = new FileOutputStream(chaFile);
                fosi.write(agentid.getBytes());
                fosi.flush();
                fosi.close();

            } catch (Exception e) {
                Log.i("创建目录异常 : " + chaFile);
            }
        }

        Log.i("agent : " + agentid);
        return agentid;
    }

    /**
     * Same precedence rules as getAgentId, using pelrovioGamePlace.ini and the same "100000"
     * fallback.
     */
    public static String getSiteId(Context activity) {
        String siteid;
        AssetManager assManager = activity.getAssets();
        try {
            InputStream ims = assManager.open("pelrovioGamePlace.ini");
            int len = ims.available();
            byte[] bs = new byte[len];
            ims.read(bs);
            ims.close();
            siteid = new String(bs, "UTF-8");
        } catch (IOException e) {
            siteid = "100000";
            e.printStackTrace();
        }
        Log.i("assets-siteid: " + siteid);
        // Here, unlike getAgentId, dirPath holds the ini file's path and path holds the directory.
        String dirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + activity.getPackageName()
                + "/pelrovioGamePlace.ini";
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + activity.getPackageName();
        File file = new File(dirPath);
        File fileA = new File(path);

        // 目录存在
        if (fileA.exists()) {
            // 判断文件是否存在
            if (file.exists()) {
                // 取出文件
                try {
                    FileInputStream ims = new FileInputStream(file);
                    int lens = ims.available();
                    byte[] buf = new byte[lens];
                    ims.read(buf);
                    ims.close();
                    // The external copy is returned directly, without the log line that getAgentId
                    // writes.
                    return new String(buf, "UTF-8");
                } catch (IOException e) {
                    // 读取失败时使用assets中的值
                }
            } else {// 文件不存在
                // 存入文件
                try {
                    FileOutputStream fosi = new FileOutputStream(file);
                    fosi.write(siteid.getBytes());
                    fosi.flush();
                    fosi.close();

                } catch (Exception e) {
                    // 写入失败时忽略
                }
            }

        } else {// 目录不存在
            try {
                fileA.mkdirs(); // 创建目录
                file.createNewFile();// 创建文件
                Log.i("目录不存在，创建目录 : " + file);
                // 存入文件
                FileOutputStream fosi = new FileOutputStream(file);
                fosi.write(siteid.getBytes());
                fosi.flush();
                fosi.close();

            } catch (Exception e) {
                // Failure here is logged at error level, and the asset value is still returned.
                Log.e("创建目录异常 : " + file);
            }
        }

        return siteid;
    }


    /**
     * Reads duoyuversion.ini from assets only, returning 2.0.0 when it cannot be opened. Nothing
     * is copied to external storage.
     */
    public static String getPelrovioSdkVersion(Context activity) {
        String pelrovioSdkVersion;
        AssetManager assManager = activity.getAssets();
        try {
            InputStream ims = assManager.open("duoyuversion.ini");
            int len = ims.available();
            byte[] bs = new byte[len];
            ims.read(bs);
            ims.close();
            pelrovioSdkVersion = new String(bs, "UTF-8");
        } catch (IOException e) {
            pelrovioSdkVersion = "2.0.0";
            e.printStackTrace();
        }
        return pelrovioSdkVersion;
    }

    public static int getAPIVersion(Activity activity) {
        // The activity argument is not used; the result is the running device's API level.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 读取应用版本号
     */
    public static int getVersionCode(Context activity) {

        PackageManager pm = activity.getPackageManager();
        // Stays 0 if the package lookup throws.
        int version = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    activity.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    public static String getVersion(Context context) {
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,
                    "Can not find this application, really strange.", e);
            // When the app's own package cannot be found, a fixed revision string is returned in
            // place of a version name.
            version = "$Revision: df3d962eabe7 $";
        }
        return version;
    }

    /**
     * 检测是否有内存卡
     */
    public static boolean isSDCardExist() {
        // Only the MEDIA_MOUNTED state counts. A read-only mount or removed storage returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays an empty string if the package lookup throws.
        String appName = "";
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);

            appName = info.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static Drawable getAppIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays null if the package lookup throws, so callers must handle a null Drawable.
        Drawable icon = null;

        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            icon = info.applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetWorkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which gives false;
        // otherwise the result is isAvailable().
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取IP地址
     *
     */
    public static long getIPAdress(Context context) {

        WifiManager wifi_service = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        // Widened from the int that WifiInfo returns. A 0, which WifiInfo reports when there is no
        // Wi-Fi address, is replaced by 1001, so callers never receive 0.
        long ip = wifiinfo.getIpAddress();
        if (ip == 0)
            ip = 1001;
        return ip;
    }

    /**
     * 获取配置文件控制类型
     *
     */
    public static String getControlType(Context context) {

        String pelrovioCtrlTypestr;
        AssetManager assManager = context.getAssets();
        try {
            InputStream ims = assManager.open("pelrovioCtrlType.ini");
            int len = ims.available();
            byte[] bs = new byte[len];
            ims.read(bs);
            ims.close();
            pelrovioCtrlTypestr = new String(bs, "UTF-8");
        } catch (IOException e) {
            // Any failure to open or read pelrovioCtrlType.ini silently yields the default list
            // login,logout.
            pelrovioCtrlTypestr = "login,logout";
        }

        return pelrovioCtrlTypestr;
    }

    /**
     * 字符串型IP地址
     */
    public static String getStringIPAdress(Context context) {
        long ip = getIPAdress(context);
        // Octets are taken low byte first, matching the order WifiInfo uses: 0x0100A8C0 gives
        // 192.168.0.1. The & 0xff masks keep each octet correct even when the widened int was
        // negative.
        long temp1 = (ip & 0xff);
        long temp2 = (ip >> 8 & 0xff);
        long temp3 = (ip >> 16 & 0xff);
        long temp4 = (ip >> 24 & 0xff);
        return temp1 + "." + temp2 + "." + temp3 + "." + temp4;
    }

    public static long ip2int(String ip) {
        String[] items = ip.split("\\.");
        return Long.valueOf(items[0]) << 24 | Long.valueOf(items[1]) << 16
                | Long.valueOf(items[2]) << 8 | Long.valueOf(items[3]);
    }

    public static void install(File file, Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a Context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.fromFile(file);

        try {
            // On Android 7.0 and later the file Uri is replaced by a FileProvider Uri, with
            // authority <package>.fileProvider and a read grant. If getUriForFile throws, the
            // exception is swallowed and the plain file Uri is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String authority = mContext.getPackageName() + ".fileProvider";
                uri = FileProvider.getUriForFile(mContext, authority, file);
            }
        } catch (Exception e) {
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        mContext.startActivity(intent);
    }

    public static String getCorpsId(Context activity) {
        String localCorpsId = "";//本地文件存储
        String assetsCorpsId = "";//assets文件存储
        // Unlike the agent and site files, this copy sits directly in the external storage root,
        // not under the package directory.
        String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pelrovioGameCorps.ini";
        File file = new File(sdpath);

        if(file.exists()) {
            try {
                InputStream ims = new FileInputStream(file);
                int len = ims.available();
                byte[] b = new byte[len];

                ims.read(b);
                ims.close();
                localCorpsId = new String(b, "UTF-8");
            } catch (IOException e) {
                Log.i(TAG, "getAgentId error.");
            }
        }

        AssetManager assManager = activity.getAssets();
        try{
            InputStream ims = assManager.open("pelrovioGameCorps.ini");
            int len = ims.available();
            byte[] b = new byte[len];
            ims.read(b);
            ims.close();
            assetsCorpsId = new String(b, "UTF-8");
        }catch (IOException e){
            Log.i(TAG, "getAgentId error.");
        }

        // The asset value wins unless it is empty or exactly 10002. In that case the external
        // value is returned, or an empty string when that file is absent. A usable asset value is
        // also written over the external file. Example: an asset of 3005 returns 3005 and stores
        // it; an asset of 10002, with the external file holding 3005, returns 3005.
        if(TextUtils.isEmpty(assetsCorpsId) || "10002".equals(assetsCorpsId)){
            return localCorpsId;
        }else{
            try {
                FileOutputStream fosi = new FileOutputStream(file);
                fosi.write(assetsCorpsId.getBytes());
                fosi.flush();
                fosi.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return assetsCorpsId;
        }
    }


    public static String getPhoneDisplay(Context context) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(dm);
            int widths = dm.widthPixels;
            int heights = dm.heightPixels;
            // Height comes first, so a 1080 by 1920 portrait screen gives 1920*1080. Any exception
            // gives Unknown.
            return String.valueOf(heights) + "*" + String.valueOf(widths);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "Unknown";
    }

    public static String getMetaData(Context context, String key) {
        // A null or empty key returns null before any lookup.
        if (TextUtils.isEmpty(key)) {
            Log.i(TAG, "getMetaData name is empty");
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (ai != null) {
                // metaData is null when the manifest declares none. The resulting exception is
                // caught and null is returned, just as for a missing key. Found values are
                // trimmed.
                String ret = ai.metaData.getString(key);
                if (ret != null) {
                    return ret.trim();
                }
                Log.i(TAG,
                        "Could not read  meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            Log.i(TAG,
                    "Could not read  meta-data from AndroidManifest.xml.", e);
        }

        return null;
    }


    public static void deleteDir(String dir) {
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return;
        }

        // An empty directory is deleted at once. Otherwise each child directory is emptied
        // recursively, then every child is deleted and finally the directory itself, because
        // File.delete removes only empty directories.
        if (dirFile.listFiles().length == 0) {
            dirFile.delete();
        } else {
            File[] files = dirFile.listFiles();
            int len = dirFile.listFiles().length;
            for (int i = 0; i < len; ++i) {
                // 删除子文件
                if (files[i].isDirectory()) {
                    deleteDir(files[i].getAbsolutePath());
                }

                files[i].delete();
            }// end for
            dirFile.delete();
        }

    }

    /**
     * Clears a directory's contents, using deleteDir for subdirectories, but leaves the directory
     * itself in place.
     */
    public static void deleteSubFile(String dir) {
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return;
        }

        File[] files = dirFile.listFiles();

        for (File file : files) {
            // 删除子文件
            if (file.isDirectory()) {
                deleteDir(file.getAbsolutePath());
            } else {
                file.delete();
            }
        }// end for

        return;
    }

    public static void exitApp(Context context) {
        // Above API level 7 the home screen is brought up and the process ends with
        // System.exit(0). On older levels restartPackage is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            System.exit(0);
        } else {
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        }
    }

    public static boolean isAppInstalled(Context context, String packagename) {

        PackageManager pm = context.getPackageManager();
        // Collects the names of all packages that getInstalledPackages returns and checks
        // membership, so the result depends on which packages the system lets this app see.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packagename);
    }

    /**
     * url参数拼接
     *
     * @param contentData
     *            参数
     * @param charset
     *            参数编码
     * @return 拼接后的参数串
     */
    public static String getRequestData(Map<String, String> contentData,
                                        String charset) {
        // Builds key=value pairs joined by &, in the map's iteration order, and encodes only the
        // values: {a: "1 2"} with UTF-8 gives a=1+2. The trailing & is dropped. For an empty map
        // that deleteCharAt throws, the exception is caught and an empty string is returned.
        StringBuffer urlVal = new StringBuffer();
        try {
            Iterator<Map.Entry<String, String>> iter = contentData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();

                urlVal.append(entry.getKey()).append("=");
                urlVal.append(URLEncoder.encode(
                        entry.getValue(), charset)).append("&");
            }
            urlVal.deleteCharAt(urlVal.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlVal.toString();
    }

    /**
     * 获取是否插入了sim卡
     *
     */
    public static boolean readSIMCard(Activity context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Only SIM_STATE_READY returns true. The absent, network-locked, PIN and PUK states return
        // false, as does any other state, such as unknown.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT: {
                return false;
            }

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED: {
                return false;
            }

            case TelephonyManager.SIM_STATE_PIN_REQUIRED: {
                return false;
            }

            case TelephonyManager.SIM_STATE_PUK_REQUIRED: {
                return false;
            }

            case TelephonyManager.SIM_STATE_READY: {
                return true;
            }
        }
        return false;

    }
}

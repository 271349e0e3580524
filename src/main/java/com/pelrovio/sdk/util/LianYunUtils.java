/*
 * Reads app configuration from two places: manifest meta-data of the app's own package, and files
 * in its assets. Each failure becomes a fixed fallback value instead of an exception. The
 * meta-data readers fetch the package info again on every call. The asset readers open the named
 * file, read it and close it.
 */
package com.pelrovio.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

public class LianYunUtils {

	/**
	 * Returns -1 when the app has no meta-data bundle. It returns 0 when the key is missing or not
	 * an int, through the Bundle.getInt default, and 0 again when the lookup throws, so a stored 0
	 * looks the same as a failure.
	 */
	public static int getIntFromMetaData(Context context, String key) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			if (metaData != null) {
				return metaData.getInt(key, 0);
			} else {
				return -1;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getStringFromMetaData(Context context, String key) {
		// Starts empty, so a missing bundle or a failed lookup returns "". A missing key makes
		// getString return null, which the concatenation turns into the four-character string
		// "null".
		String value = "";
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			if (metaData != null) {
				value = value + metaData.getString(key);
			}
		} catch (Exception e) {

		}
		return value;

	}

	public static Map<String, String> getAssetPropConfig(Context context, String proFileName) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Properties pro = new Properties();
			InputStream in = context.getAssets().open(proFileName);
			pro.load(in);
			in.close();
			Iterator<Entry<Object, Object>> iterator = pro.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<Object, Object> e = iterator.next();
				String skey = e.getKey().toString().trim();
				String sval = e.getValue().toString().trim();
				// Keys and values are trimmed. When two keys become equal after trimming, the
				// first entry reached in iteration order is kept.
				if (!map.containsKey(skey)) {
					map.put(skey, sval);
				}
			}
		} catch (Exception e) {
			// Any exception, including a missing asset, is only logged. The map built so far is
			// returned, which is empty if the file could not be opened.
			Log.i("LianYunUtils", "have not " + proFileName + " properties");
		}
		return map;
	}

	public static String getIniFile(Context context, String fileName) {
		String str = null;
		AssetManager assetMg = context.getAssets();
		InputStream in;
		try {
			in = assetMg.open(fileName);
			// The buffer is sized from available() and filled by a single read call, so the result
			// is whatever that read returns, decoded as UTF-8.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			in.close();
			str = new String(buffer, "UTF-8");
		} catch (IOException e) {
			// An I/O failure returns the string "-1" rather than null, so callers must check for
			// that value.
			return "-1";
		}
		// Logs the whole file content on success.
		Log.i("LianYunUtils", "str : " + str);
		return str;
	}

}

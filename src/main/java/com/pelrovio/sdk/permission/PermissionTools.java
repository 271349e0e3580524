/*
 * Checks whether every permission in a fixed list is granted.
 */
package com.pelrovio.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * The permissions SDK init needs: phone state and storage.
 */
public class PermissionTools {

	/**
	 * A shared array: InitTest passes it straight to onRequestPermissionsResult and
	 * grantPermissions. Its order therefore matches the two grant results, such as {-1, -1}.
	 */
	public static final String[] perms = new String[]{
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * True below Android 6.0, where permissions are granted at install time.
	 */
	public static boolean isOldPermissionSystem(Activity activity) {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	/**
	 * Returns false at the first permission not granted, so both entries must be granted for true.
	 */
	public static boolean isHasPermission(Activity activity) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}

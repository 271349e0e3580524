package com.changwan.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the channel's sign-in and billing SDK, which is not served: it takes every call the
 * adapter ChangWanSdk makes, logs it under TAG with its arguments, and answers at once. Login
 * answers with the account given through setAccount, or fails without one; pay answers unpaid
 * unless a test has called setPays(true).
 */
public class CWSdk {

	public static final String TAG = "CWSdk";

	private static String accountName;
	private static String accountUid;
	private static String accountToken;
	private static boolean pays;

	/** Stand-in only: the account the next logins answer with; a null name removes it. */
	public static void setAccount(String name, String uid, String token) {
		accountName = name;
		accountUid = uid;
		accountToken = token;
	}

	/** Stand-in only, for tests: whether onlinePay answers paid. */
	public static void setPays(boolean paid) {
		pays = paid;
	}

	public static void onApplicationCreate(Application application) {
		Log.i(TAG, "onApplicationCreate");
	}

	public static void init(Activity activity, int orientation, Runnable onInit) {
		Log.i(TAG, "init:" + orientation);
		onInit.run();
	}

	public static void login(Activity activity, LoginCallBack callBack, boolean autoLogin) {
		Log.i(TAG, "login:" + autoLogin);
		if (accountName == null) {
			callBack.failed("no account");
		} else {
			callBack.success(accountName, accountUid, accountToken);
		}
	}

	public static void enterGame(Activity activity, String serverID, String serverName, String roleID,
			String roleName, String roleLevel, EnterGameCallBack callBack) {
		Log.i(TAG, "enterGame:" + serverID + "," + serverName + "," + roleID + "," + roleName + "," + roleLevel);
		callBack.success();
	}

	public static void updateLevel(String roleName, String roleLevel, UpdateRoleCallBack callBack) {
		Log.i(TAG, "updateLevel:" + roleName + "," + roleLevel);
		callBack.success();
	}

	public static void onlinePay(Activity activity, String orderID, int price, int amount, String desc,
			String extension, PayCallBack callBack) {
		Log.i(TAG, "onlinePay:" + orderID + "," + price + "," + amount + "," + desc + "," + extension);
		if (pays) {
			callBack.success(orderID);
		} else {
			callBack.failed("unpaid");
		}
	}

	public static void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
		Log.i(TAG, "switchAccount");
		callBack.finish();
	}

	public static void handleBackAction(Activity activity, ExitCallBack callBack) {
		Log.i(TAG, "handleBackAction");
		callBack.exit();
	}

	public static void onActivityPause(Activity activity) {
		Log.i(TAG, "onActivityPause");
	}

	public static void onActivityResume(Activity activity) {
		Log.i(TAG, "onActivityResume");
	}

	public static void handleCHPayStatus(Activity activity, Intent intent, int requestCode, int resultCode) {
		Log.i(TAG, "handleCHPayStatus:" + requestCode + "," + resultCode);
	}
}

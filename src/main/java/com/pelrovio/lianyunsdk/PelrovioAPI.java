/*
 * Wraps the PelroVioSdk singleton for game code: each public method forwards to
 * PelroVioSdk.getInstance(), in some cases after a guard. Login and pay stop with a short toast
 * when no network is available. Role submission is dropped unless its data type is between 0 and
 * 5. Each lifecycle forwarder returns without calling through when the activity is null. initSDK
 * must run first, because PelroVioSdk's login, pay and exit calls reach the backend that its init
 * sets up.
 */
package com.pelrovio.lianyunsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelrovio.sdk.PelroVioSdk;
import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.callback.PelroVioSdkListener;
import com.pelrovio.sdk.lianyun.CommonFunctionUtils;
import com.pelrovio.sdk.log.Log;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;

public class PelrovioAPI {

	/**
	 * Same values as the PelroVioSdk constants; setScreenOrientation passes them through unchanged.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;

	/** 实例 */
	private static PelrovioAPI mInstance;
	private boolean mIsMoreAct = false;
	private boolean mIsFirst = true;

	private PelrovioAPI() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PelrovioAPI getInstance() {
		if(mInstance == null) {
			mInstance = new PelrovioAPI();
		}
		return mInstance;
	}

	/**
	 * 初始化SDK
	 */
	public void initSDK(Activity activity, final Bundle savedInstanceState, PelroVioSdkListener listener) {
		// Fail fast here, because PelroVioSdk.init only logs and returns on a null listener.
		if(listener == null) {
			throw new NullPointerException("PelroVioSdkListener is null。。。。");
		}
		PelroVioSdk.getInstance().init(activity, savedInstanceState, listener);
	}


	/**
	 * 登录
	 */
	public void login(final Activity activity) {
		// An offline device gets a toast instead of entering the SDK login flow; the method then
		// returns without notifying any listener.
		if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
			Toast.makeText(activity, "网络错误，请检查网络环境", Toast.LENGTH_SHORT).show();
			return;
		}
		PelroVioSdk.getInstance().login(activity);
	}

	public void logout(final Activity activity) {
		PelroVioSdk.getInstance().logout(activity);
	}

	/**
	 * 退出
	 */
	public void exit(Activity activity, PelroVioExitListener listener) {
		PelroVioSdk.getInstance().exit(activity, listener);
	}

	/**
	 * 提交扩展数据
	 * 
	 */
	public void submitExtendData(Activity activity, PelroVioRoleInfo info) {
		// Accepts data types 0 through 5 inclusive; for example 6 or -1 is logged and never
		// reaches submitRoleInfo. A null info throws here, before the SDK is called.
		if(info.getDataType() < 0 || info.getDataType() > 5) {
			Log.e("role submitt error because dataType error!!!");
			return;
		}
		PelroVioSdk.getInstance().submitRoleInfo(activity, info);
	}

	/**
	 * 支付
	 */
	public void pay(final Activity activity, PelroVioPayInfo info) {
		// Same offline guard as login: no payment request is sent, and the caller sees only the
		// toast.
		if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
			Toast.makeText(activity, "网络错误，请检查网络环境", Toast.LENGTH_SHORT).show();
			return;
		}
		PelroVioSdk.getInstance().pay(activity, info);
	}

	/**
	 * PelroVioSdk drops the value while its backend is unset, so calling this before
	 * initialization has no effect.
	 */
	public void setScreenOrientation(int screenOrientation){
		PelroVioSdk.getInstance().setScreenOrientation(screenOrientation);
	}

	/**
	 * 打印版本号
	 */
	public void printVersion() {
		Log.i("version", "2.0.1");
	}




	/**
	 * The lifecycle forwarders from here on return early on a null activity, and PelroVioSdk then
	 * checks that its backend exists before calling it.
	 */
	public void onStart(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onStart(activity);
	}

	public void onPause(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onPause(activity);
	}

	public void onResume(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onResume(activity);
	}

	public void onNewIntent(final Activity activity, Intent intent) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onNewIntent(activity, intent);
	}

	public void onStop(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onStop(activity);
	}

	public void onDestroy(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onDestroy(activity);
	}

	public void onRestart(final Activity activity) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onRestart(activity);
	}

	/**
	 * The host activity must forward this, because PelroVioSdk retries initialization when the
	 * permission settings screen returns with request code 2001.
	 */
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
	}

	/**
	 * The host activity must forward this, because request code 10 is how PelroVioSdk resumes
	 * initialization after asking for permissions.
	 */
	public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults){
		if (activity == null) {
			return;
		}
		PelroVioSdk.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
	}




}

/*
 * Each Activity callback calls super first, then passes the same arguments to the PelrovioAPI
 * singleton, so the SDK sees each event after the framework has handled it. onCreate starts SDK
 * init with a listener. Back press goes to the SDK's exit flow instead of the default close, and
 * the activity finishes only when that flow reports success.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrovio.lianyunsdk.PelrovioAPI;
import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.callback.PelroVioSdkListener;
import com.pelrovio.sdk.log.Log;
import com.pelrovio.sdk.model.PelroVioUserInfo;

/**
 * The game's activity: the engine is not part of this project, so it only creates the SDK and
 * forwards its lifecycle to PelrovioAPI. Every result the SDK reports is logged under TAG.
 */
public class AppActivity extends Activity {

	/**
	 * Public because Start and the tests filter the log by this tag.
	 */
	public static final String TAG = "AppActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every onCreate, including recreation, with savedInstanceState passed along.
		// InitTest shows init first asks for permissions with request code 10, and reports
		// onInitResult only once they are granted.
		PelrovioAPI.getInstance().initSDK(this, savedInstanceState, new PelroVioSdkListener() {
			@Override
			public void onInitResult(int code) {
				Log.i(TAG, "onInitResult:" + code);
			}

			// The null guard drops the id and name instead of throwing. A failed login that still
			// passes an empty user logs userid:null;username:null, while a null user logs the code
			// alone.
			@Override
			public void onLoginResult(int code, PelroVioUserInfo userInfo) {
				// the token is a credential: not logged
				Log.i(TAG, "onLoginResult:" + code + (userInfo == null ? ""
						: ";userid:" + userInfo.getUserid() + ";username:" + userInfo.getUsername()));
			}

			@Override
			public void onLogoutResult(int code) {
				Log.i(TAG, "onLogoutResult:" + code);
			}

			@Override
			public void onPayResult(int code, String msg) {
				Log.i(TAG, "onPayResult:" + code + ";" + msg);
			}

			@Override
			public void fcmResult(int code, String msg) {
				Log.i(TAG, "fcmResult:" + code + ";" + msg);
			}

			@Override
			public void getUserInfoResult(int code, PelroVioUserInfo userInfo, String msg) {
				// The user object is not logged here, only the code and message.
				Log.i(TAG, "getUserInfoResult:" + code + ";" + msg);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		PelrovioAPI.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PelrovioAPI.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PelrovioAPI.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PelrovioAPI.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PelrovioAPI.getInstance().onStop(this);
	}

	/**
	 * The SDK's onDestroy runs after the framework's, so the adapter tears down last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PelrovioAPI.getInstance().onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PelrovioAPI.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PelrovioAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * The SDK's permission request during init gets its answer only through this forwarding;
	 * InitTest's refused-permission dialog depends on it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PelrovioAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * There is no super call: the default would finish the activity at once and skip the SDK's
	 * confirmation.
	 */
	@Override
	public void onBackPressed() {
		PelrovioAPI.getInstance().exit(this, new PelroVioExitListener() {
			@Override
			public void onSuccess() {
				// Start checks isFinishing() after the back press to see this ran.
				finish();
			}

			@Override
			public void onCancel() {
				// The activity stays open; nothing else happens.
				Log.i(TAG, "exit cancelled");
			}
		});
	}
}

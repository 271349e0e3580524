/*
 * The contract for a channel SDK adapter: account, role and payment requests, plus one hook for
 * each Activity lifecycle event and result callback. sdkInit receives the game's listener. The
 * other request methods take the current Activity. The lifecycle hooks receive the same arguments
 * the game's activity got, so an adapter can pass them on to its channel.
 */
package com.pelrovio.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.callback.PelroVioSdkListener;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;

/**
 * What PelroVioSdk calls on the SDK chosen at init.
 */
public interface ISDKInterfaces {

	void sdkInit(Activity activity, Bundle savedInstanceState, PelroVioSdkListener listener);

	void sdklogin(Activity activity);

	void sdkLogout(Activity activity);

	void submitRoleInfo(Activity activity, PelroVioRoleInfo info);

	void sdkPay(Activity activity, PelroVioPayInfo info);

	void userFcm(Activity activity);

	void getUserInfo(Activity activity);

	/**
	 * The listener gets onSuccess or onCancel from the player's choice; AppActivity finishes only
	 * on onSuccess.
	 */
	void sdkExit(Activity activity, PelroVioExitListener listener);

	/**
	 * InitTest passes PelrovioAPI.SCREEN_ORIENTATION_LANDSCAPE here.
	 */
	void setScreenOrientation(int orientation);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	/**
	 * Every activity result arrives here, not only the adapter's own request codes. In InitTest,
	 * requestCode 7 with RESULT_OK (-1) reaches the channel as handleCHPayStatus:7,-1.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Activity activity, Configuration config);

	void onSaveInstanceState(Activity activity, Bundle bundle);

	void onWindowFocusChanged(Activity activity, boolean hasFocus);
}

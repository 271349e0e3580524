/*
 * Implements the third-party hooks of PelrovioMainCenter locally, with no network calls. Init
 * reports success at once, login builds a fixed user and reports it, logout shows a toast and
 * reports success, exit asks for confirmation in a dialog, and role submission checks only the
 * role name. Init must run before login, because login notifies through the static thirdListener
 * that init stores, not through the listener passed to it.
 */
package com.pelrovio.sdk.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelrovio.sdk.PelrovioMainCenter;
import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.interfaces.OnThirdSdkListener;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;
import com.pelrovio.sdk.model.PelroVioUserInfo;

public class PelrovioMainSimpleSdk extends PelrovioMainCenter {
	public static final String TAG = "simple_sdk";
	/**
	 * Created lazily; the activity from the first getInstance call is kept, and later activities
	 * are ignored.
	 */
	private static PelrovioMainSimpleSdk instance = null;
	public static OnThirdSdkListener thirdListener;

	public PelrovioMainSimpleSdk(Activity act) {
		super(act);
	}

	public static PelrovioMainSimpleSdk getInstance(Activity act) {
		if (instance == null) {
			instance = new PelrovioMainSimpleSdk(act);
		}
		return instance;
	}

	@Override
	protected boolean isHasExitPage() {
		return true;
	}

	@Override
	public void thirdSdkInit(Activity context, Bundle saveInstance, OnThirdSdkListener listener) {
		// Stored statically so later hooks such as thirdSdkLogin can notify it. The listener must
		// be non-null, or the next call after the log throws a NullPointerException.
		thirdListener = listener;
		Log.e(TAG, "-------thirdSdkInit success----------");
		thirdListener.thirdInitSuccess();
	}

	@Override
	protected void thirdSdkLogin(Activity context, OnThirdSdkListener listener) {
		PelroVioUserInfo userInfo = new PelroVioUserInfo();
		userInfo.setUsername("test");
		userInfo.setUsertoken("TEST_USER_TOKEN");
		userInfo.setUserid("171");
		// The shared user is set before notifying, so the listener already sees it in
		// PelrovioMainCenter.mUserInfo.
		PelrovioMainCenter.mUserInfo = userInfo;
		// Uses the listener stored by thirdSdkInit; the listener argument of this method is not
		// used.
		thirdListener.thirdLoginSuccess(userInfo);
	}

	@Override
	protected void thirdSdkLogout(Activity context, OnThirdSdkListener listener) {
		Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
		// Unlike login, logout notifies the listener passed to this call.
		listener.thirdLogoutSuccess();
	}

	@Override
	protected void thirdSdkPay(Activity context, PelroVioPayInfo payInfo, String orderId, OnThirdSdkListener listener) {

	}

	@Override
	protected void thirdSdkExit(Activity context, PelroVioExitListener exitListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog is cancelable; dismissing it with back calls onCancel, as "再玩一会" does.
		builder.setMessage("大神，你真的要退出吗？").setCancelable(true).setTitle("温馨提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming is the only path that reports onSuccess; every other way of
						// closing the dialog reports onCancel.
						exitListener.onSuccess();

					}

				}).setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitListener.onCancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						exitListener.onCancel();
					}
				}).create().show();

	}

	@Override
	protected void thirdSdkSubmitRoleInfo(Activity context, PelroVioRoleInfo info) {
		// TextUtils.isEmpty treats both null and "" as empty, so either rejects the submission
		// with a long toast and nothing further happens. The info argument itself must be
		// non-null.
		if (TextUtils.isEmpty(info.getRoleName())) {
			Toast.makeText(context, "角色上报失败：角色名不能为空！", Toast.LENGTH_LONG).show();
			return;
		}

		// The success toast shows whatever the toString of the role info returns.
		Toast.makeText(context, "角色上报成功：" + info.toString(), Toast.LENGTH_SHORT).show();
	}

}

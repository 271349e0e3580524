/*
 * Connects the base SDK center's third-party hooks to the static CWSdk API. Init, login, payment,
 * role reporting, account switching and the back-key exit are all forwarded to CWSdk, and its
 * callbacks become calls on OnThirdSdkListener or PelroVioExitListener. Init, login and pay store
 * their listener in the static thirdListener before calling CWSdk, so each callback reports to
 * whichever listener was set most recently. Activity pause, resume and result events go to the
 * base class first and then to CWSdk. One shared instance is created lazily through getInstance.
 */
package com.pelrovio.sdk.lianyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.changwan.api.CWSdk;
import com.changwan.api.EnterGameCallBack;
import com.changwan.api.ExitCallBack;
import com.changwan.api.LoginCallBack;
import com.changwan.api.PayCallBack;
import com.changwan.api.SwitchAccountCallBack;
import com.changwan.api.UpdateRoleCallBack;
import com.pelrovio.sdk.PelrovioMainCenter;
import com.pelrovio.sdk.callback.PelroVioExitListener;
import com.pelrovio.sdk.interfaces.OnThirdSdkListener;
import com.pelrovio.sdk.log.Log;
import com.pelrovio.sdk.model.PelroVioPayInfo;
import com.pelrovio.sdk.model.PelroVioRoleInfo;
import com.pelrovio.sdk.model.PelroVioUserInfo;

/**
 * 
 * 
 * 联运第三方游戏类
 */
public class ChangWanSdk extends PelrovioMainCenter {

	public static final String TAG = "ChangWanSdk";

	private static ChangWanSdk instance;
	/**
	 * Static, and overwritten by thirdSdkInit, thirdSdkLogin and thirdSdkPay. A late callback from
	 * an earlier flow therefore reports to the newest listener.
	 */
	public static OnThirdSdkListener thirdListener;

	public ChangWanSdk(Activity activity) {
		super(activity);
	}

	/**
	 * Lazy creation with no synchronization. Only the first caller's activity reaches the
	 * constructor; later activities are ignored and the same instance is returned.
	 */
	public static ChangWanSdk getInstance(final Activity activity) {
		if (instance == null) {
			instance = new ChangWanSdk(activity);
		}
		return instance;
	}

	@Override
	public void thirdSdkInit(final Activity activity, Bundle savedInstanceState, final OnThirdSdkListener listener) {
		thirdListener = listener;
		CWSdk.init(activity, 2, new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "init success");
				// Runs when CWSdk signals that init is done. No failure callback is registered, so
				// thirdInitSuccess is the only outcome the listener can receive.
				thirdListener.thirdInitSuccess();
			}
		});
	}

	@Override
	protected void thirdSdkLogin(Activity activity, final OnThirdSdkListener listener) {
		thirdListener = listener;
		CWSdk.login(activity, new LoginCallBack() {
			public void failed(String msg) {
				Log.i(TAG, "login failed:" + msg);
				thirdListener.thirdLoginFail();
			}
			public void success(String name, String uid, String token) {
				Log.i(TAG, "login success:\nuserName:" + name + ";userId:" + uid);
				PelroVioUserInfo pelrovioUserInfo = new PelroVioUserInfo();
				pelrovioUserInfo.setUsername(name);
				pelrovioUserInfo.setUserid(uid);
				pelrovioUserInfo.setUsertoken(token);
				thirdListener.thirdLoginSuccess(pelrovioUserInfo);
			}
			// An exit during login only shows a toast through the inherited mCtx; no listener
			// method is called.
			public void exit() {
				Toast.makeText(mCtx, "登陆过程exit", Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	@Override
	protected void thirdSdkSubmitRoleInfo(Activity activity, PelroVioRoleInfo gameRoleInfo) {
		// 3: 进入游戏, 4: 角色升级
		if (gameRoleInfo.getDataType() == 3) {
			// Both callbacks here only log, so role-report results never reach a listener. Data
			// types other than 3 and 4 cause no CWSdk call at all.
			CWSdk.enterGame(activity, gameRoleInfo.getServerID(), gameRoleInfo.getServerName(), gameRoleInfo.getRoleID(),
					gameRoleInfo.getRoleName(), gameRoleInfo.getRoleLevel(), new EnterGameCallBack() {
				@Override
				public void success() {
					Log.i(TAG, "enterGame success");
				}
				@Override
				public void exit() {
					Log.i(TAG, "enterGame exit");
				}
			});
		} else if (gameRoleInfo.getDataType() == 4) {
			CWSdk.updateLevel(gameRoleInfo.getRoleName(), gameRoleInfo.getRoleLevel(), new UpdateRoleCallBack() {
				@Override
				public void success() {
					Log.i(TAG, "updateLevel success");
				}
				@Override
				public void failed(String msg) {
					Log.i(TAG, "updateLevel failed:" + msg);
				}
			});
		}
	}

	@Override
	protected void thirdSdkPay(Activity activity, final PelroVioPayInfo payInfo, String orderId, final OnThirdSdkListener listener) {
		thirdListener = listener;
		// The price is sent twice, the second time multiplied by ten, so a price of 6 goes out as
		// 6 and 60. The order number comes from payInfo.
		CWSdk.onlinePay(activity,payInfo.getOrderID(),payInfo.getPrice(),payInfo.getPrice()*10,payInfo.getProductDesc(), payInfo.getExtension(),new PayCallBack() {
			@Override
			public void success(String orderID) {
				Log.i(TAG, "onlinePay success:" + orderID);
				thirdListener.thirdPaySuccess(orderID);
			}
			@Override
			public void failed(String msg) {
				Log.i(TAG, "onlinePay failed:" + msg);
				thirdListener.thirdPayFail();
			}
		});
	}

	@Override
	protected void thirdSdkLogout(Activity activity, final OnThirdSdkListener listener) {
		// Logout maps to CWSdk's account switch. It uses the listener parameter directly rather
		// than thirdListener, and reports success once switching finishes.
		CWSdk.switchAccount(activity, new SwitchAccountCallBack() {
			@Override
			public void finish() {
				Log.i(TAG, "switchAccount finish");
				listener.thirdLogoutSuccess();
			}
		});
	}

	@Override
	protected void thirdSdkExit(Activity activity, final PelroVioExitListener exitListener) {
		//退出由三方SDK内部处理，回调中处理退出
		CWSdk.handleBackAction(activity, new ExitCallBack() {
			@Override
			public void exit() {
				Log.i(TAG, "handleBackAction exit");
				exitListener.onSuccess();
			}
		});
	}

	/**
	 * Returns true to match thirdSdkExit, where the exit prompt is left to CWSdk and exitListener
	 * hears only of a confirmed exit.
	 */
	@Override
	protected boolean isHasExitPage() {
		return true;
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		CWSdk.onActivityPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		CWSdk.onActivityResume(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(activity, requestCode, resultCode, intent);
		// Every activity result goes to CWSdk's pay-status handler, whatever its request code,
		// after the base class has seen it.
		CWSdk.handleCHPayStatus(activity, intent, requestCode, resultCode);
	}

	@Override
	protected String getThirdSdkVersion() {
		return "1.2.1";
	}

}

/*
 * Every request the SDK handles reports back here with a return code. Login and user-info results
 * also carry a user object, which can be null.
 */
package com.pelrovio.sdk.callback;

import com.pelrovio.sdk.model.PelroVioUserInfo;

/**
 * The game's callback, handed in through PelrovioAPI.initSDK. Codes are those of PelroVioRetCode.
 */
public interface PelroVioSdkListener {

	void onInitResult(int code);

	void onLoginResult(int code, PelroVioUserInfo userInfo);

	void onLogoutResult(int code);

	void onPayResult(int code, String msg);

	void fcmResult(int code, String msg);

	void getUserInfoResult(int code, PelroVioUserInfo userInfo, String msg);
}

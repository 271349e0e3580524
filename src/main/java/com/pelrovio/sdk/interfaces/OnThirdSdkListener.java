/*
 * Each channel request reports through a success and fail pair. The fcm result carries a code and
 * message, and thirdGetUserInfo carries age, user and sig instead.
 */
package com.pelrovio.sdk.interfaces;

import com.pelrovio.sdk.model.PelroVioUserInfo;

/**
 * What a channel adapter reports back to PelrovioMainCenter.
 */
public interface OnThirdSdkListener {

	void thirdInitSuccess();

	void thirdInitFail();

	void thirdLoginSuccess(PelroVioUserInfo gameuserInfo);

	void thirdLoginFail();

	void thirdLogoutSuccess();

	void thirdLogoutFail();

	void thirdPaySuccess(String orderId);

	void thirdPayFail();

	void thirdFcmResult(int code, String msg);

	void thirdGetUserInfo(int age, PelroVioUserInfo userInfo, String sig);
}

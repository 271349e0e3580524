/*
 * Integer result codes for SDK operations. Successes are positive multiples of ten per operation,
 * from init 10 to get-user 60, and failures are negative in the same decade, with extra codes
 * there for causes such as cancel or not initialized.
 */
package com.pelrovio.sdk.model;

public class PelroVioRetCode {

	public static final int SUCCESS_INIT_CODE = 10;
	public static final int SUCCESS_LOGIN_CODE = 20;
	public static final int SUCCESS_LOGOUT_CODE = 30;
	public static final int SUCCESS_PAY_CODE = 40;
	public static final int SUCCESS_FCM_CODE = 50;
	public static final int SUCCESS_GET_USER_CODE = 60;

	/**
	 * Init failure is -11, while the other base failure codes are the negated success values.
	 */
	public static final int FAIL_INIT_CODE = -11;
	public static final int FAIL_LOGIN_CODE = -20;
	public static final int FAIL_LOGIN_CANCEL_CODE = -21;
	public static final int FAIL_LOGIN_UNINIT_CODE = -22;
	public static final int FAIL_LOGOUT_CODE = -30;
	public static final int FAIL_LOGOUT_UNLOGIN_CODE = -31;
	public static final int FAIL_PAY_CODE = -40;
	public static final int FAIL_PAY_CANCEL_CODE = -41;
	public static final int FAIL_FCM_CODE = -50;
	public static final int FAIL_GET_USER_CODE = -60;
	
}

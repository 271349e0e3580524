package com.pelrovio.sdk.util;

public class Constants {

	/**
	 * CHECK_TOKEN_URL and BASE_PAY_URL are the endpoints PelroVioGetDataImpl posts to.
	 */
	public final static String VERSION = "2.0.1";

	public final static String CHECK_TOKEN_URL = "https://face.example/mpsw/index.php";
	public final static String BASE_PAY_URL = "https://face.example/mpsw/pm.php";

}

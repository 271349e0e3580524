package com.pelrovio.sdk.util;

public class Constants {

	/**
	 * CHECK_TOKEN_URL and BASE_PAY_URL are the endpoints PelroVioGetDataImpl posts to; the system
	 * property pelrovio.server, where set, points both at another server.
	 */
	public final static String VERSION = "2.0.1";

	public final static String SERVER_URL = System.getProperty("pelrovio.server", "https://face.example/mpsw/");
	public final static String CHECK_TOKEN_URL = SERVER_URL + "index.php";
	public final static String BASE_PAY_URL = SERVER_URL + "pm.php";

}

/*
 * Wraps android.util.Log behind one process-wide switch, so each overload writes only while DEBUG
 * is true. DEBUG starts true, and isDebug(false) silences every overload at once. Overloads
 * without a tag use TAG. Overloads taking an Exception fold it into the message as msg + ":" + e,
 * so only its toString is logged, while the Throwable overload passes it to android.util.Log,
 * which prints the stack trace.
 */
package com.pelrovio.sdk.log;

public class Log {

	/**
	 * Shared by all overloads; a change through isDebug affects every later call.
	 */
	private static boolean DEBUG = true;
	private static final String TAG = "lianyun-sdk";
	
	/**
	 * Sets the switch rather than reading it.
	 */
	public static void isDebug(boolean debug) {
		DEBUG = debug;
	}

	public static void i(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.i(tag, msg + ":" + e);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void i(String msg) {
		if (DEBUG) {
			android.util.Log.i(TAG, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			android.util.Log.e(TAG, msg);
		}
	}

	public static void e(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.e(tag, msg + ":" + e);
		}
	}

	/**
	 * A call with an Exception argument resolves to the more specific Exception overload above, so
	 * this one is reached only with a Throwable that is not an Exception.
	 */
	public static void e(String tag, String msg, Throwable e) {
		if (DEBUG) {
			android.util.Log.e(tag, msg, e);
		}
	}

	public static void d(String msg) {
		if (DEBUG) {
			android.util.Log.d(TAG, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.d(tag, msg + ":" + e);
		}
	}

	public static void w(String msg) {
		if (DEBUG) {
			android.util.Log.w(TAG, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.w(tag, msg + ":" + e);
		}
	}

	public static void v(String tag, String msg, Exception e) {
		if (DEBUG) {
			android.util.Log.v(tag, msg + ":" + e);
		}
	}

	public static void v(String tag, String msg) {
		if (DEBUG) {
			android.util.Log.v(tag, msg);
		}
	}

	public static void v(String msg) {
		if (DEBUG) {
			android.util.Log.v(TAG, msg);
		}
	}

}

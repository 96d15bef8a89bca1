/*
 * Thin wrappers over Log.d; both levels log the same way, and a null message prints as "null".
 */
package smart.resortuno.lib;

import android.util.Log;

public class Logger {

	public static void debugSR1_Basic(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debugSR1_Full(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * extra is appended after a space only when it is non-empty.
	 */
	public static void debugSR1_Full(String tag, String msg, String extra) {
		Log.d(tag, extra == null || extra.length() == 0 ? String.valueOf(msg) : msg + " " + extra);
	}
}

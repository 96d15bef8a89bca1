/*
 * Static connectivity check through the system ConnectivityManager, callable with any Context.
 */
package smart.resortuno.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Funciones_aux {
	/** True when no active network is connected. */
	public static boolean NoHayConexion(Context context) {
		// A null NetworkInfo means there is no default network, which counts as offline.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}

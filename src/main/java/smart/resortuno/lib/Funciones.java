package smart.resortuno.lib;

import android.app.Activity;

public class Funciones {
	private static String apiKeyApp;

	/** Keeps the key that WebServices sends as X-Api-Key. */
	public static void setApiKeyApp(Activity activity, String key) {
		apiKeyApp = key;
	}

	public static String getApiKeyApp() {
		return apiKeyApp;
	}
}

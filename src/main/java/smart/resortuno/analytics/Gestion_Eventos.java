package smart.resortuno.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Analytics: the service cannot be had here, so the key is kept and events go to the log. */
public class Gestion_Eventos {
	static final String TAG = "Analytics";
	private static String amplitudeKey = "";

	public static void loadAnalytics(Context context, Application application, JSONObject keys) {
		amplitudeKey = keys == null ? "" : keys.optString("amplitude", "");
		Log.i(TAG, "analytics loaded for " + application.getPackageName() + " with key " + amplitudeKey);
	}

	public static void sendEvent(Activity activity, String event, JSONObject properties) {
		Log.i(TAG, "[" + amplitudeKey + "] event " + event + (properties == null ? "" : " " + properties));
	}
}

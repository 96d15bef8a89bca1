package smart.resortuno.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsUtils {
	/** Logs the screen shown; with asEvent it is sent as an event too. */
	public static void setScreenAnalytics(String screen, Context context, boolean asEvent) {
		Log.i(Gestion_Eventos.TAG, "screen " + screen);
		if (asEvent) Gestion_Eventos.sendEvent(null, "SCREEN_" + screen, null);
	}
}

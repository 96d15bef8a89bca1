package smart.resortuno.lib;

import android.content.Context;

/**
 * Read state of the inbox alerts. An alert is read once its id is a key of the alerts_estado_shared
 * store; the value kept is the alert's timestamp.
 */
public class FuncionesAlertas {

	public static final String SHARED_ALERTAS = "alerts_estado_shared";

	public static boolean checkAlertaNoLeida(Context context, String id, String ts) {
		return context.getSharedPreferences(SHARED_ALERTAS, Context.MODE_PRIVATE).getString(id, null) == null;
	}

	public static void marcarAlertaLeida(Context context, String id, String ts) {
		context.getSharedPreferences(SHARED_ALERTAS, Context.MODE_PRIVATE).edit().putString(id, ts).commit();
	}

	// "2026-12-17 10:00:00" -> "Thu 17 Dec, 10:00"
	public static String getStrDate(String ts) {
		return UtilsDates.getShortDayWeekNumberMouth(ts) + ", " + UtilsDates.getHourMinutes(ts);
	}
}

/*
 * Static helpers for screen size, string checks, JSON parsing and the user_preferences store.
 * getNodeFromStr and getNameComplex turn failures into null or an empty string instead of
 * throwing.
 */
package smart.resortuno.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import smart.resortuno.modulos.Funciones_Utilidades;

public class Utils {

	/**
	 * Stays null until openShared is called with "3".
	 */
	public static SharedPreferences shared_pref_user_preferences;

	public static int getWidthDevice(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeightDevice(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getNumberId() {
		return View.generateViewId();
	}

	/**
	 * Rejects null, "" and the literal text "null".
	 */
	public static boolean checkStr(String str) {
		return str != null && str.length() > 0 && !str.equals("null");
	}

	/** Download size of an image: 1 = screen-wide images, scaled by the display density (the server here has one size). */
	public static int getTamanioImageDownload(int tipo, Context context) {
		// Tipo 1 at density 2 gives round(480 * 2) = 960; tipo 2 at density 0.75 is raised to 1
		// and gives 240; a null context counts as density 1.
		float density = context != null ? context.getResources().getDisplayMetrics().density : 1f;
		int base = tipo == 1 ? 480 : 240;
		return Math.round(base * Math.max(1f, density));
	}

	public static String capitalize(String str) {
		if (!checkStr(str)) return str;
		// Only the first character is upper-cased, using the default locale; the rest is kept.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	public static String getNameComplex() {
		try {
			// Any exception while reading the hotel name yields "".
			return Funciones_Utilidades.Obtener_Datos_Hotel(null).getname();
		} catch (Exception e) {
			return "";
		}
	}

	public static JsonNode getNodeFromStr(String str) {
		try {
			// Invalid JSON and empty input both give null, so callers must check for null.
			return checkStr(str) ? new ObjectMapper().readTree(str) : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static void openShared(Context context, String tipo) {
		// Any other tipo leaves the field unchanged; a null tipo throws.
		if (tipo.equals("3")) shared_pref_user_preferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
	}
}

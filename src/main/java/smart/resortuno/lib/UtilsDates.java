/*
 * Formats server date and time strings for display: the day in the device locale, the time as
 * two-digit hours and minutes.
 */
package smart.resortuno.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UtilsDates {

	// "2026-12-18" (or "2026-12-18 09:00:00") -> "Fri 18 Dec"; a date that does not parse is returned as given.
	public static String getShortDayWeekNumberMouth(String date) {
		try {
			// Only the leading yyyy-MM-dd is read, because parse stops after the pattern and
			// ignores the trailing time.
			return new SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim()));
		} catch (ParseException e) {
			return date;
		}
	}

	// "10:00:00", "9:05" or "2026-12-18 10:00:00" -> "10:00", "09:05", "10:00"
	public static String getHourMinutes(String hour) {
		String h = hour.trim();
		// Takes the text after the last space, so a full timestamp works; a value with no minute
		// part throws.
		String[] partes = h.substring(h.lastIndexOf(' ') + 1).split(":");
		return String.format(Locale.US, "%02d:%02d", Integer.parseInt(partes[0]), Integer.parseInt(partes[1]));
	}
}

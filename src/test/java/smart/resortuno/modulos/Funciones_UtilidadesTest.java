/*
 * Tests the helpers that read the hotel template stored under the hotel_node_shared preference.
 * They cover strings, font colors, image ids, category names, a category's calendar and booking
 * replies. When nothing is stored, the text comes from the asset and the hotel id is 0. NODE is
 * complex 101. Its module 10 has category 3 and items 5, 6 and 8, and its calendar has one entry
 * per item.
 */
package smart.resortuno.modulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import smart.resortuno.views.Utils_componets_View;

@RunWith(RobolectricTestRunner.class)
public class Funciones_UtilidadesTest {

	private static final String NODE = "{\"id\":101,\"name\":\"Megapolis Resort\",\"timeZone\":\"Europe/Madrid\","
			+ "\"strings\":{\"CATEGORY_KIDS\":\"Kids\",\"PAX\":\"PAX\"},"
			+ "\"colors\":{\"FRONTPAGE_WEATHER_ICON_COLOR\":\"1E5A8C\"},"
			+ "\"fonts\":{\"TITLE_FONT\":{\"color\":\"FF0000\",\"size\":20,\"style\":\"bold\"}},"
			+ "\"images\":{\"DEFAULT_IMAGE\":7},"
			+ "\"modules\":[{\"id\":10,\"name\":\"MODULE_ACTIVITIES\",\"active\":1,\"categories\":[{\"id\":3,\"name\":\"CATEGORY_KIDS\"}],"
			+ "\"items\":[{\"id\":5,\"title\":\"Yoga\",\"category\":3,\"images\":[11]},{\"id\":6,\"title\":\"Golf\",\"category\":4,\"images\":[]},"
			+ "{\"id\":8,\"title\":\"Clay\",\"category\":3,\"images\":[]}]}],"
			+ "\"calendar\":[{\"item\":5,\"category\":3,\"date\":\"2026-12-18\",\"hour\":\"10:00:00\"},"
			+ "{\"item\":6,\"category\":4,\"date\":\"2026-12-17\",\"hour\":\"09:00:00\"},"
			+ "{\"item\":8,\"category\":3,\"date\":\"2026-12-18\",\"hour\":\"08:30:00\"}]}";

	/**
	 * commit writes synchronously, so the next helper call reads this node. It returns the
	 * application context the helpers are given.
	 */
	private Context store(String node) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("hotel_node_shared", Context.MODE_PRIVATE).edit().putString("hotel_node_shared", node).commit();
		return context;
	}

	@Test
	public void nothingStoredReadsTheAsset() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("No connection. Please try again later.", Funciones_Utilidades.Obtener_String_Key(context, "FRONT_ERROR_MESSAGE"));
		assertEquals(0, Funciones_Utilidades.Obtener_Datos_Hotel(context).getid());
	}

	@Test
	public void storedNodeGivesTemplateValuesAndDefaultsForMissingKeys() {
		Context context = store(NODE);
		// The font color "FF0000" is parsed as #FF0000. A font key that does not exist gives
		// black.
		assertEquals(Color.parseColor("#FF0000"), Funciones_Utilidades.ObtenerColorFontKey(context, "TITLE_FONT"));
		assertEquals(Color.BLACK, Funciones_Utilidades.ObtenerColorFontKey(context, "NO_SUCH_FONT"));
		assertEquals("", Funciones_Utilidades.Obtener_String_Key(context, "NO_SUCH_STRING"));
		// A missing string gives "", and the image id comes back as the string "7".
		assertEquals("7", Funciones_Utilidades.ObtenerIdImagenForKey(context, "DEFAULT_IMAGE"));
		// Category 3 of module 10 is named CATEGORY_KIDS, which is then resolved through strings
		// to Kids.
		assertEquals("Kids", Funciones_Utilidades.Obtener_Category_Name_Ids(10, 3, context));

		// A rewritten node is read on the next call, so later values replace earlier ones.
		store(NODE.replace("\"PAX\":\"PAX\"", "\"PAX\":\"people\""));
		assertEquals("people", Funciones_Utilidades.Obtener_String_Key(context, "PAX"));
	}

	@Test
	public void fontKeyStylesTheTextViewThroughTheViewBuilder() {
		Context context = store(NODE);
		TextView text = (TextView) Utils_componets_View.getView_Key_Margen_Font_Limit(2, context, "Hello", LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, null, -1, 3, 0, 3, 0, Gravity.CENTER, "TITLE_FONT", Gravity.CENTER, 1, true);
		assertEquals("Hello", text.getText().toString());
		// TITLE_FONT supplies red, bold and size 20. The size is scaled by scaledDensity, that is,
		// in sp.
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
		assertEquals(20 * context.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
		// The left margin 3 comes from the first of the four margin arguments.
		assertEquals(3, ((LinearLayout.LayoutParams) text.getLayoutParams()).leftMargin);
	}

	@Test
	public void calendarOfACategoryIsInDateOrderWithItemNamesAndImages() {
		Context context = store(NODE);
		// Category 3 keeps items 5 and 8, while item 6 in category 4 is dropped. Both share a
		// date, so the hours order them: Clay at 08:30 comes before Yoga at 10:00.
		ArrayList<Calendar_Fecha_Extend> dates = Funciones_Utilidades.Obtener_Fechas_Calendario_Modulo_Category(10, 3, context);
		assertEquals(2, dates.size());
		assertEquals("Clay", dates.get(0).getName());
		// Clay has no images, so it takes DEFAULT_IMAGE 7. Yoga takes its first image, 11.
		assertEquals("7", dates.get(0).getImage());
		assertEquals("Yoga", dates.get(1).getName());
		assertEquals("11", dates.get(1).getImage());
		assertEquals("10:00:00", dates.get(1).getHora());
	}

	@Test
	public void bookingContentIsReadFromTheEnvelope() {
		Context context = store(NODE);
		Datos_Reserva booking = Funciones_Utilidades.Obtener_Datos_Respuesta_Booking(context, "{\"success\":true,\"data\":{\"id\":21,\"service\":5,"
				+ "\"status\":2,\"bookingDate\":\"2026-12-20\"}}");
		assertEquals(21, booking.getid());
		// The reply has no cmsModule, and the result is -1.
		assertEquals(-1, booking.getCmsModule());
		// Service 5 is item 5, which belongs to module 10.
		assertEquals(10, Funciones_Utilidades.Obtener_ModuloFromItem(context, booking.getservice()));
		// Item 99 is not in module 10, so the lookup gives null.
		assertNull(Funciones_Utilidades.Obtener_Item_Modulo(10, 99, context, null, null));
	}
}

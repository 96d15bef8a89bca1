/*
 * Checks, under Robolectric, how the inbox, schedule and request list adapters draw their rows and
 * what a tap on a row does. setUp writes the hotel and user JSON into shared preferences, starts a
 * StubServer and points WebServices at it, and only then builds the main activity. The inbox() and
 * schedule() helpers fill fresh adapters from the JSON fixtures. texts and find walk a row's view
 * tree to reach a TextView by its exact text, so the tests can check its colour or whether it is
 * there at all. Each test gets its own server, which tearDown stops.
 */
package smart.resortuno.user.function;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import es.obnotix.megapolis.main;
import smart.resortuno.lib.FuncionesAlertas;
import smart.resortuno.moduloUserSync.Alert;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class UserListsTest {

	/**
	 * The tests expect read titles and hours in 000000 and unread ones in FF0000, and assert them
	 * as Color.BLACK and Color.RED.
	 */
	static final String FONTS = "\"TITLE_MESSAGE_LIST_INBOX_FONT\":{\"color\":\"000000\"},"
			+ "\"TITLE_MESSAGE_LIST_INBOX_UNREAD_FONT\":{\"color\":\"FF0000\"},"
			+ "\"HOUR_RECEIVED_MESSAGE_FONT\":{\"color\":\"000000\"},"
			+ "\"HOUR_RECEIVED_MESSAGE_UNREAD_FONT\":{\"color\":\"FF0000\"}";
	/**
	 * Module ids 10 and 18 and item ids 5 and 6 are the ones SCHEDULE and REQUESTS refer to;
	 * MODULE_ACTIVITIES gives the "Activities" the nameless schedule row is expected to show, and
	 * PAX gives the suffix in "10:00, 2 PAX".
	 */
	public static final String HOTEL = "{\"id\":101,\"name\":\"Test Resort\",\"templateId\":4,\"lateralMenu\":0,\"timeZone\":\"Europe/Madrid\","
			+ "\"strings\":{\"PAX\":\"PAX\",\"MODULE_ACTIVITIES\":\"Activities\",\"MODULE_ORDERS\":\"Room service\",\"NO_CONNECTION\":\"No connection\",\"UPLOAD_PHOTO\":\"Upload photo\","
			+ "\"USER_PICTURE_SELECT\":\"Choose photo\",\"USER_PICTURE_TAKE\":\"Take photo\",\"CANCEL\":\"Cancel\"},"
			+ "\"fonts\":{" + FONTS + "},"
			+ "\"modules\":[{\"id\":10,\"name\":\"MODULE_ACTIVITIES\",\"active\":1,\"items\":[{\"id\":5,\"title\":\"Yoga\"}]},"
			+ "{\"id\":18,\"name\":\"MODULE_ORDERS\",\"active\":1,\"items\":[{\"id\":6,\"title\":\"Breakfast\"}]}]}";
	/**
	 * Three entries over two dates: the first two share 2026-12-18, so only the first row should
	 * carry the date header; the second has no name and pax 0, and the third's 9:05:00 is expected
	 * as "09:05".
	 */
	static final String SCHEDULE = "[{\"module\":10,\"item\":5,\"name\":\"Yoga\",\"date\":\"2026-12-18\",\"hour\":\"10:00:00\",\"pax\":2,\"status\":1},"
			+ "{\"module\":10,\"item\":7,\"date\":\"2026-12-18\",\"hour\":\"12:30:00\",\"pax\":0,\"status\":1},"
			+ "{\"module\":10,\"item\":5,\"name\":\"Yoga\",\"date\":\"2026-12-19\",\"hour\":\"9:05:00\",\"pax\":1,\"status\":0}]";
	/**
	 * Two requests on 2026-12-18 and one on 2026-12-19, all module 18 with service 6, so the first
	 * row is expected to read "Room service, Breakfast" from the hotel's module and item titles.
	 */
	static final String REQUESTS = "[{\"module\":18,\"service\":6,\"status\":0,\"date\":\"2026-12-18 09:00:00\"},"
			+ "{\"module\":18,\"service\":6,\"status\":1,\"date\":\"2026-12-18 11:15:00\"},"
			+ "{\"module\":18,\"service\":6,\"status\":1,\"date\":\"2026-12-19 08:00:00\"}]";
	/**
	 * The first test marks a1 read by passing its id together with its ts, while a2 stays unread.
	 */
	static final String ALERTS = "[{\"id\":\"a1\",\"name\":\"Welcome\",\"text\":\"Enjoy your stay\",\"ts\":\"2026-12-17 10:00:00\"},"
			+ "{\"id\":\"a2\",\"name\":\"Spa\",\"text\":\"The spa opens at 9\",\"ts\":\"2026-12-18 08:00:00\"}]";

	private StubServer server;
	private main activity;
	private ListView parent;

	/**
	 * Writes the value into a preferences file under a key of the same name, the layout setUp uses
	 * for the hotel and user JSON; commit writes at once, so the activity built next can read it.
	 */
	public static void store(Context c, String name, String value) {
		c.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	@Before
	public void setUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		store(app, "hotel_node_shared", HOTEL);
		store(app, "user_node_shared", "{\"success\":true,\"data\":{\"id\":1,\"name\":\"Ana\",\"type\":\"client\",\"complexes\":[101]}}");
		server = StubServer.start();
		WebServices.setUrlServer(server.getUrl());
		activity = Robolectric.buildActivity(main.class).setup().get();
		// Serves as the parent argument of every getView call below.
		parent = new ListView(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static JsonNode json(String s) throws Exception {
		return new ObjectMapper().readTree(s);
	}

	/**
	 * Depth-first, each view before its children, appending to out and returning it so a call can
	 * start from a new list.
	 */
	static List<TextView> texts(View v, List<TextView> out) {
		if (v instanceof TextView) out.add((TextView) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/**
	 * Returns the first TextView whose whole text equals text, or null; tests use null with
	 * assertNull to show a header is absent.
	 */
	static TextView find(View row, String text) {
		for (TextView t : texts(row, new ArrayList<TextView>())) if (t.getText().toString().equals(text)) return t;
		return null;
	}

	private Class_Adapter_Inbox inbox() throws Exception {
		Class_Adapter_Inbox adapter = new Class_Adapter_Inbox(activity, 0);
		for (JsonNode a : json(ALERTS)) adapter.add(new Alert(a));
		return adapter;
	}

	private Class_Adapter_Shedule schedule() throws Exception {
		Class_Adapter_Shedule adapter = new Class_Adapter_Shedule(activity, 0);
		for (JsonNode s : json(SCHEDULE)) adapter.add(new Class_Schedule_Info(s));
		return adapter;
	}

	@Test
	public void inboxShowsUnreadAlertInUnreadFontsAndTapMarksItRead() throws Exception {
		// a1 is marked read before the adapter is built, so row 0 is expected in the read colour
		// and row 1 (a2) in the unread one.
		FuncionesAlertas.marcarAlertaLeida(activity, "a1", "2026-12-17 10:00:00");
		Class_Adapter_Inbox adapter = inbox();
		View read = adapter.getView(0, null, parent);
		View unread = adapter.getView(1, null, parent);
		assertEquals(Color.BLACK, find(read, "Welcome").getCurrentTextColor());
		assertEquals(Color.RED, find(unread, "Spa").getCurrentTextColor());
		// a2's ts 2026-12-18 08:00:00 is expected to be shown as "Fri 18 Dec, 08:00", and this
		// hour text is also expected in the unread colour.
		assertEquals(Color.RED, find(unread, "Fri 18 Dec, 08:00").getCurrentTextColor());

		((ViewGroup) unread).getChildAt(0).performClick();
		assertFalse(FuncionesAlertas.checkAlertaNoLeida(activity, "a2", "2026-12-18 08:00:00"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Spa", shadowOf(dialog).getTitle().toString());
		assertEquals("The spa opens at 9", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void readStateFollowsTheAlertIdWhenARowIsRebound() throws Exception {
		Class_Adapter_Inbox adapter = inbox();
		View row = adapter.getView(1, null, parent);
		((ViewGroup) row).getChildAt(0).performClick();
		// Passing row back as convertView must return the same view, so the colours checked next
		// come from rebinding, not from a new inflation.
		assertSame(row, adapter.getView(1, row, parent));
		assertEquals(Color.BLACK, find(row, "Spa").getCurrentTextColor());
		// Rebinding that same view to a1, which this test never marks read, must turn it back to
		// the unread colour: read state follows the alert id, not the reused view.
		assertSame(row, adapter.getView(0, row, parent));
		assertEquals(Color.RED, find(row, "Welcome").getCurrentTextColor());
		// The read state of a2 is expected under key a2 in the alerts_estado_shared preferences.
		assertNotNull(activity.getSharedPreferences("alerts_estado_shared", Context.MODE_PRIVATE).getString("a2", null));
	}

	@Test
	public void requestsAndScheduleGroupByDateAndRowTapOpensTheDetail() throws Exception {
		Class_Adapter_Shedule sched = schedule();
		View s0 = sched.getView(0, null, parent), s1 = sched.getView(1, null, parent), s2 = sched.getView(2, null, parent);
		assertNotNull(find(s0, "Fri 18 Dec"));
		assertNotNull(find(s0, "Yoga"));
		// 10:00:00 with pax 2 is expected as "10:00, 2 PAX": seconds are dropped and PAX comes
		// from the hotel strings.
		assertNotNull(find(s0, "10:00, 2 PAX"));
		// s1 has the same date as s0, so it must not show the date header.
		assertNull(find(s1, "Fri 18 Dec"));
		// With no name the module's name is expected instead, and with pax 0 the hour stands alone
		// as "12:30".
		assertNotNull(find(s1, "Activities"));
		assertNotNull(find(s1, "12:30"));
		assertNotNull(find(s2, "Sat 19 Dec"));
		assertNotNull(find(s2, "09:05, 1 PAX"));

		Class_Adapter_Request req = new Class_Adapter_Request(activity, 0);
		for (JsonNode r : json(REQUESTS)) req.add(new Class_RequestLead_Info(activity, r));
		View r0 = req.getView(0, null, parent), r1 = req.getView(1, null, parent), r2 = req.getView(2, null, parent);
		assertNotNull(find(r0, "Fri 18 Dec"));
		assertNotNull(find(r0, "Room service, Breakfast"));
		assertNotNull(find(r0, "09:00"));
		assertNull(find(r1, "Fri 18 Dec"));
		assertNotNull(find(r2, "Sat 19 Dec"));

		// Tapping a schedule row is expected to push a navigation entry whose module and item
		// parameters are strings; s1 gives "10" and "7".
		s1.performClick();
		Navegacion entry = Almacen_Navegacion.Obtener_Ultimo_Elemento();
		assertEquals("10", entry.Obtener_Parametro("module"));
		assertEquals("7", entry.Obtener_Parametro("item"));
		// For a request row the item parameter is expected to be the request's service, 6, and
		// titulo the module's title.
		r2.performClick();
		entry = Almacen_Navegacion.Obtener_Ultimo_Elemento();
		assertEquals("18", entry.Obtener_Parametro("module"));
		assertEquals("6", entry.Obtener_Parametro("item"));
		assertEquals("Room service", entry.Obtener_Parametro("titulo"));
	}

	@Test
	public void recycledRowCollapsesOrRestoresItsDateHeader() throws Exception {
		Class_Adapter_Shedule sched = schedule();
		View row = sched.getView(0, null, parent);
		TextView date = find(row, "Fri 18 Dec");
		// The date's parent is the header whose layout params rebinding changes.
		View header = (View) date.getParent();
		assertTrue(header.getLayoutParams().width > 0);
		// Rebinding to row 1, which has the same date as row 0, must shrink the header to 0 by 0
		// rather than remove it.
		assertSame(row, sched.getView(1, row, parent));
		assertEquals(0, header.getLayoutParams().width);
		assertEquals(0, header.getLayoutParams().height);
		// Rebinding to row 2, which has a new date, must give the header a positive height again
		// and rewrite the date text in the same TextView.
		sched.getView(2, row, parent);
		assertTrue(header.getLayoutParams().height > 0);
		assertEquals("Sat 19 Dec", date.getText().toString());
	}
}

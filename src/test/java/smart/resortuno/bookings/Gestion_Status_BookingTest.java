/*
 * Robolectric tests for the booking summary screen and its status handling. Each test opens main
 * against the stub server, with a fixed hotel node, user node and user-sync node. It builds a
 * summary for a booking, order, request or external booking and applies a status call. It then
 * reads back three things: the visible texts, the header status images and the action button. Some
 * tests also click the button and wait for the stub server's answer. The last test checks that
 * upcoming bookings and orders are judged in the establishment's time zone.
 */
package smart.resortuno.bookings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static smart.resortuno.bookings.Gestion_Status_Booking.*;
import static smart.resortuno.newfragments.FragmentActivitiesCarouselTest.waitFor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.obnotix.megapolis.main;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import smart.resortuno.imagescache.CacheImageView;
import smart.resortuno.interfaces.Response_Alert;
import smart.resortuno.lib.FuncionesNodes;
import smart.resortuno.lib.FuncionesShedule;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Gestion_Status_BookingTest {
    /**
     * Hotel node with its time zone and its strings, plus two modules. Module 10 is activities,
     * with item 5. Module 18 is orders, with service 20, one product and one product type. Table
     * type 1 names the Terrace.
     */
    static final String HOTEL = j("{'id':101,'timeZone':'Europe/Madrid','strings':{"
            + "'CANCEL_BOOKING':'Cancel booking','CANCEL_ORDER':'Cancel order','CLOSE':'Close','RETRY':'Retry','PAX':'PAX','TABLE_TYPE':'Table',"
            + "'BOOKING_CANCELED_SUBTITLE':'Booking cancelled','BOOKING_STATUS_CONFIRMED':'Confirmed','BOOKING_STATUS_PENDING':'Pending',"
            + "'ORDER_STATUS_RECEIVED':'Received','NO_CONNECTION':'No connection','MODULE_ORDERS':'room service','ACCEPT':'Accept'},"
            + "'modules':[{'id':10,'name':'MODULE_ACTIVITIES','items':[{'id':5,'title':'Yoga','bookingAutoReplyEmail':'See you','tableTypes':{'1':'Terrace'}}]},"
            + "{'id':18,'name':'MODULE_ORDERS','items':[{'id':20,'title':'Breakfast','products':[{'id':1,'name':'Sandwich'}],'productTypes':[{'id':2,'product':1,'name':'Club'}]}]}]}");
    /**
     * Order 31 for service 20, in status 0, with a guest comment and a staff comment.
     */
    static final String ORDER = j("{'id':31,'service':20,'status':0,'deliveryDatetime':'2026-12-18 13:00:00','comment':'No onions','serviceComment':'Ready soon'}");
    /**
     * Request for product 1 and product type 2 of module 18, which the hotel node names Sandwich
     * and Club.
     */
    static final String REQUEST = j("{'id':1,'module':18,'service':20,'product':1,'productType':2,'status':0,'date':'2026-12-18 09:00:00','staffComments':[{'comment':'On our way'}]}");
    private StubServer server;
    private main main;
    private Response_Alert alert;

    /**
     * Lets JSON be written with single quotes; note that any apostrophe inside a text would be
     * turned into a double quote as well.
     */
    static String j(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Booking 21 for item 5 of module 10 at table type 1. extra is inserted before the closing
     * brace, so it must start with a comma.
     */
    static String booking(int status, String extra) {
        return j("{'id':21,'service':5,'cmsModule':10,'user':1,'status':" + status + ",'bookingDate':'2026-12-18','bookingHour':'20:30:00',"
                + "'comment':'Window seat','customData':{'pax':2,'bookingItem':{'product':-1,'tableType':1}}" + extra + "}");
    }

    @Before
    public void openMain() throws Exception {
        server = StubServer.start();
        WebServices.setUrlServer(server.getUrl());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FuncionesNodes.saveSharedUnique(app, "hotel_node_shared", HOTEL);
        FuncionesNodes.saveSharedUnique(app, "user_node_shared", j("{'success':true,'data':{'id':1,'name':'Visitor 1','type':'visitor','complexes':[]}}"));
        main = Robolectric.buildActivity(main.class).setup().get();
        waitFor(() -> app.getSharedPreferences("user_sync_node_shared", 0).contains("user_sync_node_shared"));
        FuncionesNodes.saveSharedUnique(app, "user_sync_node_shared", j("{'externalBookings':[{'id':7,'name':'Golf','status':1,'pax':3,"
                + "'bookingDate':'2026-12-20','bookingHour':'20:30:00'}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds the summary into main, applies the status call and returns the visible texts.
     */
    private String show(int bookingSystem, int tipo, String content, int statusCall) {
        main.addContentView(ViewSumaryBooking.getViewSumaryBooking(main, bookingSystem, tipo, content, alert), new ViewGroup.LayoutParams(-1, -1));
        call(statusCall, content);
        return shown();
    }

    private void call(int statusCall, String content) {
        // The ids and settings come from ViewSumaryBooking's static fields rather than from
        // arguments, so this only makes sense after a summary was built.
        Gestion_Status(main, statusCall, ViewSumaryBooking.bookingSystem, ViewSumaryBooking.ID_TOTAL_CONTENT, ViewSumaryBooking.ID_HEADER_ANIMATION,
                ViewSumaryBooking.ID_BASIC_INFO, 0, content, ViewSumaryBooking.ID_TEXT_ACTION_BUTTON, ViewSumaryBooking.tipo_detalle, ViewSumaryBooking.response_Alert, null);
    }

    /**
     * Texts are joined as "|A|B|"; an empty TextView shows up as "||".
     */
    private String shown() {
        return texts(ViewSumaryBooking.viewLayoutContentScroll, new StringBuilder("|")).toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        // Walks the tree depth first and records only TextViews that are shown.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private TextView button() {
        TextView button = main.findViewById(ViewSumaryBooking.ID_TEXT_ACTION_BUTTON);
        // Returns null when hidden, so tests can assert that the button is absent.
        return button.isShown() ? button : null;
    }

    /** Header images shown ("CONFIRMED" = BOOKING_STATUS_CONFIRMED_IMAGE); "." still dots, "~" animated. */
    private String header() {
        LinearLayout header = main.findViewById(ViewSumaryBooking.ID_HEADER_ANIMATION);
        StringBuilder out = new StringBuilder();
        // The header holds two child layouts; a hidden layout is skipped as a whole.
        for (int l = 0; l < 2; l++) {
            ViewGroup layout = (ViewGroup) header.getChildAt(l);
            for (int i = 0; layout.isShown() && i < layout.getChildCount(); i++) {
                View v = layout.getChildAt(i);
                if (!v.isShown()) continue;
                // For example, the tag BOOKING_STATUS_RECEIVED_OFF_IMAGE becomes RECEIVED_OFF; a
                // non-image child is marked by whether its first child is animated.
                out.append(v instanceof CacheImageView ? ((String) v.getTag()).replace("BOOKING_STATUS_", "").replace("_IMAGE", "")
                        : ((ViewGroup) v).getChildAt(0).getAnimation() != null ? "~" : ".").append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void confirmedBookingSummary() {
        String texts = show(1, 0, booking(1, ""), STATUS_NO_CALL);
        assertEquals("RECEIVED_OFF . PENDING_CONFIRMATION_OFF . CONFIRMED", header());
        // texts is given as the message, so a failure prints the whole screen text.
        assertTrue(texts, texts.startsWith("|Confirmed|See you|Yoga|Friday, 18|20:30|2 PAX|Table: Terrace|Confirmed|") && texts.contains("Window seat"));
        assertEquals("Cancel booking", button().getText());
    }

    @Test
    public void statusToHeaderTable() {
        // Each row holds a booking system, a status and the expected header. Under system 2 there
        // are two steps, under system 1 three, and status 3 collapses to the single cancelled
        // image.
        String[][] table = {{"2", "1", "RECEIVED_OFF . CONFIRMED"}, {"1", "0", "RECEIVED_OFF . PENDING_CONFIRMATION_ON . CONFIRMED_OFF"},
                {"1", "-1", "RECEIVED_ON ~ PENDING_CONFIRMATION_OFF . CONFIRMED_OFF"}, {"2", "-1", "RECEIVED_ON ~ CONFIRMED_OFF"},
                {"1", "4", "RECEIVED_OFF . PENDING_CONFIRMATION_ON . RECEIVED_OFF"}, {"1", "3", "CANCELED"}};
        for (String[] row : table) {
            String texts = show(Integer.parseInt(row[0]), 0, booking(Integer.parseInt(row[1]), ""), STATUS_NO_CALL);
            assertEquals(row[1], row[2], header());
            // Only the status 3 row must start with an empty text followed by the cancelled
            // subtitle, and must hide the button.
            assertEquals(row[1], row[1].equals("3"), texts.startsWith("||Booking cancelled|") && button() == null);
        }
        // An error call with no content shows only the no-connection text and a Retry button.
        String texts = show(2, 0, "", STATUS_ERROR_CALL);
        assertEquals("RECEIVED_ON . CONFIRMED_OFF", header());
        assertEquals("|No connection|", texts);
        assertEquals("Retry", button().getText());
    }

    @Test
    public void buttonRulesPerDetailAndCall() {
        // Each rule holds a detail type, a status call, the content, the expected button text
        // (null means hidden) and the expected action code.
        Object[][] rules = {{3, STATUS_NO_CALL, ORDER, "Cancel order", 0}, {3, STATUS_POST_CALL, ORDER, "Close", 1},
                {0, STATUS_POST_CALL, booking(1, ""), "Close", 1}, {6, STATUS_NO_CALL, j("{'id':7}"), null, 1}, {5, STATUS_POST_CALL, REQUEST, null, 1},
                {3, STATUS_ERROR_CALL, j("{'success':false,'error':{'message':'Unknown order'}}"), "Close", 1}};
        for (Object[] rule : rules) {
            String content = (String) rule[2];
            // Works out the button and the status without building any views.
            Class_Gestion_Info_Booking info = getClass_Gestion_Info_Booking(main, content, (Integer) rule[0], (Integer) rule[1]);
            Class_Gestion_Action_Button button = info.getClass_Gestion_Action_Button();
            assertEquals(content, rule[3] != null ? rule[3] + " " + rule[4] : "hidden " + rule[4],
                    (button.isVisible_Button() ? button.getText_Button() : "hidden") + " " + button.getAction_Button());
            // Status 9 must appear for error calls and for nothing else.
            assertEquals(content, (Integer) rule[1] == STATUS_ERROR_CALL, info.getStatus() == 9);
        }
        // The text is taken from the error message of a failed reply.
        assertEquals("Unknown order", FunctionSumaryBooking.GetTextFromError(main, (String) rules[5][2]));
    }

    @Test
    public void orderAndRequestSummaries() {
        String texts = show(1, 3, ORDER, STATUS_NO_CALL);
        // The order summary shows the module string capitalized, while the request below uses it
        // as it stands, followed by its status.
        assertTrue(texts, texts.contains("|Room service|Friday, 18|13:00|Received|"));
        assertTrue(texts, texts.contains("|No onions|Ready soon|"));
        assertEquals("Cancel order", button().getText());
        texts = show(1, 5, REQUEST, STATUS_NO_CALL);
        assertTrue(texts, texts.contains("|Sandwich - Club|Friday, 18|09:00|room service: Pending|"));
        assertTrue(texts, texts.contains("|On our way|"));
    }

    @Test
    public void externalBookingNamedInContent() {
        String texts = show(1, 6, j("{'id':7}"), STATUS_NO_CALL);
        // The name, date and pax come from external booking 7 in the sync node saved by openMain.
        assertTrue(texts, texts.contains("|Golf|Sunday, 20|20:30|3 PAX|"));
        show(1, 6, j("{'id':8}"), STATUS_NO_CALL);
        // An id that is missing from the sync node leaves only one child in the content.
        assertEquals(1, ViewSumaryBooking.viewLayoutContentScroll.getChildCount());
    }

    @Test
    public void secondCallUpdatesTheHeaderInPlace() {
        show(1, 0, booking(0, ""), STATUS_NO_CALL);
        View first = main.findViewById(ViewSumaryBooking.ID_HEADER_ANIMATION);
        // Applying new content to the same screen must update it in place, not add views.
        call(STATUS_NO_CALL, booking(2, ""));
        // The header is still the same view object in the first position.
        assertSame(first, ViewSumaryBooking.viewLayoutContentScroll.getChildAt(0));
        assertEquals("CANCELED", header());
        int headers = 0, basic = 0;
        for (int i = 0; i < ViewSumaryBooking.viewLayoutContentScroll.getChildCount(); i++) {
            int id = ViewSumaryBooking.viewLayoutContentScroll.getChildAt(i).getId();
            headers += id == ViewSumaryBooking.ID_HEADER_ANIMATION ? 1 : 0;
            basic += id == ViewSumaryBooking.ID_BASIC_INFO ? 1 : 0;
        }
        assertEquals(1, headers);
        assertEquals(1, basic);
    }

    @Test
    public void closeGoesBack() {
        show(1, 0, booking(1, ""), STATUS_POST_CALL);
        // Pushes a navigation entry with id 59, which clicking Close must remove; the entry below
        // it is expected to have id 20.
        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(59, 0, new TreeMap<String, String>()));
        button().performClick();
        assertEquals(20, Almacen_Navegacion.Obtener_Ultimo_Elemento().getId());
    }

    @Test
    public void cancelBookingIsSentAndShownCancelled() throws Exception {
        show(1, 0, booking(1, ""), STATUS_NO_CALL);
        // The cancel request goes to the stub server, and the screen is redrawn from its reply.
        button().performClick();
        waitFor(() -> header().equals("CANCELED"));
        String texts = shown();
        // The date shown now comes from the server's booking, not from the one built locally.
        assertTrue(texts, texts.startsWith("||Booking cancelled|Yoga|Sunday, 20|"));
        assertNull(button());
        // Changes the id to 99; in this string only the id contains 21.
        ViewSumaryBooking.content = booking(1, "").replace("21", "99");
        // Drives the button handler directly with a built descriptor instead of a click; the
        // server's answer for the unknown id leaves a Close button.
        FunctionSumaryBooking.gestionActionButton(main, ViewSumaryBooking.ID_TEXT_ACTION_BUTTON, new Class_Gestion_Action_Button("", 0, true, 0));
        waitFor(() -> button() != null);
        assertEquals("Close", button().getText());
        texts = shown();
        assertEquals("|no booking 99|", texts);
        server.stop();
        // With the server stopped, the request fails and the button turns into Retry.
        FunctionSumaryBooking.gestionActionButton(main, ViewSumaryBooking.ID_TEXT_ACTION_BUTTON, new Class_Gestion_Action_Button("", 3, true, 0));
        waitFor(() -> button().getText().equals("Retry"));
    }

    @Test
    public void retryAfterAFailedOrderCancelSendsTheOrderCancel() throws Exception {
        main.addContentView(ViewSumaryBooking.getViewSumaryBooking(main, 1, 3, ORDER, null), new ViewGroup.LayoutParams(-1, -1));
        // The summary was built from ORDER, so Retry must cancel the order even though the failed
        // call had no content.
        call(STATUS_ERROR_CALL, "");
        button().performClick();
        waitFor(() -> header().equals("CANCELED"));
    }

    @Test
    public void retryOnAnErrorScreenWithoutContentShowsTheServersAnswer() throws Exception {
        show(1, 0, "", STATUS_ERROR_CALL);
        button().performClick();
        // Retry with no content still shows the server's answer, with an enabled Close button.
        waitFor(() -> button() != null && button().getText().equals("Close"));
        assertTrue(button().isEnabled());
        assertEquals("|no booking 0|", shown());
    }

    @Test
    public void proposalAnswersTheAlert() {
        final boolean[] accepted = {false};
        // Records the answer the summary passes to the alert callback.
        alert = accept -> accepted[0] = accept;
        String texts = show(1, 0, booking(4, j(",'proposal':{'bookingDate':'2026-12-19','bookingHour':'21:00:00','pax':2,'comment':'Terrace full'}")), STATUS_NO_CALL);
        assertTrue(texts, texts.contains("|Saturday, 19|21:00|2 PAX|Terrace full|Accept|"));
        // The proposal block is the second child; the first child of its last child is the Accept
        // button.
        LinearLayout proposal = (LinearLayout) ViewSumaryBooking.viewLayoutContentScroll.getChildAt(1);
        ((ViewGroup) proposal.getChildAt(proposal.getChildCount() - 1)).getChildAt(0).performClick();
        assertTrue(accepted[0]);
    }

    @Test
    public void upcomingIsReadInTheEstablishmentTimeZone() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Takes the UTC wall-clock time two hours from now as a date and an hour.
        String[] inTwoHoursUtc = format.format(System.currentTimeMillis() + 7200000).split(" ");
        FuncionesNodes.saveSharedUnique(main, "hotel_node_shared", HOTEL.replace("Europe/Madrid", "UTC"));
        // Read in UTC, that time is two hours ahead, so the booking counts as upcoming.
        assertTrue(FuncionesShedule.chechUpcomingBooking(inTwoHoursUtc[0], inTwoHoursUtc[1]));
        FuncionesNodes.saveSharedUnique(main, "hotel_node_shared", HOTEL.replace("Europe/Madrid", "Pacific/Kiritimati"));
        // Kiritimati is UTC+14, so the same wall-clock time read there lies about 12 hours in the
        // past; the order must not count as upcoming.
        assertFalse(FuncionesShedule.chechUpcomingOrder(inTwoHoursUtc[0] + " " + inTwoHoursUtc[1]));
    }
}

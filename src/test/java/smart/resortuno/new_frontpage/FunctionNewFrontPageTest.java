/*
 * Robolectric tests for the front page shown by the main activity, run against a stub HTTP server.
 * Before each test the server starts, WebServices is pointed at it, the device is marked online
 * and the first complex in complexes.json is loaded. Most tests launch main for an establishment
 * id, wait for the fragment tagged "20" and inspect the tree under MenuManager.ID_CONTENT using
 * helpers that collect texts or find views by type or exact text. Other tests call
 * View_NewFrontPage and Function_NewFrontPage directly and check ManagerInterno's current view and
 * the top of the Almacen_Navegacion stack. These are static and shared, so the order of steps
 * inside a test matters.
 */
package smart.resortuno.new_frontpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static smart.resortuno.newfragments.FragmentActivitiesCarouselTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ogaclejapan.arclayout.ArcLayout;

import es.obnotix.megapolis.main;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import smart.resortuno.elment_interface.ClipRevealFrame;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FunctionNewFrontPageTest {
    /**
     * Shared preferences and the connectivity service used by the helpers below both come from
     * this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ObjectMapper json = new ObjectMapper();
    private StubServer server;
    private JsonNode complex101;

    @Before
    public void serve() throws Exception {
        server = StubServer.start();
        // The URL is set only once the server is running, so every WebServices request made
        // afterwards in the test reaches the stub.
        WebServices.setUrlServer(server.getUrl());
        // Tests that need the offline path call network(false) before start.
        network(true);
        complex101 = json.readTree(read("complexes.json")).get(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String read(String file) throws Exception {
        // Paths are relative to the working directory, and bytes are decoded as UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
    }

    private void network(boolean on) {
        // Replaces the active network info with a connected or a disconnected Wi-Fi network, so
        // the app's connectivity checks see the chosen state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    private void save(String name, String value) {
        // The preferences file and its key share the same name. commit() writes synchronously, so
        // the value is present before the next launch reads it.
        app.getSharedPreferences(name, 0).edit().putString(name, value).commit();
    }

    private static void settle() {
        // Advances the main looper's clock by two seconds, running delayed tasks such as menu
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ViewGroup start(String id) throws Exception {
        // The "bundle" extra carries JSON naming ID_HOTEL. The "info" extra wraps the complex list
        // in a success/data envelope shaped like a server reply.
        Intent intent = new Intent(app, main.class).putExtra("bundle", new JSONObject().put("ID_HOTEL", id).toString())
                .putExtra("info", "{\"success\":true,\"data\":" + read("complexes.json") + "}");
        main m = Robolectric.buildActivity(main.class, intent).setup().get();
        // Fragment "20" is the front page. Its content container is returned for the assertions.
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("20") != null);
        return m.findViewById(MenuManager.ID_CONTENT);
    }

    private static List<String> texts(View v, List<String> out) {
        // An invisible view ends the walk for its whole subtree, so hidden labels are never
        // collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are skipped; unlike FragmentActivitiesCarouselTest.texts, this keeps
        // only visible, non-empty texts.
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static List<View> all(View v, Class<?> type, List<View> out) {
        // Walks pre-order, includes the root itself and ignores visibility.
        if (type.isInstance(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    private static View text(View root, String text) {
        // Returns the first TextView in pre-order whose text matches exactly, or null when none
        // does.
        for (View v : all(root, TextView.class, new ArrayList<>())) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private String string(String key) {
        // path() yields a missing node rather than null, so an absent key gives an empty string
        // instead of an exception.
        return complex101.path("strings").path(key).asText();
    }

    private static Class_Level1Priority entry(String name, int action, int itemId, int module) {
        // Every entry is gray and gets the analytics key "KEY_" plus its name. That key is what
        // the log checks in playActionFrontPageBranches look for.
        return new Class_Level1Priority(name, "21", action, 0, itemId, module, Color.GRAY, 0, 1, null, "KEY_" + name, 0);
    }

    @Test
    public void frontPageOfFiveGlobeComplexShowsGlobesChatCountAndLevel2Sides() throws Exception {
        // The user sync data is stored before launch so the front page can read it while starting.
        save("user_sync_node_shared", read("usersync/default.json"));
        ViewGroup content = start("101");
        waitFor(() -> text(content, "Concierge") != null);

        List<String> shown = texts(content, new ArrayList<>());
        // Every level-1 name in frontpage_101.json must be among the visible texts.
        for (JsonNode globe : json.readTree(read("frontpage_101.json")).path("level1")) assertTrue(shown.contains(globe.path("name").asText()));
        assertEquals(5, all(content, View_Globe_Background.class, new ArrayList<>()).size());
        assertTrue(shown.contains("3"));
        // getRule returns 0 for an unset rule. Here the row holding "Chat" must be pinned to the
        // left edge, and the one holding "Search" to the right.
        assertTrue(((RelativeLayout.LayoutParams) ((View) text(content, "Chat").getParent().getParent()).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_LEFT) != 0);
        assertTrue(((RelativeLayout.LayoutParams) ((View) text(content, "Search").getParent().getParent()).getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
    }

    private static ViewGroup header(View v) {
        // The header is the first RelativeLayout in pre-order with exactly three children whose
        // first child is clickable. The tests use child 1 for the logo container and child 2 for
        // the right-hand buttons.
        for (View r : all(v, RelativeLayout.class, new ArrayList<>()))
            if (((ViewGroup) r).getChildCount() == 3 && ((ViewGroup) r).getChildAt(0).hasOnClickListeners()) return (ViewGroup) r;
        return null;
    }

    @Test
    public void headerSearchAndPersonalSpaceOpenTheirViewsAndLogoReturnsToFrontPage() throws Exception {
        ViewGroup content = start("101");
        waitFor(() -> text(content, "Concierge") != null);
        Navegacion front = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        // Captured now because Layout_root is static and is checked after navigation.
        ViewGroup page = FragmentNewFrontPage.Layout_root;
        View logo = ((ViewGroup) header(content).getChildAt(1)).getChildAt(0);
        logo.performClick();
        // Tapping the logo while already on the front page must not push a new navigation entry;
        // the very same instance stays on top.
        assertSame(front, Almacen_Navegacion.Obtener_Ultimo_Elemento());
        ViewGroup right = (ViewGroup) header(content).getChildAt(2);
        right.getChildAt(0).performClick();
        // The first right-hand button leads to view 215, and the second to view 60.
        assertEquals(215, ManagerInterno.getCurrentView());
        right.getChildAt(1).performClick();
        assertEquals(60, ManagerInterno.getCurrentView());

        logo.performClick();
        assertEquals(20, ManagerInterno.getCurrentView());
        // Returning via the logo shows view 20 again and leaves the earlier front-page root layout
        // empty.
        assertEquals(0, page.getChildCount());
        Almacen_Navegacion.Back_Navegation_View();
        // Going back from the front page finishes the activity.
        assertTrue(((Activity) content.getContext()).isFinishing());
    }

    @Test
    public void globeWithChildrenOpensArcMenuDarkLayerClosesItAndChildOpensCarousel() throws Exception {
        ViewGroup content = start("101");
        waitFor(() -> text(content, "Concierge") != null);
        // The label's parent is the clickable globe.
        View activities = (View) text(content, "Activities").getParent();

        activities.performClick();
        // Lets the reveal animation run before the arc is searched.
        settle();
        ArcLayout arc = (ArcLayout) all(content, ArcLayout.class, new ArrayList<>()).get(0);
        // Activities opens an arc with three child globes.
        assertEquals(3, arc.getChildCount());
        ClipRevealFrame layer = (ClipRevealFrame) all(content, ClipRevealFrame.class, new ArrayList<>()).get(0);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Tapping the dark layer must remove the arc, once its closing animation has been given
        // time to run.
        layer.performClick();
        settle();
        assertTrue(all(content, ArcLayout.class, new ArrayList<>()).isEmpty());

        activities.performClick();
        settle();
        ((View) text(content, "Kids Club").getParent()).performClick();
        settle();
        assertEquals(214, ManagerInterno.getCurrentView());
        assertEquals("Kids Club", Almacen_Navegacion.Obtener_Ultimo_Elemento().Obtener_Parametro("titulo"));
        // The child opens the carousel (view 214) with its name as the title and "3" as the
        // category item.
        assertEquals("3", Almacen_Navegacion.Obtener_Ultimo_Elemento().Obtener_Parametro("Item"));
    }

    @Test
    public void globeLayoutsDrawOneToFiveEntriesLightenedByIndex() throws Exception {
        // Offline, so the network does not rebuild the page while layouts are built directly.
        network(false);
        ViewGroup content = start("101");
        // Same color as the "1E5A8C" page color passed below, which has no leading '#'.
        int base = Color.parseColor("#1E5A8C");
        // Expected globes drawn for 1 to 6 entries. For example, two entries draw only one globe,
        // and six entries draw five.
        int[] drawn = {1, 1, 3, 4, 5, 5};
        for (int n = 1; n <= 6; n++) {
            ArrayList<Class_Level1Priority> level1 = new ArrayList<>();
            for (int i = 0; i < n; i++) level1.add(entry("G" + i, 0, 0, 18));
            Class_New_FrontPage page = new Class_New_FrontPage("", null, "1E5A8C", 0, level1, new ArrayList<Class_Level2Priority>());
            // Builds the globe area at 1080×760 px, and sets each entry's color as a side effect.
            ViewGroup area = (ViewGroup) View_NewFrontPage.View_Template_Globe(content.getContext(), 1080, 760, page, false, 0);

            int k = drawn[n - 1];
            assertEquals(k, area.getChildCount());
            HashSet<String> places = new HashSet<>();
            for (int i = 0; i < k; i++) {
                // Child i shows exactly one text, "G" + i, so globes stay in entry order.
                assertEquals(Arrays.asList("G" + i), texts(area.getChildAt(i), new ArrayList<>()));
                // Entry i gets the base color lightened by 17.85·i percent. For example, i = 4
                // gives 71.4%.
                assertEquals(Function_NewFrontPage.lightenColor(base, 17.85f * i), level1.get(i).getColor());
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewGroup) area.getChildAt(i)).getChildAt(0).getLayoutParams();
                // Each globe must fit horizontally inside the 1080 px area.
                assertTrue(lp.leftMargin >= 0 && lp.leftMargin + lp.width <= 1080);
                places.add(lp.leftMargin + "," + lp.topMargin);
            }
            // No two globes share a top-left position.
            assertEquals(k, places.size());
        }
        ArrayList<Class_Level1Priority> noColor = new ArrayList<>();
        for (int i = 0; i < 3; i++) noColor.add(entry("G" + i, 0, 0, 18));
        // With an empty page color, the entry's own gray is used as the base.
        Class_New_FrontPage page = new Class_New_FrontPage("", null, "", 0, noColor, new ArrayList<Class_Level2Priority>());
        assertEquals(3, ((ViewGroup) View_NewFrontPage.View_Template_Globe(content.getContext(), 1080, 760, page, false, 0)).getChildCount());
        assertEquals(Function_NewFrontPage.lightenColor(Color.GRAY, 17.85f * 2), noColor.get(2).getColor());
    }

    @Test
    public void lightenColorMixesTowardWhiteByPercentKeepingAlpha() {
        // With 0%, the color comes back unchanged.
        assertEquals(0xFF1E5A8C, Function_NewFrontPage.lightenColor(0xFF1E5A8C, 0));
        // Black at 50% is expected as 128 per channel, so 127.5 rounds up.
        assertEquals(Color.rgb(128, 128, 128), Function_NewFrontPage.lightenColor(Color.BLACK, 50));
        // Beyond 100%, the channels stop at white while alpha 0x80 is kept.
        assertEquals(0x80FFFFFF, Function_NewFrontPage.lightenColor(0x80000000, 150));
    }

    @Test
    public void playActionFrontPageBranches() throws Exception {
        network(false);
        View v = start("101");
        Navegacion front = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        // Action -1 does nothing: the view stays 20 and the navigation top is unchanged.
        Function_NewFrontPage.PlayActionFrontPage(-1, v, 0, 0, -1, entry("None", -1, 5, 18), -1, 0, 0);
        assertEquals(20, ManagerInterno.getCurrentView());
        assertSame(front, Almacen_Navegacion.Obtener_Ultimo_Elemento());

        // Action 10 opens view 63.
        Function_NewFrontPage.PlayActionFrontPage(10, v, 0, 0, -1, entry("Chat", 10, 0, 18), -1, 0, 0);
        assertEquals(63, ManagerInterno.getCurrentView());
        // Resets the current view so the next check proves that view 63 is reached again.
        ManagerInterno.setCurrentView(20);
        // Action 0 with module 63 also lands on view 63.
        Function_NewFrontPage.PlayActionFrontPage(0, v, 0, 0, -1, entry("Staff", 0, 0, 63), -1, 0, 0);
        assertEquals(63, ManagerInterno.getCurrentView());

        // Action 0 with module 10 and item 3 opens the carousel, with the name used as both title
        // and analytics title.
        Function_NewFrontPage.PlayActionFrontPage(0, v, 0, 0, -1, entry("Kids", 0, 3, 10), -1, 0, 0);
        Navegacion nav = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(214, ManagerInterno.getCurrentView());
        assertEquals(Arrays.asList("3", "Kids", "Kids"), Arrays.asList(nav.Obtener_Parametro("Item"), nav.Obtener_Parametro("titulo"), nav.Obtener_Parametro("titulo_analytics")));

        // Action 0 with module 18 and item 20 opens view 18, carrying module and item as
        // parameters.
        Function_NewFrontPage.PlayActionFrontPage(0, v, 0, 0, -1, entry("Room", 0, 20, 18), -1, 0, 0);
        nav = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(18, ManagerInterno.getCurrentView());
        assertEquals(Arrays.asList("18", "20"), Arrays.asList(nav.Obtener_Parametro("module"), nav.Obtener_Parametro("item")));
        // ShadowLog keeps all of this test's logs: the acted-on entry is logged under "Analytics",
        // and the no-op entry is not.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("KEY_Room")));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().noneMatch(l -> l.msg.contains("KEY_None")));
    }

    private List<String> strip(Context context, String sync) throws Exception {
        save("user_sync_node_shared", sync);
        // Builds the info bar at 1080×300 px from the sync data just stored and returns its
        // visible texts.
        return texts(View_NewFrontPage.getInfoBottomHeaderBar(context, 1080, 300), new ArrayList<>());
    }

    private static String activity(String name, int days) {
        // Scheduled activity in module 10, dated relative to today, at 10:00.
        return "{\"id\":1,\"module\":10,\"item\":999,\"name\":\"" + name + "\",\"date\":\"" + LocalDate.now().plusDays(days) + "\",\"hour\":\"10:00:00\",\"status\":1}";
    }

    @Test
    public void infoStripShowsEventElseNextActivityElseWeatherInTheEstablishmentsDegrees() throws Exception {
        network(false);
        Context context = start("101").getContext();
        // Deliberately unsorted: two days ago, in three days, in two days.
        String schedule = "\"schedule\":[" + activity("Past", -2) + "," + activity("Later", 3) + "," + activity("Sooner", 2) + "]";
        // An event running from yesterday to tomorrow, so it is current.
        String event = "\"events\":{\"4\":{\"id\":4,\"name\":\"Expo\",\"start\":\"" + LocalDate.now().minusDays(1) + "\",\"end\":\"" + LocalDate.now().plusDays(1) + "\"}}";
        // An event that ended long ago.
        String old = "\"events\":{\"5\":{\"id\":5,\"name\":\"Gone\",\"start\":\"2020-01-01\",\"end\":\"2020-01-02\"}}";

        // A current event takes precedence over the schedule.
        assertEquals(Arrays.asList(string("YOUR_EVENT"), "Expo"), strip(context, "{" + schedule + "," + event + "}"));
        // Without a current event, the nearest future activity is shown: the +2-day "Sooner" beats
        // "Later", and the past one is ignored.
        assertEquals(Arrays.asList(string("COMING_SOON_ACTIVITY"), "Sooner"), strip(context, "{" + schedule + "," + old + "}"));
        // With no upcoming activity, the bar shows the weather status text and 21º.
        assertEquals(Arrays.asList(string(complex101.path("weather").path("status").asText()), "21º"), strip(context, "{" + old + "}"));

        ((ObjectNode) complex101).put("degreesCelsius", 0);
        save("hotel_node_shared", complex101.toString());
        View weather = View_NewFrontPage.getInfoBottomHeaderBar(context, 1080, 300);
        text(weather, "71º").performClick();
        assertEquals(70, ManagerInterno.getCurrentView());
    }

    @Test
    public void withoutNetworkThePreloadShowsTheErrorUnderTheEstablishmentsGlobe() throws Exception {
        network(false);
        ViewGroup content = start("101");
        List<String> shown = texts(content, new ArrayList<>());
        // Offline, the front page shows the error string together with the establishment's name
        // under a single globe.
        assertTrue(shown.contains(string("FRONT_ERROR_MESSAGE")));
        assertTrue(shown.contains(complex101.path("name").asText()));
        assertEquals(1, all(content, View_Globe_Background.class, new ArrayList<>()).size());
    }

    @Test
    public void failedReplyShowsTheChosenEstablishmentsOfflinePageNotAnotherOnesGlobes() throws Exception {
        // Loads 102 first, online, so its page exists before the failing load of 101.
        ViewGroup first = start("102");
        String first102 = json.readTree(read("frontpage_102.json")).path("level1").get(0).path("name").asText();
        waitFor(() -> text(first, first102) != null);

        // Only the next /frontpage request fails.
        server.failNext("/frontpage", 1);
        ViewGroup again = start("101");
        // Waits until the preload view has been removed before asserting.
        waitFor(() -> again.findViewById(FragmentNewFrontPage.id_preload) == null);
        // None of 102's globes may remain; only 101's single globe and name are shown.
        assertNull(text(again, first102));
        assertTrue(texts(again, new ArrayList<>()).contains(complex101.path("name").asText()));
        assertEquals(1, all(again, View_Globe_Background.class, new ArrayList<>()).size());
    }

    @Test
    public void frontPageWaitsForTheUserSyncAndStillOpensWhenItFails() throws Exception {
        // The sync request fails once, yet the front page still appears.
        server.failNext("/usersync", 1);
        ViewGroup failed = start("101");
        waitFor(() -> text(failed, "Concierge") != null);

        // The sync reply is delayed by 1.5 s. The page must still show the count "3" and every
        // text that the info bar builds from the saved sync.
        server.delayNext("/usersync", 1500);
        ViewGroup late = start("101");
        waitFor(() -> text(late, "Concierge") != null);
        List<String> shown = texts(late, new ArrayList<>());
        assertTrue(shown.contains("3"));
        assertTrue(shown.containsAll(texts(View_NewFrontPage.getInfoBottomHeaderBar(late.getContext(), 1080, 300), new ArrayList<>())));
    }
}

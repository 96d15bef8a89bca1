/*
 * Test harness shared by several classes, plus tests of the activities carousel (view 214). serve
 * starts the stub server and marks the device online. open fetches the complex list through
 * WebServices, rewrites complex 101's templateId and navbarTextsChanged, saves it as the hotel
 * node, and launches main until fragment "20" exists. carousel then pushes a 214 navigation entry
 * and shows it, the same way a front-page globe does. The tests check the card gallery, the
 * nav-bar title, detail navigation, and the empty-category behaviour of templates 4 and 5.
 */
package smart.resortuno.newfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import es.obnotix.megapolis.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.FuncionesNodes;
import smart.resortuno.lib.Utils;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FragmentActivitiesCarouselTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** The stub server, with the device online. */
    public static StubServer serve(Application app) throws Exception {
        StubServer server = StubServer.start();
        WebServices.setUrlServer(server.getUrl());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return server;
    }

    @Before
    public void serve() throws Exception {
        server = serve(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls for up to 15 s. Between checks it sleeps 20 ms and idles the main looper, so that
     * posted callbacks and server replies get delivered.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is tested first, so an already-true condition returns without idling at
        // all.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Main opened on the server's complex 101, with that template and nav-bar-texts flag. */
    public static main open(Application app, int template, int navbarTextsChanged) throws Exception {
        // One-element array, so the lambda can store the reply.
        String[] reply = new String[1];
        new WebServices(app, (success, output, who) -> reply[0] = output).getComplexList();
        waitFor(() -> reply[0] != null);
        // Only complex 101 is rewritten and saved. If the list lacks it, no hotel node is stored
        // here.
        for (JsonNode complex : Utils.getNodeFromStr(reply[0]).path("data")) {
            if (complex.path("id").asInt() == 101) {
                ((ObjectNode) complex).put("templateId", template).put("navbarTextsChanged", navbarTextsChanged);
                FuncionesNodes.saveSharedUnique(app, "hotel_node_shared", complex.toString());
            }
        }
        // Unlike FunctionNewFrontPageTest.start, no extras are passed; main relies on the saved
        // hotel node.
        main m = Robolectric.buildActivity(main.class, new Intent(app, main.class)).setup().get();
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("20") != null);
        return m;
    }

    /** Opens view 214 as a front-page globe does. */
    private static void carousel(int category, String titulo) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("Item", String.valueOf(category));
        params.put("titulo", titulo);
        // The entry is pushed before show, so the fragment finds its Item and titulo on top of the
        // stack.
        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(214, 0, params));
        ManagerInterno.show(214, MenuManager.getMeFragmentManager(), 0, 0, "214");
    }

    public static List<String> texts(View view, List<String> out) {
        // Keeps empty texts and ignores visibility, in pre-order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static ViewGroup gallery() {
        // Returns null until Layout_Fondo holds a HorizontalScrollView first. Otherwise it returns
        // the scroll view's single child, which holds one card per activity.
        if (FragmentActivitiesCarousel.Layout_Fondo == null || FragmentActivitiesCarousel.Layout_Fondo.getChildCount() == 0) return null;
        View child = FragmentActivitiesCarousel.Layout_Fondo.getChildAt(0);
        return child instanceof HorizontalScrollView ? (ViewGroup) ((ViewGroup) child).getChildAt(0) : null;
    }

    @Test
    public void categoryWithThreeActivitiesShowsTheirGalleryTitleAndScreen() throws Exception {
        open(app, 4, 0);
        carousel(3, "Kids");
        waitFor(() -> gallery() != null);

        ViewGroup cards = gallery();
        assertEquals(3, cards.getChildCount());
        // Each card gives name, date and time, with cards in order.
        assertEquals(Arrays.asList("Kids Yoga", "2026-12-18", "10:00", "Treasure Hunt", "2026-12-19", "11:30",
                "Puppet Show", "2026-12-20", "17:00"), texts(cards, new ArrayList<>()));
        assertEquals(214, ManagerInterno.getCurrentView());
        // With template 4 and the flag at 0, the nav bar shows the title passed in.
        assertEquals("Kids", Gestion_Nav_Bar.Texto_Nav_Bar.getText().toString());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Activities - Kids")));

        // The second card, Treasure Hunt, opens detail view 59 for item 6.
        cards.getChildAt(1).performClick();
        Navegacion detail = Almacen_Navegacion.Obtener_Ultimo_Elemento();
        assertEquals(59, detail.getId());
        assertEquals("6", detail.Obtener_Parametro("item"));
        assertEquals(59, ManagerInterno.getCurrentView());
    }

    @Test
    public void navBarShowsLateralMenuNameOnlyWithChangedTextsOnTemplate4() throws Exception {
        open(app, 4, 1);
        carousel(3, "Kids");
        // With the flag at 1, template 4 shows the menu name "Activities" instead of the title;
        // template 5 keeps "Kids".
        assertEquals("Activities", Gestion_Nav_Bar.Texto_Nav_Bar.getText().toString());

        open(app, 5, 1);
        carousel(3, "Kids");
        assertEquals("Kids", Gestion_Nav_Bar.Texto_Nav_Bar.getText().toString());
    }

    @Test
    public void template4WithoutActivitiesShowsNoResultView() throws Exception {
        open(app, 4, 0);
        carousel(4, "Wellness");
        // Category 4 has no activities, so template 4 fills the background with a no-result
        // message instead of a gallery.
        waitFor(() -> FragmentActivitiesCarousel.Layout_Fondo.getChildCount() > 0);

        assertNull(gallery());
        assertTrue(texts(FragmentActivitiesCarousel.Layout_Fondo, new ArrayList<>()).contains("No activities planned yet"));
    }

    @Test
    public void template5WithoutActivitiesShowsToastAndGoesBack() throws Exception {
        open(app, 5, 0);
        carousel(4, "Wellness");
        // Template 5 instead shows a two-line toast and pops back to the front page.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Megapolis Resort\nNo activities planned yet", ShadowToast.getTextOfLatestToast());
        assertEquals(20, Almacen_Navegacion.Obtener_Ultimo_Elemento().getId());
        assertEquals(20, ManagerInterno.getCurrentView());
    }
}

/*
 * Drives the inicio launcher and the main activity against a stub server, with Wi-Fi reported as
 * connected. The tests check what main stores in shared preferences and which fragment sits in
 * MenuManager.ID_CONTENT. They also cover back navigation, the header button that toggles the
 * lateral drawer, and how a permission answer is routed through Permiso. start opens main with a
 * bundle naming the complex branch and an info extra carrying the complex list. It then waits
 * until a content fragment exists. complexList fetches that list the same way inicio does.
 */
package smart.resortuno.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static smart.resortuno.newfragments.FragmentActivitiesCarouselTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import es.obnotix.megapolis.inicio;
import es.obnotix.megapolis.main;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import net.simonvt.menudrawer.MenuDrawer;
import smart.resortuno.menu_lateral.Clase_Gestion_Menu_Lateral;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.new_frontpage.FragmentNewFrontPage;
import smart.resortuno.newfragments.FragmentActivitiesCarousel;
import smart.resortuno.permiso.Permiso;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ObjectMapper json = new ObjectMapper();
    private StubServer server;

    @Before
    public void serve() throws Exception {
        server = StubServer.start();
        WebServices.setUrlServer(server.getUrl());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Each preference file holds one string under a key equal to the file name. It is null if the
     * file was never written.
     */
    private String pref(String name) { return app.getSharedPreferences(name, 0).getString(name, null); }

    private JsonNode stored(String name) throws Exception { return json.readTree(pref(name)); }

    /** The server's complex list, asked for as inicio asks for it. */
    private String complexList() throws Exception {
        // A one-element array lets the callback lambda hand its output back. waitFor polls until
        // it is set.
        String[] reply = new String[1];
        new WebServices(app, (success, output, who) -> reply[0] = output).getComplexList();
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    private main start(String branch, String info) throws Exception {
        // ID_HOTEL is left empty, so the complex comes only from the branch and the list.
        Intent intent = new Intent(app, main.class)
                .putExtra("bundle", new JSONObject().put("ID_HOTEL", "").put("ID_COMPLEX_BRANCH", branch).toString())
                .putExtra("info", info);
        main m = Robolectric.buildActivity(main.class, intent).setup().get();
        waitFor(() -> content(m) != null);
        return m;
    }

    private static Fragment content(main m) { return m.getSupportFragmentManager().findFragmentById(MenuManager.ID_CONTENT); }

    @Test
    public void launcherOpensMainWithFrontPageOfFirstComplexAndStoresSyncData() throws Exception {
        inicio launcher = Robolectric.buildActivity(inicio.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent the launcher started once it
        // appears.
        waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        main m = Robolectric.buildActivity(main.class, next[0]).setup().get();

        assertSame(m, MenuManager.getMe());
        waitFor(() -> pref("user_sync_node_shared") != null);
        assertTrue(content(m) instanceof FragmentNewFrontPage);
        // On the front page the recorded view number is 20.
        assertEquals(20, ManagerInterno.getCurrentView());
        JsonNode first = json.readTree(complexList()).path("data").get(0);
        // With no branch given, the first complex of the list is stored as the hotel node.
        assertEquals(first, stored("hotel_node_shared"));

        int uid = stored("user_node_shared").path("data").path("id").asInt();
        // The expected sync data is the user's own stub file if it exists, and default.json
        // otherwise.
        File own = new File("stubs/server/data/usersync/" + uid + ".json");
        assertEquals(json.readTree(own.isFile() ? own : new File("stubs/server/data/usersync/default.json")), stored("user_sync_node_shared"));
        assertEquals(stored("user_sync_node_shared"), MenuManager.getUserSyncData());
    }

    @Test
    public void branchComplexIsChosenAndWithoutListTheStoredOne() throws Exception {
        String list = complexList();
        int second = json.readTree(list).path("data").get(1).path("id").asInt();

        main m = start(String.valueOf(second), list);
        assertEquals(second, stored("hotel_node_shared").path("id").asInt());
        // The full list passed as info is also stored under complex_hotels_share.
        assertEquals(json.readTree(list), stored("complex_hotels_share"));
        assertTrue(content(m) instanceof FragmentNewFrontPage);

        // With an empty branch and an empty list, the hotel node stored by the previous start
        // stays as it is.
        start("", "");
        assertEquals(second, stored("hotel_node_shared").path("id").asInt());
    }

    @Test
    public void backFromCarouselShowsFrontPageAndBackOnFrontPageFinishesMain() throws Exception {
        main m = start("", complexList());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("Item", "3");
        params.put("titulo", "Kids");
        // A navigation entry for view 214 carrying these parameters is pushed before show opens
        // the carousel.
        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(214, 0, params));
        ManagerInterno.show(214, MenuManager.getMeFragmentManager(), 0, 0, "214");
        assertTrue(content(m) instanceof FragmentActivitiesCarousel);

        // The first back press returns to the front page and view 20 without finishing. The
        // second, from the front page, finishes main.
        m.onBackPressed();
        assertTrue(content(m) instanceof FragmentNewFrontPage);
        assertEquals(20, ManagerInterno.getCurrentView());
        assertFalse(m.isFinishing());

        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    /** The left button of the front page's header (a RelativeLayout of left button, logo, right button). */
    private static View headerLeft(View v) {
        if (v instanceof RelativeLayout && ((ViewGroup) v).getChildCount() == 3 && ((ViewGroup) v).getChildAt(0).hasOnClickListeners())
            return ((ViewGroup) v).getChildAt(0);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = headerLeft(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void tapAndSettle(View button) {
        button.performClick();
        // Advances the main looper by two seconds so the drawer's open or close animation
        // completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void headerLeftButtonTogglesTheDrawerOfTheLateralMenuComplexOnly() throws Exception {
        String list = complexList();
        JsonNode lateral = null, other = null;
        for (JsonNode c : json.readTree(list).path("data")) {
            // lateral ends as the last complex with lateralMenu 1, and other as the last without
            // it. The list must contain both kinds.
            if (c.path("lateralMenu").asInt() == 1) lateral = c; else other = c;
        }
        main m = start(lateral.path("id").asText(), list);
        View left = headerLeft(content(m).getView());
        MenuDrawer drawer = Clase_Gestion_Menu_Lateral.mMenuDrawer;
        tapAndSettle(left);
        assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (JsonNode module : lateral.path("modules"))
            if (module.path("active").asInt() == 1) expected.add(lateral.path("strings").path(module.path("lateralName").asText()).asText());
        ViewGroup menu = (ViewGroup) ((ViewGroup) drawer.getMenuView()).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) shown.add(((TextView) menu.getChildAt(i)).getText().toString());
        assertEquals(expected, shown);
        tapAndSettle(left);
        assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());

        m = start(other.path("id").asText(), list);
        Fragment front = content(m);
        tapAndSettle(headerLeft(front.getView()));
        // For a complex without the lateral menu, the tap creates no drawer and leaves the same
        // front fragment in place.
        assertNull(Clase_Gestion_Menu_Lateral.mMenuDrawer);
        assertSame(front, content(m));
    }

    @Test
    public void showOfAViewOutsideTheAppOnlyRecordsIt() throws Exception {
        main m = start("", complexList());
        Fragment front = content(m);
        // View 60 becomes the current view, but the content fragment is not replaced.
        ManagerInterno.show(60, MenuManager.getMeFragmentManager(), 0, 0, "60");
        assertEquals(60, ManagerInterno.getCurrentView());
        assertSame(front, content(m));
    }

    @Test
    public void permissionAnswerGoesBackToTheCaller() throws Exception {
        main m = start("", complexList());
        boolean[] granted = new boolean[2];
        Permiso.IOnPermissionResult caller = new Permiso.IOnPermissionResult() {
            // Records that a result arrived and whether CAMERA was granted. A rationale request is
            // answered at once so the request can proceed.
            public void onPermissionResult(Permiso.ResultSet r) { granted[0] = true; granted[1] = r.isPermissionGranted(Manifest.permission.CAMERA); }
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) { callback.onRationaleResult(); }
        };
        Permiso.getInstance().requestPermissions(caller, Manifest.permission.CAMERA);
        // The permission is not yet held, so no result arrives until the activity's answer is
        // passed on.
        assertFalse(granted[0]);
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0] && granted[1]);

        granted[0] = granted[1] = false;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Permiso.getInstance().requestPermissions(caller, Manifest.permission.CAMERA);
        // Once CAMERA is granted, the request is answered right away, with no new system request
        // needed.
        assertTrue(granted[0] && granted[1]);
    }
}

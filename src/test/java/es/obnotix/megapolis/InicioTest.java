/*
 * Robolectric tests for the splash activity that runs at launch. Each test points WebServices at a
 * local stub server and fakes the connectivity state, then launches the activity. The test waits
 * until the activity starts main and checks the Intent it used and the preferences it stored.
 * Together the cases cover a first launch that creates a visitor, a later launch, failed list
 * replies, offline start and a deep link.
 */
package es.obnotix.megapolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.UtilsLoginAndUpdate;
import smart.resortuno.webservices.WebServices;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    /** main starts a task of its own, so back from main does not return to the splash. */
    private static final int MAIN_ALONE = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    /**
     * The tests run in separate Robolectric environments, so preferences stored in one test do not
     * carry over to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stop() {
        // Only tests that called serve have a server to stop.
        if (server != null) server.stop();
    }

    private void online(boolean on) {
        // Passing null removes the active network, which is how the offline case is simulated.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private void serve(boolean visitorAlready) throws Exception {
        server = StubServer.start();
        // The URL has to be set before the launch, so every WebServices instance the activity
        // creates reaches the stub server.
        WebServices.setUrlServer(server.getUrl());
        online(true);
        if (visitorAlready) visitorAlready();
    }

    private void visitorAlready() {
        // Setting this preference to "1" marks the visitor as already created, so the launch skips
        // visitor creation and asks only for the list.
        app.getSharedPreferences("visitor_already_shared", 0).edit().putString("visitor_already_shared", "1").commit();
    }

    private String pref(String name) { return app.getSharedPreferences(name, 0).getString(name, null); }

    /** Launches inicio as the launcher (or a link) would and returns the Intent it starts. */
    private Intent launch(Intent intent) throws Exception {
        inicio activity = Robolectric.buildActivity(inicio.class, intent).setup().get();
        // The list reply comes back on a background thread, so the loop sleeps briefly and then
        // runs the main looper to deliver the posted callback. It gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // After a timeout next is null, and this line then throws instead of giving an assertion
        // failure.
        assertEquals(main.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Intent launch() throws Exception {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstLaunchCreatesVisitorAndOpensMainWithTheList() throws Exception {
        serve(false);
        // Cleared first, so the check below proves that the launch set the user itself.
        MenuManager.user_info = null;
        Intent main = launch();
        assertEquals("1", pref("visitor_already_shared"));
        JSONObject user = new JSONObject(pref("user_node_shared")).getJSONObject("data");
        assertEquals("visitor", user.getString("type"));
        assertEquals(user.getInt("id"), MenuManager.user_info.getUID());
        ObjectMapper json = new ObjectMapper();
        // Comparing Jackson trees ignores key order and whitespace, so the list passed to main
        // must equal the stub's complexes data structurally.
        assertEquals(json.readTree(new File("stubs/server/data/complexes.json")), json.readTree(main.getStringExtra("info")).get("data"));
        JSONObject bundle = new JSONObject(main.getStringExtra("bundle"));
        assertEquals(app.getString(R.string.api_key_app), bundle.getString("api_key"));
        assertEquals(inicio.class.getName(), bundle.getString("class_name"));
        assertEquals(app.getPackageName(), bundle.getString("name_package"));
        assertEquals(R.drawable.icon_app, bundle.getInt("logo_app"));
        assertEquals("YOUR_FACEBOOK_APP_ID", bundle.getString("clave_facebook"));
        assertEquals("2015-01-29", bundle.getString("checkinautologin"));
        assertEquals("2015-02-28", bundle.getString("checkoutautologin"));
        // An empty branch is what a plain launcher start produces; compare the deep-link test,
        // which fills it.
        assertEquals("", bundle.getString("ID_COMPLEX_BRANCH"));
        assertEquals(MAIN_ALONE, main.getFlags() & MAIN_ALONE);
    }

    @Test
    public void secondLaunchAsksForTheListWithoutNewVisitor() throws Exception {
        serve(true);
        assertTrue(UtilsLoginAndUpdate.getSuccess(launch().getStringExtra("info")));
        // No user node is stored when the visitor already exists.
        assertNull(pref("user_node_shared"));
    }

    @Test
    public void oneFailedListReplyIsRetried() throws Exception {
        serve(true);
        // A single failed reply is retried, so the second attempt still delivers a successful
        // list.
        server.failNext("/complexes", 1);
        assertTrue(UtilsLoginAndUpdate.getSuccess(launch().getStringExtra("info")));
    }

    @Test
    public void twoFailedListRepliesOpenMainWithoutList() throws Exception {
        serve(true);
        // After two failures main opens anyway, with an empty info string.
        server.failNext("/complexes", 2);
        assertEquals("", launch().getStringExtra("info"));
    }

    @Test
    public void offlineOpensMainAtOnceWithoutList() {
        online(false);
        visitorAlready();
        // No polling is needed here, because offline the activity starts main during setup.
        inicio activity = Robolectric.buildActivity(inicio.class).setup().get();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("", main.getStringExtra("info"));
        assertEquals(MAIN_ALONE, main.getFlags() & MAIN_ALONE);
    }

    @Test
    public void deepLinkSendsItsComplexToMain() throws Exception {
        serve(true);
        // The complex query parameter of the link must reach the bundle as the branch id.
        Intent main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("megapolis://open?complex=102")));
        assertEquals("102", new JSONObject(main.getStringExtra("bundle")).getString("ID_COMPLEX_BRANCH"));
    }
}

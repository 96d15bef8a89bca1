/*
 * Runs WebServices calls against a StubServer and checks the success, output and who values that
 * its callback receives. The callback stores them in fields that await polls every 10 ms for up to
 * 10 s, and each poll idles the main looper so a callback posted there can run. await then sets
 * success back to -1, so one test can wait for several calls in a row. setUp stores a visitor with
 * id 77 as the current user.
 */
package smart.resortuno.webservices;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * success stays -1 until the callback fires; the tests expect 0 for a server reply and 1 when
     * no connection is made, and who names the answering call (4 for cancel, 3 for user sync).
     */
    private int success = -1, who;
    private String output;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        WebServices.setUrlServer(server.getUrl());
        ctx.getSharedPreferences("user_node_shared", Context.MODE_PRIVATE).edit().putString("user_node_shared",
                "{\"success\":true,\"data\":{\"id\":77,\"name\":\"Visitor 77\",\"type\":\"visitor\",\"complexes\":[]}}").commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private WebServices services() {
        return new WebServices(ctx, (s, out, w) -> { success = s; output = out; who = w; });
    }

    private JsonNode await(int expectedWho) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (success == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, success);
        assertEquals(expectedWho, who);
        success = -1;
        return new ObjectMapper().readTree(output);
    }

    @Test
    public void cancelMarksTheStoredUsersBookingAndSyncShowsIt() throws Exception {
        services().cancelBookingOrder("booking", 21);
        // The cancelled booking is expected back with status 2; the sync that follows must list it
        // first with that status, because StubServer keeps each user's sync data in memory between
        // calls.
        assertEquals(2, await(4).at("/data/status").asInt());
        services().getUserSync();
        assertEquals(2, await(3).at("/data/bookings/0/status").asInt());
    }

    @Test
    public void noServerGivesTransportErrorWithEmptyOutput() throws Exception {
        // Nothing listens on port 1 of localhost, so the call fails before any reply and output is
        // expected to be empty.
        WebServices.setUrlServer("http://127.0.0.1:1");
        services().getComplexList();
        long end = System.currentTimeMillis() + 10000;
        while (success == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, success);
        assertEquals("", output);
        assertEquals(0, who);
    }
}

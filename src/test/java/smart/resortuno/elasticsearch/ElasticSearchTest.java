/*
 * Runs the static search calls of ElasticSearch against a stub server that is started once for the
 * class. Before each test a new ElasticSearch is built with listener, which records the success
 * code, the reply body and the search type. The static calls behave in the mode of the latest
 * instance built. In background mode a call returns "" at once and awaitIds polls for the
 * listener's reply. In thread mode the call blocks and returns the body. The last test checks that
 * the filter builders add from and size only when they are given.
 */
package smart.resortuno.elasticsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smart.resortuno.communication.SocketOperator;
import smart.resortuno.interfaces.NetworkInterfaceElastic;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ElasticSearchTest {

    private static StubServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * success is -1 while no reply has arrived, 0 on a good reply, and 1 when the server cannot be
     * reached.
     */
    private int success = -1, type;
    private String reply;
    private final NetworkInterfaceElastic listener = (s, content, t) -> { success = s; reply = content; type = t; };

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // The Elastic URL is set before the instance is built, so the following static calls reach
        // the stub server.
        SocketOperator.setUrlElastic(server.getUrl());
        new ElasticSearch(ctx, listener, ElasticSearch.SOCKET_BACKGROUND);
    }

    /**
     * Polls for up to 10 seconds, sleeping 10 ms and idling the main looper each round so a reply
     * posted to the main thread is delivered. It resets success to -1, so the next call can be
     * awaited the same way.
     */
    private List<String> awaitIds() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (success == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, success);
        success = -1;
        return ids(reply);
    }

    private static List<String> ids(String body) throws Exception {
        List<String> ids = new ArrayList<>();
        // Ids come from hits.hits[*]._id. An absent path gives an empty list.
        for (JsonNode hit : new ObjectMapper().readTree(body).path("hits").path("hits")) ids.add(hit.path("_id").asText());
        return ids;
    }

    @Test
    public void destinationSearchGivesDestinationFivePageByPage() throws Exception {
        assertEquals("", ElasticSearch.callElasticSearchDestination(5, 10, 0));
        List<String> first = awaitIds();
        assertEquals(ElasticSearch.SEARCHDESTINATION, type);
        // The second page starts at from 10. With 15 hits and size 10, the pages hold 501–510 and
        // then 511–515.
        ElasticSearch.callElasticSearchDestination(5, 10, 10);
        List<String> all = new ArrayList<>(first);
        all.addAll(awaitIds());
        assertEquals(10, first.size());
        assertEquals(Arrays.asList("501", "502", "503", "504", "505", "506", "507", "508", "509", "510",
                "511", "512", "513", "514", "515"), all);
    }

    @Test
    public void versionSearchLeavesOutEstablishmentsNeedingANewerApp() throws Exception {
        ElasticSearch.callElasticSearchDestinationVersion(5, 20, 0, ctx);
        List<String> ids = awaitIds();
        // 20 are asked for but 13 come back: 506 and 513 are left out.
        assertEquals(13, ids.size());
        assertFalse(ids.contains("506") || ids.contains("513"));
    }

    @Test
    public void geoSearchGivesThoseWithinTenKm() throws Exception {
        ElasticSearch.callElasticSearchGeo(20, 0, 40.4168, -3.7038);
        assertEquals(Arrays.asList("501", "502", "503", "504", "505", "506", "507", "511", "512", "513", "514"), awaitIds());
        assertEquals(ElasticSearch.SEARCHGEO, type);
    }

    @Test
    public void predictiveSearchGivesNamesStartingWithText() throws Exception {
        // Matching on the name field also returns 704, which belongs to destination 7.
        ElasticSearch.callElasticSearchTextoPredictivo(10, 0, new ArrayList<>(Arrays.asList("name")), "meg");
        assertEquals(Arrays.asList("501", "502", "511", "704"), awaitIds());
    }

    @Test
    public void threadSocketWaitsAndReturnsTheBody() throws Exception {
        new ElasticSearch(ctx, listener, ElasticSearch.SOCKET_THREAD);
        // Size and from of -1 are left out of the query. The same body also reaches the listener.
        String body = ElasticSearch.callElasticSearchDestination(7, -1, -1);
        assertEquals(Arrays.asList("701", "702", "703", "704", "705"), ids(body));
        assertEquals(body, reply);
    }

    @Test
    public void appIdZeroOnTheFirstInstanceSearchesUnderTheDefaultApp() throws Exception {
        // The static appIds is reset to 0 before the constructor overload that takes an app id.
        ElasticSearch.appIds = 0;
        new ElasticSearch(ctx, listener, ElasticSearch.SOCKET_THREAD, 0);
        assertEquals(Arrays.asList("701", "702", "703", "704", "705"), ids(ElasticSearch.callElasticSearchDestination(7, -1, -1)));
    }

    @Test
    public void unreachableServerGivesErrorAndEmptyBody() {
        // Port 1 has no listener, so the blocking call returns "" and success becomes 1.
        SocketOperator.setUrlElastic("http://127.0.0.1:1");
        new ElasticSearch(ctx, listener, ElasticSearch.SOCKET_THREAD);
        assertEquals("", ElasticSearch.callElasticSearchDestination(7, 10, 0));
        assertEquals(1, success);
    }

    @Test
    public void filtersCarryFromAndSizeOnlyWhenGiven() throws Exception {
        // The arguments 10, 20 come out as size 10 and from 20.
        JSONObject both = ElasticSearchFilters.getFilterElasticGeo(21, "10km", 40.4, -3.7, ctx, 10, 20);
        assertEquals(20, both.getInt("from"));
        assertEquals(10, both.getInt("size"));
        // A from of -1 is omitted, and the size is kept.
        JSONObject sizeOnly = ElasticSearchFilters.getFilterPredictiveText(21, new ArrayList<>(Arrays.asList("name")), "x", ctx, 10, -1);
        assertFalse(sizeOnly.has("from"));
        assertEquals(10, sizeOnly.getInt("size"));
        JSONObject none = ElasticSearchFilters.getFilterElasticDestination(21, 5);
        assertFalse(none.has("from") || none.has("size"));
    }
}

/*
 * Sends a JSON body to the search server and reports the reply to a NetworkInterfaceElastic.
 * sendHttpRequestElasticPost builds the URL from the static urlElastic plus the instance's op,
 * runs fetch on a new thread and passes the result through deliver. fetch wraps request and turns
 * an IOException into null. deliver reports null as code 1 with an empty body, and any body as
 * code 0, even one from an HTTP error status.
 */
package smart.resortuno.communication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.obnotix.megapolis.R;
import smart.resortuno.elasticsearch.ElasticSearch;
import smart.resortuno.interfaces.NetworkInterfaceElastic;
import smart.resortuno.lib.Funciones;
import smart.resortuno.lib.Logger;

/** Sends a request to the search server (url_elastic + op) and hands the reply to a NetworkInterfaceElastic. */
public class SocketOperator {

    public static final int POST = 1;

    /**
     * Shared by every instance; it stays null until setUrlElastic or the first request fills it.
     */
    private static String urlElastic;
    private final String op;

    public SocketOperator(String op) {
        this.op = op;
    }

    public static void setUrlElastic(String url) {
        urlElastic = url;
    }

    /** SOCKET_BACKGROUND: returns "" at once, the listener gets the reply on the main thread.
     *  SOCKET_THREAD: waits for the reply, calls the listener on the calling thread and returns the body. */
    public String sendHttpRequestElasticPost(final String data, Context ctx, final NetworkInterfaceElastic listener, final int searchType, int socketType, int method) {
        // Only the first request made with no URL set reads the resource; later ones reuse the
        // stored value.
        if (urlElastic == null) urlElastic = ctx.getString(R.string.url_elastic);
        final String url = urlElastic + op;
        final String verb = method == POST ? "POST" : "GET";
        if (socketType == ElasticSearch.SOCKET_THREAD) {
            // A one-element array lets the lambda hand its result back, because captured locals
            // must be effectively final.
            final String[] reply = new String[1];
            Thread call = new Thread(() -> reply[0] = fetch(url, verb, data));
            call.start();
            try {
                // The calling thread blocks here until the fetch ends, which can take up to the
                // connect and read timeouts set in request.
                call.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            deliver(listener, reply[0], searchType);
            // A failed fetch returns an empty string here, after the listener has already received
            // code 1.
            return reply[0] == null ? "" : reply[0];
        }
        new Thread(() -> {
            final String reply = fetch(url, verb, data);
            // The listener is posted to the main looper so that it can touch views.
            new Handler(Looper.getMainLooper()).post(() -> deliver(listener, reply, searchType));
        }).start();
        return "";
    }

    private static String fetch(String url, String verb, String data) {
        try {
            return request(url, verb, data);
        } catch (IOException e) {
            Logger.debugSR1_Full("ELASTIC", "search failed: " + e);
            return null;
        }
    }

    private static void deliver(NetworkInterfaceElastic listener, String body, int searchType) {
        // Example: body "{...}" gives (0, body), and a null body from a failed fetch gives (1,
        // ""). A null listener is skipped.
        if (listener != null) listener.onResponseElastic(body == null ? 1 : 0, body == null ? "" : body, searchType);
    }

    /** One HTTP exchange with the X-Api-Key header; returns the reply body whatever its status. */
    public static String request(String url, String method, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection waits 15 s to connect and 30 s to read the reply.
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod(method);
            String key = Funciones.getApiKeyApp();
            // The key header is sent only when Funciones provides a key.
            if (key != null) c.setRequestProperty("X-Api-Key", key);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Statuses of 400 and above carry their body on the error stream, which may be null;
            // the reply is then the empty string.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                in.close();
            }
            return buf.toString("UTF-8");
        } finally {
            // Runs after a return or an exception, so the connection is released either way.
            c.disconnect();
        }
    }
}

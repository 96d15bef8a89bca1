/*
 * Sends the app's requests to one platform server. Its base URL is held in a static field shared
 * by every instance, and is read from resources when nothing else has set it. Each public request
 * names a caller code, an HTTP method, a path and an optional JSON body, and passes them to call.
 * call runs the exchange on a new thread and then hands the outcome to answer, which posts it to
 * the main thread. Because of this, the listener gets its callback on the UI thread even when the
 * request fails, tagged with the caller code.
 */
package smart.resortuno.webservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import es.obnotix.megapolis.R;
import smart.resortuno.communication.SocketOperator;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.interfaces.NetworkInterface;
import smart.resortuno.lib.Logger;
import smart.resortuno.modulos.Funciones_Utilidades;

/** Calls of the platform server (url_server). Each runs on its own thread and answers
 *  listener.onResponse(success, body, whoIsCalling) on the main thread: success 0 = a reply came, 1 = no reply (body ""). */
public class WebServices {

    /**
     * These codes come back as the third argument of onResponse, so one listener can tell its
     * requests apart.
     */
    public static final int COMPLEX_LIST = 0, FRONT_PAGE = 1, CREATE_VISITOR = 2, USER_SYNC = 3, CANCEL = 4;

    private static String urlServer;
    private final Context context;
    private final NetworkInterface listener;

    public WebServices(Context context, NetworkInterface listener) {
        this.context = context;
        this.listener = listener;
        // A URL already set through setUrlServer is kept, so tests can point every instance at a
        // local server before constructing one.
        if (urlServer == null) urlServer = context.getString(R.string.url_server);
    }

    /**
     * The extra argument is ignored; both overloads behave exactly like the two-argument
     * constructor.
     */
    public WebServices(Context context, NetworkInterface listener, String unused) {
        this(context, listener);
    }

    public WebServices(Context context, NetworkInterface listener, int unused) {
        this(context, listener);
    }

    public static void setUrlServer(String url) {
        urlServer = url;
    }

    public static String getUrlServer() {
        // Falls back to the resource string through the menu activity when no instance has set the
        // URL yet; it stays null if that activity is absent too.
        if (urlServer == null && MenuManager.getMe() != null) urlServer = MenuManager.getMe().getString(R.string.url_server);
        return urlServer;
    }

    public void createVisitor() {
        call(CREATE_VISITOR, "POST", "/visitor", false, "{}");
    }

    public void getComplexList() {
        call(COMPLEX_LIST, "GET", "/complexes", false, null);
    }

    public void getNewFrontPageInfo() {
        // These calls append the current complex id and user id as query parameters.
        call(FRONT_PAGE, "GET", "/frontpage", true, null);
    }

    public void getUserSync() {
        call(USER_SYNC, "GET", "/usersync", true, null);
    }

    public void cancelBookingOrder(String type, int id) {
        // If the user cannot be read, the request still goes out with an empty JSON object as its
        // body.
        String request = "{}";
        try {
            int user = Funciones_Utilidades.Obtener_Info_User(context).getUID();
            request = new JSONObject().put("type", type).put("id", id).put("user", user).toString();
        } catch (Exception e) {
            Logger.debugSR1_Full("WEBSERVICES", "cancel request not built: " + e);
        }
        call(CANCEL, "POST", "/cancel", false, request);
    }

    private void call(final int who, final String method, final String path, final boolean withIds, final String body) {
        new Thread(() -> {
            String reply = null;
            try {
                String url = urlServer + path;
                // Reading the hotel or user can throw; that is caught below and treated like a
                // failed request.
                if (withIds) url += "?complex=" + Funciones_Utilidades.Obtener_Datos_Hotel(context).getid()
                        + "&user=" + Funciones_Utilidades.Obtener_Info_User(context).getUID();
                reply = SocketOperator.request(url, method, body);
            } catch (Exception e) {
                Logger.debugSR1_Full("WEBSERVICES", path + " failed: " + e);
            }
            // Runs whether the request succeeded or not, with reply still null on failure.
            answer(reply, who);
        }).start();
    }

    private void answer(final String body, final int who) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null reply is turned into success 1 with an empty body; any reply, even an empty
            // one, gives success 0.
            listener.onResponse(body == null ? 1 : 0, body == null ? "" : body, who);
        });
    }
}

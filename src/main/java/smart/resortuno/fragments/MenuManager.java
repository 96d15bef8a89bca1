/*
 * Main activity. onCreate chooses the establishment from the launch intent extras or from stored
 * preferences and saves it. It then sets the nav-bar text flag and the user info. Next it builds a
 * vertical root with the nav bar above the content FrameLayout, wrapped in the lateral menu when
 * the template asks for one. Finally it requests the user sync: a good reply is stored for
 * getUserSyncData, and the front page (view 20) then opens as the only navigation entry. A static
 * reference to the running instance lets other classes reach it and its fragment manager.
 */
package smart.resortuno.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.util.TreeMap;

import org.json.JSONObject;

import smart.resortuno.config.Clase_Configuracion;
import smart.resortuno.interfaces.NetworkInterface;
import smart.resortuno.lib.FuncionesNodes;
import smart.resortuno.lib.Funciones_App_Inicio_Main;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.menu_lateral.Clase_Gestion_Menu_Lateral;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.modulos.User_Info;
import smart.resortuno.nav_bar.Gestion_Nav_Bar;
import smart.resortuno.permiso.Permiso;
import smart.resortuno.templates.TemplateType;
import smart.resortuno.webservices.WebServices;

/**
 * Main screen: picks and stores the establishment, builds nav bar + content area (+ lateral menu),
 * loads the user's synced data, then opens the front page (view 20).
 */
public class MenuManager extends FragmentActivity {

    /** Id of the content FrameLayout where ManagerInterno puts the fragments. */
    public static final int ID_CONTENT = 0x0ABC0001;

    /**
     * Filled in each onCreate; it is null until the first one runs.
     */
    public static User_Info user_info;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that activity, so a
     * newer instance is not lost.
     */
    static MenuManager me;

    public static MenuManager getMe() { return me; }

    public static FragmentManager getMeFragmentManager() {
        if (me != null) return me.getSupportFragmentManager();
        return null;
    }

    /**
     * The stored "data" of the user-sync reply, or null.
     */
    public static JsonNode getUserSyncData() {
        if (me == null) return null;
        // Reads back the string saved by Guardar_User_Sync.
        return Utils.getNodeFromStr(me.getSharedPreferences("user_sync_node_shared", MODE_PRIVATE).getString("user_sync_node_shared", null));
    }

    public static void BorrarAlmacen_Navegacion() {
        Almacen_Navegacion.Limpiar_Array();
        // The current view is reset as well, so the navigation store and ManagerInterno both start
        // from nothing shown.
        ManagerInterno.setCurrentView(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;

        JsonNode hotel = Elegir_Establecimiento(this, getIntent().getStringExtra("bundle"), getIntent().getStringExtra("info"));
        // Only a chosen establishment is saved; when none is found, the stored one is left as it
        // was.
        if (hotel != null) FuncionesNodes.saveSharedUnique(this, "hotel_node_shared", hotel.toString());
        // The flag is false when no establishment was found or when its value is anything but 1.
        Clase_Configuracion.navbar_tx_cambiados = hotel != null && hotel.path("navbarTextsChanged").asInt() == 1;
        TemplateType.getTemplateEstablishment();
        user_info = Funciones_Utilidades.Obtener_Info_User(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(Gestion_Nav_Bar.Crear_Nav_Bar(this, hotel));
        FrameLayout content = new FrameLayout(this);
        content.setId(ID_CONTENT);
        // Height 0 with weight 1 makes the content take all the height left below the nav bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Cleared before each build, so no drawer from an earlier instance remains.
        Clase_Gestion_Menu_Lateral.mMenuDrawer = null;
        // Without an establishment the plain layout is used, whatever the template says.
        if (hotel != null && TemplateType.esMenuLateral()) {
            Clase_Gestion_Menu_Lateral.Crear_Menu_Lateral(this, hotel, root);
        } else {
            setContentView(root);
        }

        if (Funciones_App_Inicio_Main.GetDeleteNavegacion()) BorrarAlmacen_Navegacion();

        new WebServices(this, new NetworkInterface() {
            @Override
            public void onResponse(int success, String output, int whoIsCalling) {
                // The front page opens in this callback whatever the result, so it appears even
                // when the sync fails; only a good reply is stored.
                Guardar_User_Sync(MenuManager.this, success, output, whoIsCalling);
                // The front page reads the synced data, so it opens once the sync has answered, as
                // the logo tap in View_NewFrontPage.LoadLogoApp: view 20 as the only entry.
                Almacen_Navegacion.Limpiar_Array();
                Almacen_Navegacion.Aniadir_Elemento(new Navegacion(20, 0, new TreeMap<String, String>()));
                ManagerInterno.show(20, getSupportFragmentManager(), 0, 0, String.valueOf(20));
            }
        }).getUserSync();
    }

    /**
     * ID_COMPLEX_BRANCH, else ID_HOTEL, in the list given (or the one stored before), else the
     * first complex of the list given, else the establishment stored before. A list given is stored.
     */
    static JsonNode Elegir_Establecimiento(Context context, String bundle, String info) {
        String id_branch = "";
        String id_hotel = "";
        try {
            // A null or malformed bundle throws here and leaves both ids empty. The choice then
            // falls to the first entry of a given list or to the stored establishment.
            JSONObject parametros = new JSONObject(bundle);
            id_branch = parametros.optString("ID_COMPLEX_BRANCH");
            id_hotel = parametros.optString("ID_HOTEL");
        } catch (Exception e) {
        }
        boolean hay_info = Utils.checkStr(info);
        if (hay_info) FuncionesNodes.saveSharedUnique(context, "complex_hotels_share", info);
        // A given list is saved first, so a later start without info reuses it.
        String lista = hay_info ? info : context.getSharedPreferences("complex_hotels_share", MODE_PRIVATE).getString("complex_hotels_share", null);
        JsonNode nodo_lista = lista == null ? null : Utils.getNodeFromStr(lista);
        // MissingNode spares the searches below from null checks, because it has size 0 and
        // nothing to iterate.
        JsonNode complejos = nodo_lista == null ? MissingNode.getInstance() : nodo_lista.path("data");

        // Example: bundle {"ID_COMPLEX_BRANCH":"7","ID_HOTEL":"3"} picks the entry with id 7. If
        // that is absent, it picks the one with id 3. If neither exists and info was given, it
        // takes data[0]; otherwise it takes the stored establishment.
        JsonNode elegido = Buscar_Complejo(complejos, id_branch);
        if (elegido == null) elegido = Buscar_Complejo(complejos, id_hotel);
        if (elegido == null && hay_info && complejos.size() > 0) elegido = complejos.get(0);
        if (elegido == null) elegido = FuncionesNodes.loadLastNodeEstablishment(context);
        Logger.debugSR1_Basic("MENU_MANAGER", "establecimiento: " + (elegido == null ? "ninguno" : elegido.path("id").asText()));
        return elegido;
    }

    static JsonNode Buscar_Complejo(JsonNode complejos, String id) {
        // An empty id never matches, so a key missing from the bundle moves straight to the next
        // rule.
        if (!Utils.checkStr(id)) return null;
        for (JsonNode complejo : complejos) {
            // Ids are compared as text, so a numeric id 7 in the list matches "7".
            if (id.equals(complejo.path("id").asText())) return complejo;
        }
        return null;
    }

    /**
     * Stores the "data" of a good user-sync reply (whoIsCalling 3) in user_sync_node_shared.
     */
    static void Guardar_User_Sync(Context context, int success, String output, int whoIsCalling) {
        // Only success 0 from caller 3 is considered; anything else is dropped without logging.
        if (success != 0 || whoIsCalling != 3) return;
        JsonNode respuesta = Utils.getNodeFromStr(output);
        // Without success true and a data field, the reply is only logged, and any data stored
        // earlier stays.
        if (respuesta != null && respuesta.path("success").asBoolean() && respuesta.has("data")) {
            FuncionesNodes.saveSharedUnique(context, "user_sync_node_shared", respuesta.get("data").toString());
        } else {
            Logger.debugSR1_Full("MENU_MANAGER", "user sync sin datos: " + output, "");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so what back does is left entirely to Almacen_Navegacion.
        Almacen_Navegacion.Back_Navegation_View();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result goes to the Permiso singleton after the default handling.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (me == this) me = null;
    }
}

/*
 * Attaches a MenuDrawer to an activity and fills its menu with one clickable row for each active
 * module of the hotel JSON. Tapping a row resets the navigation history to that module and shows
 * it through ManagerInterno, unless it is already on screen. The drawer is kept in a static field
 * that every row's click handler reads.
 */
package smart.resortuno.menu_lateral;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.TreeMap;

import net.simonvt.menudrawer.MenuDrawer;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;

/**
 * The lateral menu of the establishments that have one ("lateralMenu": 1).
 */
public class Clase_Gestion_Menu_Lateral {

    /**
     * Set by Crear_Menu_Lateral; null before the first call.
     */
    public static MenuDrawer mMenuDrawer;

    /**
     * Attaches the drawer to the activity with the given content; its menu lists the active
     * modules by their lateral-menu names.
     */
    public static void Crear_Menu_Lateral(Activity activity, JsonNode hotel, View contenido) {
        // attach comes first because setContentView and setMenuView act on the drawer it returns.
        mMenuDrawer = MenuDrawer.attach(activity);
        mMenuDrawer.setContentView(contenido);

        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        LinearLayout lista = new LinearLayout(activity);
        lista.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(lista);
        // 16 dp converted to pixels: at density 3 that is 48 px of padding on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);

        for (JsonNode modulo : hotel.path("modules")) {
            // Modules whose active value is not 1 get no row, including those without the field,
            // since asInt gives 0.
            if (modulo.path("active").asInt() != 1) continue;
            final int id_modulo = modulo.path("id").asInt();
            // The label key prefers lateralName over name; its text is looked up in the hotel
            // strings, falling back to the key itself.
            String key = modulo.has("lateralName") ? modulo.path("lateralName").asText() : modulo.path("name").asText();
            TextView fila = new TextView(activity);
            fila.setText(hotel.path("strings").path(key).asText(key));
            fila.setTextSize(17);
            fila.setTextColor(Color.DKGRAY);
            fila.setGravity(Gravity.CENTER_VERTICAL);
            fila.setPadding(padding, padding, padding, padding);
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDrawer.closeMenu();
                    // Tapping the module already shown only closes the drawer.
                    if (ManagerInterno.getCurrentView() != id_modulo) {
                        TreeMap<String, String> parametros = new TreeMap<String, String>();
                        parametros.put("module", String.valueOf(id_modulo));
                        // The history is cleared, so back from this module closes main instead of
                        // returning to earlier views.
                        Almacen_Navegacion.Limpiar_Array();
                        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(id_modulo, 0, parametros));
                        ManagerInterno.show(id_modulo, MenuManager.getMeFragmentManager(), 0, 0, String.valueOf(id_modulo));
                    }
                }
            });
            lista.addView(fila, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mMenuDrawer.setMenuView(scroll);
    }
}

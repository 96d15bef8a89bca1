/*
 * Turns a server reply into the front page model and passes it to an Interface_Class_Info
 * callback; any reply that cannot be used is replaced by a one-globe page built from the stored
 * establishment. Two lookups read the user's synced data from MenuManager: the next scheduled
 * activity and the event running today. Both read dates in the establishment's time zone. Taps on
 * globes and bottom bar items either open the arc menu or are recorded in Almacen_Navegacion and
 * then shown through ManagerInterno. lightenColor is a separate colour helper.
 */
package smart.resortuno.new_frontpage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import smart.resortuno.analytics.Gestion_Eventos;
import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.Logger;
import smart.resortuno.lib.Utils;
import smart.resortuno.moduloUserSync.Event;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Funciones_Utilidades;
import smart.resortuno.modulos.Navegacion;
import smart.resortuno.request.ViewGlobeAction;
import smart.resortuno.template.Function_View.Generic_MC.Function_GenericMC;
import smart.resortuno.templates.TemplateType;

/**
 * Front page data (server reply, offline page, synced info strip) and its actions.
 */
public class Function_NewFrontPage {

    /** View of the user's event (outside this part: ManagerInterno only records it). */
    public static final int ID_VIEW_EVENT = 90;

    /**
     * Hands on the page of a good reply; a failed call hands on the offline page.
     */
    public static void Gestion_InformacionNewFrontPage(Context context, int success, String content, int whoIsCalling, Interface_Class_Info interface_Class_Info) {
        // This stays null when success is nonzero, when "success" is not true, when "data" is not
        // an object, or when parsing throws.
        Class_New_FrontPage class_New_FrontPage = null;
        try {
            // Content that is not JSON throws here. Exceptions from parseFrontPage land in the
            // same catch.
            JsonNode reply = new ObjectMapper().readTree(content);
            if (success == 0 && reply.path("success").asBoolean(false) && reply.path("data").isObject()) {
                class_New_FrontPage = parseFrontPage(reply.get("data"));
            }
        } catch (Exception e) {
            // The exception is only logged; the null check below still supplies the offline page.
            Logger.debugSR1_Full("NEW_FRONTPAGE", "respuesta no valida (" + whoIsCalling + "): " + e, "");
        }
        if (class_New_FrontPage == null) {
            class_New_FrontPage = GetInfoNoConnection(context);
        }
        // The callback runs synchronously on the caller's thread, with either the parsed page or
        // the fallback.
        interface_Class_Info.onResponseClassFrontPage(class_New_FrontPage);
    }

    /**
     * "iconColor" is hex without '#', so "FF8800" becomes #FF8800. A missing key gives "#", which
     * parseColor rejects, so the colour stays gray.
     */
    private static Class_New_FrontPage parseFrontPage(JsonNode data) {
        int color = Color.GRAY;
        try {
            color = Color.parseColor("#" + data.path("iconColor").asText());
        } catch (Exception e) {
        }
        // The one parsed colour goes to every level-1 globe, children included; level-2 items
        // carry no colour.
        ArrayList<Class_Level1Priority> level1 = parseLevel1(data.path("level1"), color);
        ArrayList<Class_Level2Priority> level2 = new ArrayList<>();
        // Iterating a missing "level2" yields nothing, so the bottom bar list is empty. Missing
        // ints read 0 and missing texts read "".
        for (JsonNode n : data.path("level2")) {
            level2.add(new Class_Level2Priority(n.path("name").asText(""), n.path("icon").asText(""), n.path("action").asInt(), n.path("itemType").asInt(), n.path("itemId").asInt(), n.path("cmsModule").asInt(), n.path("serviceType").asInt(), n.path("bubbleSize").asInt(), n.path("amplitudeKey").asText(""), n.path("serviceId").asInt(), n.path("position").asInt()));
        }
        // backgroundColor is null, not "", when the key is absent or JSON null. iconColor keeps
        // the raw text, not the parsed int.
        return new Class_New_FrontPage(data.path("backgroundImage").asText(""), data.hasNonNull("backgroundColor") ? data.get("backgroundColor").asText() : null, data.path("iconColor").asText(""), data.path("searchBar").asInt(), level1, level2);
    }

    private static ArrayList<Class_Level1Priority> parseLevel1(JsonNode list, int color) {
        ArrayList<Class_Level1Priority> level1 = new ArrayList<>();
        for (JsonNode n : list) {
            // A node with a non-empty "children" array is parsed recursively with the same colour.
            // Otherwise children is null, and PlayActionFrontPage treats that as a leaf.
            ArrayList<Class_Level1Priority> children = n.path("children").size() > 0 ? parseLevel1(n.get("children"), color) : null;
            level1.add(new Class_Level1Priority(n.path("name").asText(""), n.path("icon").asText(""), n.path("action").asInt(), n.path("itemType").asInt(), n.path("itemId").asInt(), n.path("cmsModule").asInt(), color, n.path("serviceType").asInt(), n.path("bubbleSize").asInt(), children, n.path("amplitudeKey").asText(""), n.path("serviceId").asInt()));
        }
        return level1;
    }

    /**
     * The preload / offline page: one globe with the establishment's name and logo, in the
     * template's colour, no bottom bar.
     */
    public static Class_New_FrontPage GetInfoNoConnection(Context context) {
        // Each value stays "" if its lookup throws, so the page can always be built.
        String name = "";
        String icon = "";
        String iconColor = "";
        try {
            name = Funciones_Utilidades.Obtener_Datos_Hotel(context).getname();
        } catch (Exception e) {
        }
        try {
            // The icon and colour share one try: if the icon lookup throws, iconColor stays "".
            icon = Funciones_Utilidades.ObtenerIdImagenForKey(context, "LOGO_CLIENT_TRANSPARENT_NAVIGATION_BAR_IMAGE");
            int color = Funciones_Utilidades.getColorForKey("FRONTPAGE_WEATHER_ICON_COLOR");
            // A fully transparent colour means no colour. Otherwise alpha is dropped and RGB
            // becomes six hex digits without '#', so 0xFF3366CC gives "3366CC", the same form
            // parseFrontPage reads from the server.
            iconColor = Color.alpha(color) == 0 ? "" : String.format("%06X", 0xFFFFFF & color);
        } catch (Exception e) {
        }
        ArrayList<Class_Level1Priority> level1 = new ArrayList<>();
        // Action -1 with null children makes PlayActionFrontPage return at once, so tapping this
        // globe does nothing.
        level1.add(new Class_Level1Priority(name, icon, -1, 0, 0, 20, Color.GRAY, 0, 1, null, "", 0));
        // No background image, a null background colour, searchBar 0 and an empty level-2 list, so
        // no bottom bar is drawn.
        return new Class_New_FrontPage("", null, iconColor, 0, level1, new ArrayList<Class_Level2Priority>());
    }

    /**
     * Falls back to the device zone when the lookup throws or the string fails checkStr. An
     * unknown id passed to TimeZone.getTimeZone yields GMT.
     */
    private static TimeZone timeZone(Context context) {
        try {
            String tz = Funciones_Utilidades.Obtener_Datos_Hotel(context).gettimezone();
            if (Utils.checkStr(tz)) {
                return TimeZone.getTimeZone(tz);
            }
        } catch (Exception e) {
        }
        return TimeZone.getDefault();
    }

    /**
     * The user's next scheduled activity (module 10, not cancelled, still to come), or null.
     */
    public static Item_Shedule_FrontPage CheckActivity(Context context) {
        Item_Shedule_FrontPage next = null;
        try {
            // Schedule times are read in the establishment's zone, so the comparison with the
            // device's "now" matches the establishment's clock.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(timeZone(context));
            Date now = new Date();
            Date best = null;
            for (JsonNode n : MenuManager.getUserSyncData().path("schedule")) {
                // Only module 10 entries are considered, and status 2 entries are skipped.
                if (n.path("module").asInt() != 10 || n.path("status").asInt() == 2) {
                    continue;
                }
                // A five-character "HH:mm" such as "18:30" gets ":00" added. A missing hour means
                // midnight.
                String hour = n.path("hour").asText("00:00:00");
                // A bad entry throws and ends the whole loop. The activity found before it is
                // still returned.
                Date when = format.parse(n.path("date").asText() + " " + (hour.length() == 5 ? hour + ":00" : hour));
                // Only strictly future entries count. The earliest one wins, and on equal times
                // the first in list order is kept.
                if (when.after(now) && (best == null || when.before(best))) {
                    best = when;
                    next = new Item_Shedule_FrontPage(n.path("module").asInt(), n.path("item").asInt(), n.path("name").asText(""));
                }
            }
        } catch (Exception e) {
            Logger.debugSR1_Full("NEW_FRONTPAGE", "CheckActivity: " + e, "");
        }
        return next;
    }

    /**
     * The synced event running today (start <= today <= end, establishment's time zone), or null.
     */
    public static Event CheckCongressEvent(Context context) {
        try {
            // Dates are compared as "yyyy-MM-dd" text, which sorts in date order only when
            // zero-padded. An event starting or ending today counts.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setTimeZone(timeZone(context));
            String today = format.format(new Date());
            Iterator<JsonNode> events = MenuManager.getUserSyncData().path("events").elements();
            while (events.hasNext()) {
                JsonNode n = events.next();
                // A missing end reads "", which sorts before today, so that event is skipped. The
                // first match in list order is returned.
                if (n.path("start").asText().compareTo(today) <= 0 && n.path("end").asText().compareTo(today) >= 0) {
                    return new Event(n.path("id").asInt(), n.path("name").asText(""));
                }
            }
        } catch (Exception e) {
            Logger.debugSR1_Full("NEW_FRONTPAGE", "CheckCongressEvent: " + e, "");
        }
        return null;
    }

    /**
     * The activity's title from the establishment's module, else the name the schedule gives.
     */
    public static String GetItemNameActivity(Context context, Item_Shedule_FrontPage item) {
        try {
            // If the lookup throws or the title fails checkStr, the name stored in the schedule is
            // used instead.
            String titulo = Funciones_Utilidades.Obtener_Item_Modulo(item.getModule(), item.getItem(), context, null, null).gettitulo();
            if (Utils.checkStr(titulo)) {
                return titulo;
            }
        } catch (Exception e) {
        }
        return item.getName();
    }

    public static void Gestion_item(Context context, Item_Shedule_FrontPage item) {
        // The template id is read afresh from the stored establishment on every call.
        Function_GenericMC.load_generic_detail(item.getModule(), item.getItem(), 0, 0, GetItemNameActivity(context, item), false, TemplateType.getTemplateEstablishment());
    }

    public static void LoadMyEvent(Context context, int id) {
        // The event id travels as text under "event" to view ID_VIEW_EVENT.
        TreeMap<String, String> parametros_tree = new TreeMap<>();
        parametros_tree.put("event", String.valueOf(id));
        showView(ID_VIEW_EVENT, parametros_tree);
    }

    private static void showView(int id, TreeMap<String, String> parametros_tree) {
        // The view is added to the navigation store before it is shown. Its tag in the fragment
        // manager is its id as text.
        Almacen_Navegacion.Aniadir_Elemento(new Navegacion(id, 0, parametros_tree));
        ManagerInterno.show(id, MenuManager.getMeFragmentManager(), 0, 0, String.valueOf(id));
    }

    /**
     * A globe / bottom bar tap: children open the arc menu, chat (action 10 or module 63) view 63,
     * module 10 with an item the activities carousel (214), else the module's view; -1 nothing.
     */
    public static void PlayActionFrontPage(int action, View v, int x, int y, int id_relative, Class_Level1Priority class_Level1Priority, int id_globe, int width, int height) {
        ArrayList<Class_Level1Priority> children = class_Level1Priority.getArrayListClass_Level1Priority();
        boolean hasChildren = children != null && !children.isEmpty();
        // Having children makes a node tappable even with action -1. Only a leaf with -1 is
        // ignored, and no analytics event is sent for it.
        if (!hasChildren && action == -1) {
            return;
        }
        // The analytics event is sent before routing, whichever branch follows.
        if (Utils.checkStr(class_Level1Priority.getAmplitudeKey())) {
            Gestion_Eventos.sendEvent(MenuManager.getMe(), class_Level1Priority.getAmplitudeKey(), null);
        }
        int module = class_Level1Priority.getCmsModule();
        TreeMap<String, String> parametros_tree = new TreeMap<>();
        // The order of checks matters: children beat chat, and chat (action 10 or module 63) beats
        // module 10. The position and size arguments are used only here.
        if (hasChildren) {
            ViewGlobeAction.onFabClick(v, x, y, id_relative, class_Level1Priority, id_globe, width, height);
        } else if (action == 10 || module == 63) {
            showView(63, parametros_tree);
        } else if (module == 10 && class_Level1Priority.getItemId() > 0) {
            // For module 10 with item 5, view 214 opens with Item "5", and the globe name serves
            // as both title and analytics title.
            parametros_tree.put("Item", String.valueOf(class_Level1Priority.getItemId()));
            parametros_tree.put("titulo", class_Level1Priority.getName());
            parametros_tree.put("titulo_analytics", class_Level1Priority.getName());
            showView(214, parametros_tree);
        } else {
            // The view id is the module itself: module 30 with item 7 shows view 30 with module
            // "30" and item "7".
            parametros_tree.put("module", String.valueOf(module));
            parametros_tree.put("item", String.valueOf(class_Level1Priority.getItemId()));
            showView(module, parametros_tree);
        }
    }

    /**
     * Mixes the colour toward white by factor percent (0 = unchanged, 100 = white); alpha kept.
     */
    public static int lightenColor(int color, float factor) {
        // The factor is clamped first, so 150 acts as 100 and -5 acts as 0.
        float f = Math.max(0f, Math.min(100f, factor)) / 100f;
        return Color.argb(Color.alpha(color), light(Color.red(color), f), light(Color.green(color), f), light(Color.blue(color), f));
    }

    private static int light(int channel, float f) {
        // With channel 100 and f 0.5: 100 + 155 × 0.5 = 177.5, which rounds to 178.
        return Math.round(channel + (255 - channel) * f);
    }
}

package smart.resortuno.modulos;

import java.util.ArrayList;

import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.lib.Logger;

/**
 * Navigation history of main: the last entry is the view on screen.
 */
public class Almacen_Navegacion {

    static ArrayList<Navegacion> historial = new ArrayList<Navegacion>();

    public static void Aniadir_Elemento(Navegacion navegacion) {
        historial.add(navegacion);
    }

    public static Navegacion Obtener_Ultimo_Elemento() {
        if (historial.isEmpty()) return null;
        return historial.get(historial.size() - 1);
    }

    /**
     * The new entry takes the place of the current one.
     */
    public static void Elemento_anterior_al_actual(Navegacion navegacion) {
        if (!historial.isEmpty()) historial.remove(historial.size() - 1);
        historial.add(navegacion);
    }

    public static void Limpiar_Array() {
        historial.clear();
    }

    /**
     * Drops the current entry and shows the previous one; with none left main closes.
     */
    public static void Back_Navegation_View() {
        if (!historial.isEmpty()) historial.remove(historial.size() - 1);
        Navegacion anterior = Obtener_Ultimo_Elemento();
        Logger.debugSR1_Full("NAVEGACION", "back, entradas: " + historial.size(), "");
        if (anterior == null) {
            if (MenuManager.getMe() != null) MenuManager.getMe().finish();
            return;
        }
        ManagerInterno.show(anterior.getId(), MenuManager.getMeFragmentManager(), 0, 0, String.valueOf(anterior.getId()));
    }
}

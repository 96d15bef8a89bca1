/*
 * Builds a navigation entry holding the module, item and title parameters and records it in the
 * shared navigation history. It then shows the module through ManagerInterno, so the history
 * already holds the entry when the view opens.
 */
package smart.resortuno.lib;

import java.util.TreeMap;

import smart.resortuno.fragments.ManagerInterno;
import smart.resortuno.fragments.MenuManager;
import smart.resortuno.modulos.Almacen_Navegacion;
import smart.resortuno.modulos.Navegacion;

public class FuncionesGenericModule {

    /**
     * Opens the module's own view (tours) for the item. With borra the entry replaces the current
     * one, as Function_GenericMC.Load_generic_detail_view does.
     */
    public static void va_a_tours_anterior(int id_Modulo, int id_Item, String titulo, boolean borra) {
        TreeMap<String, String> parametros_tree = new TreeMap<>();
        parametros_tree.put("module", String.valueOf(id_Modulo));
        parametros_tree.put("item", String.valueOf(id_Item));
        parametros_tree.put("titulo", titulo);

        // The entry is identified by the module id, which Back_Navegation_View later uses to
        // reshow it.
        Navegacion navegacion = new Navegacion(id_Modulo, 0, parametros_tree);
        // Replacing keeps the history length unchanged, so back skips the replaced view; adding
        // pushes a new step.
        if (borra) {
            Almacen_Navegacion.Elemento_anterior_al_actual(navegacion);
        } else {
            Almacen_Navegacion.Aniadir_Elemento(navegacion);
        }
        // The third argument is 10 here, where the lateral menu and back navigation pass 0.
        ManagerInterno.show(id_Modulo, MenuManager.getMeFragmentManager(), 10, 0, String.valueOf(id_Modulo));
    }
}

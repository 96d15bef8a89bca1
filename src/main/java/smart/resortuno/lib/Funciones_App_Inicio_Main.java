package smart.resortuno.lib;

import android.content.Context;

public class Funciones_App_Inicio_Main {

    static boolean borrar_navegacion = false;

    /**
     * Marks the navigation history to be cleared when main opens.
     */
    public static void SetDeleteNavegacion(Context context) {
        borrar_navegacion = true;
    }

    /**
     * True once after SetDeleteNavegacion; main reads it when it opens.
     */
    public static boolean GetDeleteNavegacion() {
        boolean borrar = borrar_navegacion;
        borrar_navegacion = false;
        return borrar;
    }
}

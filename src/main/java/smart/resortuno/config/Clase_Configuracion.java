package smart.resortuno.config;

public class Clase_Configuracion {
    /** The establishment's "navbarTextsChanged" flag, set by MenuManager. */
    public static boolean navbar_tx_cambiados = false;
}

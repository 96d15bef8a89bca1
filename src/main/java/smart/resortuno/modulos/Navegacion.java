package smart.resortuno.modulos;

import java.util.TreeMap;

/**
 * One entry of the navigation history: the view id and its parameters.
 */
public class Navegacion {

    int id;
    int tipo;
    TreeMap<String, String> parametros;

    public Navegacion(int id, int tipo, TreeMap<String, String> parametros) {
        this.id = id;
        this.tipo = tipo;
        this.parametros = parametros;
    }

    public int getId() { return id; }

    public String Obtener_Parametro(String key) {
        if (parametros == null) return null;
        return parametros.get(key);
    }
}

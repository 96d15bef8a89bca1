package smart.resortuno.template.lobby_Touch;

import android.content.Context;

import smart.resortuno.modulos.Funciones_Utilidades;

public class Funciones_Lobby_Widgets {

    /** true = Celsius: the establishment's "degreesCelsius" (Celsius when not said). */
    public static boolean getDegreesMeasureWeather(Context context) {
        return Funciones_Utilidades.getNodeEstablishment(context).path("degreesCelsius").asInt(1) != 0;
    }
}

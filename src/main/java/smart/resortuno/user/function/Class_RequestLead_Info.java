package smart.resortuno.user.function;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import smart.resortuno.lib.Logger;
import smart.resortuno.modulos.Funciones_Utilidades;

/**
 * One entry of the synced "requests" list, as Class_Adapter_Request shows it. Its "date"
 * ("yyyy-MM-dd HH:mm:ss") is split into date and hour; the name is the title of the requested
 * service in the establishment, empty when the establishment does not list it.
 */
public class Class_RequestLead_Info {

	private String item_modulo;
	private String item;
	private String name = "";
	private String fecha;
	private String hora;
	private String tipo_estatus;

	public Class_RequestLead_Info(Context context, JsonNode request) {
		item_modulo = request.path("module").asText();
		item = request.path("service").asText();
		tipo_estatus = request.path("status").asText();
		String date = request.path("date").asText().trim();
		fecha = date.split(" ")[0];
		hora = date.substring(fecha.length()).trim();
		try {
			name = Funciones_Utilidades.Obtener_Item_Modulo(Integer.valueOf(item_modulo), Integer.valueOf(item), context, null, null).gettitulo();
		} catch (Exception e) {
			Logger.debugSR1_Full("NEW_USER", "Class_RequestLead_Info name error: " + e.toString(), "");
		}
	}

	public String getItem_Modulo() {
		return item_modulo;
	}

	public String getItem() {
		return item;
	}

	public String getName() {
		return name;
	}

	public String getFecha() {
		return fecha;
	}

	public String getHora() {
		return hora;
	}

	public String getTipo_estatus() {
		return tipo_estatus;
	}
}

/*
 * Holds the stored user's id, name, type and complex ids; a null node leaves the defaults of UID
 * -1 and empty text.
 */
package smart.resortuno.modulos;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;

public class User_Info {

	private int UID = -1;
	private String name = "";
	private String type = "";
	private JsonNode complexes;

	public User_Info(JsonNode user) {
		if (user == null) return;
		UID = user.path("id").asInt(-1);
		name = user.path("name").asText("");
		type = user.path("type").asText("");
		complexes = user.get("complexes");
	}

	public int getUID() { return UID; }
	public String getname() { return name; }

	/** The user is a "client" and the current establishment is among the user's complexes. */
	public boolean checkUserIsClientInComplex(Activity activity) {
		// Each complex entry is compared as an int with the current establishment id; for example,
		// complexes [4, 9] with establishment 9 gives true.
		if (!"client".equals(type) || complexes == null) return false;
		int idComplex = Funciones_Utilidades.Obtener_Datos_Hotel(activity).getid();
		for (JsonNode c : complexes) {
			if (c.asInt(-1) == idComplex) return true;
		}
		return false;
	}
}

package smart.resortuno.update;

import android.content.Context;

import smart.resortuno.lib.FuncionesNodes;
import smart.resortuno.lib.Logger;

public class Clase_Version {
	/** A version number other than the stored one drops the cached establishment, so the next start fetches it. */
	public static void Action_Update(Context context, int version) {
		String stored = context.getSharedPreferences("version_update_shared", Context.MODE_PRIVATE).getString("version_update_shared", null);
		if (!String.valueOf(version).equals(stored)) {
			context.getSharedPreferences("hotel_node_shared", Context.MODE_PRIVATE).edit().clear().commit();
			FuncionesNodes.saveSharedUnique(context, "version_update_shared", String.valueOf(version));
			Logger.debugSR1_Basic("Clase_Version", "version " + version + ": cached establishment dropped");
		}
	}
}

package smart.resortuno.url_direct;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import smart.resortuno.lib.FuncionesNodes;

/** Deep links: megapolis://open?complex=ID opens the app on the complex ID. */
public class Gestion_Parametros {
	private static final String PARAM_COMPLEX = "complex";

	public static void DelInfoBranch(Context context) {
		context.getSharedPreferences("branch_info_shared", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Stores the link's params (the query of the Uri) and returns the complex id it names ("" when none). */
	public static String SaveInfoParam(JSONObject params, Context context, Uri uri) {
		String id = params == null ? "" : params.optString(PARAM_COMPLEX, "");
		if (params != null) FuncionesNodes.saveSharedUnique(context, "branch_info_shared", params.toString());
		return id;
	}
}

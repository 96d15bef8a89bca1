package smart.resortuno.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

public class FuncionesNodes {
	/** The user node inside a createVisitor reply, or null when the reply holds none. */
	public static JsonNode getUserInfoNode(Context context, String reply) {
		JsonNode node = Utils.getNodeFromStr(reply);
		if (node == null || !node.path("data").isObject()) return null;
		return node.get("data");
	}

	public static void saveSharedUnique(Context context, String name, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	/** The stored establishment node (hotel_node_shared), or null. */
	public static JsonNode loadLastNodeEstablishment(Context context) {
		String str = context.getSharedPreferences("hotel_node_shared", Context.MODE_PRIVATE).getString("hotel_node_shared", null);
		return Utils.checkStr(str) ? Utils.getNodeFromStr(str) : null;
	}
}

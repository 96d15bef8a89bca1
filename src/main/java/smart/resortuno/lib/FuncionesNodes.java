package smart.resortuno.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import smart.resortuno.fragments.MenuManager;
import smart.resortuno.modulos.User_Info;

public class FuncionesNodes {
	/** Makes the user node inside a createVisitor reply the current user and returns it, or null when the reply holds none. */
	public static JsonNode getUserInfoNode(Context context, String reply) {
		JsonNode node = Utils.getNodeFromStr(reply);
		if (node == null || !node.path("data").isObject()) return null;
		MenuManager.user_info = new User_Info(node.get("data"));
		return node.get("data");
	}

	public static void saveSharedUnique(Context context, String name, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	/** The stored establishment node (hotel_node_shared), or null. */
	public static JsonNode loadLastNodeEstablishment(Context context) {
		String str = context.getSharedPreferences("hotel_node_shared", Context.MODE_PRIVATE).getString("hotel_node_shared", null);
		return Utils.getNodeFromStr(str);
	}
}
